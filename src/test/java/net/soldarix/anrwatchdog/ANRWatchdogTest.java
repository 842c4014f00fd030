/*
 * Runs the watchdog against a real main looper thread. INSTRUMENTATION_TEST mode keeps that looper
 * on its own thread, so freezeMainThread can block it while the test thread polls. The tests check
 * for one report after a freeze, no report while the thread runs, and that interrupting the
 * watchdog thread ends it.
 */
package net.soldarix.anrwatchdog;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ANRWatchdogTest {

    private static final int TIMEOUT = 500;

    private final List<ANRData> reports = new CopyOnWriteArrayList<>();

    @Test
    public void frozenMainThreadIsReportedOnceAndReleased() throws Exception {
        ANRWatchdog watchdog = new ANRWatchdog(reports::add, TIMEOUT, 50);
        watchdog.freezeMainThread();

        long deadline = System.currentTimeMillis() + 10_000;
        while (reports.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20);
        // The captured trace must include an ANRWatchdog nested class, which shows that the frames
        // came from the frozen main thread.
        assertTrue(reports.get(0).toString().contains(ANRWatchdog.class.getName() + "$"));

        CountDownLatch ran = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(ran::countDown);
        // A posted task that runs proves the freeze ended; the later wait of three timeouts checks
        // that no second report follows.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        Thread.sleep(3 * TIMEOUT);
        assertEquals(1, reports.size());
    }

    @Test
    public void runningMainThreadIsNotReported() throws Exception {
        new ANRWatchdog(reports::add, TIMEOUT, 50);
        Thread.sleep(5 * TIMEOUT);
        assertTrue(reports.isEmpty());
    }

    @Test
    public void interruptStopsTheSleepingWatchdog() throws Exception {
        ANRWatchdog watchdog = new ANRWatchdog(reports::add, 60_000, 50);
        Thread.sleep(TIMEOUT);
        watchdog.interrupt();
        watchdog.join(5_000);
        assertFalse(watchdog.isAlive());
        assertTrue(reports.isEmpty());
    }
}
