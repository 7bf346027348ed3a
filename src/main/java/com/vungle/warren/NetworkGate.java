package com.vungle.warren;

import com.vungle.warren.persistence.Repository;
import com.vungle.warren.utility.NetworkProvider;

public class NetworkGate {
    private final NetworkProvider networkProvider;

    NetworkGate(Repository repository, NetworkProvider networkProvider) {
        this.networkProvider = networkProvider;
    }

    /** Whether the device is on a connected network. */
    boolean isOpen() {
        // -1 is the no-network type; any other value counts as connected.
        return networkProvider.getCurrentNetworkType() != -1;
    }

    /** Runs the task each time the device comes onto a connected network. */
    void onOpen(final Runnable task) {
        networkProvider.addListener(new NetworkProvider.NetworkListener() {
            @Override
            public void onNetworkChanged(int status) {
                // Fires on any change to a connected type, not only after being offline, so a task
                // may run repeatedly.
                if (status != -1) {
                    task.run();
                }
            }
        });
    }
}
