/*
 * Supported languages, each paired with the two-letter code returned by getCode; for example,
 * SPANISH gives "es".
 */
package com.pelvinex.internal;

public enum Language {
    ENGLISH("en"), FRENCH("fr"), PORTUGUESE("pt"), SPANISH("es"), CHINESE("zh"), POLISH("pl");

    private final String code;

    private Language(final String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}
