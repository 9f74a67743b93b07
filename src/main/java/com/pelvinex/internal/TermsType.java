/*
 * Kinds of terms document a TermsEntry can have.
 */
package com.pelvinex.internal;

/**
 * Terms Type
 */
public enum TermsType {
    terms, privacy, electronicDisclosure, alerts,
}
