/*
 * Thin wrapper over Class.forName that loads a class by its fully qualified name.
 */
package com.pelvinex.checkout.utils;

/**
 * Loads a class by its name.
 */
public final class ReflectiveBootstrap {

    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
}
