/*
 * Holds the express checkout button's width, height and colour. It starts at the M width of 260
 * dp, a height of 47 dp and the STANDARD colour. The constructor and both setters ignore their
 * Context and AttributeSet, so values change only through the setter arguments. The card thumb
 * width follows the height.
 */
package com.pelvinex.checkout.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Size and colour of the express checkout button, in dp.
 */
public final class VisaButtonParams {

    public enum ButtonColor {
        STANDARD, NEUTRAL
    }

    /**
     * Standard button widths, in dp
     */
    public enum SupportedSize {
        S(200), M(260), L(300);

        private final int value;

        SupportedSize(int value) {
            this.value = value;
        }

        public final int value() {
            return value;
        }
    }

    public enum SupportedWidthParams {
        /**
         * -1 matches Android's MATCH_PARENT layout parameter, so getValue can be used where a
         * width is expected.
         */
        MATCH_PARENT(-1);

        private final int value;

        SupportedWidthParams(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    private int buttonWidthDp = SupportedSize.M.value();
    private int buttonHeightDp = 47;
    private ButtonColor color = ButtonColor.STANDARD;

    public VisaButtonParams(Context context, AttributeSet attrs) {
    }

    public final int getButtonWidthDp() {
        return buttonWidthDp;
    }

    /**
     * Stores the width as given, without checking it against SupportedSize.
     */
    public final void setButtonWidthDp(Context context, int buttonWidthDp) {
        this.buttonWidthDp = buttonWidthDp;
    }

    public final int getButtonHeightDp() {
        return buttonHeightDp;
    }

    public final void setButtonHeightDp(Context context, int buttonHeightDp) {
        this.buttonHeightDp = buttonHeightDp;
    }

    /**
     * The card thumb is as wide as the button is high
     */
    public final int getButtonCardThumbWidth() {
        return buttonHeightDp;
    }

    public final ButtonColor getColor() {
        return color;
    }
}
