/*
 * A TimeoutProvider that adds no members of its own.
 */
package com.vungle.warren.utility;

public class ConcurrencyTimeoutProvider implements TimeoutProvider {
}
