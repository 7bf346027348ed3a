/*
 * Clears the provider's stored JSON on the worker thread and returns null, so the listener is
 * still notified with no published string.
 */
package com.iab.omid.library.vungle.walking.async;

public class EmptyTask extends JsonAsyncTask {

    public EmptyTask(JsonProvider jsonProvider) {
        super(jsonProvider);
    }

    protected String computeResult(Object... params) {
        jsonSource.acceptJson(null);
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return computeResult(params);
    }
}
