package com.vungle.warren.tasks;

import android.os.Bundle;

public interface Job {
    int SUCCESS = 0;
    int FAILURE = 1;

    int onRunJob(Bundle extras, JobRunner jobRunner);
}
