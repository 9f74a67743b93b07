package au.com.dormetra.account2;

import au.com.dormetra.core.AppUtil;

class AccountFragment$1$1 implements FacebookLoginListener {

    final AccountFragment$1 clickListener;

    AccountFragment$1$1(AccountFragment$1 _pcls1) {
        super();
        clickListener = _pcls1;
    }

    public void onLoginFailure() {
        try {
            clickListener.fragment.resultListener.onReject();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void onLoginSuccess() {
        try {
            clickListener.fragment.resultListener.onAccept();
        } catch (NullPointerException e) {
            e.printStackTrace();
            AppUtil.processTransitionQueue(clickListener.fragment.getBaseActivity());
        }
    }
}
