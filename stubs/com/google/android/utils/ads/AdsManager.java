/*
 * Stand-in for the ad service. The ad service can't be had: no ad shows, and the step that
 * would follow the ad runs at once.
 */
package com.google.android.utils.ads;

import android.app.Activity;
import android.content.Context;

public class AdsManager {
    /**
     * Shows no interstitial; the activity it was asked over then closes at once, as it would when
     * the ad closes (the main screen asks for it on its second back press).
     */
    public static void showInterstitial(Context context, int type, Activity activity) {
        activity.finish();
    }
}
