// Stands in for the OM SDK's JavaScript side in the ad's WebView: keeps the state it was last given.
package com.iab.omid.library.vungle.publisher;

public class AdSessionStatePublisher {

    public String directJson;
    public long directTimestamp;
    public String json;
    public long timestamp;

    public void a(String json, long timestamp) {
        directJson = json;
        directTimestamp = timestamp;
    }

    public void b(String json, long timestamp) {
        this.json = json;
        this.timestamp = timestamp;
    }
}
