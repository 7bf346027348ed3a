package com.vungle.warren;

/**
 * Values set while the SDK runs.
 */
public class RuntimeValues {
}
