/*
 * A slide-to-unlock checkout button. The user drags or taps a card thumb from the left edge to the
 * right edge; this unlocks the button, starts a 30-second relock timer and calls the registered
 * listener. Touches go through a ViewDragHelper whose DragCallback clamps the thumb, stores its
 * position and picks where it settles on release. onLayout then places the thumb and the strip to
 * its left from that stored position, and fades the logo. Sticky EventBus events, delivered on the
 * main thread, show, disable, hide or reset the button; the view registers on construction and
 * attach and unregisters on detach.
 */
package com.pelvinex.checkout.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvinex.checkout.R;
import com.pelvinex.checkout.utils.CardArtCache;
import com.pelvinex.checkout.utils.CheckoutConstants;
import com.pelvinex.checkout.utils.CheckoutTextUtils;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.utils.TrackingDimension;
import com.pelvinex.internal.EventTracker;
import com.pelvinex.internal.CheckoutFlow;
import com.pelvinex.internal.EmptyMarker;
import com.pelvinex.internal.ErrorMessage;
import com.pelvinex.internal.NoticeMessage;
import com.pelvinex.internal.SdkInitializer;
import com.pelvinex.internal.SelectionState;
import com.pelvinex.internal.SessionManager;
import com.pelvinex.internal.SettingsManager;

import de.greenrobot.event.EventBus;

/**
 * Visa Checkout express button whose card thumb is slid to unlock and launch checkout.
 */
@SuppressWarnings("deprecation")
public class VisaExpressCheckoutButton extends RelativeLayout implements View.OnClickListener {

    private final static String TAG = VisaExpressCheckoutButton.class.getSimpleName();

    // Defaults to the default button
    private ButtonType mButtonType = ButtonType.DEFAULT;

    // Defaults to the locked state
    private ButtonState mButtonState = ButtonState.LOCKED;

    // VisaCheckout Button Parameters
    private VisaButtonParams mParams;

    //Resources
    private View mExoBackground;
    private ImageView mExoLogo;
    private ImageView mExoCardArt;
    /**
     * The only child the drag helper will capture; its left edge is mirrored in
     * mCardThumbPosition.
     */
    private View mExoCardThumb;
    /**
     * Relocks the button when it finishes; restartTimer reuses it when the requested length
     * matches.
     */
    private LockButtonTimer mLockButtonTimer;

    /**
     * Set by setCardArt from CardArtCache.isFromCache(); it picks the impression type and whether
     * the card-art tracking dimension is set.
     */
    private boolean isDynamicCardArt;

    private CheckoutWithVisaListener mCheckoutListener;

    private PreferenceStore mPreference;

    /**
     * Set to true when launchSDK runs before the SDK reports initialized, and cleared when it runs
     * after.
     */
    private volatile boolean mIsLaunchWaitingForSdkInit;

    /**
     * While true, onInterceptTouchEvent, onTouchEvent and onClick all ignore input.
     */
    private boolean mIsProcessingState;

    /**
     * Offset fraction above which a release that is not a rightward fling still settles at the
     * unlocked end.
     */
    private static final float ANCHOR_POSITION = 0.75f;

    /**
     * Thumb position as a fraction of the drag range, e.g. 300 px of a 400 px range gives 0.75.
     */
    private float mCardThumbDragOffset;
    /**
     * Pixels the thumb can travel: this view's measured width minus the thumb's, recomputed on
     * every layout.
     */
    private int mCardThumbDragRange;
    /**
     * Thumb's left edge in pixels. It is written by the drag callback and reapplied in onLayout,
     * so a layout pass does not reset the thumb.
     */
    private int mCardThumbPosition;
    private final ViewDragHelper mDragHelper;

    /**
     * Gesture start point; on ACTION_UP it is compared with the end point to tell a tap from a
     * drag.
     */
    private float mCardThumbInitialMotionX;
    private float mCardThumbInitialMotionY;

    /**
     * Called from launchSDK after the button unlocks; setting it to null makes an unlock do
     * nothing beyond starting the relock timer.
     */
    public interface CheckoutWithVisaListener {
        void onClick();

    }

