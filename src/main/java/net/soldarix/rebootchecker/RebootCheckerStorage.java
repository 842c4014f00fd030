/*
 * Caches two booleans from a private preferences file in fields. The constructor reads them, the
 * getters and setters touch only the fields, and save writes both back. Separate instances don't
 * share unsaved changes, so a writer must save before another instance is created to read the new
 * value.
 */
package net.soldarix.rebootchecker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reboot checker's flags, kept in the app's private preferences so that they outlive the process.
 */
public final class RebootCheckerStorage {

	private static final String PREFERENCES_NAME = "RebootCheckerStorage";
	private static final String HAS_REBOOTED_KEY = "hasRebooted";
	private static final String SUPPORTS_REBOOT_CHECK_KEY = "supportsRebootCheck";

	private boolean _hasRebooted;
	private boolean _supportsRebootCheck;

	/**
	 * Reads the flags that were last saved; both are false before anything is saved.
	 * @param context the context to read from
	 */
	public RebootCheckerStorage(Context context) {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		_hasRebooted = preferences.getBoolean(HAS_REBOOTED_KEY, false);
		_supportsRebootCheck = preferences.getBoolean(SUPPORTS_REBOOT_CHECK_KEY, false);
	}

	public boolean getHasRebooted() {
		return _hasRebooted;
	}

	public void setHasRebooted(boolean hasRebooted) {
		_hasRebooted = hasRebooted;
	}

	public boolean getSupportsRebootCheck() {
		return _supportsRebootCheck;
	}

	/**
	 * One-way: nothing here sets this flag back to false.
	 */
	public void setSupportsRebootCheck() {
		_supportsRebootCheck = true;
	}

	/**
	 * Writes the flags back.
	 * @param context the context to write to
	 */
	public void save(Context context) {
		// commit writes synchronously, so the flags are on disk by the time save returns, even if
		// the process ends right after.
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(HAS_REBOOTED_KEY, _hasRebooted)
				.putBoolean(SUPPORTS_REBOOT_CHECK_KEY, _supportsRebootCheck)
				.commit();
	}
}
