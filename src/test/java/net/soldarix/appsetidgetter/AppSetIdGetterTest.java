/*
 * Checks that the App Set ID arrives asynchronously: right after initialize there is none yet, and
 * it appears only once idling the main looper lets the success callback run.
 */
package net.soldarix.appsetidgetter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.MessagingUnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSetIdGetterTest {

    @Test
    public void idArrivesThroughTheSuccessCallback() throws Exception {
        Robolectric.buildActivity(MessagingUnityPlayerActivity.class).setup();
        AppSetIdGetter getter = new AppSetIdGetter();
        AppSetIdGetter.initialize();
        // No idle has happened yet, so the callback can't have run and the getter throws with this
        // message.
        Exception before = assertThrows(Exception.class, getter::getAppSetId);
        assertEquals("No AppSetId Found", before.getMessage());

        String id = null;
        for (int i = 0; i < 100 && id == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                id = getter.getAppSetId();
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        assertFalse(id.isEmpty());
    }
}
