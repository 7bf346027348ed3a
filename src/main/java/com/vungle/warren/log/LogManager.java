package com.vungle.warren.log;

import android.content.Context;

public class LogManager {
    private final Context context;

    public LogManager(Context context) {
        this.context = context;
    }
}
