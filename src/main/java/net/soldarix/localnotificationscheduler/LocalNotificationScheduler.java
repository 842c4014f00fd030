package net.soldarix.localnotificationscheduler;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Delayed notifications are tracked by intent ID in a storage file so cancelAllNotifications can
 * find their alarms; immediate ones are never recorded.
 */
public final class LocalNotificationScheduler {

    private static final String LOCAL_NOTIFICATION_FILE_NAME = "LocalNotificationFile";

    /**
     * Created lazily by getLocalNotificationStorage and shared by every call in the process.
     */
    private static LocalNotificationStorage _localNotificationStorage;

    //region Public

    /**
     * Cancels all dispatched notifications that have been scheduled by the app.
     */
    public static void cancelAllNotifications() {

        Activity activity = UnityPlayer.currentActivity;
        Context context = activity.getApplicationContext();

        final LocalNotificationStorage storage = getLocalNotificationStorage(context);

        final ArrayList<Integer> intentIDs = storage.getIntentIDs();

        Utils.DebugLog("Amount of Scheduled Notifications to cancel: " + intentIDs.size());

        final AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        // Cancel all scheduled alarms
        for(int intentID : intentIDs)
        {
            final Intent intent = new Intent(context, Notifier.class);
            // The Intent must match the one built when scheduling, with extras ignored in the
            // match, so the request code is what tells alarms apart. FLAG_NO_CREATE returns null
            // instead of creating one, skipping IDs with no live PendingIntent.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intentID, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if(pendingIntent != null)
            {
                alarmManager.cancel(pendingIntent);
                // Cancelling the PendingIntent itself also drops it, so later FLAG_NO_CREATE
                // lookups for this ID find nothing.
                pendingIntent.cancel();
            }
        }

        // Remove all intent IDs
        storage.clearIntentIDs();

        storage.save(context);

        // Alarms cancelled above cover pending notifications; cancelAll below only dismisses ones
        // already shown.
        final NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // Dismiss all dispatched notifications
        notificationManager.cancelAll();

        Badger.removeBadge(context);

        Utils.DebugLog("Cancelled All Notifications.");
    }

    /**
     * Creates or updates a notification channel. Does nothing below Android 8.0.
     *
     * @param channelIdentifier id of the channel
     * @param channelName name of the channel
     * @param channelDescription description of the channel
     */
    public static void createNotificationChannel(String channelIdentifier, String channelName, String channelDescription) {
        final int importance = NotificationManager.IMPORTANCE_DEFAULT;

        // Create channel
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0 (API 26).
            final NotificationManager notificationManager = (NotificationManager) UnityPlayer.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = notificationManager.getNotificationChannel(channelIdentifier);

            // An existing channel is reused; re-registering it updates name and description only.
            // Android keeps the importance the channel was first created with.
            if (channel == null) {
                // Create channel if it does not exist
                channel = new NotificationChannel(channelIdentifier, channelName, importance);
            }

            channel.setDescription(channelDescription);
            channel.setName(channelName);

            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void deleteNotificationChannel(String channelIdentifier){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = (NotificationManager) UnityPlayer.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.deleteNotificationChannel(channelIdentifier);

        }
    }

    /**
     * Only forgets the ID in storage; it cancels no alarm and dismisses no notification.
     */
    public static void removeScheduledNotification(int intentID, Context context) {
        final LocalNotificationStorage storage = getLocalNotificationStorage(context);

        storage.removeIntentID(intentID);
        storage.save(context);
    }

