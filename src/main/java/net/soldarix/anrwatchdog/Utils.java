/*
 * Wraps android.util.Log so every message shares one tag; exceptionLog also logs the exception's
 * stack trace.
 */
package net.soldarix.anrwatchdog;

import android.util.Log;

/**
 * Logging for this plug-in.
 */
final class Utils {

	/**
	 * Tag for Log output from this plug-in.
	 */
	static final String LOG_TAG = "SoldaRix-ANR";

	static void debugLog(String message) {
		Log.d(LOG_TAG, message);
	}

	static void exceptionLog(String message, Exception exception) {
		Log.e(LOG_TAG, message, exception);
	}
}
