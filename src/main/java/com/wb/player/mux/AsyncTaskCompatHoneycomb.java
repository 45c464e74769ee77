/*
 * Runs an AsyncTask on THREAD_POOL_EXECUTOR so several tasks can run at once, not queued serially.
 */
package com.wb.player.mux;

import android.os.AsyncTask;

public class AsyncTaskCompatHoneycomb {
    public static <Params, Progress, Result> void executeParallel(AsyncTask<Params, Progress, Result> task,
                                                                  Params... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
