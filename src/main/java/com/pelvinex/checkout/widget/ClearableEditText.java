package com.pelvinex.checkout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.CheckoutTextUtils;

/**
 * An extension to EditText that assists in customizing internal events.
 */
public class ClearableEditText extends EditText implements View.OnFocusChangeListener, View.OnTouchListener {

    private static final String TAG = ClearableEditText.class.getSimpleName();

    private Drawable mDrawable;
    private Context mContext;
    private Listener listener;

    /**
     * Outside listeners are kept here instead of on super, because init registers this view as the
     * super listener. They are called from onTouch and onFocusChange.
     */
    private OnTouchListener touchListener;
    private OnFocusChangeListener focusChangeListener;
    private boolean mIsPrePopulated = false;

    public ClearableEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    @SuppressWarnings("deprecation")
    public ClearableEditText(Context context, String hint)
    {
        super(context);

        mContext = context;
        setTextSize(14);
        setHint(CheckoutTextUtils.toItalicSpannable(hint));
        setTextColor(Color.BLACK);
        setHintTextColor(mContext.getResources().getColor(R.color.com_pelvinex_checkout_et_hint_color));
        setBackgroundResource(R.drawable.com_pelvinex_checkout_edittext_drawable);
        setLongClickable(false);

        init();

    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    /**
     * The text is set before the flag, and the cursor is then placed after the last character.
     */
    public void setPrePopulatedText(boolean isPrePopulated, String text) {
        setText(text);
        setPrePopulatedFlag(isPrePopulated);
        setSelection(getText().toString().length());
    }

    public boolean isPrePopulated()
    {
        return mIsPrePopulated;
    }

    public void setPrePopulatedFlag(boolean mIsPrePopulated) {
        this.mIsPrePopulated = mIsPrePopulated;
        setClearIconVisible();
    }



    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Only stores the listener. Replacing super's listener would disable the clear icon.
        touchListener = l;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener f) {
        focusChangeListener = f;
    }

    /**
     * On touch on the EditText
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        boolean retValue;

        // Touched, but not on the icon
        if (getCompoundDrawables()[2] == null || event.getX() <= getWidth() - getPaddingRight() - mDrawable.getIntrinsicWidth() || !mIsPrePopulated)
        {

            if (touchListener == null)
            {
                retValue = false;
            }
            else
            {
                retValue = touchListener.onTouch(view, event);
            }
        }
        // Touched on the icon.
        else
        {
            // Text is cleared only on ACTION_UP. Down and move events are still consumed, so the
            // outside listener never sees icon touches.
            if (event.getAction() == MotionEvent.ACTION_UP )
            {
                mIsPrePopulated = false;
                setText("");
                setClearIconVisible();
                this.requestFocus();
                if (listener != null)
                {
                    listener.didClearText();
                }
            }
            retValue = true;
        }

        return retValue;
    }

    /**
     * On focus change on the clearable.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    /**
     * Used to initialize the clearable.  The drawables are set, and the bounds are set.
     */
    private void init() {
        // Index 2 of the compound drawables is the right one, in the order left, top, right,
        // bottom.
        mDrawable = getCompoundDrawables()[2];

        // if there isn't a clear present in the drawable layout, use ours
        if (mDrawable == null) {
            mDrawable = getResources().getDrawable(getDefaultClearIconId());
        }

        // Bounds are required because setClearIconVisible uses setCompoundDrawables, which draws
        // with the bounds already set on the drawable.
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());

        setClearIconVisible();

        // the touch listener and the focus change listeners for this clearable are set here.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
    }

    /**
     * Gets the Resource id of the default clear icon if one is not set within the EditText.
     */
    private int getDefaultClearIconId()
    {
        // Looked up by name so the host package can supply the icon; the platform icon is used
        // when no such resource exists.
        int id = mContext.getResources().getIdentifier("com_pelvinex_checkout_clear_icon_selector", "drawable", mContext.getPackageName());

        if (id == 0) {
            id = android.R.drawable.presence_offline;
        }
        return id;
    }

    /**
     * Used to show or hide the clear icon.
     */
    private void setClearIconVisible() {
        isPrePopulated();
        // The icon shows only while the text is flagged as pre-populated. Typing does not change
        // the flag.
        final Drawable clearDrawable = (isPrePopulated()) ? mDrawable : null;

        // show or hide the cross image on the right.
        this.setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                clearDrawable,
                getCompoundDrawables()[3]);
    }


    public static boolean isEmpty(final CharSequence str)
    {
        return str == null || str.length() == 0;
    }

    /**
     * Callback interface to allow listeners to handle events.
     */
    public interface Listener {
        /**
         * This function is called when the drawable on the right is clicked and the text has been cleared.
         */
        void didClearText();
    }
}
