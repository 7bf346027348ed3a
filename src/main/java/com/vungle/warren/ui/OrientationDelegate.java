/*
 * A one-method callback that receives an orientation as an int.
 */
package com.vungle.warren.ui;

public interface OrientationDelegate {
    void setOrientation(int orientation);
}
