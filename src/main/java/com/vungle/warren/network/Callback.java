package com.vungle.warren.network;

/**
 * Non-2xx answers also arrive at onResponse, with a null body.
 */
public interface Callback<T> {
    /** The call failed before an answer came. */
    void onFailure(Call<T> call, Throwable throwable);

    /** An answer came. */
    void onResponse(Call<T> call, Response<T> response);
}