    public VisaExpressCheckoutButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final LayoutInflater lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lInflater.inflate(R.layout.vco_express_checkout_button, this, true);
        // Button width, height, color and thumb width are read from the XML attributes here and
        // used later by onMeasure, setupDimensions and styleView.
        mParams = new VisaButtonParams(getContext(), attrs);

        // The isRegistered guard keeps the view from registering twice, which EventBus rejects;
        // sticky registration also delivers the last posted event of each type at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
        setButtonTypeByRememberedData();

        // The helper works inside the inner layout rather than this view, with the default
        // sensitivity of 1.
        this.mDragHelper = ViewDragHelper
            .create((ViewGroup) findViewById(R.id.com_pelvinex_checkout_exo_button_layout), 1f, new DragCallback());

        setContentDescription(getContext().getResources().getString(R.string.vco_common_btn_visaCheckout));
    }

    public VisaExpressCheckoutButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisaExpressCheckoutButton(Context context) {
        this(context, null);
    }

    /**
     * Checks for Remember Me state and sets appropriate flag for button type.
     */
    private void setButtonTypeByRememberedData() {
        // The preference store is cached on the field; ErrorMessage handling calls this method
        // again to re-read it.
        this.mPreference = SettingsManager.getInstance().getPreference();

        final String username = this.mPreference.getString("vco_rememberedUsername", null);
        // A stored, non-empty remembered username makes the button ANIMATED, which also makes the
        // background tappable in setListeners.
        this.mButtonType = TextUtils.isEmpty(username) ? ButtonType.DEFAULT : ButtonType.ANIMATED;

    }

    /**
     * Sets the width of this button.
     *
     * @param width
     *            - The width AS AN INTEGER REPRESENTING DP of this button.
     *            VisaButtonParams.SupportedWidthParams.MATCH_PARENT makes the button fill the
     *            available width.
     * @see VisaButtonParams
     */
    public void setButtonWidth(int width) {
        // Only the stored dp value changes here; onMeasure reads it on the next measure pass.
        mParams.setButtonWidthDp(getContext(), width);
    }

    /**
     * Sets the height of this button in dip; values below 47 are raised to 47.
     * @param height - The height of this button AS AN INTEGER REPRESENTING DP
     */
    public void setButtonHeight(int height) {
        int tmpHeight = height;
        // Heights under 47 dp are raised, e.g. 40 becomes 47; larger values pass unchanged.
        if (tmpHeight < 47) {
            tmpHeight = 47;
        }
        mParams.setButtonHeightDp(getContext(), tmpHeight);
    }

    // intercept touches landing on the card thumb so it can be dragged
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interceptTap = false;

        if (isEnabled() && !mIsProcessingState) {

            final int action = MotionEventCompat.getActionMasked(ev);

            // A release or cancel ends any capture, and returning false lets the children still
            // receive the event.
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                this.mDragHelper.cancel();
                return false;
            }

            final float x = ev.getX();
            final float y = ev.getY();
            interceptTap = false;

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.mCardThumbInitialMotionX = x;
                    this.mCardThumbInitialMotionY = y;
                    // The gesture is taken from the children at once when it starts over the card
                    // thumb, so the thumb can be tapped or dragged even if a child would consume
                    // the touch.
                    interceptTap = this.mDragHelper.isViewUnder(this.mExoCardThumb, (int) x, (int) y);
                    break;
            }

            // Otherwise the drag helper decides, which happens once a move passes the touch slop
            // on a capturable view.
            return this.mDragHelper.shouldInterceptTouchEvent(ev) || interceptTap;
        }

        // A disabled or processing button never intercepts.
        return interceptTap;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is restored on reattach because onDetachedFromWindow unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Cancelling the timer stops a pending relock from calling lockButton on a detached view.
        stopTimer();

        // The instance is fetched before the static reset.
        SdkInitializer.getInstance();
        SdkInitializer.resetState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            // With no width constraint the parent's specs pass through, and the stored dp size is
            // ignored.
            if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

                int width = (int) CheckoutTextUtils.dpToPixels(getContext(), mParams.getButtonWidthDp());
                // MATCH_PARENT, or a width larger than the space offered, is replaced by the
                // offered width. That value is stored in dp, so later passes reuse it instead of
                // the constant.
                if (mParams.getButtonWidthDp() == VisaButtonParams.SupportedWidthParams.MATCH_PARENT.getValue()
                    || width > widthSize) {
                    // E.g. 720 px offered at density 2 stores 360 dp, which converts back to 720
                    // px below.
                    final int vCOMatchParentDP = (int) CheckoutTextUtils.pixelsToDp(getContext(), widthSize);
                    mParams.setButtonWidthDp(getContext(), vCOMatchParentDP);
                    width = (int) CheckoutTextUtils.dpToPixels(getContext(), mParams.getButtonWidthDp());
                }

                // Height is always forced to the stored dp value, so the content cannot change the
                // height.
                final int height = (int) CheckoutTextUtils.dpToPixels(getContext(), mParams.getButtonHeightDp());
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            }
        } catch (Exception e) {
            // Any failure in the conversion falls back to the parent's own specs.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @TargetApi(11)
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Range is recomputed from measured widths, e.g. a 500 px button with a 100 px thumb gives
        // 400.
        this.mCardThumbDragRange = getMeasuredWidth() - this.mExoCardThumb.getMeasuredWidth();
        this.mExoCardThumb
            .layout(this.mCardThumbPosition, 0, this.mCardThumbPosition + this.mExoCardThumb.getMeasuredWidth(),
                this.mExoCardThumb.getMeasuredHeight());

        final View rl = findViewById(R.id.com_pelvinex_checkout_exo_rl);
        // The strip ends at the thumb's left edge and is as wide as the drag range, so it slides
        // in from the left behind the thumb.
        rl.layout(this.mCardThumbPosition - this.mCardThumbDragRange, 0, this.mCardThumbPosition,
            this.mExoCardThumb.getMeasuredHeight());

        // alpha
        final float alpha = (float) (1f - (double) this.mCardThumbPosition / this.mCardThumbDragRange);
        // The logo fades as the thumb advances, e.g. position 100 of 400 gives alpha 0.75, and the
        // right end gives 0.
        this.mExoLogo.setAlpha(alpha);
    }

    @Override
    public void onClick(View v) {
        // A click only unlocks, and only from LOCKED via the logo or background; clicks while
        // unlocked do nothing.
        if (isEnabled() && !mIsProcessingState) {
            switch (mButtonState) {
                case LOCKED:
                    if (v.equals(mExoLogo) || v.equals(mExoBackground)) {
                        unlockButton();
                    }
                    break;
                case UNLOCKED:
                    break;
                default:
                    break;
            }
        }

    }

    private void onButtonUnlocked() {
        new StringBuilder().append(TAG).append(": onButtonUnlocked").append(this.mButtonType).append("   ")
            .append(SdkInitializer.getInstance().isInitialized());

        // Both button types start the 30-second relock timer before notifying the listener.
        switch (this.mButtonType) {
            case DEFAULT:
            case ANIMATED:
                restartTimer(30000);
                launchSDK();
                break;
            default:
                break;
        }
    }

    // restart the count down, then lock the button when it finishes
    private void restartTimer(long ms) {
        // The running countdown is cancelled first so that two timers never relock the button.
        if (this.mLockButtonTimer != null) {
            this.mLockButtonTimer.cancel();
        }

        // A new timer is built only when none exists or the length differs, e.g. 30000 after 500.
        if (this.mLockButtonTimer == null || this.mLockButtonTimer.durationMillis != ms) {
            this.mLockButtonTimer = new LockButtonTimer(ms);
        }
        this.mLockButtonTimer.start();
    }

    /**
     * Notifies the checkout listener to start the Visa Checkout flow.
     */
    @SuppressWarnings("deprecation")
    private void launchSDK() {
        // Without a listener nothing is tracked or launched, but the relock timer started by
        // onButtonUnlocked still runs.
        if (mCheckoutListener != null) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().registerSticky(this);
            }

            // When the SDK is ready the relock timer is stopped, so the button stays unlocked
            // while checkout starts.
            if (SdkInitializer.getInstance().isInitialized()) {
                stopTimer();
                this.mIsLaunchWaitingForSdkInit = false;

                // Update SessionManager with the flow being used
                SessionManager.getInstance().setCheckoutFlow(CheckoutFlow.EXO);

                // Track whether card art exists using the custom dimension
                if (this.isDynamicCardArt) {
                    EventTracker.getInstance();
                    EventTracker.setDimension(TrackingDimension.CARD_ART_EXISTS, "Yes");
                }
            } else {
                // If the SDK is not ready, the timer keeps running and the button relocks after
                // its countdown.
                this.mIsLaunchWaitingForSdkInit = true;
            }

            // The click is tracked and the listener called whether or not the SDK is ready.
            EventTracker.getInstance().trackButtonClick(CheckoutConstants.ButtonType.EXO);
            mCheckoutListener.onClick();
        }

    }

    private void stopTimer() {
        if (this.mLockButtonTimer != null) {
            this.mLockButtonTimer.cancel();
        }
    }

    final class LockButtonTimer extends CountDownTimer {
        private VisaExpressCheckoutButton owner = VisaExpressCheckoutButton.this;

        private long durationMillis = 30000;

        public LockButtonTimer(long millis) {
            // The tick interval equals the total length, so the timer is only used for its finish.
            super(millis, millis);
            this.durationMillis = millis;
        }

        @Override
        public final void onFinish() {
            // On finish the thumb slides back to the left; the LOCKED state is set when the slide
            // comes to rest.
            this.owner.lockButton();
        }

        @Override
        public final void onTick(long millisUntilFinished) {
        }
    }

    private void setProcessingState(boolean processingState) {
        // The flag gates all touch and click handling.
        this.mIsProcessingState = processingState;
        if (this.mIsProcessingState) {
            openTransparentOverlay();
        } else {
            closeTransparentOverlay();
        }
    }

    private void openTransparentOverlay() {
        openTransparentOverlay("", 0);
    }

    private void openTransparentOverlay(String title, int completion) {
    }

    private void closeTransparentOverlay() {
        // A sticky EmptyMarker is posted, so later subscribers also receive it on registration.
        EventBus.getDefault().postSticky(new EmptyMarker());
    }

    public void onEventMainThread(SelectionState o) {
        // Only a DEFAULT button that is unlocked is slid back when a SelectionState arrives; an
        // ANIMATED one keeps its state.
        if (this.mButtonType == ButtonType.DEFAULT) {
            if (this.mButtonState == ButtonState.UNLOCKED) {
                lockButton();
            }
        }
        // The event's selected flag decides whether the button is disabled or hidden.
        disableOrHidePaymentButton(o.selected);
    }

    private void lockButton() {
        // A slide is started only when not already LOCKED; the state changes when the slide
        // settles at position 0.
        if (this.mButtonState != ButtonState.LOCKED) {
            smoothSlideTo(0f);
        }
    }

    private void disableOrHidePaymentButton(boolean disable) {
        // true keeps the button visible but clears the listener and disables it; false makes it
        // invisible and leaves it enabled.
        if (disable) {
            setVisibility(View.VISIBLE);
            setCheckoutListener(null);
            setEnabled(false);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    public void setCheckoutListener(CheckoutWithVisaListener listener) {
        this.mCheckoutListener = listener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setEnabled(boolean enabled) {
        // Only disabling has any effect: passing true skips everything, including the superclass
        // call, so a disabled button stays disabled.
        if (enabled != true) {
            super.setEnabled(enabled);

            // Disabling forces the DEFAULT type, slides the thumb back, applies the disabled
            // drawables and removes the background click listener.
            this.mButtonType = ButtonType.DEFAULT;
            lockButton();
            styleView();
            setListeners(this.mButtonType);
            // The logo keeps its click listener but is itself disabled.
            this.mExoLogo.setEnabled(false);
        }
    }

    /**
     * Changes the view to reflect the state of the button. i.e. enabled or disabled.
     */
    private void styleView() {
        // Enabled buttons use the configured color; disabled ones switch both card art and
        // background to the disabled drawables.
        if (isEnabled()) {
            setColorStyle(this.mParams.getColor());
        } else {
            this.mExoCardArt.setImageResource(R.drawable.com_pelvinex_checkout_button_backround_left_disabled);
            this.mExoBackground.setBackgroundResource(R.drawable.com_pelvinex_checkout_button_backround_right_disabled);
        }
    }

    private void setListeners(ButtonType buttonType) {

        // Only ANIMATED buttons unlock from a background tap; the logo is clickable for both
        // types.
        if (buttonType.equals(ButtonType.ANIMATED)) {
            this.mExoBackground.setOnClickListener(this);
        } else {
            this.mExoBackground.setOnClickListener(null);
        }

        this.mExoLogo.setOnClickListener(this);
    }

    public void setColorStyle(VisaButtonParams.ButtonColor style) {
        // Colors other than STANDARD and NEUTRAL leave the current drawables unchanged.
        switch (style) {
            case STANDARD:
                this.mExoBackground.setBackgroundResource(R.drawable.com_pelvinex_checkout_exo_bluebar);
                this.mExoLogo.setImageResource(R.drawable.com_pelvinex_checkout_button_logo);
                break;
            case NEUTRAL:
                this.mExoBackground.setBackgroundResource(R.drawable.com_pelvinex_checkout_exo_graybar);
                this.mExoLogo.setImageResource(R.drawable.com_pelvinex_checkout_button_logo_neutral);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled or processing lets the parent handle the touch.
        if (!isEnabled() || mIsProcessingState) {
            return false;
        }

        // Every event is fed to the helper first, so it can track and capture drags before the tap
        // check below.
        this.mDragHelper.processTouchEvent(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        // Hit-tested on each event, so a gesture released off the thumb is not counted as a tap.
        boolean isCardThumbDragMode = this.mDragHelper.isViewUnder(this.mExoCardThumb, (int) x, (int) y);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                this.mCardThumbInitialMotionX = x;
                this.mCardThumbInitialMotionY = y;
                break;
            }
            case MotionEvent.ACTION_UP: {
                final float dx = x - this.mCardThumbInitialMotionX;
                final float dy = y - this.mCardThumbInitialMotionY;
                final int slop = this.mDragHelper.getTouchSlop();
                // A tap is movement under the slop, e.g. slop 16 with dx 10, dy 5 gives 125 < 256.
                if (dx * dx + dy * dy < slop * slop
                    && isCardThumbDragMode) {
                    onCardThumbClicked();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The parent is stopped from taking the gesture mid-drag, e.g. a scrolling
                // container.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        // Returning false for a down event off the thumb means the rest of that gesture is not
        // delivered here.
        return isCardThumbDragMode;
    }

    @Override
    public void computeScroll() {
        // Each frame the settle animation advances and schedules another frame until the helper
        // reports it is done.
        if (this.mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outside the layout editor, a device that fails the SDK's minimum Android version check
        // hides the button instead of drawing it.
        if (!isInEditMode() && !SdkInitializer.getInstance().checkMinAndroidVersion(getContext())) {
            setVisibility(View.GONE);
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        // Child views are bound here. The ErrorMessage handler also calls this method again to
        // reapply listeners, sizes, style and card art.
        super.onFinishInflate();
        // Look up child views and apply resources
        this.mExoCardThumb = findViewById(R.id.com_pelvinex_checkout_exo_card_thumb);
        this.mExoCardArt = (ImageView) findViewById(R.id.com_pelvinex_checkout_exo_card_art);
        this.mExoLogo = (ImageView) findViewById(R.id.com_pelvinex_checkout_exo_logo);
        this.mExoBackground = findViewById(R.id.com_pelvinex_checkout_exo_bg);

        // These steps rely on the view fields set just above.
        setListeners(this.mButtonType);
        setupDimensions();
        styleView();
        setCardArt();
    }

    private void onCardThumbClicked() {
        // A tap on the thumb only unlocks; it has no effect while already unlocked.
        switch (this.mButtonState) {
            case LOCKED:
                unlockButton();
                break;
            case UNLOCKED:
                break;
        }

    }

    private void unlockButton() {
        if (this.mButtonState != ButtonState.UNLOCKED) {
            smoothSlideTo(1f);
        }
    }

    private boolean smoothSlideTo(float slideOffset) {
        final int leftBound = getPaddingLeft();

        // The offset maps to a pixel target, e.g. padding 0 and range 400 give 0 for 0f and 400
        // for 1f.
        final int x = (int) (leftBound + this.mCardThumbDragRange * slideOffset);

        // The animation runs only when the helper reports the thumb has somewhere to move;
        // computeScroll keeps it going.
        if (this.mDragHelper.smoothSlideViewTo(this.mExoCardThumb, x, this.mExoCardThumb.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        return false;
    }

    public void onEventMainThread(NoticeMessage noticeMessage) {
        // The impression type depends on whether the card art came from the cache.
        if (this.isDynamicCardArt) {
            EventTracker.getInstance().trackButtonImpression(CheckoutConstants.CardArtType.ANIMATED_CARD_ART);
        } else {
            EventTracker.getInstance().trackButtonImpression(CheckoutConstants.CardArtType.ANIMATED_NO_CARD_ART);
        }

        // The button is then shown and made clickable.
        everythingLooksGood();
    }

    private void everythingLooksGood() {
        setVisibility(View.VISIBLE);
        setClickable(true);
    }

    public void onEventMainThread(ErrorMessage errorMessage) {
        // The view unregisters first, so no further events arrive until it is attached again.
        EventBus.getDefault().unregister(this);

        SettingsManager.getInstance().setSignedUser(true);

        final ButtonType oldButtonType = this.mButtonType;

        setButtonTypeByRememberedData();
        // A 500 ms timer replaces any running 30-second one, so an unlocked button slides back
        // almost at once.
        restartTimer(500);
        setButtonTypeByRememberedData();
        // The background listener is rebound only when the re-read remembered username changed the
        // type.
        if (!oldButtonType.equals(this.mButtonType)) {
            setListeners(this.mButtonType);
        }
        // Views are rebound and style, size and card art are reapplied for the possibly changed
        // type.
        onFinishInflate();
    }

    private void setupDimensions() {
        ViewGroup.LayoutParams params;
        MarginLayoutParams marginParams;

        params = this.mExoCardArt.getLayoutParams();
        // The card art is as wide as the thumb width from the params.
        params.width = (int) CheckoutTextUtils.dpToPixels(getContext(), mParams.getButtonCardThumbWidth());
        this.mExoCardArt.setLayoutParams(params);

        marginParams = (MarginLayoutParams) this.mExoLogo.getLayoutParams();
        // The logo's left margin equals the same width, so the logo starts where the card art
        // ends.
        marginParams.leftMargin = (int) CheckoutTextUtils.dpToPixels(getContext(), mParams.getButtonCardThumbWidth());
        this.mExoLogo.setLayoutParams(marginParams);
    }

    private void setCardArt() {
        // The drawable depends on the configured color, and the cache flag is read straight after
        // fetching it.
        final Drawable exoCardArtDrawable = CardArtCache.getButtonBackground(getContext(), mParams.getColor());
        this.isDynamicCardArt = CardArtCache.isFromCache();

        this.mExoCardArt.setImageDrawable(exoCardArtDrawable);
    }

    private enum ButtonState {
        LOCKED,
        UNLOCKED
    }

    private enum ButtonType {
        DEFAULT,
        ANIMATED
    }

    /**
     * Drag callback that moves the card thumb and locks or unlocks the button.
     */
    private final class DragCallback extends ViewDragHelper.Callback {
        private VisaExpressCheckoutButton owner = VisaExpressCheckoutButton.this;

        /**
         * Holds the previous drag state so that transitions can be detected.
         */
        private int lastDragState = ViewDragHelper.STATE_IDLE;

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            final int dragState = this.lastDragState;
            this.lastDragState = state;

            // Arrivals are checked only when movement stops, from either a finger drag or a settle
            // animation.
            if ((dragState == ViewDragHelper.STATE_SETTLING && state == ViewDragHelper.STATE_IDLE)
                || (dragState == ViewDragHelper.STATE_DRAGGING && state == ViewDragHelper.STATE_IDLE)) {

                // Only exact end positions change state: 0 locks and the full range unlocks, and
                // only a change into UNLOCKED triggers launch. A thumb resting in between keeps
                // the old state.
                if (this.owner.mCardThumbPosition == 0
                    && this.owner.mButtonState != ButtonState.LOCKED) {
                    this.owner.mButtonState = ButtonState.LOCKED;

                } else if (this.owner.mCardThumbPosition == this.owner.mCardThumbDragRange
                    && this.owner.mButtonState != ButtonState.UNLOCKED) {
                    this.owner.mButtonState = ButtonState.UNLOCKED;
                    this.owner.onButtonUnlocked();

                }
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changedView == this.owner.mExoCardThumb) {
                // The position and fraction are stored and a layout is requested, so onLayout
                // moves the thumb, shifts the strip and updates the logo fade.
                this.owner.mCardThumbPosition = left;
                this.owner.mCardThumbDragOffset = (float) left
                    / this.owner.mCardThumbDragRange;

                this.owner.requestLayout();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (releasedChild == this.owner.mExoCardThumb) {
                // A leftward fling released within slop of the right end does not settle, so no
                // state change is triggered.
                if (xvel < 0f
                    && this.owner.mCardThumbPosition
                        >= this.owner.mCardThumbDragRange - this.owner.mDragHelper.getTouchSlop()) {
                    return;
                }

                final int leftBound = this.owner.getPaddingLeft();

                int left;
                // The code settles right on any rightward fling or when the offset is above 0.75,
                // and left otherwise. E.g. with a range of 400, a release at 320 (0.8) goes to 400
                // and unlocks, while a release at 200 (0.5) returns to 0.
                if (xvel > 0f || xvel == 0f && this.owner.mCardThumbDragOffset > ANCHOR_POSITION
                    || xvel < 0f && this.owner.mCardThumbDragOffset > ANCHOR_POSITION) {
                    left = leftBound + this.owner.mCardThumbDragRange;
                } else {
                    left = leftBound;
                }
                // The settle runs through computeScroll; the state change happens in
                // onViewDragStateChanged when it ends.
                this.owner.mDragHelper.settleCapturedViewAt(left, releasedChild.getTop());
                this.owner.invalidate();
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range for the thumb tells the helper it can be dragged horizontally.
            return child == this.owner.mExoCardThumb ? this.owner.mCardThumbDragRange : super
                .getViewHorizontalDragRange(child);
        }

        @Override
        public boolean tryCaptureView(View child, int pointerid) {
            // Only the card thumb can be captured; the other children never move by drag.
            return child == this.owner.mExoCardThumb;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int result;
            if (child == this.owner.mExoCardThumb) {
                final int leftBound = this.owner.getPaddingLeft();
                final int rightBound = this.owner.getWidth() - this.owner.mExoCardThumb.getWidth();

                // While unlocked, any drag keeps the thumb at the right bound, so returning it is
                // left to lockButton.
                if (this.owner.mButtonState.equals(ButtonState.UNLOCKED)) {
                    result = rightBound;
                } else {
                    // When locked, the thumb stays between the left padding and the width minus
                    // the thumb width.
                    result = Math.min(Math.max(left, leftBound), rightBound);
                }
            } else {
                result = super.clampViewPositionHorizontal(child, left, dx);
            }
            return result;
        }

    }

}
