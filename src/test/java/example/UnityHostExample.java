/*
 * Drives every plug-in once, in order, inside Robolectric and prints the results instead of
 * asserting: launch, App Set ID, signature, notifications, reboot check and ANR watchdog. At each
 * step Robolectric is made to do by hand what a device would, such as idling the main looper,
 * firing an alarm or injecting a signature, so that the plug-in's next callback can run.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.MessagingUnityPlayerActivity;

import net.soldarix.anrwatchdog.ANRWatchdog;
import net.soldarix.appsetidgetter.AppSetIdGetter;
import net.soldarix.appsignatureutility.AppSignatureUtility;
import net.soldarix.localnotificationscheduler.LocalNotificationScheduler;
import net.soldarix.localnotificationscheduler.R;
import net.soldarix.rebootchecker.RebootChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

import ru.rendano.splash.MyActivity;

/**
 * Plays the part of the game's scripts: launches the app as Android does, then calls each plug-in and prints what it returned.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        MyActivity launcher = Robolectric.buildActivity(MyActivity.class).setup().get();
        Intent gameIntent = shadowOf(launcher).getNextStartedActivity();
        // The game activity is built from the launcher's start intent, as Android would build it;
        // the plug-in calls below take no Context, so it has to exist first.
        Context context = Robolectric.buildActivity(MessagingUnityPlayerActivity.class, gameIntent)
                .setup().get().getApplicationContext();
        System.out.println("Started: " + gameIntent.getComponent().getClassName());

        // App Set ID
        AppSetIdGetter.initialize();
        String appSetId = null;
        // getAppSetId throws until the asynchronous result arrives. Each round idles the main
        // looper so the callback can run, for at most 100 rounds of 100 ms, about 10 s.
        for (int i = 0; i < 100 && appSetId == null; i++) {
            try {
                appSetId = new AppSetIdGetter().getAppSetId();
            } catch (Exception notYet) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
        }
        System.out.println("App Set ID: " + appSetId);

        // App signature
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] { new Signature("abc".getBytes("US-ASCII")) };
        // Prints the hash of the signature injected above into Robolectric's package info.
        System.out.println("App signature: " + AppSignatureUtility.getAppSignature(context));

        // Local notifications
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        LocalNotificationScheduler.createNotificationChannel("rewards", "Rewards", "Daily rewards");
        // Delay 0 posts notification 1 at once; 3600 sets an alarm an hour ahead, because delays
        // are in seconds.
        LocalNotificationScheduler.scheduleNotification("rewards", 1, 0, "Welcome back", 0xFF000000, "Your reward is waiting", 0xFF303030, true, 1, "app_icon");
        LocalNotificationScheduler.scheduleNotification("rewards", 2, 3600, "Energy full", 0xFF000000, "Come back and play", 0xFF303030, false, 2, "app_icon");
        // Only the delayed notification has an alarm. Sending its PendingIntent fires it now, and
        // idling delivers the broadcast to Notifier.
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id = 1; id <= 2; id++) {
            Notification notification = shadowOf(notificationManager).getNotification(id);
            TextView title = notification.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.title_text);
            System.out.println("Notification " + id + " shown: " + title.getText() + " (badge " + notification.number + ")");
        }
        LocalNotificationScheduler.cancelAllNotifications();
        System.out.println("Notifications left after cancelAllNotifications: " + shadowOf(notificationManager).getAllNotifications().size());

        // Reboot check
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Asked twice on purpose: the first call consumes the reboot flag, so the second prints
        // false.
        System.out.println("Rebooted since last check: " + RebootChecker.getHasRebootedSinceLastCheck());
        System.out.println("Rebooted since last check: " + RebootChecker.getHasRebootedSinceLastCheck());
        System.out.println("Supports reboot check: " + RebootChecker.supportsRebootCheck());

        // ANR watchdog: the main looper runs while this host idles it, and the freeze holds it until the data is taken
        CountDownLatch reported = new CountDownLatch(1);
        ANRWatchdog watchdog = new ANRWatchdog(anrData -> {
            // Only the first report is printed; countDown at zero has no effect, so later calls
            // change nothing.
            if (reported.getCount() > 0) System.out.println("ANR reported, main thread:\n" + anrData);
            reported.countDown();
        }, 1000, 100);
        watchdog.freezeMainThread();
        for (int i = 0; i < 100 && reported.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("ANR callback ran: " + (reported.getCount() == 0));
    }
}
