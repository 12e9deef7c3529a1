/*
 * A one-method callback, so a lambda can be passed for it.
 */
package com.google.android.utils.base;

/**
 * Hands an object back to the caller once a step (a dialog, a save) is done.
 */
public interface OnDataTransfer<T> {
    void onTransfer(T object);
}
