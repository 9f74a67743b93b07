package com.pelvinex.checkout.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pelvinex.internal.LuhnValidator;

/**
 * TextWatcher used to add format to the various fields we accept for a payment method, keeping
 * the cursor in a sensible place when characters are inserted in the middle of the text.
 */
public final class CardInputWatcher implements TextWatcher {
    private FormatType type = null;
    private int maxLength = 0;
    /**
     * Internally store the raw digits without any formatting.
     */
    private final StringBuffer digits = new StringBuffer();
    /**
     * Length of the stored digits, used to tell whether digits were added or removed.
     */
    private int lastLength = 0;
    /**
     * Store how the cursor will need to be adjusted after the text has changed this is only applicable
     * when in credit card mode and values are inserted inline within the field, it is a different
     * requirement then the other format types
     */
    private int cursorDelta;
    private final EditText editText;
    private DigitsListener listener;
    private boolean amex;
    /**
     * Static, so it holds the text from the latest beforeTextChanged of any instance, not only
     * this one.
     */
    private static String previousText;

    /**
     * Construct a watcher for the TextField provided for a given format
     *
     * @param editText the TextField to attach a TextWatcher
     * @param type     a format type, which directs how the format of this text should be provided
     * @param maxLength the maximum number of characters to allow
     */
    public CardInputWatcher(EditText editText, FormatType type, int maxLength) {
        this.editText = editText;
        this.type = type;
        this.maxLength = maxLength;
    }

    public final String getDigits() {
        return digits.toString();
    }


    /**
     * Replaces the stored digits and notifies the listener, if any.
     */
    public final void setDigits(String digits) {
        // Notifies the listener on every call, even when the digits are unchanged.
        this.digits.replace(0, this.digits.length(), digits);
        this.lastLength = this.digits.length();
        if (listener != null) listener.onDigitsChanged();
    }

     /**
     * Get the previous formatted text so we know which direction we are going in and can help adjust
     * for the cursor in methods applying formats.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
        previousText = s.toString();
    }

    /**
     * Obtain the position in the list we are adding the digit and make the note so we can know what
     * new location the cursor should be places based on the particular interaction being performed.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        /**
         * only credit card numbers are adjusted, and not for changes at the start.
         */
        if (!type.equals(FormatType.CREDIT_CARD) || start == 0) return;

        /**
         * End of group going BackSpace  ->  Forward Typing
         */
        boolean adjustment = false;
        // Positions 4 and 5 surround the first space. 9/10 and 14/15 surround the later spaces of
        // 4-4-4-4 grouping, and 11/12 surround Amex's second space. amex here still holds the
        // value from the previous afterTextChanged.
        if (start == 4 && s.length() > 4 && before == 0 && count == 1) {
            adjustment = true;
        }
        /**
         * End of group going Forward Typing  ->  BackSpace
         */
        else if (start == 5 && s.length() > 5 && before == 1 && count == 0) {
            adjustment = true;
        }
        /**
         * Start Position of the next group going BackSpace  ->  Forward Typing
         */
        else if (start == 5 && s.length() > 5 && before == 0 && count == 1) {
            adjustment = true;
        } else if (amex) {
            /**
             * End of group going BackSpace  ->  Forward Typing
             */
            if (start == 11 && s.length() > 11 && before == 0 && count == 1) {
                adjustment = true;
            }
            /**
             * End of group going Forward Typing  ->  BackSpace
             */
            else if (start == 12 && s.length() > 12 && before == 1 && count == 0) {
                adjustment = true;
            }
            /**
             * Start Position of the next group going BackSpace  ->  Forward Typing
             */
            else if (start == 12 && s.length() > 12 && before == 0 && count == 1) {
                adjustment = true;
            }
        } else {
            /**
             * End of group going BackSpace  ->  Forward Typing
             */
            if (start == 9 && s.length() > 9 && before == 0 && count == 1) {
                adjustment = true;
            }
            /**
             * End of group going Forward Typing  ->  BackSpace
             */
            else if (start == 10 && s.length() > 10 && before == 1 && count == 0) {
                adjustment = true;
            }
            /**
             * Start Position of the next group going BackSpace  ->  Forward Typing
             */
            else if (start == 10 && s.length() > 10 && before == 0 && count == 1) {
                adjustment = true;
            }
			/*
			 * Middle of a group going Forward Typing
			 */
            else if (start == 14 && s.length() > 14 && before == 0 && count == 1) {
                adjustment = true;
            }
			/*
			 * Middle of a group creating a newly adjusted string moving the cursor forward
			 */
            else if (start == 15 && s.length() > 15 && before == 1 && count == 0) {
                adjustment = true;
            } else if (start == 15 && s.length() > 15 && before == 0 && count == 1) {
                adjustment = true;
            }
        }

