/*
 * Named places an ad is requested and shown for, each with an int value.
 */
package com.draviza.mediation.constants;

public enum PlaceholderName {
    Default(0);

    private final int value;

    PlaceholderName(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
