/*
 * Routes every debug message of the notification scheduler through android.util.Log under one tag.
 */
package net.soldarix.localnotificationscheduler;

import android.util.Log;

/**
 * Logging for this plug-in.
 */
final class Utils {

    /**
     * Tag for Log output from this plug-in.
     */
    static final String LOG_TAG = "SoldaRix-LNS";

    static void DebugLog(String message) {
        Log.d(LOG_TAG, message);
    }
}
