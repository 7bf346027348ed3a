/*
 * Request progress of an ad or sequence: idle, requested, completed or failed.
 */
package com.draviza.mediation.constants;

public enum RequestState {
    Idle,
    Requested,
    Completed,
    Failed
}
