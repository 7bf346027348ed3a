package com.selvanor.bubbleshooter.angrybirds.resources;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
