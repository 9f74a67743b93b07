/*
 * Binds a sign-in form (email text, password field, "forgot", "not you" and continue controls) to
 * a SignInViewModel in both directions. The viewmodel's email and password flow into the views in
 * executeBindings. Password edits flow back through an inverse listener, and clicks and focus
 * changes are routed to viewmodel methods by numeric source id. A shared mDirtyFlags bit set
 * records what changed: 0x1 viewmodel replaced, 0x2 email, 0x4 password, 0x8 full invalidation. A
 * rebind pass applies only what those bits select. Instances come from the static inflate/bind
 * factories, whose constructor runs a full invalidation so the first pass wires listeners and
 * fonts.
 */
package com.pelvinex.checkout.databinding;

import com.pelvinex.checkout.R;

public class VcoExoManualSigninFragmentBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnFocusChangeListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids that carry no binding tag to fixed slots 7 through 17 in the bindings array;
     * slots 0 through 6 are the tagged views that receive bound data or listeners.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vco_rnc_fl_container, 7);
        sViewsWithIds.put(R.id.vco_signIn_body, 8);
        sViewsWithIds.put(R.id.vco_signIn_ll_email, 9);
        sViewsWithIds.put(R.id.vco_login_rl_username, 10);
        sViewsWithIds.put(th.co.thaisale.R.id.vco_signIn_pwd_info, 11);
        sViewsWithIds.put(th.co.thaisale.R.id.input_layout_password, 12);
        sViewsWithIds.put(th.co.thaisale.R.id.vco_rnc_view_line, 13);
        sViewsWithIds.put(R.id.vco_signIn_rl_btn, 14);
        sViewsWithIds.put(R.id.vco_signin_circularLayout, 15);
        sViewsWithIds.put(R.id.spinner, 16);
        sViewsWithIds.put(th.co.thaisale.R.id.vco_header, 17);
    }

    public final android.support.design.widget.TextInputLayout inputLayoutPassword;
    public final android.widget.LinearLayout rootLayout;
    public final com.pelvinex.checkout.widget.progressbar.VCOProgressSpinner spinner;
    public final com.pelvinex.checkout.widget.ExpandableHeader vcoHeader;
    public final android.widget.EditText vcoLoginEtPassword;
    public final android.widget.RelativeLayout vcoLoginRlUsername;
    public final android.widget.FrameLayout vcoRncFlContainer;
    public final android.widget.TextView vcoRncTvEmail;
    public final android.widget.TextView vcoRncTvSignInInfo;
    public final android.view.View vcoRncViewLine;
    public final android.widget.LinearLayout vcoSignInBody;
    public final android.widget.Button vcoSignInBtnContinue;
    public final android.widget.RelativeLayout vcoSignInLlEmail;
    public final android.widget.RelativeLayout vcoSignInPwdInfo;
    public final android.widget.RelativeLayout vcoSignInRlBtn;
    public final android.widget.TextView vcoSignInTvForgot;
    public final android.widget.TextView vcoSignInTvNotYou;
    public final com.pelvinex.checkout.widget.progressbar.CircularLayout vcoSigninCircularLayout;
    /**
     * The single observed variable; it is read fresh in every callback and binding pass and may be
     * null, in which case reads are skipped and events are dropped.
     */
    private com.pelvinex.checkout.viewmodel.SignInViewModel mViewmodel;
    private final android.view.View.OnClickListener mForgotPasswordCallback;
    private final android.view.View.OnClickListener mButtonClickCallback;
    private final android.view.View.OnClickListener mNotYouCallback;
    /**
     * Two-way binding for the password field: each text change copies the EditText's current
     * string into the viewmodel via setPassword. If no viewmodel is set, the typed text stays only
     * in the view.
     */
    private android.databinding.InverseBindingListener vcoLoginEtPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // current text of the password field
            java.lang.String viewmodelPasswordJavaLangObjectNull = android.databinding.adapters.TextViewBindingAdapter.getTextString(vcoLoginEtPassword);
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            com.pelvinex.checkout.viewmodel.SignInViewModel viewmodel = mViewmodel;


            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {




                viewmodel.setPassword(((java.lang.String) (viewmodelPasswordJavaLangObjectNull)));
            }
        }
    };
    private final android.view.View.OnFocusChangeListener mPasswordFocusCallback;
    /**
     * Starts with all bits set, but invalidateAll in the constructor immediately replaces it with
     * 0x8.
     */
    private long mDirtyFlags = -1L;

    public VcoExoManualSigninFragmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The count 1 reserves one observable local field, id 0, which setViewmodel registers for
        // the viewmodel.
        super(bindingComponent, root, 1);
        // Resolves 18 views under root into an array indexed by the slots above plus the tagged
        // slots 0 to 6, so each cast below relies on the layout placing the matching view type at
        // that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.inputLayoutPassword = (android.support.design.widget.TextInputLayout) bindings[12];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Tagged views have their tag cleared once mapped, since the tag was only needed to locate
        // them.
        this.rootLayout.setTag(null);
        this.spinner = (com.pelvinex.checkout.widget.progressbar.VCOProgressSpinner) bindings[16];
        this.vcoHeader = (com.pelvinex.checkout.widget.ExpandableHeader) bindings[17];
        this.vcoLoginEtPassword = (android.widget.EditText) bindings[4];
        this.vcoLoginEtPassword.setTag(null);
        this.vcoLoginRlUsername = (android.widget.RelativeLayout) bindings[10];
        this.vcoRncFlContainer = (android.widget.FrameLayout) bindings[7];
        this.vcoRncTvEmail = (android.widget.TextView) bindings[2];
        this.vcoRncTvEmail.setTag(null);
        this.vcoRncTvSignInInfo = (android.widget.TextView) bindings[1];
        this.vcoRncTvSignInInfo.setTag(null);
        this.vcoRncViewLine = (android.view.View) bindings[13];
        this.vcoSignInBody = (android.widget.LinearLayout) bindings[8];
        this.vcoSignInBtnContinue = (android.widget.Button) bindings[6];
        this.vcoSignInBtnContinue.setTag(null);
        this.vcoSignInLlEmail = (android.widget.RelativeLayout) bindings[9];
        this.vcoSignInPwdInfo = (android.widget.RelativeLayout) bindings[11];
        this.vcoSignInRlBtn = (android.widget.RelativeLayout) bindings[14];
        this.vcoSignInTvForgot = (android.widget.TextView) bindings[5];
        this.vcoSignInTvForgot.setTag(null);
        this.vcoSignInTvNotYou = (android.widget.TextView) bindings[3];
        this.vcoSignInTvNotYou.setTag(null);
        this.vcoSigninCircularLayout = (com.pelvinex.checkout.widget.progressbar.CircularLayout) bindings[15];
        setRootTag(root);
        // listeners
        mForgotPasswordCallback = new android.databinding.generated.callback.OnClickListener(this, 3);
        mButtonClickCallback = new android.databinding.generated.callback.OnClickListener(this, 4);
        mNotYouCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        mPasswordFocusCallback = new android.databinding.generated.callback.OnFocusChangeListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs 0x8; because the email and password masks 0xb and 0xd both
            // include 0x8, a full invalidation also re-reads both fields.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including one set by a field change not yet bound, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 34 is accepted; any other id returns false. A value of the wrong type
        // fails the cast with ClassCastException.
        switch (variableId) {
            // viewmodel variable
            case 34 :
                setViewmodel((com.pelvinex.checkout.viewmodel.SignInViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewmodel(com.pelvinex.checkout.viewmodel.SignInViewModel Viewmodel) {
        // Registers this binding as observer of the new viewmodel under local field 0, so its
        // property changes later reach onFieldChange.
        updateRegistration(0, Viewmodel);
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read both email and password from the new viewmodel,
            // or clear both views to null if it is null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public com.pelvinex.checkout.viewmodel.SignInViewModel getViewmodel() {
        return mViewmodel;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodel((com.pelvinex.checkout.viewmodel.SignInViewModel) object, fieldId);
            default:
                return false;
            }
    }
    private boolean onChangeViewmodel(com.pelvinex.checkout.viewmodel.SignInViewModel Viewmodel, int fieldId) {
        // Field 0 means the whole object changed and sets 0x1, which refreshes both views; 12 and
        // 22 mark only email or only password. Any other property id returns false, so changes to
        // it trigger no rebind.
        switch (fieldId) {
            // whole viewmodel changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // email changed
            case 12: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // password changed
            case 22: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so changes arriving during
        // this pass set fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelEmail = null;
        java.lang.String viewmodelPassword = null;
        com.pelvinex.checkout.viewmodel.SignInViewModel viewmodel = mViewmodel;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xb covers viewmodel replaced, email changed or full invalidation. For example,
                // flags 0x4 (password only) give 0x4 & 0xb = 0, so the email is neither read nor
                // set, while 0x4 & 0xd = 0x4 selects the password.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.email
                            viewmodelEmail = viewmodel.getEmail();
                        }
                }
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.password
                            viewmodelPassword = viewmodel.getPassword();
                        }
                }
        }
        // One-time setup that happens only on a full invalidation: installs the focus and click
        // listeners, the text watcher feeding the inverse listener, and the fonts for the text
        // views and button.
        if ((dirtyFlags & 0x8L) != 0) {

            this.vcoLoginEtPassword.setOnFocusChangeListener(mPasswordFocusCallback);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcoLoginEtPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, vcoLoginEtPasswordandroidTextAttrChanged);
            com.pelvinex.checkout.utils.FontUtil.setFont(this.vcoRncTvEmail, "open_sans_regular.ttf");
            com.pelvinex.checkout.utils.FontUtil.setFont(this.vcoRncTvSignInInfo, "open_sans_regular.ttf");
            this.vcoSignInBtnContinue.setOnClickListener(mButtonClickCallback);
            com.pelvinex.checkout.utils.FontUtil.setFont(this.vcoSignInBtnContinue, "open_sans_bold.ttf");
            this.vcoSignInTvForgot.setOnClickListener(mForgotPasswordCallback);
            com.pelvinex.checkout.utils.FontUtil.setFont(this.vcoSignInTvForgot, "open_sans_semi_bold.ttf");
            this.vcoSignInTvNotYou.setOnClickListener(mNotYouCallback);
            com.pelvinex.checkout.utils.FontUtil.setFont(this.vcoSignInTvNotYou, "open_sans_semi_bold.ttf");
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Writing the viewmodel password into the EditText fires the text watcher, which calls
            // setPassword back on the viewmodel with the same string.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoLoginEtPassword, viewmodelPassword);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoRncTvEmail, viewmodelEmail);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.pelvinex.checkout.viewmodel.SignInViewModel viewmodel = mViewmodel;


        // Id 2 belongs to the focus listener and has no branch here, so it falls through with no
        // effect.
        switch(sourceId) {
            case 3: {
                // viewmodel
                viewmodel = mViewmodel;
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.forgotPassword();
                }
                break;
            }
            case 4: {
                // viewmodel
                viewmodel = mViewmodel;
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.buttonClick();
                }
                break;
            }
            case 1: {
                // viewmodel
                viewmodel = mViewmodel;
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.notYouClick();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewmodel.password
        java.lang.String viewmodelPassword = null;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.pelvinex.checkout.viewmodel.SignInViewModel viewmodel = mViewmodel;


        // viewmodel != null
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodelPassword = viewmodel.getPassword();

            viewmodel.validateOnFocusChange(callbackArg_0, callbackArg_1, viewmodelPassword);
        }
    }
    /**
     * Uses the default binding component and goes through DataBindingUtil, which attaches to root
     * when attachToRoot is true.
     */
    public static VcoExoManualSigninFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VcoExoManualSigninFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (VcoExoManualSigninFragmentBinding)android.databinding.DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_exo_manual_signin_fragment, root, attachToRoot, bindingComponent);
    }
    public static VcoExoManualSigninFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout with no parent, so layout params from a container are not applied, then
     * binds the detached view directly.
     */
    public static VcoExoManualSigninFragmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_exo_manual_signin_fragment, null, false), bindingComponent);
    }
    public static VcoExoManualSigninFragmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static VcoExoManualSigninFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry the expected layout tag. A missing tag fails equals and throws
        // with "null" in the message, so views inflated from another layout are rejected before
        // any cast.
        if (!"layout/vco_exo_manual_signin_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VcoExoManualSigninFragmentBinding(bindingComponent, view);
    }

}
