/*
 * Stand-in for the billing service (the pro upgrade). Billing can't be had: it answers unpaid and
 * nothing unlocks.
 */
package com.google.android.utils.pro;

import android.app.Activity;
import android.widget.Toast;

public class ProManager {
    private final Activity activity;

    public ProManager(Activity activity) {
        this.activity = activity;
    }

    /** Offers the upgrade; with no billing service it says it is not available. */
    public void showUpgrade(boolean fromStart) {
        Toast.makeText(activity, "Upgrade is not available", Toast.LENGTH_SHORT).show();
    }
}
