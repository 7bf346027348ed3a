/*
 * A marker interface that declares no methods.
 */
package com.vungle.warren.utility;

public interface TimeoutProvider {
}
