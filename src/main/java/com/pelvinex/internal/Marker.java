/*
 * Class declaring no members; it only inherits from Object.
 */
package com.pelvinex.internal;

public class Marker {
}
