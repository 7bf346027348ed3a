package com.vungle.warren.omsdk;

import android.content.Context;

public class OMInjector {
    private final Context context;

    public OMInjector(Context context) {
        this.context = context;
    }
}
