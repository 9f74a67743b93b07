package com.pelvinex.internal;

public final class TokenizationConfig {
    /**
     * Flag to indicate if this merchant enables tokenization
     */
    private boolean enableTokenization;

    /**
     * The flag is false until this is called; nothing here reads it.
     */
    public final void setEnableTokenization(boolean enableTokenization) {
        this.enableTokenization = enableTokenization;
    }
}
