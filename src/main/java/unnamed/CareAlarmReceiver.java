/*
 * Runs when a care alarm fires. It looks up the entry by the id in the intent and cancels the
 * alarm if the entry is gone. Otherwise it makes sure the notification channel exists and posts a
 * notification titled with the stored title, saying watering or fertilizing.
 */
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

import com.app.data.AppDatabase;
import com.app.data.models.LocData;
import com.google.android.plantsdk.R;

import java.util.List;

/**
 * A care alarm of CareAlarmHelper has fired: shows a notification naming the plant as it is stored
 * and what it needs; a tap opens the app. The alarm of an entry that is no longer stored is
 * cancelled instead.
 */
public class CareAlarmReceiver extends BroadcastReceiver {
    static final String EXTRA_ID = "care_id";
    static final String EXTRA_KIND = "care_kind";
    private static final String CHANNEL = "plant_care";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The defaults 0 and WATERING are used only when an extra is missing.
        long id = intent.getLongExtra(EXTRA_ID, 0);
        int kind = intent.getIntExtra(EXTRA_KIND, CareAlarmHelper.WATERING);
        List<LocData> stored = AppDatabase.getInstance().getLocDataById(id);
        if (stored.isEmpty()) {
            // Cancelling stops the repeating alarm, so a deleted entry fires no more.
            CareAlarmHelper.cancel(context, id, kind);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android O on, and creating a channel that already exists
            // is allowed.
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL, context.getString(R.string.txt_plant_care), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(stored.get(0).getTitle())
                .setContentText(context.getString(kind == CareAlarmHelper.WATERING ? R.string.watering : R.string.fertilizing))
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity, the notification has no tap action.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        }
        // The id is the same for each entry and kind, so a repeat replaces that entry's earlier
        // notification of the same kind.
        NotificationManagerCompat.from(context).notify(CareAlarmHelper.requestCode(id, kind), builder.build());
    }
}