    /**
     * Schedule and display the notification
     *
     * @param channelIdentifier id of the channel to post in
     * @param identifier number to tell the notifications apart
     * @param deliverIn time in seconds to wait to deliver the notification
     * @param title title of the notification
     * @param titleColor color of the title of the notification
     * @param bodyText content text of the notification
     * @param bodyTextColor color of the body text of the notification
     * @param sound whether or not the notification's sound is active
     * @param badgeCount badge number to show
     * @param backgroundImageName name of the background image
     */
    public static void scheduleNotification(String channelIdentifier, int identifier, int deliverIn,
                                            String title, int titleColor,
                                            String bodyText, int bodyTextColor,
                                            boolean sound, int badgeCount, String backgroundImageName) {

        // Ensure that all values are positive
        final int outIdentifier = Math.abs(identifier);
        final int outBadgeCount = Math.abs(badgeCount);


        final Activity activity = UnityPlayer.currentActivity;
        final Context context = activity.getApplicationContext();


        // If there shouldn't be any delay simply create and send the notification
        if(deliverIn <= 0) {

            // Nothing is stored on this path; 0 fills the intent-ID argument.
            Notifier.Notify(context, channelIdentifier, outIdentifier, 0, title, titleColor, bodyText, bodyTextColor,sound, outBadgeCount, backgroundImageName);
        }
        // If there should be a delay, create and schedule the notification
        else {

            final AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

            final LocalNotificationStorage storage = getLocalNotificationStorage(context);

            // Generate a unique intent ID that is not yet used
            final int intentID = generateUniqueId(storage.getIntentIDs());

            // Define the time at which the notification will be created
            final long timeSpan = deliverIn * 1000L;
            // The long literal avoids int overflow: 3 days is 259200 s, giving 259200000 ms. As an
            // int product, values above 2147483 s would wrap. The trigger uses wall-clock time, so
            // changing the device clock shifts delivery.
            final long triggerAt = System.currentTimeMillis() + timeSpan;

            final Intent intent = new Intent(context, Notifier.class);

            // Add all needed parameters
            intent.putExtra("channelIdentifier", channelIdentifier);
            intent.putExtra("identifier", outIdentifier);
            intent.putExtra("intentIdentifier", intentID);
            intent.putExtra("title", title);
            intent.putExtra("titleColor", titleColor);
            intent.putExtra("bodyText", bodyText);
            intent.putExtra("bodyTextColor", bodyTextColor);
            intent.putExtra("sound", sound);
            intent.putExtra("badgeCount", outBadgeCount);
            intent.putExtra("backgroundImageName", backgroundImageName);

            // The unique intentID as request code keeps each alarm's PendingIntent distinct.
            // FLAG_UPDATE_CURRENT replaces the extras if the ID is reused, and FLAG_IMMUTABLE
            // satisfies newer Android's mutability requirement. AlarmManager.set is inexact and
            // may be delayed.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intentID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Schedule the new notification with the intent
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);


            // Keep track of scheduled intents
            storage.addIntentID(intentID);
            storage.save(context);


            // Locale.ENGLISH keeps %d output in ASCII digits whatever the device locale.
            Utils.DebugLog(String.format(Locale.ENGLISH, "Scheduled Notification (IntentID: %d, ID: %d, Title: %s (Color: %d), Body: %s (Color: %d), BG Image: %s) in %d seconds with%s sound.",
                    intentID, outIdentifier, title, titleColor, bodyText, bodyTextColor, backgroundImageName, deliverIn, sound ? "" : "out"));

        }
    }




    //endregion

    //region Private

    /**
     * Returns an integer that is not contained in the passed in set of IDs
     * @param ids to not generate
     * @return new unique id
     */
    private static int generateUniqueId(final ArrayList<Integer> ids){
        // Candidates grow from 0 by random steps of 0..999 until one is not in ids. With ids {0,
        // 412} and draws 0, 412, 37, the candidates are 0, 412 and 449, so 449 is returned.
        int uniqueId = 0;

        final Random r = new Random();
        do {
            uniqueId += r.nextInt(1000);
        } while(ids.contains(uniqueId));

        return uniqueId;
    }

    /**
     * Returns the notification storage as a singleton instance.
     * @param context context used to create the storage
     * @return the local notification storage instance
     */
    private static synchronized LocalNotificationStorage getLocalNotificationStorage(Context context) {
        // Synchronized so concurrent first calls create one instance; the context from that first
        // call is the one used.
        if (_localNotificationStorage == null) {
            _localNotificationStorage = new LocalNotificationStorage(LOCAL_NOTIFICATION_FILE_NAME, context);
            Utils.DebugLog("Creating LocalNotificationStorage instance");
        }
        return _localNotificationStorage;
    }

    //endregion

}
