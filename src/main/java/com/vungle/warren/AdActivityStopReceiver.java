/*
 * Broadcast receiver tied to one ad activity: a broadcast whose "command" extra is "stopAll"
 * finishes the activity, and any other command is only logged as an invalid broadcast.
 */
package com.vungle.warren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AdActivityStopReceiver extends BroadcastReceiver {
    final AdActivity activity;

    AdActivityStopReceiver(AdActivity adActivity) {
        activity = adActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The switch compares strings exactly, so the command must be "stopAll" with the same
        // case.
        String command = intent.getStringExtra("command");
        switch (command) {
            case "stopAll":
                activity.finish();
                return;
            default:
                // The error is logged under AdActivity's simple name plus
                // "#connectBroadcastReceiver", with the rejected command in the message.
                VungleLogger.error(AdActivity.class.getSimpleName() + "#connectBroadcastReceiver",
                        String.format("Receiving Invalid Broadcast: %1$s", command));
                return;
        }
    }
}
