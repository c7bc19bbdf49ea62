/*
 * Shows whether the microphone is muted and lets the user mute or unmute it through AudioManager.
 * onCreate reads the mute flag once to paint the rows. After that, each row's click sets the flag
 * and repaints from the value it just set, so the rows follow the last click rather than a fresh
 * read from the system.
 */
package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Two rows that unmute and mute the microphone, the active one painted on.
 */
public class merciful_MicrophoneActivity extends AppCompatActivity {
    AudioManager audioManager;
    ImageView ivMicrophoneEnable, ivMicrophoneDisable;
    TextView tvMicrophoneEnable, tvMicrophoneDisable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merciful_activity_microphone);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ivMicrophoneEnable = findViewById(R.id.ivMicrophoneEnable);
        ivMicrophoneDisable = findViewById(R.id.ivMicrophoneDisable);
        tvMicrophoneEnable = findViewById(R.id.tvMicrophoneEnable);
        tvMicrophoneDisable = findViewById(R.id.tvMicrophoneDisable);
        // isMicrophoneMute is true when muted, so it is negated: a muted microphone paints the
        // disable row as the active one.
        checkMicrophone(!audioManager.isMicrophoneMute());

        findViewById(R.id.rlMicrophoneEnable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mute flag is set before repainting, and the rows are painted from the
                // requested value, not from a read back of the system state.
                audioManager.setMicrophoneMute(false);
                checkMicrophone(true);
            }
        });
        findViewById(R.id.rlMicrophoneDisable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioManager.setMicrophoneMute(true);
                checkMicrophone(false);
            }
        });
    }

    /**
     * True means unmuted. The enable row is passed first, so it is the one painted active for
     * true.
     */
    public void checkMicrophone(boolean isEnabled) {
        paintRows(isEnabled, ivMicrophoneEnable, ivMicrophoneDisable, tvMicrophoneEnable, tvMicrophoneDisable);
    }

    /**
     * Paints an on/off pair of rows as the main screen paints its mode rows: the active row gets
     * ic_on and green text, the other ic_off and grey text.
     */
    public static void paintRows(boolean isEnabled, ImageView ivEnable, ImageView ivDisable, TextView tvEnable, TextView tvDisable) {
        // Every drawable and colour is picked from the one flag in opposite directions, so one row
        // always gets ic_on and the other ic_off. For isEnabled false, the disable row gets ic_on
        // and #02c12a, and the enable row gets ic_off and #ababab.
        ivEnable.setImageResource(isEnabled ? R.drawable.ic_on : R.drawable.ic_off);
        ivDisable.setImageResource(isEnabled ? R.drawable.ic_off : R.drawable.ic_on);
        tvEnable.setTextColor(Color.parseColor(isEnabled ? "#02c12a" : "#ababab"));
        tvDisable.setTextColor(Color.parseColor(isEnabled ? "#ababab" : "#02c12a"));
    }
}
