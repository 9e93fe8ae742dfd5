/*
 * Checks how BackgroundTask moves work between threads under Robolectric. doInBackground runs off
 * the main thread, and its result or exception is delivered through the main looper, so nothing
 * reaches the main thread until the test idles that looper. The first test follows a result from
 * execute to onPostExecute and the status from RUNNING to FINISHED. The second follows a thrown
 * exception, which is rethrown on the main thread unless the worker cancelled the task first.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    @Test
    public void resultOfTheWorkerReachesOnPostExecuteOnTheMainThread() throws Exception {
        final Thread main = Thread.currentThread();
        // Slot 0 records the worker thread, slot 1 the delivered result and slot 2 the thread
        // onPostExecute ran on.
        final Object[] seen = new Object[3];
        BackgroundTask<Integer, Void, Integer> task = new BackgroundTask<Integer, Void, Integer>() {
            @Override
            public Integer doInBackground(Integer... params) {
                seen[0] = Thread.currentThread();
                return params[0] * 2;
            }

            @Override
            public void onPostExecute(Integer result) {
                seen[1] = result;
                seen[2] = Thread.currentThread();
            }
        };
        task.execute(21);
        // Still RUNNING because the finishing step waits in the main looper until idle is called
        // below.
        assertEquals(BackgroundTask.TaskStatus.RUNNING, task.status);
        // Blocks until the worker has returned 21 * 2 = 42; the idle that follows then delivers it
        // to onPostExecute.
        task.future.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(main, seen[0]);
        assertEquals(42, seen[1]);
        assertEquals(main, seen[2]);
        assertEquals(BackgroundTask.TaskStatus.FINISHED, task.status);
        // Cancelling a task that has already finished still makes isCancelled report true.
        task.cancel(true);
        assertTrue(task.isCancelled());
    }

    @Test
    public void exceptionOfTheWorkerIsThrownOnTheMainThreadUnlessTheTaskIsCancelled() throws Exception {
        class Failing extends BackgroundTask<Boolean, Void, Void> {
            @Override
            public Void doInBackground(Boolean... cancelWhileWorking) {
                if (cancelWhileWorking[0]) {
                    cancel(false);
                }
                throw new IllegalStateException("no space left");
            }
        }
        Failing task = new Failing();
        task.execute(false);
        // Polls isDone instead of calling get, then lets idle run the delivery that rethrows the
        // worker's exception.
        while (!task.future.isDone()) {
            Thread.sleep(5);
        }
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail("the worker's exception did not reach the main thread");
        } catch (IllegalStateException e) {
            assertEquals("no space left", e.getMessage());
        }
        assertEquals(BackgroundTask.TaskStatus.FINISHED, task.status);

        Failing cancelled = new Failing();
        cancelled.execute(true);
        // Up to 1000 rounds of 5 ms. Each idle would rethrow the worker's exception if cancelling
        // did not hold it back, so reaching FINISHED without a throw is the actual check.
        for (int i = 0; i < 1000 && cancelled.status != BackgroundTask.TaskStatus.FINISHED; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(BackgroundTask.TaskStatus.FINISHED, cancelled.status);
    }
}
