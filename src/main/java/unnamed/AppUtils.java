/*
 * Reads facts about the running app or another installed package from the package manager, checks
 * whether the app's own process is in the foreground, and closes or relaunches the app. Each
 * lookup takes a package name, and the no-argument forms pass the app's own name. A blank name or
 * an unknown package gives a fixed fallback value instead of an exception.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

import java.util.List;

/**
 * Every method works on Utils.getApp(), so none of them can run before that returns an
 * application.
 */
public final class AppUtils {
    /**
     * Finishes every tracked activity first, then ends the process with status 0, so nothing after
     * this call runs.
     */
    public static void exitApp() {
        ActivityUtils.finishAllActivities();
        System.exit(0);
    }

    public static String getAppName() {
        return getAppName(Utils.getApp().getPackageName());
    }

    /**
     * Returns the application label. A blank name or an unknown package gives an empty string;
     * null comes back only when the package manager returns no info.
     */
    public static String getAppName(String packageName) {
        if (StringUtils.isSpace(packageName)) {
            return "";
        }
        try {
            PackageManager packageManager = Utils.getApp().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return null;
            }
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPackageName2() {
        return Utils.getApp().getPackageName();
    }

    public static int getVersionCode() {
        return getVersionCode(Utils.getApp().getPackageName());
    }

    /**
     * Returns -1 for a blank name, an unknown package or missing info, so callers cannot tell
     * these cases apart.
     */
    public static int getVersionCode(String packageName) {
        if (StringUtils.isSpace(packageName)) {
            return -1;
        }
        try {
            PackageInfo packageInfo = Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
            return -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String getVersionName() {
        return getVersionName(Utils.getApp().getPackageName());
    }

    /**
     * Uses the same fallbacks as getAppName: an empty string for blank or unknown packages, and
     * null when no info comes back.
     */
    public static String getVersionName(String packageName) {
        if (StringUtils.isSpace(packageName)) {
            return "";
        }
        try {
            PackageInfo packageInfo = Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return null;
            }
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True only when some running process has foreground importance and a process name exactly
     * equal to this app's package name, so a process whose name differs from the package name
     * never matches.
     */
    public static boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity manager, a null process list and an empty list all count as
        // background.
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            if (runningAppProcesses.size() == 0) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && runningAppProcessInfo.processName.equals(Utils.getApp().getPackageName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * An unknown package counts as disabled, and unlike the other lookups no stack trace is
     * printed.
     */
    public static boolean isPackageEnabled(String packageName) {
        if (StringUtils.isSpace(packageName)) {
            return false;
        }
        PackageManager packageManager = Utils.getApp().getPackageManager();
        try {
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void restartApp() {
        restartApp(false);
    }

    /**
     * Starts the app's launch activity in a fresh task that replaces the current one. With
     * killProcess set, the current process is killed and exits after startActivity returns.
     */
    public static void restartApp(boolean killProcess) {
        Intent intent = IntentUtils.getLaunchAppIntent(Utils.getApp().getPackageName());
        // A package with no launch activity gets no intent, and the method then does nothing.
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Utils.getApp().startActivity(intent);
        if (!killProcess) {
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
