package com.nm.astroclock.widget.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.nm.astroclock.R;
import com.nm.astroclock.activities.PowerUpDialogActivity;

/**
 * Opens PowerUpDialogActivity when power is connected, unless its "never show again" stored false
 * under the launch-on-power-connection key. An unset key counts as true.
 */
public class PowerReceiverConnected extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())
                && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.action_label_launch_on_power_connection), true)) {
            Intent dialogIntent = new Intent(context, PowerUpDialogActivity.class);
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialogIntent);
        }
    }
}
