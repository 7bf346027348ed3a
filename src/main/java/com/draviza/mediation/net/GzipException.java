package com.draviza.mediation.net;

import java.io.UnsupportedEncodingException;

/** The request body could not be gzipped. */
public class GzipException extends UnsupportedEncodingException {
    public GzipException(Exception cause) {
        super(cause.getMessage());
        // Keeps the original exception as the cause as well as its message.
        initCause(cause);
    }
}
