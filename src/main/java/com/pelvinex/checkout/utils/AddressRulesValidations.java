/*
 * Call loadRules first: it walks the form and keys each tagged EditText or Spinner by its tag,
 * matching the country rules stored under the same keys, so a field with no matching rule always
 * passes. Focus, text and spinner events and refreshForm check fields through errorOf and show or
 * clear messages with showError. Each of these ends in notifyValidity, which re-checks every
 * visible field and tells the listener. focusedField ties text events to the input that last
 * gained focus.
 */
package com.pelvinex.checkout.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvinex.checkout.model.walletservices.external.common.ContactAddress;
import com.pelvinex.checkout.model.walletservices.external.common.ExtendedAddress;
import com.pelvinex.internal.FormField;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Validates an address form against the field rules of its country. Each input of the form
 * carries its rule key as its tag; a field is valid when it is empty and optional, or when its
 * length is within the rule's bounds and it matches the rule's pattern. Errors show on the input,
 * and the listener hears whether the whole form is valid.
 */
public final class AddressRulesValidations {

    /**
     * Told whether every field of the form is valid
     */
    public interface FormValidityListener {
        void formValid(boolean valid);
    }

    /**
     * Why the form is checked: FOCUS checks quietly, VALIDATE shows the errors, RULES_REFRESH
     * applies changed rules first
     */
    public enum ValidationTrigger {
        FOCUS, VALIDATE, RULES_REFRESH
    }

    private final Context context;
    private final FormValidityListener listener;
    /**
     * Starts empty, so before rules are loaded no field has a rule and every field counts as
     * valid.
     */
    private HashMap<String, FormField> rules = new HashMap<>();
    /**
     * Keeps the depth-first order of the layout; a repeated tag keeps its first position but holds
     * the input found last.
     */
    private final Map<String, View> fields = new LinkedHashMap<>();
    private View focusedField;

    public AddressRulesValidations(Context context, FormValidityListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Takes the rules of the form's country and the inputs of the form, found by their tags
     */
    public void loadRules(ViewGroup form, HashMap<String, FormField> rules) {
        // The map is kept by reference, so later changes the caller makes to it change the checks.
        this.rules = rules;
        // Drops the inputs of any earlier form before collecting the new ones.
        fields.clear();
        collectFields(form);
    }

    private void collectFields(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Inputs without a String tag are ignored, and a matched input is not searched for
            // children.
            if ((child instanceof EditText || child instanceof Spinner) && child.getTag() instanceof String) {
                fields.put((String) child.getTag(), child);
            } else if (child instanceof ViewGroup) {
                collectFields((ViewGroup) child);
            }
        }
    }

    /**
     * Swaps the rules but keeps the collected inputs, so the new keys must match the same tags.
     */
    public void setRulesHmap(HashMap<String, FormField> rules) {
        this.rules = rules;
    }

    public FormField getRule(String key) {
        return rules.get(key);
    }

    /**
     * Applies the hint and maximum length of each rule to its input
     */
    public void refreshLayoutRules() {
        for (Map.Entry<String, View> field : fields.entrySet()) {
            FormField rule = rules.get(field.getKey());
            if (rule != null && field.getValue() instanceof EditText) {
                EditText input = (EditText) field.getValue();
                if (rule.getHint() != 0) {
                    input.setHint(rule.getHint());
                }
                // setFilters replaces every filter on the input, so with a maxChar of 10, typing
                // stops at the tenth character.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(rule.getMaxChar())});
            }
        }
    }

    public void validateOnFocusChange(View view, boolean hasFocus, String value) {
        // Gaining focus only marks the field for later text events; losing focus shows that
        // field's error, if any.
        if (hasFocus) {
            focusedField = view;
        } else {
            showError(view, errorOf(view, value));
        }
        notifyValidity();
    }

    public void validateOnTextChange(String value) {
        // Only clears an error once the value turns valid and never shows one while typing, so
        // errors appear on losing focus or on a VALIDATE refresh.
        if (focusedField != null && errorOf(focusedField, value) == null) {
            showError(focusedField, null);
        }
        notifyValidity();
    }

    public void validateAfterTextChange(String value) {
        validateOnTextChange(value);
    }

    public void spinnerChange(Spinner spinner, String value) {
        // A Spinner is not a TextView, so no error text appears on it; the listener still hears
        // the form's validity.
        showError(spinner, errorOf(spinner, value));
        notifyValidity();
    }

    /**
     * Checks every field without showing errors
     */
    public void validateForm() {
        notifyValidity();
    }

    public void refreshForm(ValidationTrigger trigger) {
        // New hints and lengths are applied before any check; FOCUS and RULES_REFRESH show no
        // errors.
        if (trigger == ValidationTrigger.RULES_REFRESH) {
            refreshLayoutRules();
        }
        if (trigger == ValidationTrigger.VALIDATE) {
            for (View field : fields.values()) {
                showError(field, errorOf(field, valueOf(field)));
            }
        }
        notifyValidity();
    }

    /**
     * Re-checks the form after the address was filled in by a lookup
     */
    public void notifyAutoComplete(ContactAddress address, ExtendedAddress extraAddress, ValidationTrigger trigger) {
        refreshForm(trigger);
    }

    /**
     * Clears the errors shown and forgets the focused field
     */
    public void reset() {
        for (View field : fields.values()) {
            showError(field, null);
        }
        // No notifyValidity call follows, so the listener keeps the last validity it heard.
        focusedField = null;
    }

    private void notifyValidity() {
        boolean valid = true;
        for (View field : fields.values()) {
            // Hidden or gone inputs never block the form, and the loop stops at the first visible
            // invalid field.
            if (field.getVisibility() == View.VISIBLE && errorOf(field, valueOf(field)) != null) {
                valid = false;
                break;
            }
        }
        listener.formValid(valid);
    }

    private static String valueOf(View field) {
        if (field instanceof TextView) {
            return ((TextView) field).getText().toString();
        }
        // entry 0 of a state spinner is its prompt, which stands for no choice
        Spinner spinner = (Spinner) field;
        // A position of -1, meaning nothing is selected, also yields an empty value.
        return spinner.getSelectedItemPosition() <= 0 ? "" : spinner.getSelectedItem().toString();
    }

    /**
     * The error message of the value under the field's rule, or null when it is valid
     */
    private String errorOf(View field, String value) {
        FormField rule = field.getTag() instanceof String ? rules.get((String) field.getTag()) : null;
        if (rule == null) {
            return null;
        }
        // Trimming makes a value of only spaces count as empty, and "  12345 " is measured as five
        // characters.
        String text = value == null ? "" : value.trim();
        if (TextUtils.isEmpty(text)) {
            return rule.isMandatory() ? message(rule.getRequiredErrorId()) : null;
        }
        // With minChar 5, maxChar 5 and pattern \d{5}, "1234" fails on length and "1234a" fails on
        // the pattern; both get the invalid message.
        if (text.length() < rule.getMinChar() || text.length() > rule.getMaxChar()
                || (!TextUtils.isEmpty(rule.getRegex()) && !text.matches(rule.getRegex()))) {
            return message(rule.getInvalidErrorId());
        }
        return null;
    }

    private String message(int resId) {
        // An id of 0 gives an empty string: the field still counts as invalid, but showError then
        // shows no message.
        return resId != 0 ? context.getString(resId) : "";
    }

    private static void showError(View field, String error) {
        if (field instanceof TextView) {
            ((TextView) field).setError(TextUtils.isEmpty(error) ? null : error);
        }
    }
}
