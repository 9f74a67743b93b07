package com.pelvinex.internal;

import com.pelvinex.checkout.VisaActivity;

/**
 * The type Dialog navigator.
 */
public final class DialogNavigator extends BaseManager {
    private static DialogNavigator instance;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static DialogNavigator getInstance() {
        if (instance == null) {
            instance = new DialogNavigator();
        }
        return instance;
    }

    /**
     * Show detail fragment.
     *
     * @param acsUrl    the acs url
     * @param pareq   the pa req
     * @param jsId    the js id
     * @param checkStatus the check status
     */
    public static void showDetailFragment(String acsUrl, String pareq, String jsId, boolean checkStatus) {
        // checkStatus is passed both to the fragment and as the last argument of
        // addFragmentToView.
        ThreeDsFragment threeDsFragment = ThreeDsFragment.newInstance(acsUrl, pareq, jsId, checkStatus);

        if (VisaActivity.getInstance() != null) {
            VisaActivity.getInstance().addFragmentToView(threeDsFragment, true, checkStatus);
        }

        // The fragment is registered even when no activity exists to show it.
        addListener(threeDsFragment);
    }

    /**
     * Pops backstack once
     */
    public static void popBack(){
        // VisaActivity.getInstance() must be non-null when this is called.
        VisaActivity.getInstance().popBackOnce();
    }
}
