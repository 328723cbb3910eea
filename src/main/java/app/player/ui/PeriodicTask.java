/*
 * Runs a check on one background thread at once, then 60 seconds after each run finishes, until
 * close. The task receives this object, the URL list and the failure callback. close sets stopped
 * and interrupts the thread through shutdownNow.
 */
package app.player.ui;


import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// -----------------------------------------------------------------------------------------------------
//
//                                         Periodic Check Task 
//
// -----------------------------------------------------------------------------------------------------

public final class PeriodicTask implements AutoCloseable
{
    public final ScheduledExecutorService scheduler = 
                                           Executors.newSingleThreadScheduledExecutor();

    /**
     * Volatile so that the write made by close is visible to the scheduler thread.
     */
    public volatile boolean stopped = false;

    public PeriodicTask(ArrayList allUrls, SessionFailureTask onStreamFailed)
    {
        // Uses a fixed delay, not a fixed rate: a slow check pushes the next one back instead of
        // letting runs pile up.
        scheduler.scheduleWithFixedDelay(
            new StreamCheckTask(this, allUrls, onStreamFailed, 4),
            0, 60, TimeUnit.SECONDS);
    }

    public void close()
    {
        stopped = true;
        scheduler.shutdownNow();
    }
}
