package com.selvanor.bubbleshooter.angrybirds;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
