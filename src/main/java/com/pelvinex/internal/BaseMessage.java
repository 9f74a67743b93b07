/*
 * Abstract base for message objects: it holds an optional text that can be set after construction,
 * and a public Context field that callers assign directly.
 */
package com.pelvinex.internal;

import android.content.Context;

public abstract class BaseMessage {

    private String message;

    public Context context;

    public BaseMessage() {
    }

    public BaseMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
