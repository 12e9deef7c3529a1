/*
 * Stand-in for the ad service's full-screen ad callback. The ad service can't be had, so no ad
 * shows: the stand-in calls this at once (see MyUtils.showFullAd).
 */
package com.google.android.utils.ads;

public interface FullAdListener {
    /**
     * Called once the full-screen ad is over, shown or not; the caller then goes on with its job.
     * The stand-in shows none and passes 0.
     */
    void onAdFinished(int code);
}
