/*
 * Binds the views of the vco_fragment_fp_sign_in_content layout and gives its five text views one
 * semibold font. The constructor maps the inflated tree into a nine-slot array and keeps the
 * views. It then marks everything dirty, and the framework later calls executeBindings, which
 * applies the fonts only while the dirty bit is set. Every static inflate and bind factory ends in
 * the constructor, and bind refuses a view whose tag does not match this layout. setVariable and
 * onFieldChange always return false, so no variable or observable field can be attached.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.checkout.utils.FontUtil;

import th.co.thaisale.R;

public class VcoFragmentFpSignInContentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slots in the mapBindings
     * array, here slots 6 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView fingerprintAnimDrawable;
    public final LinearLayout linebreak;
    /**
     * Bit 0 set means the fonts still need applying; the field starts at -1, with all bits set, so
     * the first pass runs even before invalidateAll.
     */
    private long mDirtyFlags = -1;
    public final TextView vcoEtUserEmail;
    public final LinearLayout vcoFingerPrintContent;
    public final Button vcoFpBtnCancel;
    public final Button vcoFpBtnPasswrd;
    public final LinearLayout vcoFpMenu;
    public final TextView vcoFpNote;
    public final TextView vcoFpSessionExpiryTitle;

    static {
        sViewsWithIds.put(R.id.fingerprint_anim_drawable, 6);
        sViewsWithIds.put(R.id.linebreak, 7);
        sViewsWithIds.put(R.id.vco_fp_menu, 8);
    }

    public VcoFragmentFpSignInContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 is the slot count: the root at 0, the five styled views at 1 to 5 and the three
        // id-only views at 6 to 8.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.fingerprintAnimDrawable = (ImageView) bindings[6];
        this.linebreak = (LinearLayout) bindings[7];
        this.vcoEtUserEmail = (TextView) bindings[3];
        // Clears the tag the layout set for binding lookup, so the view's tag is free again once
        // it is mapped.
        this.vcoEtUserEmail.setTag(null);
        this.vcoFingerPrintContent = (LinearLayout) bindings[0];
        this.vcoFingerPrintContent.setTag(null);
        this.vcoFpBtnCancel = (Button) bindings[5];
        this.vcoFpBtnCancel.setTag(null);
        this.vcoFpBtnPasswrd = (Button) bindings[4];
        this.vcoFpBtnPasswrd.setTag(null);
        this.vcoFpMenu = (LinearLayout) bindings[8];
        this.vcoFpNote = (TextView) bindings[2];
        this.vcoFpNote.setTag(null);
        this.vcoFpSessionExpiryTitle = (TextView) bindings[1];
        this.vcoFpSessionExpiryTitle.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding can find it
        // later.
        setRootTag(root);
        // Sets the dirty bit and schedules the first executeBindings pass, which is where the
        // fonts get applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is guarded by the instance lock because executeBindings reads and clears it
        // under the same lock.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing in one locked block means an invalidation that arrives during
            // the font calls sets the bit again and is handled on the next pass, not lost.
            this.mDirtyFlags = 0;
        }
        // Only bit 0 is tested: with -1 or 1 the fonts are applied, and with 0 (already bound)
        // nothing happens.
        if ((dirtyFlags & 1) != 0) {
            FontUtil.setFont(this.vcoEtUserEmail, "open_sans_semi_bold.ttf");
            FontUtil.setFont(this.vcoFpBtnCancel, "open_sans_semi_bold.ttf");
            FontUtil.setFont(this.vcoFpBtnPasswrd, "open_sans_semi_bold.ttf");
            FontUtil.setFont(this.vcoFpNote, "open_sans_semi_bold.ttf");
            FontUtil.setFont(this.vcoFpSessionExpiryTitle, "open_sans_semi_bold.ttf");
        }
    }

    public static VcoFragmentFpSignInContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentFpSignInContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (VcoFragmentFpSignInContentBinding) DataBindingUtil.inflate(inflater, R.layout.vco_fragment_fp_sign_in_content, root, attachToRoot, bindingComponent);
    }

    public static VcoFragmentFpSignInContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentFpSignInContentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.vco_fragment_fp_sign_in_content, null, false), bindingComponent);
    }

    public static VcoFragmentFpSignInContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static VcoFragmentFpSignInContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout's root carries this exact tag; any other view, including one with a null tag,
        // throws, and the message shows the tag it actually has.
        if ("layout/vco_fragment_fp_sign_in_content_0".equals(view.getTag())) {
            return new VcoFragmentFpSignInContentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
