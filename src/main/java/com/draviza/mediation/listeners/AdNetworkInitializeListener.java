package com.draviza.mediation.listeners;

/** Told when a shared network manager has finished starting. */
public interface AdNetworkInitializeListener {
    /**
     * Gets the same flag that the manager stores as its initialized state.
     */
    void onAdNetworkInitialized(boolean isInitialized);
}
