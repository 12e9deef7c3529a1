/*
 * Wraps any number of values in an array; receivers read args by position and cast them
 * themselves.
 */
package com.google.android.utils.bus;

/**
 * An event handed to a screen's onMessageEvent. The search action of LBaseSupportActivity sends
 * {keyword, target fragment}.
 */
public class MessageEvent {
    public Object[] args;

    public MessageEvent(Object... args) {
        this.args = args;
    }
}
