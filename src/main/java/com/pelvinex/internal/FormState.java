/*
 * Mutable form-field message with public fields; its three strings start null.
 */
package com.pelvinex.internal;

public final class FormState extends BaseMessage {
    public boolean required;
    public String label = null;
    public String hint = null;
    public String value = null;
}
