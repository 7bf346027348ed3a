package com.vungle.warren.network;

public interface Callback<T> {
    /** The call failed before an answer came. */
    void a(Call<T> call, Throwable throwable);

    /** An answer came. */
    void a(Call<T> call, Response<T> response);
}
