/*
 * Answers ReconfigJob's reconfigure callback by calling the static Vungle.reConfigure.
 */
package com.vungle.warren;

import com.vungle.warren.tasks.ReconfigJob;

final class ReconfigCallImpl implements ReconfigJob.ReconfigCall {
    @Override
    public void onReconfigure() {
        Vungle.reConfigure();
    }
}
