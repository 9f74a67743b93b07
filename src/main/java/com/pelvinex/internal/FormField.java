/*
 * Describes the input rules for one UI field: whether it is required, its length bounds, an
 * optional pattern and mask, and int ids for its label, hint and error texts. Every value is fixed
 * by the constructor and read through getters. Nothing is checked here, so callers must apply the
 * rules themselves.
 */
package com.pelvinex.internal;

/**
 * This class holds validation rules for each field in UI.
 */
public final class FormField {
    private String key;
    private String masking;
    private String regex;
    private int invalidErrorId;
    private int requiredErrorId;
    private boolean isMandatory;
    private int minChar;
    private int maxChar;
    private int fieldName;
    private String errorId;
    /**
     * The NONE default is always overwritten by the constructor, even when the argument is null.
     */
    private AutoCompleteType autoCompleteType = AutoCompleteType.NONE;
    private int hint;

    /**
     * Kind of suggestions offered for the field; this class only stores the value.
     */
    public enum AutoCompleteType {NONE, DYNAMIC, STATIC}

    /**
     * The order is hint then fieldName, and requiredErrorId then invalidErrorId. All four are
     * ints, so swapped arguments compile without complaint and only show up as wrong texts in the
     * UI.
     */
    public FormField(String key, boolean isMandatory, int minChar, int maxChar, int hint, int fieldName, AutoCompleteType autoCompleteType, int requiredErrorId, int invalidErrorId, String regex, String masking) {
        this.key = key;
        this.isMandatory = isMandatory;
        this.minChar = minChar;
        this.maxChar = maxChar;
        this.regex = regex;
        this.masking = masking;
        this.fieldName = fieldName;
        this.invalidErrorId = invalidErrorId;
        this.requiredErrorId = requiredErrorId;
        this.autoCompleteType = autoCompleteType;
        this.hint = hint;
    }


    public final String getKey() {
        return key;
    }

    public final int getFieldName() {
        return fieldName;
    }

    public final boolean isMandatory() {
        return isMandatory;
    }

    public final int getMinChar() {
        return minChar;
    }

    public final int getMaxChar() {
        return maxChar;
    }

    public final String getMasking() {
        return masking;
    }

    public final String getRegex() {
        return regex;
    }

    public final int getInvalidErrorId() {
        return invalidErrorId;
    }

    public final int getRequiredErrorId() {
        return requiredErrorId;
    }

    public final int getHint() {
        return hint;
    }
}
