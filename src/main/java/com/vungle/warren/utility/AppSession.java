/*
 * An empty class that declares no fields or methods.
 */
package com.vungle.warren.utility;

public class AppSession {
}
