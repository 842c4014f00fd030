/*
 * Single-method interface, so a lambda or method reference can implement it.
 */
package net.soldarix.anrwatchdog;

/**
 * Implemented by the caller of ANRWatchdog, which hands in the data of each ANR it detects.
 */
public interface ANRWatchdogCallbackInterface {
	void onANR(ANRData anrData);
}
