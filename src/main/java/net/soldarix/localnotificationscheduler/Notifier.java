/*
 * Turns an alarm broadcast back into a visible notification. onReceive copies the extras into
 * Notify, which fills a custom RemoteViews layout with the texts, colors, app icon and background
 * image. It then chooses the sound handling by Android version, posts under identifier, and
 * finally drops intentID from the stored schedule. Notify is public and static, so it can be
 * called without a broadcast.
 */
package net.soldarix.localnotificationscheduler;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Receives the alarms of delayed notifications and posts notifications.
 */
public class Notifier extends BroadcastReceiver {

    /**
     * Group of notifications that alert only through a summary, which is never posted, so they make no sound.
     */
    private static final String SILENT_GROUP = "silent";

    /**
     * Missing extras fall back to 0, false or null, so a broadcast without them posts under
     * identifier 0 with no title text.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras are the ones that LocalNotificationScheduler.scheduleNotification puts
        Notify(context,
                intent.getStringExtra("channelIdentifier"),
                intent.getIntExtra("identifier", 0),
                intent.getIntExtra("intentIdentifier", 0),
                intent.getStringExtra("title"),
                intent.getIntExtra("titleColor", 0),
                intent.getStringExtra("bodyText"),
                intent.getIntExtra("bodyTextColor", 0),
                intent.getBooleanExtra("sound", false),
                intent.getIntExtra("badgeCount", 0),
                intent.getStringExtra("backgroundImageName"));
    }

    /**
     * Posts the notification, then forgets its intent ID.
     *
     * @param context context to post with
     * @param channelIdentifier id of the channel to post in
     * @param identifier number to tell the notifications apart
     * @param intentID stored intent ID of the alarm that delivered the notification
     * @param title title of the notification
     * @param titleColor color of the title of the notification
     * @param bodyText content text of the notification
     * @param bodyTextColor color of the body text of the notification
     * @param sound whether or not the notification's sound is active
     * @param badgeCount badge number to show
     * @param backgroundImageName name of the background image drawable
     */
    public static void Notify(Context context, String channelIdentifier, int identifier, int intentID,
                              String title, int titleColor,
                              String bodyText, int bodyTextColor,
                              boolean sound, int badgeCount, String backgroundImageName) {

        final int appIcon = context.getApplicationInfo().icon;
        // getIdentifier looks the drawable up by name at run time and returns 0 when no drawable
        // of that name exists in this package.
        final int backgroundImage = context.getResources().getIdentifier(backgroundImageName, "drawable", context.getPackageName());

        // All visible content comes from this layout: setContent below replaces the standard
        // template, so the title and body show only through these views.
        final RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_background);
        contentView.setTextViewText(R.id.title_text, title);
        contentView.setTextColor(R.id.title_text, titleColor);
        contentView.setTextViewText(R.id.description_text, bodyText);
        contentView.setTextColor(R.id.description_text, bodyTextColor);
        contentView.setImageViewResource(R.id.app_icon, appIcon);
        contentView.setImageViewResource(R.id.background_image, backgroundImage);

        final Notification.Builder builder;
        // From Android 8.0 the builder needs a channel ID, and it must name an existing channel or
        // the system does not show the notification. Before 8.0 there are no channels, and sound
        // is chosen here for each notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, channelIdentifier);
            // From Android 8.0 the channel carries the sound
            if (!sound) {
                builder.setGroup(SILENT_GROUP).setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
            }
        } else {
            builder = new Notification.Builder(context);
            if (sound) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
        }

        // setAutoCancel makes a tap dismiss the notification.
        builder.setSmallIcon(appIcon)
                .setContent(contentView)
                .setNumber(badgeCount)
                .setAutoCancel(true);

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same identifier replaces the earlier notification instead of
        // adding a second one.
        notificationManager.notify(identifier, builder.build());

        Utils.DebugLog("Notified (IntentID: " + intentID + ", ID: " + identifier + ")");

        // Removing the ID only after posting keeps the stored IDs matching the alarms still to
        // fire, as the scheduler test checks after firing one.
        LocalNotificationScheduler.removeScheduledNotification(intentID, context);
    }
}
