/*
 * Covers the extra steps the wallet can put between sign-in and the review: new terms to accept, a
 * code sent by e-mail and a question about the account. Each test sets the server's wallet up
 * after the returning user's sign-up, signs in and drives the extra screen. A test passes when the
 * review's card label shows. The code and question tests first give a wrong answer, which must
 * show its error, and then the right one.
 */
package au.com.dormetra.visacheckout;

import static au.com.dormetra.AppTestSupport.server;
import static au.com.dormetra.visacheckout.VisaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import au.com.dormetra.AppTestSupport;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.VisaActivity;

import org.jsoup.nodes.Document;
import org.junit.Test;

/** What the wallet may ask at sign-in before the review: new terms, a code by e-mail, a question. */
public class VisaSignInRulesTest extends VisaTestBase {

    @Test
    public void newTermsAreAcceptedFirst() throws Exception {
        VisaActivity visa = returningUser("ann@example.com");
        // The terms change after the account was made, so only this sign-in meets them.
        server.wallet().newTerms();
        signIn(visa, "ann@example.com", PASSWORD);
        // shownPage fetches the URL the web view was told to load, since under Robolectric the web
        // view renders nothing.
        Document terms = shownPage(visa);
        assertEquals("Updated Terms of Service", terms.title());
        assertTrue(terms.text(), terms.text().contains("Terms of Service, version 2."));
        // The terms page must come up without the generic error text beside it.
        assertNull(AppTestSupport.findText(visa.getWindow().getDecorView(), visa.getString(R.string.vco_common_error_somethingWentWrong)));
        tap(visa, R.id.com_pelvinex_checkout_bt_update_tc_agree_continue);
        see(visa, "Visa ending in 1111");
    }

    @Test
    public void aCodeSentByEmailConfirmsTheSignIn() throws Exception {
        VisaActivity visa = challenged("code");
        tap(visa, R.id.com_pelvinex_checkout_bt_continue);
        // There are two rounds on the same screen. The fixed wrong code must show the mismatch
        // error; then null stands for the code the server mailed, which must reach the review.
        for (String code : new String[] {"000000", null}) {
            type(visa, R.id.com_pelvinex_checkout_et_fp_otpcode, code != null ? code : server.wallet().mailedCode("ann@example.com"));
            tap(visa, R.id.com_pelvinex_checkout_bt_submit_otp_code);
            see(visa, code != null ? visa.getString(R.string.vco_otp_error_otpResetcodeNotmatch) : "Visa ending in 1111");
        }
    }

    @Test
    public void aQuestionAboutTheAccountConfirmsTheSignIn() throws Exception {
        VisaActivity visa = challenged("question");
        // The answer differs from the postcode signUp gave, so the identity is not confirmed.
        answerQuestion(visa, "3000");
        see(visa, visa.getString(R.string.vco_common_error_identityNotConfirmed));
        // the postal code of the address the sign-up gave
        answerQuestion(visa, "2000");
        see(visa, "Visa ending in 1111");
    }

    /** A returning user whose sign-in the wallet confirms by a "code" or a "question". */
    private static VisaActivity challenged(String kind) throws Exception {
        // The challenge is set after the account exists and before signing in, so it applies to
        // this sign-in.
        VisaActivity visa = returningUser("ann@example.com");
        server.wallet().challengeSignIn("ann@example.com", kind);
        signIn(visa, "ann@example.com", PASSWORD);
        return visa;
    }

    /** Types the answer into the question's field (the screen builds its fields from the question) and continues. */
    private static void answerQuestion(VisaActivity visa, String answer) {
        // The question's fields have no fixed ids, so they are found by type among the container's
        // direct children.
        ViewGroup questions = (ViewGroup) view(visa, R.id.com_pelvinex_checkout_ll_step_up_questions);
        // Every EditText child gets the same answer, so with one question there is one field to
        // fill.
        for (int i = 0; i < questions.getChildCount(); i++) {
            if (questions.getChildAt(i) instanceof EditText) {
                ((EditText) questions.getChildAt(i)).setText(answer);
            }
        }
        // This second pass runs only after all fields are filled, so every Button child is clicked
        // with the answer already in place.
        for (int i = 0; i < questions.getChildCount(); i++) {
            if (questions.getChildAt(i) instanceof Button) {
                questions.getChildAt(i).performClick();
            }
        }
    }
}
