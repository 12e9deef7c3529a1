/*
 * A global, mutable switch, true unless some code assigns it at run time.
 */
package com.google.android.utils;

public class MyConstants {
    /**
     * Read by ConfigModel.get(): true lets the source set in ConfigModel.useResource stand; false
     * would pin it to Wiki on every call.
     */
    public static boolean a = true;
}
