/*
 * Service constructed from a Context; it holds no state.
 */
package com.vungle.warren.omsdk;

import android.content.Context;

public class OMInjector {
    public OMInjector(Context context) {
    }
}
