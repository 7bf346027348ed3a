package com.vungle.warren.persistence;

/**
 * The result of a repository query.
 */
public class FutureResult<T> {
    private final T value;

    FutureResult(T value) {
        this.value = value;
    }

    /**
     * The value is already computed; get() never waits.
     */
    public T get() {
        return value;
    }
}
