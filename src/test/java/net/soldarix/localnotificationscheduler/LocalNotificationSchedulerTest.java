/*
 * Exercises the scheduler as the game would, through its static methods, then reads the results
 * back from Robolectric's shadows: posted notifications, pending alarms, sent broadcasts and the
 * stored intent-ID file. Each test starts from a fresh activity and a cleared storage singleton,
 * so IDs from an earlier test can't leak in.
 */
package net.soldarix.localnotificationscheduler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.MessagingUnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationSchedulerTest {

    private Context context;
    private NotificationManager notificationManager;
    private ShadowAlarmManager alarms;

    @Before
    public void launch() throws Exception {
        // A new process: the storage singleton is read again from the (new) app files
        Field storage = LocalNotificationScheduler.class.getDeclaredField("_localNotificationStorage");
        storage.setAccessible(true);
        // null is the target object because the field is static.
        storage.set(null, null);

        context = Robolectric.buildActivity(MessagingUnityPlayerActivity.class).setup().get().getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // scheduleIn posts to this channel, which must exist on Android 8.0 and later.
        LocalNotificationScheduler.createNotificationChannel("game", "Game", "Game news");
    }

    private ArrayList<Integer> storedIDs() {
        // Reads the saved file rather than the scheduler's in-memory list, so it sees only what
        // was saved.
        return new LocalNotificationStorage("LocalNotificationFile", context).getIntentIDs();
    }

    private static void scheduleIn(int identifier, int deliverIn) {
        // Sound is off, and the badge is -3 to check how a negative count is handled.
        LocalNotificationScheduler.scheduleNotification("game", identifier, deliverIn, "Title " + identifier, 0xFFFF0000,
                "Body " + identifier, 0xFF0000FF, false, -3, "app_icon");
    }

    @Test
    public void immediateNotificationIsShownAtOnce() {
        scheduleIn(-7, 0);

        // The test expects identifier -7 to be posted under 7 and badge -3 to read as 3.
        Notification notification = shadowOf(notificationManager).getNotification(7);
        View content = notification.contentView.apply(context, new FrameLayout(context));
        TextView title = content.findViewById(R.id.title_text);
        TextView body = content.findViewById(R.id.description_text);
        assertEquals("Title -7", title.getText().toString());
        assertEquals(0xFFFF0000, title.getCurrentTextColor());
        assertEquals("Body -7", body.getText().toString());
        assertEquals(0xFF0000FF, body.getCurrentTextColor());
        assertEquals(3, notification.number);
        assertEquals("game", notification.getChannelId());
        // A zero delay sets no alarm and leaves no stored ID.
        assertNull(alarms.getNextScheduledAlarm());
        assertTrue(storedIDs().isEmpty());
    }

    @Test
    public void delayedNotificationIsShownWhenItsAlarmFires() throws Exception {
        long now = System.currentTimeMillis();
        scheduleIn(9, 60);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Delays are in seconds: 60 gives now + 60 000 ms, with 5 s allowed for run time.
        assertEquals(now + 60_000, alarm.triggerAtTime, 5_000);
        // The ID stays stored while its alarm is pending.
        assertEquals(1, storedIDs().size());
        assertNull(shadowOf(notificationManager).getNotification(9));

        alarm.operation.send();
        // Idling delivers the fired broadcast to the receiver, which posts the notification and
        // removes the stored ID.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(notificationManager).getNotification(9));
        assertTrue(storedIDs().isEmpty());
    }

    @Test
    public void cancelAllRemovesAlarmsIDsNotificationsAndBadge() {
        scheduleIn(1, 60);
        scheduleIn(2, 120);
        scheduleIn(3, 0);
        // Only the two delayed calls set alarms; identifier 3 is shown at once.
        assertEquals(2, alarms.getScheduledAlarms().size());

        LocalNotificationScheduler.cancelAllNotifications();

        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(storedIDs().isEmpty());
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
        Intent badge = null;
        // The last badge broadcast is kept, and it must carry count 0, the package name and the
        // launch activity's class.
        for (Intent broadcast : shadowOf((Application) context).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(broadcast.getAction())) badge = broadcast;
        }
        assertEquals(0, badge.getIntExtra("badge_count", -1));
        assertEquals(context.getPackageName(), badge.getStringExtra("badge_count_package_name"));
        assertEquals("ru.rendano.splash.MyActivity", badge.getStringExtra("badge_count_class_name"));
    }

    @Test
    public void channelsAreCreatedUpdatedAndDeleted() {
        LocalNotificationScheduler.createNotificationChannel("news", "News", "First");
        // Creating an existing channel ID again updates its name and description rather than
        // failing.
        LocalNotificationScheduler.createNotificationChannel("news", "Headlines", "Second");
        NotificationChannel channel = notificationManager.getNotificationChannel("news");
        assertEquals("Headlines", channel.getName().toString());
        assertEquals("Second", channel.getDescription());

        LocalNotificationScheduler.deleteNotificationChannel("news");
        assertNull(notificationManager.getNotificationChannel("news"));
    }

    @Test
    public void removeIntentIDRemovesTheValueNotTheIndex() {
        LocalNotificationStorage storage = new LocalNotificationStorage("ids", context);
        storage.addIntentID(5);
        storage.addIntentID(0);
        storage.addIntentID(7);
        // With IDs 5, 0, 7, removing by index 0 would leave 0, 7. Removing the value leaves 5, 7,
        // and the round trip through the file keeps that order.
        storage.removeIntentID(0);
        storage.save(context);
        assertEquals(Arrays.asList(5, 7), new LocalNotificationStorage("ids", context).getIntentIDs());
    }

    @Test
    public void scheduledIntentIDsAreUnique() {
        for (int i = 1; i <= 30; i++) {
            scheduleIn(i, 60);
        }
        // Thirty distinct identifiers must yield thirty distinct stored IDs and thirty alarms; any
        // repeat would show as a smaller set or fewer alarms.
        assertEquals(30, new HashSet<>(storedIDs()).size());
        assertEquals(30, alarms.getScheduledAlarms().size());
    }
}
