package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.facebook.ads.AudienceNetworkAds;

public class App extends Application {
    public static final String CHANNEL_ID = "headphoneServiceChannel";

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
        AudienceNetworkAds.initialize(this);
    }

    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26, so older versions skip this.
        // IMPORTANCE_LOW makes no sound. Repeating this call on every launch is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Service Run", NotificationManager.IMPORTANCE_LOW));
        }
    }
}
