package com.pelvinex.checkout.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.checkout.R;
import com.pelvinex.internal.AnimationListenerAdapter;

/**
 * The {@link ExpandableHeader} represents <br/>
 * One or more expandable/collapsable header elements that interfaces via
 * {@link ExpandableHeaderListener}.
 */
public class ExpandableHeader extends RelativeLayout {
    /**
     * When true, the right nav button also expands the header after notifying mNavListener; when
     * false it only notifies.
     */
    private boolean isExpandable = false;
    private boolean disableProgress;

    private ImageButton mRightNavBtn, mLeftNavBtn;
    private View mView, mDivider;
    private RelativeLayout mRootLayout;

    private ExpandableHeaderListener mListener;
    private NavigationListener mNavListener;

    /**
     * mHeaderHeight is in pixels, converted from dp in setMinHeight; mMaxHeight is in pixels as
     * passed. mMaxHeight stays 0 until setMaxHeight is called, so the expand animation would
     * shrink the header to 0.
     */
    private int mHeaderHeight, mMaxHeight;
    private ImageView mLogo;
    private TextView mCloseConfirm, mYesButton;
    private Button mNoButton;
    /**
     * Tracks back presses only. The first press opens the confirmation and the second closes it.
     * The No button resets it; the right nav button does not.
     */
    private boolean backPressed = false;

    /**
     * {@link ExpandableHeaderListener} should be implemented by the parent in
     * order to receive callback <br/>
     * from the {@link ExpandableHeader}.
     */
    public interface ExpandableHeaderListener {

        /**
         * Indicates that the close button on the expandable header was pressed
         */
        void closeButtonPressed();

        /**
         * Indicates that "yes" was pressed on the close navigation dialog
         */
        void yesButtonPressed();

        /**
         * Indicates that "no" was pressed on the close navigation dialog
         */
        void noButtonPressed();

        /**
         * Indicates when the collapsing animation has stopped
         */
        void endOfUpAnimation();

        /**
         * Indicates when the expanding animation has stopped
         */
        void endOfDownAnimation();
    }

    /**
     * {@link NavigationListener}should be implemented by the consumer of this
     * header in order to receive  <br/>
     * callback events from a touch in the right or left navigation buttons.
     */
    public interface NavigationListener {

        /**
         * called when the right side nav button is pressed
         */
        void rightNavPressed();

        /**
         * called when the left side nav button is pressed
         */
        void leftNavPressed();
    }

