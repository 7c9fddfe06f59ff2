package com.bralelin.upp.bo;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.bralelin.upp.R;
import com.bralelin.upp.ui.NotificationActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Android status-bar notifications. Every new app notification shares one fixed id, so a later one
 * replaces the earlier one instead of piling up; the screen it opens lists them all.
 */
@Singleton
public class AndroidNotificationBo {

    public static final int GENERIC_NOTIFICATION_ID = 1;

    @Inject
    public AndroidNotificationBo() {
    }

    /**
     * Runs on the content provider's thread, inside the sync batch.
     */
    public void notifyGenericNotification(Context context) {
        Intent intent = NotificationActivity.buildIntent(context, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, GENERIC_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notifications_on_white_24dp)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.new_notification_msg))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(GENERIC_NOTIFICATION_ID, builder.build());
    }

    public void cancelGenericNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(GENERIC_NOTIFICATION_ID);
    }
}
