package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.App;
import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.R;
import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Reciver.PlugInReceiver;

/**
 * Foreground service that plays the music player's songs. The main screen starts it and binds to
 * it through IDBinder.
 */
public class MediaPlaybackService extends Service {
    private final IBinder binder = new IDBinder();
    private final PlugInReceiver plugInReceiver = new PlugInReceiver();
    private MediaPlayer mediaPlayer;

    public class IDBinder extends Binder {
        public MediaPlaybackService getService() {
            return MediaPlaybackService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The main screen unregisters its receiver when it stops, so this one sees the headset
        // pulled while the player or another app is in front.
        registerReceiver(plugInReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new NotificationCompat.Builder(this, App.CHANNEL_ID)
                .setContentTitle("Earphone Mode")
                .setContentText(intent.getStringExtra("inputExtra"))
                .setSmallIcon(R.drawable.ic_earphone_mode_icon)
                .build();
        startForeground(1, notification);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Stops the current song, if any, and plays the given one from its start. */
    public void play(Uri uri) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, uri);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(plugInReceiver);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
