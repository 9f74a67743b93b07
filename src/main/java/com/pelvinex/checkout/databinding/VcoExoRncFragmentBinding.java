/*
 * Binds the views of a checkout layout to an RcViewModel and keeps them in step with it. The
 * constructor pulls every view out of the inflated hierarchy, setViewmodel registers the model for
 * change events, and onChangeViewmodel turns each property change into one bit in mDirtyFlags.
 * executeBindings later takes and clears those bits and updates only the views whose bits are set,
 * working out texts, the card drawable and visibilities from the model. Four click listeners made
 * in the constructor lead into _internalCallbackOnClick, which calls whatever model is current at
 * click time. The static inflate and bind methods are the entry points, and bind refuses a view
 * whose tag does not match the layout.
 */
package com.pelvinex.checkout.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.FontUtil;
import com.pelvinex.checkout.viewmodel.RcViewModel;
import com.pelvinex.checkout.widget.ExpandableHeader;
import com.pelvinex.checkout.widget.progressbar.CircularLayout;
import com.pelvinex.checkout.widget.progressbar.VCOProgressSpinner;

/**
 * Implements the callback Listener so that the four click listeners can call back into this
 * binding with a source id instead of each holding its own logic.
 */
public class VcoExoRncFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    /**
     * The layout pulls in no included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that are found by id and never
     * receive a bound value; it is filled once in the static block below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout rootLayout;
    public final VCOProgressSpinner spinner;
    public final ExpandableHeader vcoHeader;
    public final Button vcoRcBtnContinue;
    public final FrameLayout vcoRncFlContainer;
    public final ImageView vcoRncIvCard;
    public final LinearLayout vcoRncLlAddress;
    public final LinearLayout vcoRncLlCardInfo;
    public final LinearLayout vcoRncLlContainer;
    public final LinearLayout vcoRncLlEmail;
    public final RelativeLayout vcoRncRlCardInfo;
    public final TextView vcoRncTvAddressLine1;
    public final TextView vcoRncTvAddressLine2;
    public final TextView vcoRncTvAddressLine3;
    public final TextView vcoRncTvAddressLine4;
    public final TextView vcoRncTvCardDetails;
    public final TextView vcoRncTvChangeAdd;
    public final TextView vcoRncTvChangeCard;
    public final TextView vcoRncTvDelivery;
    public final TextView vcoRncTvEmail;
    public final TextView vcoRncTvMyCard;
    public final TextView vcoRncTvName;
    public final TextView vcoRncTvNotyou;
    public final View vcoRncViewLine;
    public final CircularLayout vcoSigninCircularLayout;
    private long mDirtyFlags;
    /**
     * Click listeners with source ids 1 to 4, passed to _internalCallbackOnClick: 1 goes on the
     * not-you text, 2 on change card, 3 on change address and 4 on the continue button.
     */
    private final View.OnClickListener mCallback193;
    private final View.OnClickListener mCallback194;
    private final View.OnClickListener mCallback195;
    private final View.OnClickListener mCallback196;
    /**
     * The image view in slot 7 has no public field; executeBindings sets the card-dots drawable on
     * it.
     */
    private final ImageView mboundView7;
    /**
     * The current model, or null until setViewmodel is called; the click callbacks read this field
     * when the click happens.
     */
    private RcViewModel mViewmodel;

    static {
        // Slots 18 to 25 follow the 18 tagged views in slots 0 to 17, which gives the 26 slots
        // that the constructor passes to mapBindings.
        sViewsWithIds.put(R.id.vco_rnc_fl_container, 18);
        sViewsWithIds.put(R.id.vco_rnc_ll_container, 19);
        sViewsWithIds.put(R.id.vco_rnc_rl_card_info, 20);
        sViewsWithIds.put(th.co.thaisale.R.id.vco_rnc_ll_card_info, 21);
        sViewsWithIds.put(R.id.vco_rnc_ll_address, 22);
        sViewsWithIds.put(R.id.vco_signin_circularLayout, 23);
        sViewsWithIds.put(R.id.spinner, 24);
        sViewsWithIds.put(th.co.thaisale.R.id.vco_header, 25);
    }

    public VcoExoRncFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // The 1 is the number of observable local fields, matching the single registration at
        // local id 0 in setViewmodel.
        super(bindingComponent, view, 1);
        // All bits set, so hasPendingBindings reports true until invalidateAll just below replaces
        // the value with 512.
        this.mDirtyFlags = -1;
        // Returns the views in slot order: tagged views at their tag index and id-only views at
        // the index given by sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 26, sIncludes, sViewsWithIds);
        this.mboundView7 = (ImageView) bindings[7];
        // Each tagged view has its tag cleared once it has been found; the id-only views in slots
        // 18 to 25 are left as they are.
        this.mboundView7.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.spinner = (VCOProgressSpinner) bindings[24];
        this.vcoHeader = (ExpandableHeader) bindings[25];
        this.vcoRcBtnContinue = (Button) bindings[17];
        this.vcoRcBtnContinue.setTag(null);
        this.vcoRncFlContainer = (FrameLayout) bindings[18];
        this.vcoRncIvCard = (ImageView) bindings[5];
        this.vcoRncIvCard.setTag(null);
        this.vcoRncLlAddress = (LinearLayout) bindings[22];
        this.vcoRncLlCardInfo = (LinearLayout) bindings[21];
        this.vcoRncLlContainer = (LinearLayout) bindings[19];
        this.vcoRncLlEmail = (LinearLayout) bindings[1];
        this.vcoRncLlEmail.setTag(null);
        this.vcoRncRlCardInfo = (RelativeLayout) bindings[20];
        this.vcoRncTvAddressLine1 = (TextView) bindings[12];
        this.vcoRncTvAddressLine1.setTag(null);
        this.vcoRncTvAddressLine2 = (TextView) bindings[13];
        this.vcoRncTvAddressLine2.setTag(null);
        this.vcoRncTvAddressLine3 = (TextView) bindings[14];
        this.vcoRncTvAddressLine3.setTag(null);
        this.vcoRncTvAddressLine4 = (TextView) bindings[15];
        this.vcoRncTvAddressLine4.setTag(null);
        this.vcoRncTvCardDetails = (TextView) bindings[8];
        this.vcoRncTvCardDetails.setTag(null);
        this.vcoRncTvChangeAdd = (TextView) bindings[16];
        this.vcoRncTvChangeAdd.setTag(null);
        this.vcoRncTvChangeCard = (TextView) bindings[9];
        this.vcoRncTvChangeCard.setTag(null);
        this.vcoRncTvDelivery = (TextView) bindings[10];
        this.vcoRncTvDelivery.setTag(null);
        this.vcoRncTvEmail = (TextView) bindings[2];
        this.vcoRncTvEmail.setTag(null);
        this.vcoRncTvMyCard = (TextView) bindings[6];
        this.vcoRncTvMyCard.setTag(null);
        this.vcoRncTvName = (TextView) bindings[11];
        this.vcoRncTvName.setTag(null);
        this.vcoRncTvNotyou = (TextView) bindings[3];
        this.vcoRncTvNotyou.setTag(null);
        this.vcoRncViewLine = (View) bindings[4];
        this.vcoRncViewLine.setTag(null);
        this.vcoSigninCircularLayout = (CircularLayout) bindings[23];
        // Links this binding to the root view so the binding can be found again from that view.
        setRootTag(view);
        // The constructor argument is the source id that _internalCallbackOnClick switches on; the
        // assignment order does not matter because each listener is attached by its field name.
        this.mCallback193 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.mCallback196 = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.mCallback194 = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.mCallback195 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Asks for the first full bind, which sets the listeners and fonts and reads every model
        // value.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 512 alone is enough for a full refresh, because every mask in
            // executeBindings (513, 515, 517, 521, 529, 545, 577, 641, 769 and 512) contains 512.
            this.mDirtyFlags = 512;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left over, including one set while a bind was running, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only variable id 34 is accepted; any other id returns false so the caller knows the value
     * was not taken, and a value that is not an RcViewModel fails the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 34:
                setViewmodel((RcViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewmodel(RcViewModel Viewmodel) {
        // Registers the new model as local field 0, replacing whatever was registered in that
        // slot, so its change events arrive in onFieldChange.
        updateRegistration(0, Viewmodel);
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            // Bit 1 is in every model mask, so all model-derived views are refreshed on the next
            // bind.
            this.mDirtyFlags |= 1;
        }
        // Tells observers of this binding that its model property changed, then schedules the
        // rebind.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    public RcViewModel getViewmodel() {
        return this.mViewmodel;
    }

    /**
     * Only local field 0, the model, is observed, so any other id is ignored and asks for no
     * rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewmodel((RcViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewmodel(RcViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                // Field id 0 sets bit 1, the same bit setViewmodel uses, so every value is read
                // again.
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 1:
                synchronized (this) {
                    this.mDirtyFlags |= 256;
                }
                return true;
            case 2:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            case 3:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            case 4:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            case 12:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            case 14:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            case 19:
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return true;
            case 20:
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes the bits and clears them under the lock, so a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Defaults used when the model is null or a group is not dirty: null text and 0, which is
        // View.VISIBLE.
        String viewmodelLine2 = null;
        int viewmodelLine1Empty = 0;
        int notUsingShippingAddress = 0;
        String viewmodelButtonLabel = null;
        int emailVisibility = 0;
        String viewmodelLine1 = null;
        int shippingVisibility = 0;
        String viewmodelCardArt = null;
        String viewmodelCardNumber = null;
        RcViewModel viewmodel = this.mViewmodel;
        String viewmodelLine4 = null;
        String viewmodelFullName = null;
        String viewmodelEmail = null;
        int viewmodelLine2Empty = 0;
        Drawable cardDotsDrawable = null;
        int viewmodelLine4Empty = 0;
        String viewmodelLine3 = null;
        int viewmodelLine3Empty = 0;
        boolean viewmodelUsingShippingAddress = false;
        String viewmodelCardNickName;
        // 1023 covers bits 0 to 9; if none is set, every value keeps its default and every later
        // guard is skipped.
        if ((1023 & dirtyFlags) != 0) {
            if ((641 & dirtyFlags) != 0) {
                if (viewmodel != null) {
                    viewmodelLine2 = viewmodel.getLine2();
                }
                // A null line and an empty line are both treated as empty.
                if ((viewmodelLine2 != null ? viewmodelLine2.length() : 0) == 0) {
                    viewmodelLine2Empty = 1;
                } else {
                    viewmodelLine2Empty = 0;
                }
                if ((641 & dirtyFlags) != 0) {
                    if (viewmodelLine2Empty != 0) {
                        // Bits from 1024 upward exist only in this local copy; they record which
                        // branch was taken, and the check of 68420608 further down uses them.
                        dirtyFlags |= 134217728;
                    } else {
                        dirtyFlags |= 67108864;
                    }
                }
            }
            // 769 = 512 + 256 + 1: the button label is read only when its own bit, the model bit
            // or setup is pending.
            if ((769 & dirtyFlags) != 0 && viewmodel != null) {
                viewmodelButtonLabel = viewmodel.getButtonLabel();
            }
            if ((577 & dirtyFlags) != 0) {
                if (viewmodel != null) {
                    viewmodelLine1 = viewmodel.getLine1();
                }
                if ((viewmodelLine1 != null ? viewmodelLine1.length() : 0) == 0) {
                    viewmodelLine1Empty = 1;
                } else {
                    viewmodelLine1Empty = 0;
                }
                if ((577 & dirtyFlags) != 0) {
                    if (viewmodelLine1Empty != 0) {
                        dirtyFlags |= 2097152;
                    } else {
                        dirtyFlags |= 1048576;
                    }
                }
            }
            if ((517 & dirtyFlags) != 0 && viewmodel != null) {
                viewmodelCardArt = viewmodel.getCardArt();
            }
            if ((529 & dirtyFlags) != 0 && viewmodel != null) {
                viewmodelCardNumber = viewmodel.getCardNumber();
            }
            if ((513 & dirtyFlags) != 0) {
                boolean viewmodelFpSignin;
                boolean viewmodelIsAmex;
                if (viewmodel != null) {
                    viewmodelFpSignin = viewmodel.isFpSignin();
                    viewmodelLine4 = viewmodel.getLine4();
                    viewmodelLine3 = viewmodel.getLine3();
                    viewmodelIsAmex = viewmodel.isAmex();
                    viewmodelUsingShippingAddress = viewmodel.isUsingShippingAddress();
                } else {
                    viewmodelIsAmex = false;
                    viewmodelFpSignin = false;
                }
                if ((513 & dirtyFlags) != 0) {
                    if (viewmodelIsAmex) {
                        dirtyFlags |= 33554432;
                    } else {
                        dirtyFlags |= 16777216;
                    }
                }
                int notFpSignin;
                if (!viewmodelFpSignin) {
                    notFpSignin = 1;
                } else {
                    notFpSignin = 0;
                }
                // The dots drawable for slot 7 depends only on isAmex().
                if (viewmodelIsAmex) {
                    cardDotsDrawable = getDrawableFromResource(this.mboundView7, R.drawable.vco_card_dots_amex);
                } else {
                    cardDotsDrawable = getDrawableFromResource(this.mboundView7, R.drawable.vco_card_dots_non_amex);
                }
                if (!viewmodelUsingShippingAddress) {
                    notUsingShippingAddress = 1;
                } else {
                    notUsingShippingAddress = 0;
                }
                if ((513 & dirtyFlags) != 0) {
                    if (notFpSignin != 0) {
                        dirtyFlags |= 32768;
                    } else {
                        dirtyFlags |= 16384;
                    }
                }
                if ((513 & dirtyFlags) != 0) {
                    if (notUsingShippingAddress != 0) {
                        dirtyFlags |= 131072;
                    } else {
                        dirtyFlags |= 65536;
                    }
                }
                int viewmodelLine4Length = viewmodelLine4 != null ? viewmodelLine4.length() : 0;
                int viewmodelLine3Length = viewmodelLine3 != null ? viewmodelLine3.length() : 0;
                // 8 is View.GONE: when isFpSignin() is false, the email row and the divider below
                // are hidden.
                if (notFpSignin != 0) {
                    emailVisibility = 8;
                } else {
                    emailVisibility = 0;
                }
                // When isUsingShippingAddress() is false, the change-address, delivery and name
                // views are hidden together.
                if (notUsingShippingAddress != 0) {
                    shippingVisibility = 8;
                } else {
                    shippingVisibility = 0;
                }
                if (viewmodelLine4Length == 0) {
                    viewmodelLine4Empty = 1;
                } else {
                    viewmodelLine4Empty = 0;
                }
                if (viewmodelLine3Length == 0) {
                    viewmodelLine3Empty = 1;
                } else {
                    viewmodelLine3Empty = 0;
                }
                if ((513 & dirtyFlags) != 0) {
                    if (viewmodelLine4Empty != 0) {
                        dirtyFlags |= 524288;
                    } else {
                        dirtyFlags |= 262144;
                    }
                }
                if ((513 & dirtyFlags) != 0) {
                    if (viewmodelLine3Empty != 0) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
            }
            if ((545 & dirtyFlags) != 0 && viewmodel != null) {
                viewmodelFullName = viewmodel.getFullName();
            }
            if ((515 & dirtyFlags) != 0 && viewmodel != null) {
                viewmodelEmail = viewmodel.getEmail();
            }
            // The nickname is assigned in both branches, so it is always defined by the time it is
            // used below.
            if ((521 & dirtyFlags) != 0 && viewmodel != null) {
                viewmodelCardNickName = viewmodel.getCardNickName();
            } else {
                viewmodelCardNickName = null;
            }
        } else {
            viewmodelLine1Empty = 0;
            emailVisibility = 0;
            viewmodelCardArt = null;
            viewmodelFullName = null;
            cardDotsDrawable = null;
            viewmodelLine4Empty = 0;
            viewmodelCardNickName = null;
            viewmodelLine3Empty = 0;
            notUsingShippingAddress = 0;
            viewmodelLine1 = null;
            viewmodelCardNumber = null;
            viewmodelEmail = null;
            viewmodelLine3 = null;
            viewmodelLine2 = null;
            viewmodelButtonLabel = null;
            shippingVisibility = 0;
            viewmodelLine4 = null;
            viewmodelLine2Empty = 0;
        }
        // Any address line that is not empty needs the shipping-address state
        if ((68420608 & dirtyFlags) != 0) {
            if (viewmodel != null ? !viewmodel.isUsingShippingAddress() : !viewmodelUsingShippingAddress) {
                notUsingShippingAddress = 1;
            } else {
                notUsingShippingAddress = 0;
            }
            // The shipping branch bit is recorded only when the 513 group is also being bound.
            if ((513 & dirtyFlags) != 0) {
                if (notUsingShippingAddress != 0) {
                    dirtyFlags |= 131072;
                } else {
                    dirtyFlags |= 65536;
                }
            }
        }
        int line4Visibility;
        int line3Visibility;
        if ((513 & dirtyFlags) != 0) {
            int hideLine3;
            if (viewmodelLine3Empty != 0) {
                hideLine3 = 1;
            } else {
                hideLine3 = notUsingShippingAddress;
            }
            int hideLine4;
            if (viewmodelLine4Empty != 0) {
                hideLine4 = 1;
            } else {
                hideLine4 = notUsingShippingAddress;
            }
            if ((513 & dirtyFlags) != 0) {
                if (hideLine3 != 0) {
                    dirtyFlags |= 8388608;
                } else {
                    dirtyFlags |= 4194304;
                }
            }
            if ((513 & dirtyFlags) != 0) {
                if (hideLine4 != 0) {
                    dirtyFlags |= 2147483648L;
                } else {
                    dirtyFlags |= 1073741824;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE.
            line4Visibility = hideLine4 != 0 ? 8 : 0;
            line3Visibility = hideLine3 != 0 ? 8 : 0;
        } else {
            line4Visibility = 0;
            line3Visibility = 0;
        }
        int line1Visibility;
        if ((577 & dirtyFlags) != 0) {
            int hideLine1;
            if (viewmodelLine1Empty != 0) {
                hideLine1 = 1;
            } else {
                hideLine1 = notUsingShippingAddress;
            }
            if ((577 & dirtyFlags) != 0) {
                if (hideLine1 != 0) {
                    dirtyFlags = 8192 | dirtyFlags;
                } else {
                    dirtyFlags = 4096 | dirtyFlags;
                }
            }
            line1Visibility = hideLine1 != 0 ? 8 : 0;
        } else {
            line1Visibility = 0;
        }
        int line2Visibility;
        if ((641 & dirtyFlags) != 0) {
            if (viewmodelLine2Empty != 0) {
                notUsingShippingAddress = 1;
            }
            if ((641 & dirtyFlags) != 0) {
                if (notUsingShippingAddress != 0) {
                    dirtyFlags |= 536870912;
                } else {
                    dirtyFlags |= 268435456;
                }
            }
            line2Visibility = notUsingShippingAddress != 0 ? 8 : 0;
        } else {
            line2Visibility = 0;
        }
        if ((513 & dirtyFlags) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView7, cardDotsDrawable);
            this.vcoRncLlEmail.setVisibility(emailVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoRncTvAddressLine3, viewmodelLine3);
            this.vcoRncTvAddressLine3.setVisibility(line3Visibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoRncTvAddressLine4, viewmodelLine4);
            this.vcoRncTvAddressLine4.setVisibility(line4Visibility);
            this.vcoRncTvChangeAdd.setVisibility(shippingVisibility);
            this.vcoRncTvDelivery.setVisibility(shippingVisibility);
            this.vcoRncTvName.setVisibility(shippingVisibility);
            this.vcoRncViewLine.setVisibility(emailVisibility);
        }
        // Bit 512 is set only by invalidateAll, so listeners and fonts are applied once per
        // invalidation, not on every model change.
        if ((512 & dirtyFlags) != 0) {
            // The listeners read mViewmodel when clicked, so replacing the model does not require
            // attaching them again.
            this.vcoRcBtnContinue.setOnClickListener(this.mCallback196);
            FontUtil.setFont(this.vcoRcBtnContinue, "open_sans_bold.ttf");
            FontUtil.setFont(this.vcoRncTvAddressLine1, "open_sans_regular.ttf");
            FontUtil.setFont(this.vcoRncTvAddressLine2, "open_sans_regular.ttf");
            FontUtil.setFont(this.vcoRncTvAddressLine3, "open_sans_regular.ttf");
            FontUtil.setFont(this.vcoRncTvAddressLine4, "open_sans_regular.ttf");
            FontUtil.setFont(this.vcoRncTvCardDetails, "open_sans_regular.ttf");
            this.vcoRncTvChangeAdd.setOnClickListener(this.mCallback195);
            FontUtil.setFont(this.vcoRncTvChangeAdd, "open_sans_semi_bold.ttf");
            this.vcoRncTvChangeCard.setOnClickListener(this.mCallback194);
            FontUtil.setFont(this.vcoRncTvChangeCard, "open_sans_semi_bold.ttf");
            FontUtil.setFont(this.vcoRncTvDelivery, "open_sans_semi_bold.ttf");
            FontUtil.setFont(this.vcoRncTvEmail, "open_sans_regular.ttf");
            FontUtil.setFont(this.vcoRncTvMyCard, "open_sans_regular.ttf");
            FontUtil.setFont(this.vcoRncTvName, "open_sans_regular.ttf");
            this.vcoRncTvNotyou.setOnClickListener(this.mCallback193);
            FontUtil.setFont(this.vcoRncTvNotyou, "open_sans_semi_bold.ttf");
        }
        if ((769 & dirtyFlags) != 0) {
            // The button text is refreshed on its own bit 256, whatever else changed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoRcBtnContinue, viewmodelButtonLabel);
        }
        if ((517 & dirtyFlags) != 0) {
            // RcViewModel's static loadImage puts the card art value into the card image view; it
            // runs on bit 4, bit 1 or setup.
            RcViewModel.loadImage(this.vcoRncIvCard, viewmodelCardArt);
        }
        if ((577 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoRncTvAddressLine1, viewmodelLine1);
            this.vcoRncTvAddressLine1.setVisibility(line1Visibility);
        }
        if ((641 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoRncTvAddressLine2, viewmodelLine2);
            this.vcoRncTvAddressLine2.setVisibility(line2Visibility);
        }
        if ((529 & dirtyFlags) != 0) {
            // Each remaining text has its own field bit plus 513, so a change to one property
            // updates only its own TextView.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoRncTvCardDetails, viewmodelCardNumber);
        }
        if ((515 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoRncTvEmail, viewmodelEmail);
        }
        if ((521 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoRncTvMyCard, viewmodelCardNickName);
        }
        if ((545 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcoRncTvName, viewmodelFullName);
        }
    }

    /**
     * Dispatches a click by the source id given to each listener in the constructor and calls the
     * matching action on the current model.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        boolean z = true;
        switch (sourceId) {
            case 1:
                // With no model set, the click does nothing instead of throwing.
                RcViewModel rcViewModel = this.mViewmodel;
                if (rcViewModel == null) {
                    z = false;
                }
                if (z) {
                    rcViewModel.notYouClick();
                    return;
                }
                return;
            case 2:
                // The same null check repeats for each source id, because the model can be
                // replaced or still unset between clicks.
                rcViewModel = this.mViewmodel;
                if (rcViewModel == null) {
                    z = false;
                }
                if (z) {
                    rcViewModel.changeCardClick();
                    return;
                }
                return;
            case 3:
                rcViewModel = this.mViewmodel;
                if (rcViewModel == null) {
                    z = false;
                }
                if (z) {
                    rcViewModel.changeAddressClick();
                    return;
                }
                return;
            case 4:
                rcViewModel = this.mViewmodel;
                if (rcViewModel == null) {
                    z = false;
                }
                if (z) {
                    rcViewModel.buttonClick();
                    return;
                }
                return;
            // Unknown source ids are ignored.
            default:
                return;
        }
    }

    /**
     * Inflates with the default binding component and the given parent and attach choice.
     */
    public static VcoExoRncFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VcoExoRncFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout through DataBindingUtil, which builds this binding for the new root
        // view.
        return (VcoExoRncFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, th.co.thaisale.R.layout.vco_exo_rnc_fragment, root, attachToRoot, bindingComponent);
    }

    public static VcoExoRncFragmentBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, using the default binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VcoExoRncFragmentBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the root view's
        // tag is checked.
        return bind(inflater.inflate(th.co.thaisale.R.layout.vco_exo_rnc_fragment, null, false), bindingComponent);
    }

    /**
     * Binds an already-inflated view with the default binding component.
     */
    public static VcoExoRncFragmentBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VcoExoRncFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag equals the layout's tag string is accepted; any other view raises
        // a RuntimeException that shows the tag it found.
        if ("layout/vco_exo_rnc_fragment_0".equals(view.getTag())) {
            return new VcoExoRncFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
