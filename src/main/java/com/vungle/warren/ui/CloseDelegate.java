/*
 * A one-method callback whose close() holders can invoke.
 */
package com.vungle.warren.ui;

public interface CloseDelegate {
    void close();
}
