/*
 * A class with no fields or methods.
 */
package com.pelvinex.internal;

public final class EmptyMarker {
}
