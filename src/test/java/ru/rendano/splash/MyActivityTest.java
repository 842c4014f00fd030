/*
 * Checks the launcher activity. It starts the game activity named in sGameActivity, which then
 * becomes UnityPlayer.currentActivity. Given a class name that doesn't exist, it starts nothing
 * and stays open.
 */
package ru.rendano.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.MessagingUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    @Test
    public void launchStartsTheGameActivity() {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessagingUnityPlayerActivity.class.getName(), started.getComponent().getClassName());

        MessagingUnityPlayerActivity game = Robolectric.buildActivity(MessagingUnityPlayerActivity.class, started).setup().get();
        // The game activity's onCreate registers itself as the current activity.
        assertSame(game, UnityPlayer.currentActivity);
    }

    @Test
    public void missingGameActivityStartsNothing() {
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class);
        // Changed through controller.get() before setup, so the launch code already sees the name
        // of a class that doesn't exist.
        controller.get().sGameActivity = "com.example.NoSuchActivity";
        MyActivity activity = controller.setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
