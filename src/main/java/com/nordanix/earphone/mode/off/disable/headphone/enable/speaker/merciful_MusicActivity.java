package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Model.SongListModel;
import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Service.MediaPlaybackService;

import java.util.List;

/**
 * The music player. It opens the song list, plays the chosen song through the service that the
 * main screen bound, and steps to the next or previous song of the same list.
 */
public class merciful_MusicActivity extends AppCompatActivity {
    static final int REQUEST_SONG = 1;
    List<SongListModel> songList;
    int songIndex;
    TextView tvSongName;
    Button btnPlayPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merciful_activity_music);
        tvSongName = findViewById(R.id.tvSongName);
        btnPlayPause = findViewById(R.id.btnPlayPause);

        findViewById(R.id.btnSongList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSongList();
            }
        });
        btnPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlaybackService service = merciful_MainActivity.mediaPlaybackService;
                if (service.isPlaying()) {
                    service.pause();
                    btnPlayPause.setText("Play");
                } else {
                    service.resume();
                    btnPlayPause.setText("Pause");
                }
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
        findViewById(R.id.btnPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });

        if (savedInstanceState == null) {
            openSongList();
        }
    }

    void openSongList() {
        startActivityForResult(new Intent(this, merciful_SongListActivity.class), REQUEST_SONG);
    }

    /**
     * The song list answers 2 with "SONG_URI" and "SONG_INDEX" when a song is tapped. Left
     * without a choice, it answers nothing, and nothing plays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SONG && resultCode == 2) {
            songList = merciful_SongListActivity.getSongList(this);
            songIndex = data.getIntExtra("SONG_INDEX", 0);
            play(Uri.parse(data.getStringExtra("SONG_URI")));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Moves by the given number of songs through the list, wrapping at either end. */
    void step(int by) {
        if (songList == null || songList.isEmpty()) {
            return;
        }
        songIndex = (songIndex + by + songList.size()) % songList.size();
        play(Uri.parse(songList.get(songIndex).getData()));
    }

    void play(Uri uri) {
        merciful_MainActivity.currentPlayTrack = uri;
        merciful_MainActivity.mediaPlaybackService.play(uri);
        tvSongName.setText(songList.get(songIndex).getDisplayName());
        btnPlayPause.setText("Pause");
    }
}
