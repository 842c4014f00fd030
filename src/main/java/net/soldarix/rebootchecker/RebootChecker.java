package net.soldarix.rebootchecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * BroadcastReceiver used for checking whether the device has rebooted.
 */
public final class RebootChecker extends BroadcastReceiver{

	/**
	 * Tag for Log output from this class.
	 */
	static final String LOG_TAG = "SoldaRix-RC";

	/**
	 * Set to true by getHasRebootedSinceLastCheck; nothing in this class sets it back to false.
	 */
	private static boolean _hasBeenChecked;

	//region Public

	/**
	 * Gets whether or not the phone has rebooted since the last time this function was called
	 * @return returns whether or not the phone has rebooted since the last time this function was called
	 */
	public static boolean getHasRebootedSinceLastCheck() {

		_hasBeenChecked = true;

		final Context context = UnityPlayer.currentActivity.getApplicationContext();

		// A fresh storage is built on each call, so the value read is whatever was last saved.
		final RebootCheckerStorage storage = new RebootCheckerStorage(context);

		final boolean hasRebooted = storage.getHasRebooted();

		// Read-and-clear: the flag is reset and saved before returning. A second call returns
		// false until a reboot is recorded again.
		storage.setHasRebooted(false);
		saveRebootStorage(storage, context);

		return hasRebooted;
	}

	/**
	 * Saves the changes to the reboot storage
	 * @param storage the instance of RebootCheckerStorage to save
	 * @param context the context to write to
	 */
	public static void saveRebootStorage(RebootCheckerStorage storage, Context context)
	{
		storage.save(context);
	}

	/**
	 * Sets whether or not the phone has rebooted
	 * @param storage the instance of RebootCheckerStorage to set whether the phone has rebooted
	 * @param hasRebooted Boolean for whether the phone has rebooted
	 */
	public static void setHasRebooted(RebootCheckerStorage storage, boolean hasRebooted)
	{
		storage.setHasRebooted(hasRebooted);
	}

	/**
	 * Marks reboot checking as supported
	 * @param storage the instance of RebootCheckerStorage to set the reboot checker flag
	 */
	public static void setSupportsRebootCheck(RebootCheckerStorage storage)
	{
		storage.setSupportsRebootCheck();
	}

	/**
	 * Returns if the reboot checker should be used. It is not used when the app is installed on external storage.
	 * @return if the reboot checker should be used
	 */
	public static boolean supportsRebootCheck() {
		boolean supportsRebootCheck = false;
		try {
			final Context context = UnityPlayer.currentActivity.getApplicationContext();

			// Both conditions must hold: the app must not be installed on external storage, and
			// support must have been marked through setSupportsRebootCheck and saved.
			supportsRebootCheck = (context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).flags &
							ApplicationInfo.FLAG_EXTERNAL_STORAGE) != ApplicationInfo.FLAG_EXTERNAL_STORAGE
					&& new RebootCheckerStorage(context).getSupportsRebootCheck();

		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, supportsRebootCheck stays false.
			Log.d(LOG_TAG, "Package name could not be found: " + e.getMessage());
		}

		return supportsRebootCheck;
	}

	//endregion

	@Override
	public void onReceive(Context context, Intent intent) {
		// Hearing the boot broadcast is what shows that reboot checking works; an app on external
		// storage never hears it.
		final RebootCheckerStorage storage = new RebootCheckerStorage(context);
		setHasRebooted(storage, true);
		setSupportsRebootCheck(storage);
		saveRebootStorage(storage, context);
	}
}
