package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.merciful_MainActivity;

/**
 * Follows Intent.ACTION_HEADSET_PLUG: its "state" extra is 1 when a headset is plugged and 0 when
 * it is pulled.
 */
public class PlugInReceiver extends BroadcastReceiver {
    public static boolean isPlugged = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        isPlugged = intent.getIntExtra("state", 0) == 1;
        // Pulling the headset pauses the music unless the settings' jack-pause switch ("media",
        // on by default) is off.
        if (!isPlugged && merciful_MainActivity.mediaPlaybackService != null
                && context.getSharedPreferences("settingPrf", Context.MODE_PRIVATE).getBoolean("media", true)) {
            merciful_MainActivity.mediaPlaybackService.pause();
        }
    }
}
