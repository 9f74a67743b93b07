/*
 * Checks BaseResponse's parsing of the reply envelope and ApiRequest's handling of a call. The
 * reply goes to the ApiCallback and fills the response object passed in, a member call made while
 * logged out leads to the login screen, and each method reaches the server with the verb and
 * endpoint it expects. parse feeds JSON straight to BaseResponse, while the other tests launch
 * MainActivity, send requests to the test server and wait for the callbacks.
 */
package au.com.dormetra.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import au.com.dormetra.AppTestSupport;
import au.com.dormetra.MainActivity;
import au.com.dormetra.account2.AccountFragment;
import au.com.dormetra.response.BaseResponse;
import au.com.dormetra.response.ListResponse;
import au.com.dormetra.response.TextValueResponse;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules every request rests on: the reply envelope, the auto-login, the GET/POST split. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    /**
     * Parses a reply without any request, so only the envelope rules are under test.
     */
    private static BaseResponse parse(String json) throws Exception {
        BaseResponse response = new BaseResponse();
        response.parse(new JSONObject(json));
        return response;
    }

    @Test
    public void envelopeErrors() throws Exception {
        // The envelope sits under "d"; Result false turns Message into the error.
        assertEquals("Sold out", parse("{\"d\":{\"Result\":false,\"Message\":\"Sold out\"}}").getError().getMessage());
        // Result true with an empty Message gives no error.
        assertNull(parse("{\"d\":{\"Result\":true,\"Message\":\"\"}}").getError());
        // no Result counts as a failure; IsAuthenticated false is an error even with Result true
        assertTrue(parse("{\"d\":{\"Message\":\"x\"}}").getError() != null);
        BaseResponse unauthenticated = parse("{\"d\":{\"Result\":true,\"IsAuthenticated\":false,\"Message\":\"Log in\"}}");
        assertEquals("Log in", unauthenticated.getError().getMessage());
        // isAuthenticationKnown is true when the reply carries IsAuthenticated and false without
        // it, as the next check shows.
        assertTrue(unauthenticated.isAuthenticationKnown());
        assertFalse(parse("{\"d\":{\"Result\":true}}").isAuthenticationKnown());
    }

    @Test
    public void memberCallWithoutLoginStartsAutoLoginAndShowsLoginScreen() throws Exception {
        MainActivity activity = AppTestSupport.launch();
        AtomicInteger replies = new AtomicInteger();
        BaseResponse response = new BaseResponse();
        // getUserDetails needs a logged-in member, and the freshly launched app is not logged in.
        new ApiRequest(activity, ApiRequest.getUserDetails, new HashMap<>(), response, new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                replies.incrementAndGet();
            }
        }).execute();
        // onSuccess still runs, once, for the refused call.
        AppTestSupport.waitFor("reply", () -> replies.get() == 1);
        assertFalse(response.isAuthenticated());
        // After the unauthenticated reply, the app shows AccountFragment.
        AppTestSupport.waitFor("login screen", () -> activity.getCurrentFragment() instanceof AccountFragment);
    }

    @Test
    public void listedMethodsGoByGetToAshxWhateverTheirCaseOthersByPost() throws Exception {
        MainActivity activity = AppTestSupport.launch();
        // the stand-in answers 405 to a method sent with the wrong verb or to the wrong endpoint
        HashMap<String, Object> sale = new HashMap<>();
        sale.put("saleID", "5001");
        ListResponse items = new ListResponse();
        HashMap<String, Object> template = new HashMap<>();
        template.put("templateKey", "PrivacyPolicy_Text");
        TextValueResponse text = new TextValueResponse();
        AtomicInteger ok = new AtomicInteger();
        ApiCallback count = new ApiCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject json) {
                ok.incrementAndGet();
            }
        };
        // The method name is a mixed-case literal, so routing has to recognise it whatever its
        // case.
        new ApiRequest(activity, "getPUBLICSaleItems", sale, items, count).execute();
        new ApiRequest(activity, ApiRequest.getTemplateText, template, text, count).execute();
        // Two successes mean that neither call got a 405.
        AppTestSupport.waitFor("both replies", () -> ok.get() == 2);
        assertTrue(items.isResult());
        // The template's text is read into TextValueResponse's value.
        assertTrue(text.getValue().contains("Privacy policy"));
    }
}
