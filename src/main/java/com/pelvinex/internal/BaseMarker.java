/*
 * Declares an empty class with no fields, methods or explicit superclass.
 */
package com.pelvinex.internal;

public class BaseMarker {

}
