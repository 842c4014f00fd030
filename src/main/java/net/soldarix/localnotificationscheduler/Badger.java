/*
 * Resets the app's launcher badge by broadcast alone, with no reply or check that any launcher
 * received it.
 */
package net.soldarix.localnotificationscheduler;

import android.content.Context;
import android.content.Intent;

/**
 * Launcher badge handling through the badge-count broadcast that launchers keeping their own count listen to.
 */
final class Badger {

    /**
     * Clears the app's launcher badge.
     * @param context context of the app whose badge is cleared
     */
    static void removeBadge(Context context) {
        final String packageName = context.getPackageName();
        // The app needs a launcher activity: without one this intent is null, and getComponent
        // below throws NullPointerException.
        final Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        final Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", 0);
        intent.putExtra("badge_count_package_name", packageName);
        intent.putExtra("badge_count_class_name", launchIntent.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
