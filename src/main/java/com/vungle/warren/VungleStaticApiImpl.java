/*
 * Exposes Vungle's static getValidPlacements and isInitialized through the VungleStaticApi
 * interface by delegating each call.
 */
package com.vungle.warren;

import java.util.Collection;

final class VungleStaticApiImpl implements VungleStaticApi {
    @Override
    public Collection<String> getValidPlacements() {
        return Vungle.getValidPlacements();
    }

    @Override
    public boolean isInitialized() {
        return Vungle.isInitialized();
    }
}
