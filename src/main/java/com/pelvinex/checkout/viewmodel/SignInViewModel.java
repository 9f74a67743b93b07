/*
 * A view model for a sign-in screen that shows the remembered username and holds the password the
 * user types. Focus changes and the sign-in click are passed to a listener, so setListener must be
 * called before either can happen. forgotPassword and notYouClick record the link click, then push
 * a new state onto SessionStateMachine. notYouClick first clears the preferences and the cached
 * button and card art.
 */
package com.pelvinex.checkout.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.view.View;

import com.pelvinex.checkout.utils.CardArtCache;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.internal.TextFlag;
import com.pelvinex.internal.TextFlagDefault;
import com.pelvinex.internal.EventTracker;
import com.pelvinex.internal.SessionStateMachine;

public class SignInViewModel extends BaseObservable implements VisaViewModel{

    private Context mContext;
    private String password;
    /**
     * Neither validateOnFocusChange nor buttonClick checks this listener for null.
     */
    private OnSignInViewModelCallbackListener mListener;

    public SignInViewModel(Context context)
    {
        mContext = context;
    }

    /**
     * Reads the same preference key as RcViewModel.getEmail; the result is null when nothing is
     * stored.
     */
    public String getEmail()
    {
        return PreferenceStore.getInstance().getString("vco_rememberedUsername", null);
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String _password)
    {
        password = _password;
    }

    @Override
    public void destroy()
    {
    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onPause()
    {

    }

    public void validateOnFocusChange(View view, boolean hasFocus, String lblDescription)
    {
        // Only the focus flag is forwarded; the view and description arguments are not used.
        mListener.highlightEditText(hasFocus);
    }

    public interface OnSignInViewModelCallbackListener
    {
        void highlightEditText(boolean hasFocus);
        void signInClicked(String password);
    }

    public void buttonClick()
    {

        // track the button click in Google Analytics
        EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.SIGN_IN);

        // The password is passed as it is currently held, and it may be null if nothing was set.
        mListener.signInClicked(password);
    }

    public void forgotPassword()
    {
        EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.FORGOT_PASSWORD);

        // The pushed text flag carries the remembered username, which is null when none is stored.
        SessionStateMachine.INSTANCE.pushState(new TextFlag(PreferenceStore.getInstance().getString("vco_rememberedUsername", null), false));
    }

    public void notYouClick()
    {
        // send a "not you" link click to google analytics
        EventTracker.getInstance().trackLinkClick(CheckoutConstants.UiAction.NOT_YOU);
        // clear the cached email
        PreferenceStore.getInstance().clear();
        // clear the cached button/card art
        CardArtCache.clearButtonArt(mContext);
        CardArtCache.clearCardArt(mContext);
        SessionStateMachine.INSTANCE.pushState(new TextFlagDefault("", false));
    }

    public void setListener(OnSignInViewModelCallbackListener listener)
    {
        this.mListener = listener;
    }
}
