/*
 * Tests the reboot checker by sending ACTION_BOOT_COMPLETED by hand. Robolectric gives each test
 * fresh preferences, so every test starts with no boot heard.
 */
package net.soldarix.rebootchecker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.google.firebase.MessagingUnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RebootCheckerTest {

    private Context context;

    @Before
    public void launch() {
        context = Robolectric.buildActivity(MessagingUnityPlayerActivity.class).setup().get().getApplicationContext();
    }

    private void boot() {
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast to the app's receiver.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootIsReportedOnce() {
        assertFalse(RebootChecker.getHasRebootedSinceLastCheck());
        boot();
        assertTrue(RebootChecker.getHasRebootedSinceLastCheck());
        // A second read returns false because the check clears the flag it reports.
        assertFalse(RebootChecker.getHasRebootedSinceLastCheck());
    }

    @Test
    public void rebootCheckIsSupportedOnceABootWasHeardOutsideExternalStorage() {
        assertFalse(RebootChecker.supportsRebootCheck());
        boot();
        assertTrue(RebootChecker.supportsRebootCheck());

        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_EXTERNAL_STORAGE;
        // Once the app is marked as installed on external storage, support reads false, since
        // Android doesn't send BOOT_COMPLETED to such apps.
        assertFalse(RebootChecker.supportsRebootCheck());
    }
}
