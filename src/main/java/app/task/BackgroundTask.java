/*
 * Runs a task as onPreExecute on the calling thread, then doInBackground on a pooled worker, then
 * onPostExecute through the main-thread handler. status moves from PENDING to RUNNING in execute
 * and to FINISHED on the main thread. cancel only raises a flag and cancels the Future. It does
 * not stop onPostExecute.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs doInBackground on a worker thread and hands its result to onPostExecute on the main
 * thread, as AsyncTask does.
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    public enum TaskStatus {PENDING, RUNNING, FINISHED}

    /**
     * One pool shared by all tasks. A cached pool starts threads as needed, so tasks run side by
     * side rather than one after another.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * volatile because status and cancelled are written and read on different threads.
     */
    public volatile TaskStatus status = TaskStatus.PENDING;
    public volatile boolean cancelled;
    public Future<?> future;

    public void onPreExecute() {
    }

    public abstract Result doInBackground(Params... params);

    /** Runs also after cancel(); a caller that cares checks isCancelled(). */
    public void onPostExecute(Result result) {
    }

    public BackgroundTask<Params, Progress, Result> execute(final Params... params) {
        status = TaskStatus.RUNNING;
        // Runs synchronously on the caller's thread, before the work is submitted.
        onPreExecute();
        future = executor.submit(() -> {
            final Result result;
            try {
                result = doInBackground(params);
            } catch (final RuntimeException e) {
                handler.post(() -> {
                    status = TaskStatus.FINISHED;
                    if (!cancelled && !future.isCancelled()) {
                        throw e;
                    }
                });
                return;
            }
            // The result is delivered by posting to the main looper, so onPostExecute always runs
            // on the main thread.
            handler.post(() -> {
                status = TaskStatus.FINISHED;
                onPostExecute(result);
            });
        });
        return this;
    }

    public boolean cancel(boolean mayInterrupt) {
        cancelled = true;
        // Returns false when execute was never called or the Future could no longer be cancelled.
        return future != null && future.cancel(mayInterrupt);
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
