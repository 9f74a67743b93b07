/*
 * Binds an error dialog layout: a root LinearLayout holding a title, a message, and left and right
 * buttons. The only work done in executeBindings is giving those four views one font, on the full
 * pass that the constructor's invalidateAll schedules. An RcViewModel can be stored through
 * setVariable or setViewmodel and read back with getViewmodel. A property-change notice delivered
 * for local field 0 sets a dirty bit under the same lock that executeBindings takes.
 */
package com.pelvinex.checkout.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.checkout.utils.FontUtil;
import com.pelvinex.checkout.viewmodel.RcViewModel;

import th.co.thaisale.R;

public class VcoExoErrorDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id-only views to place, mapBindings collects just the five tagged views.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    public final TextView vcoErrorMessage;
    public final TextView vcoErrorTitle;
    public final Button vcoLeftBtn;
    public final Button vcoRightBtn;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    private RcViewModel mViewmodel;

    public VcoExoErrorDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Slots: 0 is the root, 1 the title, 2 the message, 3 the left button and 4 the right
        // button; the binding tag on each view is cleared once it has been mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.vcoErrorMessage = ((TextView) bindings[2]);
        this.vcoErrorMessage.setTag(null);
        this.vcoErrorTitle = ((TextView) bindings[1]);
        this.vcoErrorTitle.setTag(null);
        this.vcoLeftBtn = ((Button) bindings[3]);
        this.vcoLeftBtn.setTag(null);
        this.vcoRightBtn = ((Button) bindings[4]);
        this.vcoRightBtn.setTag(null);
        setRootTag(root);
        // Schedules the first pass, the one that applies the fonts.
        invalidateAll();
    }

    public static VcoExoErrorDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VcoExoErrorDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (VcoExoErrorDialogBinding) DataBindingUtil.inflate(inflater, R.layout.vco_exo_error_dialog, root, attachToRoot, bindingComponent);
    }

    public static VcoExoErrorDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VcoExoErrorDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.vco_exo_error_dialog, null, false), bindingComponent);
    }

    public static VcoExoErrorDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VcoExoErrorDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the view's tag does not match this layout's root tag, so a view from another
        // layout is never bound.
        if (!"layout/vco_exo_error_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new VcoExoErrorDialogBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit and the only one that executeBindings tests.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 34 selects the view model; any other id returns false.
            case 34:
                setViewmodel((RcViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public RcViewModel getViewmodel() {
        return mViewmodel;
    }

    public void setViewmodel(RcViewModel viewmodel) {
        // Stores the reference that getViewmodel returns.
        this.mViewmodel = viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewmodel((RcViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewmodel(RcViewModel object, int fieldId) {
        boolean rebindRequired = true;
        switch (fieldId) {
            // Field id 0 means all properties changed; it sets 0x1 and asks for a rebind, while
            // every other id returns false.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                break;
            default:
                rebindRequired = false;
                break;
        }
        return rebindRequired;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so bits set during the pass are kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fonts are applied only on the full pass, so later rebinds leave them as they were
        // set.
        if ((dirtyFlags & 0x2L) != 0) {
            {
                // All four views get the same font asset, named by file, through FontUtil.
                FontUtil.setFont(this.vcoErrorMessage, "open_sans_regular.ttf");
                FontUtil.setFont(this.vcoErrorTitle, "open_sans_regular.ttf");
                FontUtil.setFont(this.vcoLeftBtn, "open_sans_regular.ttf");
                FontUtil.setFont(this.vcoRightBtn, "open_sans_regular.ttf");
            }
        }
    }

}
