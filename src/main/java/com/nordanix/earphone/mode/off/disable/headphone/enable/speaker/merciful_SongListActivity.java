package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Adapter.SongListAdapter;
import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Model.SongListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's audio. SongListAdapter returns the tapped song to the music player.
 */
public class merciful_SongListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merciful_activity_song_list);
        RecyclerView rvSongList = findViewById(R.id.rvSongList);
        rvSongList.setLayoutManager(new LinearLayoutManager(this));
        rvSongList.setAdapter(new SongListAdapter(this, getSongList(this)));
    }

    /**
     * The device's audio from MediaStore, in the order it gives. The music player steps through
     * the same list, so "SONG_INDEX" means the same song in both.
     */
    public static List<SongListModel> getSongList(Context context) {
        List<SongListModel> songList = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor == null) {
            return songList;
        }
        while (cursor.moveToNext()) {
            songList.add(new SongListModel(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3)));
        }
        cursor.close();
        return songList;
    }
}