    public ExpandableHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    /**
     * Initializes the header by inflating the content from the layout
     * definition and associating the correct ids to the variables associated
     * with the provided layout
     * 
     * @param context
     *            The context of the application
     * @param attrs
     *            The attributes for the header
     */
    private void init(Context context, AttributeSet attrs) {

        // Load up the visual layout
        mView = inflate(context, R.layout.vco_checkout_header, this);

        // get attrs
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
                android.R.attr.id, android.R.attr.background,
                android.R.attr.layout_width, android.R.attr.layout_height });
        // Index 1 is android.R.attr.background in the array above. The background is applied to
        // the inner root layout because the setBackground overrides below drop calls made before
        // mRootLayout exists.
        Drawable rootLayoutDrawable = a.getDrawable(1);

        // mRootLayout must be assigned before setMinHeight at the end of init, which writes its
        // layout params.
        mRootLayout = (RelativeLayout)findViewById(R.id.vco_header_rootLayout);
        mRootLayout.setBackground(rootLayoutDrawable);

        mNoButton = (Button)findViewById(R.id.vco_close_btn_no);

        // assign all variables according to the layouts
        mLogo = (ImageView)findViewById(R.id.vco_close_iv_logo);
        mRightNavBtn = (ImageButton)findViewById(R.id.vco_header_right_btn);
        mLeftNavBtn = (ImageButton)findViewById(R.id.vco_header_left_btn);
        mCloseConfirm = (TextView)findViewById(R.id.vco_close_tv_confirm);
        mDivider = (View)findViewById(R.id.vco_close_view_line);
        mYesButton = (TextView)findViewById(R.id.vco_close_btn_yes);

        mRightNavBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (mNavListener != null) {
                    mNavListener.rightNavPressed();
                }
                // The listener is notified before the expansion starts, so it runs while the
                // header is still collapsed.
                if (isExpandable) {
                    expandHeader();
                }
            }
        });

        mLeftNavBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (mNavListener != null) {
                    mNavListener.leftNavPressed();
                }
            }
        });

        mNoButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fade-out's end callback triggers resizeUpAnimation, so the header collapses
                // only after the confirmation has faded.
                fadeOutAnimation();
                backPressed = false;
                if (mListener != null) {
                    mListener.noButtonPressed();
                }

            }
        });

        mYesButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.yesButtonPressed();
                }

            }
        });

        mCloseConfirm.setVisibility(RelativeLayout.INVISIBLE);
        // Converted to pixels with the display density, e.g. 55 dp at density 2.0 gives 110 px.
        setMinHeight(55);

    }

    private void fadeOutAnimation() {
        // One animation instance drives all four views so they fade in step. The listener is
        // attached after startAnimation, which still works because a view animation starts on the
        // next draw, not inside startAnimation.
        AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
        animation1.setInterpolator(new AccelerateInterpolator());
        animation1.setStartOffset(0);
        animation1.setDuration(233);

        mCloseConfirm.startAnimation(animation1);
        mYesButton.startAnimation(animation1);
        mNoButton.startAnimation(animation1);
        mDivider.startAnimation(animation1);

        animation1.setAnimationListener(new AnimationListenerAdapter() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fillAfter the views would snap back to full alpha when the animation
                // ends. Marking them INVISIBLE keeps them hidden.
                mCloseConfirm.setVisibility(RelativeLayout.INVISIBLE);
                mYesButton.setVisibility(RelativeLayout.INVISIBLE);
                mNoButton.setVisibility(RelativeLayout.INVISIBLE);
                mDivider.setVisibility(RelativeLayout.INVISIBLE);
                resizeUpAnimation();
            }
        });
    }

    /**
     * Set the minimum height of the header in density independent pixels
     * 
     * @param minHeightDp
     *            the minimum height of the header
     */
    public void setMinHeight(int minHeightDp) {
        // convert the dp to pixels
        mHeaderHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minHeightDp, this.getResources().getDisplayMetrics());
        // Only the params are written here, with no requestLayout. The new height takes effect on
        // the next layout pass.
        mRootLayout.getLayoutParams().height = mHeaderHeight;
    }

    /**
     * Animates the header from its maximum height back to its minimum height
     */
    public void resizeUpAnimation() {

        // do not scale down
        mRootLayout.setPivotX(0.0f);
        mRootLayout.setPivotY(0.0f);

        // Collapses from mMaxHeight to mHeaderHeight in pixels over 400 ms. Any current height in
        // between is ignored, so the start may jump.
        ValueAnimator animator = ValueAnimator.ofInt(mMaxHeight, mHeaderHeight);
        animator.setDuration(400);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer animated values, so this cast holds.
                Integer value = (Integer)animation.getAnimatedValue();
                mRootLayout.getLayoutParams().height = value.intValue();
                // Changing layout params alone does not re-measure the view; each frame needs a
                // layout request.
                mRootLayout.requestLayout();
            }
        });

        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Restores the right nav button that expandHeader hid when expansion began.
                mRightNavBtn.setVisibility(RelativeLayout.VISIBLE);
                if (mListener != null) {
                    mListener.endOfUpAnimation();
                }
            }

        });
    }

    /**
     * Toggles the close confirmation when the back button is pressed
     */
    public void backButtonPressed() {
        // A second back press while the confirmation is open behaves like the No button: fade out,
        // collapse, notify noButtonPressed.
        if (backPressed) {
            fadeOutAnimation();
            if (mListener != null) {
                mListener.noButtonPressed();
            }
            backPressed = false;
        } else {
            backPressed = true;
            // A first back press expands, which also reports closeButtonPressed to the listener.
            expandHeader();
        }
    }

    private void expandHeader() {
        // Kept hidden through the whole expand/confirm cycle; only the end of resizeUpAnimation
        // shows it again.
        mRightNavBtn.setVisibility(RelativeLayout.INVISIBLE);
        resizeDownAnimation();
        if (mListener != null) {
            mListener.closeButtonPressed();
        }

    }

    /**
     * Animates the header from its minimum height to its maximum height and
     * then fades in the close confirmation
     */
    public void resizeDownAnimation() {

        // do not scale down
        mRootLayout.setPivotX(0.0f);
        mRootLayout.setPivotY(0.0f);

        // Bound to the calling thread's Looper, so this method must run on a thread with one, such
        // as the UI thread.
        final Handler mHandler = new Handler();

        // Expands from mHeaderHeight to mMaxHeight over 400 ms, mirroring resizeUpAnimation.
        ValueAnimator animator = ValueAnimator.ofInt(mHeaderHeight, mMaxHeight);
        animator.setDuration(400);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer)animation.getAnimatedValue();
                mRootLayout.getLayoutParams().height = value.intValue();
                // Unlike the collapse, the layout request is posted to run after the current
                // animation frame rather than inline.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRootLayout.requestLayout();
                    }
                });
            }
        });
        animator.start();

        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // The confirmation fades in only once the header has reached full height.
                fadeIn();
            }
        });

    }

    private void fadeIn() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(400);
        // Keeps the views at alpha 1 after the animation instead of reverting.
        animation.setFillAfter(true);

        mCloseConfirm.startAnimation(animation);
        mNoButton.startAnimation(animation);
        mYesButton.startAnimation(animation);
        mDivider.startAnimation(animation);

        // The views become visible only after their animation is started, so their first drawn
        // frame is already at alpha 0.
        mCloseConfirm.setVisibility(RelativeLayout.VISIBLE);
        mYesButton.setVisibility(RelativeLayout.VISIBLE);
        mNoButton.setVisibility(RelativeLayout.VISIBLE);
        mDivider.setVisibility(RelativeLayout.VISIBLE);

    }

    /**
     * sets the maximum height of the header in pixels
     * 
     * @param maxheight
     *            the maximum height of the header in pixels
     */
    public void setMaxHeight(int maxheight) {
        // No dp conversion, unlike setMinHeight; callers pass pixels.
        this.mMaxHeight = maxheight;
    }

    /**
     * Registers an {@link ExpandableHeaderListener} to receive callbacks from
     * the {@link ExpandableHeader}
     * 
     * @param listener
     *            listener to receive callbacks
     */
    public void setExpandableHeaderListener(ExpandableHeaderListener listener) {
        this.mListener = listener;
    }

    /**
     * Registers an {@link NavigationListener}} to receive callbacks from the
     * {@link ExpandableHeader}
     * 
     * @param listener
     *            listener to receive callbacks
     */
    public void setNavigationListener(NavigationListener listener) {
        mNavListener = listener;
    }

    // -----------------------------------
    // Setters to Mimic View Layout Params
    // -----------------------------------
    public void setBackground(int color) {
        // mRootLayout is null while the superclass constructor runs, so calls made then are
        // ignored.
        if (mRootLayout != null) {
            mRootLayout.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundResource(int backgroundId) {
        if (mRootLayout != null) {
            mRootLayout.setBackgroundResource(backgroundId);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // The View constructor calls setBackground when a background attribute is present, before
        // init assigns mRootLayout. That call is dropped here, so the outer view never gets the
        // background; init reapplies it to the root layout.
        if (mRootLayout != null) {
            mRootLayout.setBackground(background);
        }
    }

    /**
     * Set the image to be displayed on the header to a bitmap
     * 
     * @param bmImg
     *            image to display
     */
    public void setHeaderImage(Bitmap bmImg) {
        mLogo.setImageBitmap(bmImg);
    }

    /**
     * Set the image to be displayed in the header
     * 
     * @param imgResource
     *            resource to be used for the header image
     */
    public void setHeaderImage(int imgResource) {
        mLogo.setImageResource(imgResource);
    }

    // ------------------------------------
    // Setters for Navigation Buttons Layout
    // ------------------------------------

    /**
     * Sets the visibility of the up arrow
     * 
     * @param show
     *            true to show up arrow, false to hide up arrow
     */
    public void setDisplayHomeAsUpEnabled(boolean show) {
        if (show) {
            mLeftNavBtn.setVisibility(RelativeLayout.VISIBLE);
            mLeftNavBtn.setImageResource(R.drawable.com_pelvinex_checkout_img_back);
        } else {
            mLeftNavBtn.setVisibility(RelativeLayout.GONE);
        }
    }

    /**
     * Shows or hides the right hand navigation (close) button
     * 
     * @param expand
     *            true to show, false to hide
     */
    public void showRightNavigation(boolean expand) {
        if (expand) {
            mRightNavBtn.setVisibility(RelativeLayout.VISIBLE);
            mRightNavBtn.setImageResource(R.drawable.vco_rc_close);
        } else {
            mRightNavBtn.setVisibility(RelativeLayout.GONE);
        }
    }

    /**
     * Determines if the progress bar is disabled
     * 
     * @return true if progress is disabled otherwise false
     */
    public boolean isProgressDisable() {
        return disableProgress;
    }

    /**
     * Sets the progress bar disablement
     * 
     * @param disableProgress
     *            true to disable progress bar, otherwise false
     */
    public void setProgressDisable(boolean disableProgress) {
        this.disableProgress = disableProgress;
        if (disableProgress) {
            // Disabling hides both the streamer and the progress container.
            mView.findViewById(R.id.com_pelvinex_checkout_v_gold_streamer).setVisibility(GONE);
            mView.findViewById(R.id.com_pelvinex_checkout_ll_progress_bar_container).setVisibility(GONE);
        } else {
            // Re-enabling restores only the streamer. The container stays hidden until
            // showProgress(true) is called.
            mView.findViewById(R.id.com_pelvinex_checkout_v_gold_streamer).setVisibility(VISIBLE);
        }
    }

    /**
     * Shows/hides the gold streamer progress indicator
     * 
     * @param show
     *            the the gold streamer progress indicator
     */
    public void showProgressBar(boolean show) {
        // While progress is disabled, show requests are ignored, so the disabled state cannot be
        // undone from here.
        if (!disableProgress) {
            mView.findViewById(R.id.com_pelvinex_checkout_v_gold_streamer).setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Shows/Hides the sandbox watermark text in the header
     * 
     * @param show
     *            hides or shows the watermark text
     */
    public void showWatermark(boolean show) {
        mView.findViewById(R.id.com_pelvinex_checkout_sandbox_watermark_layout).setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Controls the progress container, whereas showProgressBar controls the gold streamer; both
     * are ignored while progress is disabled.
     */
    public void showProgress(boolean show) {
        if (!disableProgress) {
            mView.findViewById(R.id.com_pelvinex_checkout_ll_progress_bar_container).setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * returns true if the header expands when the right navigation button is pressed
     * @return boolean value based on logical evaluation. 
     */
    public boolean isExpandable() {
        return isExpandable;
    }

    /**
     * Set to true to enable the user to expand and collapse the header.
     * @param isExpandable boolean value determines if the header can expanded or collapsed
     */
    public void setExpandable(boolean isExpandable) {
        this.isExpandable = isExpandable;
    }
}
