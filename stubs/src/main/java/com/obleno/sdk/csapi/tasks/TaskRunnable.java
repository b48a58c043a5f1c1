/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.tasks;

import android.os.Handler;
import android.os.Looper;

import com.obleno.sdk.csapi.loader.RequestTask;

/** Runs a task's background part on the calling thread, then its finish on the main thread. */
public class TaskRunnable implements Runnable {

    private final RequestTask task;

    public TaskRunnable(RequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.doInBackground();
        new Handler(Looper.getMainLooper()).post(task::onPostExecute);
    }
}
