package net.soldarix.anrwatchdog;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts a ticker to the main looper each timeout interval; if it has not run by then, treats the
 * main thread as hung and reports data through the callback.
 */
public class ANRWatchdog extends Thread {

	// ~ Instance Variables - Private ---
	// main thread handle
	private final Handler _mainThreadHandler = new Handler(Looper.getMainLooper());

	// main thread ticker
	private volatile boolean _mainThreadHasTicked;
	private final Runnable _ticker = new Runnable() {
		@Override
		public void run() {
			_mainThreadHasTicked = true;
		}
	};

	// callback interface between this object and the caller
	private final ANRWatchdogCallbackInterface _callbackInterface;

	// timout and polling intervals
	private final int _timeoutInterval;
	private final int _dataPollingInterval;

	// freeze handling
	private volatile boolean _keepMainThreadFrozen;
	private volatile boolean _unfreezeAfterDataCollection;
	private final Runnable _freezeMainThread = new Runnable() {
		@Override
		public void run() {
			// Busy-spins on the main thread; the volatile flag lets a write from another thread
			// end the spin.
			while (_keepMainThreadFrozen)
				;
		}
	};

	// ~ Constructors - Public --------
	public ANRWatchdog(ANRWatchdogCallbackInterface callbackInterface, int timeoutInterval, int dataPollingInterval) {
		super("ANRWatchdog");
		_callbackInterface = callbackInterface;
		_timeoutInterval = timeoutInterval;
		_dataPollingInterval = dataPollingInterval;

		// start watchdog
		start();
	}

	// ~ Methods - Private -------------
	private boolean collectAnrData() {
		Utils.debugLog("Attempting to get data for ANR");

		ANRData anrData = ANRData.create();
		if (anrData != null) {
			_callbackInterface.onANR(anrData);
			return true;
		}
		return false;
	}

	// ~ Methods - Public --------------
	public void freezeMainThread() {
		freezeMainThread(true);
	}

	/**
	 * Freezes the main thread to allow testing ANR conditions. This will cause
	 * the watchdog to detect an ANR and grab data.
	 * 
	 * @param unfreezeAfterDataCollection
	 *            <code>true</code> to unfreeze the main thread after the data
	 *            is collected. <code>false</code> to have to manually release
	 *            the thread.
	 */
	public void freezeMainThread(boolean unfreezeAfterDataCollection) {
		// Set before posting, so the spin does not exit at once.
		_keepMainThreadFrozen = true;
		_unfreezeAfterDataCollection = unfreezeAfterDataCollection;
		_mainThreadHandler.post(_freezeMainThread);
	}

	@Override
	public void run() {
		// watchdog loop
		while (!isInterrupted()) {
			// reinit ticker
			_mainThreadHasTicked = false;
			// Reset before posting, so a tick from the previous round cannot hide a hang.
			_mainThreadHandler.post(_ticker);

			// allow the ticker to run
			try {
				// With 5000, the main thread must run the ticker within about 5 s.
				Thread.sleep(_timeoutInterval);
			} catch (InterruptedException e) {
				Utils.exceptionLog("Thread was interrupted", e);
				// keep the interrupt, so the loop ends without taking the early wake for a hang
				interrupt();
				continue;
			}

			// anr detected
			if (!_mainThreadHasTicked) {
				// collect data
				while (true) {
					// interruptable sleep
					try {
						// Retries with no limit until ANRData.create returns non-null.
						Thread.sleep(_dataPollingInterval);
					} catch (InterruptedException e) {
						Utils.exceptionLog("Thread was interrupted", e);
						// keep the interrupt, so the loop ends once this hang is reported
						interrupt();
					}

					// collect data for ANR
					if (collectAnrData())
						break;
				}

				// unfreeze if not done already
				if (_unfreezeAfterDataCollection)
					_keepMainThreadFrozen = false;

				// wait for ticker
				while (!_mainThreadHasTicked)
					;
			}
			// continue normal processing
		}
	}
}
