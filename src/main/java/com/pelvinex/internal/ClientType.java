/*
 * Kinds of client a request can come from, stored as a request sub-context.
 */
package com.pelvinex.internal;

public enum ClientType {
    MOBILE_SDK,
    CONSUMER_V_ME,
    DEVELOPER_V_ME,
    CONSUMER_LIGHTBOX,
    MOBILE_WEB,
    ISSUER
}
