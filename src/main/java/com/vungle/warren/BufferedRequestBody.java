/*
 * Request body that sends bytes already held in an okio Buffer while reporting the wrapped body's
 * content type. The length comes from the buffer size, and writing copies a snapshot rather than
 * reading the buffer out, so the buffer keeps its bytes and repeated writes send the same output.
 */
package com.vungle.warren;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;

class BufferedRequestBody extends RequestBody {
    final Buffer buffer;
    final RequestBody delegate;
    final VungleApiClient.ApiRequestContext requestContext;

    BufferedRequestBody(VungleApiClient.ApiRequestContext apiRequestContext, RequestBody requestBody, Buffer buffer) {
        requestContext = apiRequestContext;
        delegate = requestBody;
        this.buffer = buffer;
    }

    @Override
    public long contentLength() {
        return buffer.size();
    }

    @Override
    public MediaType contentType() {
        // The delegate is used only for its content type; its own bytes are never written here.
        return delegate.contentType();
    }

    @Override
    public void writeTo(@NonNull BufferedSink bufferedSink) throws IOException {
        bufferedSink.write(buffer.snapshot());
    }
}
