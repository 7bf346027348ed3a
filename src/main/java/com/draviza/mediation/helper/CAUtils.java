package com.draviza.mediation.helper;

public class CAUtils {
    /** -1 when the text is not a number. */
    public static int convertStringToInt(String value) {
        try {
            // Trimming accepts padded text. A null value also gives -1, through the catch.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
