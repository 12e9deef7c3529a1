/*
 * Static helpers for the app's shared chores: server URLs built from one JVM property, Glide image
 * loads, a connectivity check through LBaseApplication's context, and share, rate, feedback and
 * set-as intents. The ad, back-press and download hooks return fixed results at once, so callers
 * never wait on them.
 */
package com.google.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.language.LBaseApplication;

import java.io.File;
import java.util.List;

public class MyUtils {
    /** The setting (JVM property) that holds the address of the server the app talks to. */
    public static final String ENDPOINT_SETTING = "plantsdk.endpoint";

    /**
     * The app's hidden strings are not decoded: this gives the server's address from the setting,
     * followed by the argument.
     */
    public static String decode(String s) {
        return System.getProperty(ENDPOINT_SETTING, "http://localhost:8089/") + s;
    }

    /** Same as decode. */
    public static String decodeUrl(String s) {
        return decode(s);
    }

    /** Same as decode. */
    public static String buildUrl(String s) {
        return decode(s);
    }

    public static void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, null);
    }

    public static void loadImage(String url, ImageView imageView, RequestListener<Drawable> listener) {
        // Glide.with(imageView) ties the request to the view's lifecycle, and into replaces any
        // earlier load into the same view; a null listener adds none.
        Glide.with(imageView).load(url).listener(listener).into(imageView);
    }

    public static boolean isOffline() {
        // Needs LBaseApplication's context to be set before the first call.
        ConnectivityManager manager = (ConnectivityManager) LBaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network reports null, which counts as offline.
        return info == null || !info.isConnected();
    }

    /** Ads are a stand-in: no full-screen ad shows, and the listener is called at once. */
    public static void showFullAd(Context context, FullAdListener listener) {
        // The listener runs before this method returns, so callers must not expect it later.
        listener.onAdFinished(0);
    }

    /**
     * Would put ad rows into a page of list items; the ads are a stand-in that shows nothing, so
     * no row is added and the list is left as it is.
     */
    public static void insertAds(int sinceLastAd, List<?> items, int position) {
    }

    /** Shows the app's icon in the activity's action bar, when it has one. */
    public static void initWithIcon(Activity activity, int iconRes, Object extra) {
        // For a non-AppCompat activity, or one without an action bar, nothing is set; extra is not
        // read.
        ActionBar actionBar = activity instanceof AppCompatActivity
                ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar != null) {
            actionBar.setIcon(iconRes);
        }
    }

    /** The main screen's creation: the SDK starts nothing there (its ads are a stand-in). */
    public static void onMainCreated(Activity activity, Object extra) {
    }

    /** The SDK holds nothing that a back press closes, so it never takes the press. */
    public static boolean handleBackPressed(Activity activity, boolean fromMain) {
        return false;
    }

    /** Nothing disables downloads. */
    public static boolean isDownloadDisabled() {
        return false;
    }

    /** Tells the media scanner about a downloaded image, so galleries list it. */
    public static void onImageDownloaded(String path) {
        // With null MIME types the scanner goes by the file's extension, and no callback is given.
        MediaScannerConnection.scanFile(LBaseApplication.getContext(), new String[]{path}, null, null);
    }

    /** An intent offering the image to the apps that take a picture as wallpaper, contact photo, etc. */
    public static Intent createSetAsIntent(String path) {
        return new Intent(Intent.ACTION_ATTACH_DATA)
                .setDataAndType(Uri.fromFile(new File(path)), "image/*")
                .putExtra("mimeType", "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static void shareApp(Activity activity) {
        // The app's label is both subject and text, and the store link is built from the running
        // package's name.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, appName(activity))
                .putExtra(Intent.EXTRA_TEXT, appName(activity)
                        + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Opens the app's store page (the web page where no store app is installed). */
    public static void rateApp(Activity activity, int iconRes) {
        try {
            // The market scheme needs a store app; without one ActivityNotFoundException leads to
            // the web page instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /** Opens an e-mail to write the feedback in, its subject naming the app. */
    public static void sendFeedback(Activity activity) {
        // A bare mailto URI lets only mail apps answer, with no recipient filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, appName(activity) + " feedback");
        activity.startActivity(Intent.createChooser(intent, null));
    }

    private static String appName(Context context) {
        // loadLabel gives the package name when the app has no label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
