/*
 * Names a web page to show by one of the constant keys, such as terms, privacy or signup, carried
 * as a BaseMessage. The constructor stores any string as given and does not check it against the
 * constants.
 */
package com.pelvinex.internal;

/**
 * This class use to reference web pages.
 */
public class WebPage extends BaseMessage {

    public static final String MOBILE = "mobile";
    public static final String TERMS = "terms";
    public static final String PRIVACY = "privacy";
    public static final String COOKIES = "cookies";
    public static final String SIGNING_IN = "signin";
    public static final String NEW_CUSTOMER = "signup";

    private String name;  // like TERMS,COOKIES,PRIVACY etc.

    public final String getName() {
        return name;
    }


    public WebPage(String name) {
        this.name=name;
    }
}
