package com.draviza.mediation.tasks;

import android.os.Message;

/** Takes a task's result message over to the UI thread. */
public interface UiPublisher {
    /**
     * May be called from a worker thread. The implementer moves the work onto the UI thread.
     */
    void publishToUiThread(Message message);
}
