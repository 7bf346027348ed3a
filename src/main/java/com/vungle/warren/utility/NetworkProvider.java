/*
 * A process-wide singleton that reads the active network through ConnectivityManager. While at
 * least one listener is registered, it receives connectivity broadcasts and passes the newly read
 * type to every listener. The receiver is registered when the set goes from empty to one listener
 * and unregistered when it empties again, so add and remove calls must be paired.
 */
package com.vungle.warren.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Reports the connected network type (-1 for none) and tells listeners when connectivity changes.
 */
public class NetworkProvider {
    /**
     * Created lazily by getInstance while it holds the class lock.
     */
    private static NetworkProvider INSTANCE;
    private final Context context;
    private final ConnectivityManager cm;
    /**
     * A copy-on-write set lets onReceive iterate while other threads add or remove listeners; a
     * listener added twice is kept only once.
     */
    private final Set<NetworkListener> listeners = new CopyOnWriteArraySet<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The type is read once per broadcast, so every listener sees the same value.
            int type = getCurrentNetworkType();
            for (NetworkListener listener : listeners) {
                listener.onNetworkChanged(type);
            }
        }
    };

    public interface NetworkListener {
        void onNetworkChanged(int networkStatus);
    }

    private NetworkProvider(Context context) {
        // Keeping the application context means the singleton doesn't hold on to an activity that
        // was passed in.
        this.context = context.getApplicationContext();
        cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized NetworkProvider getInstance(Context context) {
        // Only the first call's context is used; later calls return the existing instance.
        if (INSTANCE == null) {
            INSTANCE = new NetworkProvider(context);
        }
        return INSTANCE;
    }

    public int getCurrentNetworkType() {
        // A null cm reports -1, the same as no connection.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public synchronized void addListener(NetworkListener listener) {
        // add returns false for a listener already present, so adding it again never registers the
        // receiver a second time.
        if (listeners.add(listener) && listeners.size() == 1) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void removeListener(NetworkListener listener) {
        // Removing a listener that isn't present does nothing, so a receiver that was never
        // registered is never unregistered.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
        }
    }
}
