package com.vungle.warren;

import com.vungle.warren.persistence.Repository;
import com.vungle.warren.utility.NetworkProvider;

public class NetworkGate {
    private final Repository repository;
    private final NetworkProvider networkProvider;

    NetworkGate(Repository repository, NetworkProvider networkProvider) {
        this.repository = repository;
        this.networkProvider = networkProvider;
    }
}
