/*
 * Sets the navigation controls of a checkout header from the state of the running VisaActivity.
 * With one fragment or none on the stack, the header shows the close icon, except for a few first
 * screens that show a back arrow. With deeper stacks, it always shows the back arrow.
 */
package com.pelvinex.internal;

import com.pelvinex.checkout.VisaActivity;
import com.pelvinex.checkout.widget.ExpandableHeader;

import java.util.ArrayList;

/**
 * The type Header controller.
 */
public final class HeaderController extends BaseManager {
    private ArrayList<Object> mPendingActions = new ArrayList<>();
    /**
     * Created on the first call to getInstance and reused after that.
     */
    private static HeaderController instance;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static HeaderController getInstance() {
        if (instance == null) {
            instance = new HeaderController();
        }
        return instance;
    }

    /**
     * Update header.
     *
     * @param checkoutHeader the checkout header
     */
    public static void updateHeader(ExpandableHeader checkoutHeader) {
        // With no live activity, the header is left exactly as it was.
        if (VisaActivity.getInstance() == null) {
            return;
        }

        // A count of 0 or 1 means the root screen, so the default is no up arrow and the
        // right-side close navigation.
        if (VisaActivity.getInstance().getFragmentCount() <= 1) {
            checkoutHeader.setDisplayHomeAsUpEnabled(false);
            checkoutHeader.showRightNavigation(true);
            // Some first screens show a back button instead of the close icon
            if (!SessionManager.getInstance().isHeaderBackDisabled()
                    && (VisaActivity.getInstance().getForegroundFragment() instanceof CardDetailFragment
                    || VisaActivity.getInstance().getForegroundFragment() instanceof ForgotPasswordCollectUserIdFragment
                    || (VisaActivity.getInstance().getForegroundFragment() instanceof ThreeDsFragment
                    && ThreeDsFragment.isThreeDs()))) {
                checkoutHeader.setDisplayHomeAsUpEnabled(true);
                checkoutHeader.showRightNavigation(false);
            }
        } else {
            // Any screen pushed above the root gets the up arrow and loses the right navigation.
            checkoutHeader.setDisplayHomeAsUpEnabled(true);
            checkoutHeader.showRightNavigation(false);
        }
    }
}
