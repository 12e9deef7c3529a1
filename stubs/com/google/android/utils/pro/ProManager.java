/*
 * Stand-in for the billing service (the pro upgrade). Billing can't be had: it answers unpaid,
 * nothing unlocks, and only a test's own call to setPaidForTest may change the answer.
 */
package com.google.android.utils.pro;

import android.app.Activity;
import android.widget.Toast;

public class ProManager {
    private static boolean paid = false;
    private final Activity activity;

    public ProManager(Activity activity) {
        this.activity = activity;
    }

    public boolean isPaid() {
        return paid;
    }

    /** For tests only. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    /** Offers the upgrade; with no billing service it says it is not available. */
    public void showUpgrade(boolean fromStart) {
        Toast.makeText(activity, paid ? "Pro is already active" : "Upgrade is not available",
                Toast.LENGTH_SHORT).show();
    }
}
