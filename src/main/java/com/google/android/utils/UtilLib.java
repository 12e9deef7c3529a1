/*
 * Stores the app key from the init call in a static field; the Application argument is not kept.
 */
package com.google.android.utils;

import android.app.Application;

/**
 * The SDK's init call. The application context and the saved locale and theme are handled by
 * LBaseApplication; this keeps the key the app passes.
 */
public class UtilLib {
    private static String key;

    public static void d(Application application, String appKey) {
        key = appKey;
    }
}
