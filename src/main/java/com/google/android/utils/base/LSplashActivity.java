/*
 * Posts startMainScreen on the main thread one second after onCreate, and cancels it in onDestroy
 * so a splash closed early never opens the main screen. The Runnable is kept in a field so
 * removeCallbacks matches the same instance that was posted.
 */
package com.google.android.utils.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the splash for a moment, then calls startMainScreen.
 */
public abstract class LSplashActivity extends AppCompatActivity {
    private static final long SPLASH_TIME = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable splashDone = this::startMainScreen;

    public abstract void startMainScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.postDelayed(splashDone, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(splashDone);
        super.onDestroy();
    }
}
