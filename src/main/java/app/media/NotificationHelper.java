/*
 * Posts a system notification only when both its id and its text are new, and records every posted
 * id and the last text in instance fields. On Android O and later it registers a channel and adds
 * a tap action that opens MainActivity_. On older versions it builds a simpler notification with
 * the default sound. Either way the notification is removed when tapped.
 */
package app.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.MainActivity_;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {
    public Context context;
    public String lastContent = "";
    public static NotificationHelper INSTANCE;

    /**
     * Ids are stored as strings and only ever added, so each id can be posted at most once per
     * helper instance.
     */
    public List<String> notifiedIds;


    public void showNotification(int id, String title, String content) {
        // Both checks must pass. After (5, "a", "x") is shown, (6, "b", "x") is skipped because it
        // repeats the text, and (5, "c", "y") is skipped because it repeats the id.
        if (!notifiedIds.contains(String.valueOf(id)) && !lastContent.equals(content)) {
            // The id and text are recorded before building, so they count as used even if building
            // or posting fails.
            notifiedIds.add(String.valueOf(id));
            lastContent = content;

            Notification notification = null;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id and name both come from app_acc_name, and setChannelId below must
                // use the same id. Creating a channel that already exists with the same values
                // does nothing.
                NotificationChannel channel = new NotificationChannel(
                        context.getString(R.string.app_acc_name),
                        context.getString(R.string.app_acc_name),
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                manager.createNotificationChannel(channel);

                Notification.Builder builder = new Notification.Builder(context);
                builder.setChannelId(context.getString(R.string.app_acc_name));
                builder.setSmallIcon(R.mipmap.logo);
                builder.setContentTitle(title);
                builder.setContentText(content);

                Intent intent = new Intent(context, MainActivity_.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
                // notification from this helper.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);

                notification = builder.build();
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setWhen(System.currentTimeMillis());
                builder.setContentTitle(title);
                builder.setContentText(content);
                builder.setSmallIcon(R.mipmap.logo);
                notification = builder.build();
                // Older notifications get the default sound and, unlike the branch above, no tap
                // action.
                notification.defaults = Notification.DEFAULT_SOUND;
            }
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            manager.notify(id, notification);
        }
    }

    /**
     * The context is used for the system service, the strings and the PendingIntent, so it must
     * stay valid while notifications are posted.
     */
    public NotificationHelper(Context context) {
        this.context = context;
        notifiedIds = new ArrayList<>();
    }

}
