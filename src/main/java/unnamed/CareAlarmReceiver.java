package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.plantsdk.R;

/**
 * A care alarm of CareAlarmHelper has fired: shows a notification naming the plant and what it
 * needs; a tap opens the app.
 */
public class CareAlarmReceiver extends BroadcastReceiver {
    static final String EXTRA_ID = "care_id";
    static final String EXTRA_KIND = "care_kind";
    static final String EXTRA_TITLE = "care_title";
    private static final String CHANNEL = "plant_care";

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(EXTRA_ID, 0);
        int kind = intent.getIntExtra(EXTRA_KIND, CareAlarmHelper.WATERING);
        if (Build.VERSION.SDK_INT >= 26) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL, context.getString(R.string.txt_plant_care), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(context.getString(kind == CareAlarmHelper.WATERING ? R.string.watering : R.string.fertilizing))
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        }
        NotificationManagerCompat.from(context).notify(CareAlarmHelper.requestCode(id, kind), builder.build());
    }
}
