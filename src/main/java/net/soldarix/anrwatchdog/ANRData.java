/*
 * Holds a snapshot of the frames of the main Looper's thread, taken once in create, so an ANR
 * report shows where that thread was stuck. toString renders each frame in StackTraceElement's own
 * format, and every line ends in a newline, including the last.
 */
package net.soldarix.anrwatchdog;

import android.os.Looper;

/**
 * The main thread's stack trace at the moment of an ANR.
 */
public class ANRData {

	private final StackTraceElement[] _mainThreadStackTrace;

	private ANRData(StackTraceElement[] mainThreadStackTrace) {
		_mainThreadStackTrace = mainThreadStackTrace;
	}

	/**
	 * Takes the main thread's stack trace.
	 * @return the data, or null when the trace is empty
	 */
	public static ANRData create() {
		final StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
		if (stackTrace.length == 0)
			return null;
		return new ANRData(stackTrace);
	}

	/**
	 * @return the stack trace, one frame a line
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		for (StackTraceElement frame : _mainThreadStackTrace)
			builder.append(frame).append('\n');
		return builder.toString();
	}
}
