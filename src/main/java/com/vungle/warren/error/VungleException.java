package com.vungle.warren.error;

/**
 * An SDK failure carrying its numeric code.
 */
public class VungleException extends Exception {
    private final int exceptionCode;

    public VungleException(int code) {
        // For example, code 9 gives the message "Vungle error 9".
        super("Vungle error " + code);
        exceptionCode = code;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
