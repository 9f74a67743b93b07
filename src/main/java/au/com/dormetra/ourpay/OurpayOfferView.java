/*
 * Builds the OurPay offer panel from one PaymentDetails each time createView is called, keeping
 * nothing between calls but the activity. The label and terms are template keys looked up through
 * OurpayLauncher and rendered as HTML, while the description is shown as given. The plan rows come
 * from PaymentPanelBuilder.
 */
package au.com.dormetra.ourpay;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.dormetra.checkout.BasketActivity;

import th.co.thaisale.R;

/**
 * The OurPay offer panel of the payment screens: the offer's label and description, the plan of
 * instalments, the terms with their accept toggle, and the OurPay button (rl_button_ourpay), which
 * shows only while the offer is enabled.
 */
public class OurpayOfferView {

    private final BasketActivity activity;

    public OurpayOfferView(BasketActivity activity) {
        this.activity = activity;
    }

    public View createView(PaymentDetails details) {
        // Inflated without a parent, so the caller must add the returned view to its own layout.
        View view = LayoutInflater.from(activity).inflate(R.layout.ourpay_offer_view, null);

        ((TextView) view.findViewById(R.id.ourpay_offer_label))
                .setText(Html.fromHtml(OurpayLauncher.getTranslation(activity, details.getLabel())));
        ((TextView) view.findViewById(R.id.ourpay_offer_description)).setText(details.getDescription());

        // The panel needs at least two instalments to lay out its steps.
        if (details.getPlannedTransactions() != null && details.getPlannedTransactions().size() > 1) {
            ((LinearLayout) view.findViewById(R.id.ourpay_offer_plan))
                    .addView(new PaymentPanelBuilder().buildPanel(activity, details.getPlannedTransactions()));
        }

        ((TextView) view.findViewById(R.id.ourpay_offer_terms))
                .setText(Html.fromHtml(OurpayLauncher.getTranslation(activity, details.getPaymentText())));
        // This count carries the settings' terms flag: the terms must be accepted when it is set.
        view.findViewById(R.id.ourpay_toggle_switch_tc)
                .setVisibility(details.getTransactionCount() != 0 ? View.VISIBLE : View.GONE);
        // With the offer disabled, the button takes no space in the layout rather than leaving a
        // blank area.
        view.findViewById(R.id.rl_button_ourpay).setVisibility(details.isEnabled() ? View.VISIBLE : View.GONE);

        return view;
    }
}
