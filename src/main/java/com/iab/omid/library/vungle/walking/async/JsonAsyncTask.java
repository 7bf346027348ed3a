/*
 * Base Android AsyncTask for JSON work: subclasses compute a String in doInBackground on a worker
 * thread, and onPostExecute then passes it to notifyListener on the main thread, which calls the
 * optional TaskListener.
 */
package com.iab.omid.library.vungle.walking.async;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class JsonAsyncTask extends AsyncTask {

    public interface TaskListener {

        void onTaskFinished(JsonAsyncTask jsonAsyncTask);

    }

    public interface JsonProvider {

        void acceptJson(JSONObject json);

        JSONObject getJsonData();

    }

    private TaskListener listener;
    /**
     * Shared with subclasses, which read the last accepted JSON from it and push new JSON into it.
     */
    protected final JsonProvider jsonSource;

    public JsonAsyncTask(JsonProvider jsonProvider) {
        jsonSource = jsonProvider;
    }

    public void setListener(TaskListener taskListener) {
        listener = taskListener;
    }

    public void runOn(ThreadPoolExecutor threadPoolExecutor) {
        executeOnExecutor(threadPoolExecutor);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyListener((String) result);
    }

    protected void notifyListener(String result) {
        if (listener != null) {
            // The listener receives the task itself, not the result string.
            listener.onTaskFinished(this);
        }
    }
}