        // The delta is +1 when more characters were inserted than removed and -1 otherwise; it is
        // consumed and reset in afterTextChanged.
        if (adjustment) {
            // typing moves the cursor forward, deleting moves it back
            int delta = (before - count) < 0 ? 1 : -1;
            cursorDelta = delta;
        } else {
            cursorDelta = 0;
        }
    }

    /**
     * The method that takes the digits and then tries to format them before updating the TextView.
     * The updating of the field is done in a way to prevent recursion by removing the TextWatcher
     * before making the change happen.
     */
    @Override
    public final void afterTextChanged(Editable rawText) {

        String currentText = rawText.toString();
        String modifiedText = "";
        // Over maxLength, the last character of the whole text is dropped, whichever one was
        // typed, and no formatting is applied.
        if (currentText.length() > maxLength) {
            modifiedText = currentText.substring(0, currentText.length() - 1);
            // The watcher is detached around setText so that its own change does not re-enter
            // afterTextChanged.
            editText.removeTextChangedListener(this);
            editText.setText(modifiedText);
            editText.addTextChangedListener(this);
        } else {
            switch (type) {
                /**
                 * Without a format the text is set again as it is and the cursor is kept in place.
                 */
                case NONE:
                    int cursorPosition = editText.getSelectionStart();
                    editText.removeTextChangedListener(this);
                    editText.setText(currentText);
                    editText.setSelection(cursorPosition);
                    editText.addTextChangedListener(this);
                    break;
                /**
                 * Credit cards numbers need a space between the groups of digits. When setting the
                 * cursor the cursorDelta data member directs adjustments that should be made if the
                 * user has inserted text into the middle of the field.
                 */
                case CREDIT_CARD:
                    cursorPosition = editText.getSelectionStart();
                    int lengthAfterAdjustment = 0;

                    String updatedText = rawText.toString().replaceAll("[ ]", "");
                    lengthAfterAdjustment = updatedText.length();
                    // The stored digits and the listener update only when the digits change.
                    if (!updatedText.equals(digits.toString())) {
                        digits.replace(0, digits.length(), updatedText);
                        setDigits(digits.toString());
                    } else if (lastLength > lengthAfterAdjustment) {
                        digits.replace(0, digits.length(), updatedText);
                        setDigits(digits.toString());
                    }

                    String cardNumber = digits.toString();
                    // Amex is detected from prefix 34 or 37 once at least two digits are present.
                    amex = (updatedText.length() >= 2) && (cardNumber.startsWith("34") || cardNumber.startsWith("37"));

                    String localizedText;
                    if (amex) {
                        // 17 is 15 digits plus 2 spaces; 19 is 16 digits plus 3 spaces.
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                        localizedText = CardNumberFormatter.groupCardNumber(updatedText, true);
                    } else {
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                        localizedText = CardNumberFormatter.groupCardNumber(updatedText, false);
                    }

                    // The color is only set to black here and never reset by this watcher.
                    if (digits.length() >= 15 && LuhnValidator.isValidCardNumber(digits.toString())) {
                        editText.setTextColor(Color.BLACK);
                    }

                    editText.removeTextChangedListener(this);
                    // set the grouped text when it differs, and always for a complete number
                    if (!localizedText.equals(editText.getText().toString()) || localizedText.length() == 19 || (amex && localizedText.length() == 17)) {
                        editText.setText(localizedText);
                    }
                    editText.addTextChangedListener(this);

                    // The cursor is clamped to 0 through the formatted length so setSelection
                    // cannot go out of range.
                    cursorPosition += cursorDelta;
                    cursorPosition = (cursorPosition < 0) ? 0 : cursorPosition;
                    cursorPosition = (cursorPosition > localizedText.length()) ? localizedText.length()
                            : cursorPosition;

                    editText.setSelection(cursorPosition);
                    // Reset so that one adjustment is applied only once.
                    cursorDelta = 0;

                    break;
                /**
                 * The date here gets a “/” inserted automatically, this needs to be handled as well.
                 * Internally remove the separator and put the cursor at the end when it sits right
                 * after the separator.
                 */
                case EXPIRATION_DATE:
                    cursorPosition = editText.getSelectionStart();
                    currentText = rawText.toString();
                    currentText = currentText.replaceAll("[/]", "");
                    modifiedText = formatExpiration(currentText);
                    editText.removeTextChangedListener(this);
                    editText.setText(modifiedText);
                    // A cursor at 3, right after "MM/", jumps to the end; otherwise it is kept but
                    // capped at 5, the length of "MM/YY".
                    editText.setSelection((cursorPosition == 3 ? modifiedText.length()
                            : cursorPosition) <= 5 ? (cursorPosition == 3 ? modifiedText.length() : cursorPosition)
                            : 5);
                    editText.addTextChangedListener(this);
                    break;

                case BRAZIL_CPF:
                    // previousText comes from beforeTextChanged and must be set before this runs.
                    boolean isDelete = previousText.length() > currentText.length();
                    cursorPosition = editText.getSelectionStart();
                    modifiedText = unformatCpf(currentText, isDelete);
                    modifiedText = formatBrazilCpf(modifiedText, isDelete);
                    editText.removeTextChangedListener(this);
                    editText.setText(modifiedText);
                    // CPF displays as "123.456.789-01", with separators at 3, 7 and 11, which is
                    // why positions where cursor % 4 == 3 are separators.
                    if (isDelete) {
                        // deleting last char (non-numeric thus indices do not shift back)
                        if (cursorPosition % 4 == 3) {
                            cursorPosition--;
                        } else if ((cursorPosition != 0) && (cursorPosition % 4 == 0)) {  // deleting last displayed char (numeric thus forces cursor back)
                            cursorPosition--;
                        }
                    } else {
                        // jump past last character (non-numeric thus indices do not shift past the non-numeric character)
                        if (cursorPosition != 0 && ((cursorPosition + 1) % 4 == 0 || (cursorPosition % 4 == 0))) {
                            if (cursorPosition != modifiedText.length() - 1) {
                                cursorPosition++;
                            } else {
                                cursorPosition = modifiedText.length();
                            }
                        }
                    }
                    // 14 is 11 digits plus 3 separators.
                    cursorPosition = (cursorPosition > 14) ? 14 : cursorPosition;
                    editText.setSelection(cursorPosition);
                    editText.addTextChangedListener(this);

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * If any changes are detected in the expiration field, they are handled here to make sure the
     * slash is put after every two digits.
     */
    private static String formatExpiration(String expDate) {
        // A slash goes after every second character with none trailing. For example, "122" gives
        // "12/2"; no length limit applies here.
        String formattedExpDate = "";
        for (int i = 0; i < expDate.length(); i++) {
            formattedExpDate += expDate.charAt(i);
            if ((i + 1) % 2 == 0) {
                if (i != expDate.length() - 1) {
                    formattedExpDate += "/";
                }
            }
        }
        return formattedExpDate;
    }

    /**
     * Null gives "". When typing, a separator is appended after the third, sixth and ninth digit,
     * so "123" gives "123."; when deleting, the loop stops at the last character so no separator
     * trails.
     */
    private static String formatBrazilCpf(String cpf, boolean deletionOp) {
        String expDate = "";
        if (cpf != null) {
            for (int i = 0; i < cpf.length(); i++) {
                expDate += cpf.charAt(i);
                if (deletionOp && (i == cpf.length() - 1)) {
                    break;
                }
                // For example, "12345678901" gives "123.456.789-01".
                if ((i + 1) % 3 == 0) {
                    if (i < 7) {  // the first two separators are dots, the last one a dash
                        expDate += ".";
                    } else {
                        expDate += "-";
                    }
                }
            }
        }
        return expDate;
    }

    public static String unformatCpf(String cpf, boolean isDelete) {
        String modifiedString;

        if (cpf != null) {
            StringBuffer sb = new StringBuffer(cpf);
            // When a separator slot holds a digit, or the text ends right where a separator was,
            // the digit before that slot is removed, so backspacing over a separator deletes the
            // preceding digit. Checks run right to left so the earlier indices stay valid.
            if (isDelete) {
                // if deleting remaining chars and last character is either '.' or '-'
                // then remove it automatically
                if (sb.length() > 12 && sb.charAt(11) != '-' || sb.length() == 11) {
                    sb.deleteCharAt(10);
                }
                if (sb.length() > 8 && sb.charAt(7) != '.' || sb.length() == 7) {
                    sb.deleteCharAt(6);
                }
                if (sb.length() > 4 && sb.charAt(3) != '.' || sb.length() == 3) {
                    sb.deleteCharAt(2);
                }
                modifiedString = sb.toString();
            } else {
                modifiedString = cpf;
            }
            if (modifiedString != null) {
                modifiedString = modifiedString.replaceAll("\\.", "").replaceAll("-", "");
            }
        } else {
            modifiedString = cpf;
        }

        return modifiedString;
    }

    /**
     * Strips dots and dashes like unformatCpf but never drops a digit; null is returned unchanged.
     */
    public static String stripSeparators(String input) {
        String modifiedInput = input;
        if (modifiedInput != null) {
            modifiedInput = modifiedInput.replaceAll("\\.", "").replaceAll("-", "");
        }

        return modifiedInput;
    }

    public final void setListener(DigitsListener listener) {
        this.listener = listener;
    }

    /**
     * This is how an object would listen for changes to the digits.
     */
    public static interface DigitsListener {
        /**
         * Callback that should be overriden by listeners to this change event.
         */
        public void onDigitsChanged();
    }

    /**
     * The various ways of formatting the digits being entered as a payment method.
     */
    public static enum FormatType {
        /**
         * If there is no format to be used.
         */
        NONE,
        /**
         * If we are editing credit card numbers.
         */
        CREDIT_CARD,
        /**
         * If we are editing expiration dates.
         */
        EXPIRATION_DATE,
        /**
         * If we are editing Brazil CPF.
         */
        BRAZIL_CPF
    }
}
