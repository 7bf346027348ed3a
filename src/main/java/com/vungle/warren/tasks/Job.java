package com.vungle.warren.tasks;

import android.os.Bundle;

public interface Job {
    int SUCCESS = 0;

    int onRunJob(Bundle extras, JobRunner jobRunner);
}
