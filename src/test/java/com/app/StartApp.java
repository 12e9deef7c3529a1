/*
 * Runs the start and keeps a picture and text dump of the final screen. Its static helpers settle,
 * nextStarted and collectTexts are reused by the other test classes to let queued work finish and
 * to follow started activities.
 */
package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/**
 * The app's start, run as Android runs it: App is created, the launcher SplashActivity starts, and
 * each activity it starts is followed. The screen on top is written to target/start.png, and its path
 * and the texts it shows are printed. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity top = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each started intent is built into the next activity with that same intent, so extras
        // travel along; the loop stops at the first activity that starts nothing.
        for (Intent next; (next = nextStarted(top)) != null; ) {
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        settle();
        View screen = top.getWindow().getDecorView();
        // NATIVE graphics mode makes draw put real pixels into this bitmap, which is sized to the
        // laid-out decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("Screen: " + top.getClass().getName() + "\nPicture: " + png + "\nTexts: " + texts);
    }

    /** Lets timers, background work and the main looper run until the screen has settled. */
    public static void settle() throws InterruptedException {
        // Thirty rounds each advance the main looper clock by one second, so delayed posts up to
        // about thirty seconds run; the 100 ms sleeps give background threads real time to post
        // results.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(100);
        }
    }

    /**
     * Settles first, then takes the activity's next started intent. Starts made through the
     * application context are recorded on the application instead, so that is the fallback.
     * Returns null when neither recorded one.
     */
    public static Intent nextStarted(Activity current) throws InterruptedException {
        settle();
        Intent next = shadowOf(current).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with its whole subtree, and empty texts are
        // left out, so only showing texts are listed, in tree order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
