/*
 * Robolectric tests of the music path: the song list, its answer to the player, and playback
 * through the bound service. Before each test, a ContentProvider under the MediaStore authority
 * supplies three songs, and ShadowMediaPlayer is given each path's media info so
 * MediaPlayer.create can prepare it. The app is then started, a headset plugged, and the player
 * built from the intent the main screen started. chooseSong runs the list the player opened and
 * hands its result back with receiveResult, since Robolectric does not return results between
 * activities on its own.
 */
package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /** The device's part: its MediaStore holds these songs, and each one can be played. */
    static final Object[][] SONGS = {
            {"Alpha.mp3", "Artist A", 180000, "/sdcard/Music/Alpha.mp3"},
            {"Beta.mp3", "Artist B", 200000, "/sdcard/Music/Beta.mp3"},
            {"Gamma.mp3", "Artist C", 220000, "/sdcard/Music/Gamma.mp3"}};

    /**
     * Answers every query with the SONGS rows in order, ignoring the uri, selection, arguments and
     * sort order.
     */
    public static class DeviceMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // MatrixCursor names its columns from the caller's projection, and addRow fills values
            // by position. SONGS must therefore keep the order getSongList projects: name, artist,
            // duration, path.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] song : SONGS) {
                cursor.addRow(song);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private ActivityController<merciful_MainActivity> main;
    private merciful_MusicActivity player;

    @Before
    public void openPlayer() throws Exception {
        // Registering under MediaStore.AUTHORITY makes queries on EXTERNAL_CONTENT_URI reach
        // DeviceMediaStore.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        for (Object[] song : SONGS) {
            // Each path gets its SONGS duration and a preparation delay of 0, so creating a player
            // for it succeeds at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) song[3]), new ShadowMediaPlayer.MediaInfo((Integer) song[2], 0));
        }
        main = AppHost.startApp();
        // The main screen opens the player only while a headset is plugged, so the plug comes
        // before the click.
        AppHost.plug(1);
        main.get().findViewById(R.id.btnMusicPlayer).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is paused and stopped as it would be once the player covers it, so later
        // plug(0) calls test the player being in front.
        main.pause().stop();
        // setup() runs onCreate with no saved state, so the player opens the song list at once.
        player = Robolectric.buildActivity(merciful_MusicActivity.class, intent).setup().get();
    }

    /** Runs the song list that the player opened, taps the given row, and hands its answer back. */
    private merciful_SongListActivity chooseSong(int row) {
        // The list intent comes from the player's own startActivityForResult. receiveResult
        // matches this intent to find the request code the player checks.
        Intent listIntent = shadowOf(player).getNextStartedActivityForResult().intent;
        merciful_SongListActivity list = Robolectric.buildActivity(merciful_SongListActivity.class, listIntent).setup().get();
        RecyclerView rvSongList = list.findViewById(R.id.rvSongList);
        // Row positions match list indexes because the adapter shows getSongList's order.
        rvSongList.getChildAt(row).performClick();
        // For row 1, the list answers 2, with SONG_URI set to Beta's path and SONG_INDEX set to 1.
        shadowOf(player).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return list;
    }

    private String shownSong() {
        return ((TextView) player.findViewById(R.id.tvSongName)).getText().toString();
    }

    @Test
    public void songListShowsTheDeviceAudioAndReturnsTheTappedSong() {
        merciful_SongListActivity list = chooseSong(1);

        RecyclerView rvSongList = list.findViewById(R.id.rvSongList);
        assertEquals(3, rvSongList.getAdapter().getItemCount());
        TextView artist = rvSongList.getChildAt(1).findViewById(R.id.tvSongArtist);
        TextView duration = rvSongList.getChildAt(1).findViewById(R.id.tvSongDuration);
        assertEquals("Artist B", artist.getText().toString());
        // The duration is shown as the raw millisecond count: 200000 for Beta.
        assertEquals("200000", duration.getText().toString());
        assertTrue(list.isFinishing());
        assertEquals(2, shadowOf(list).getResultCode());
        assertEquals("/sdcard/Music/Beta.mp3", shadowOf(list).getResultIntent().getStringExtra("SONG_URI"));
        assertEquals(1, shadowOf(list).getResultIntent().getIntExtra("SONG_INDEX", -1));
    }

    @Test
    public void playerPlaysPausesAndStepsThroughTheList() {
        chooseSong(1);
        assertTrue(merciful_MainActivity.mediaPlaybackService.isPlaying());
        assertEquals("Beta.mp3", shownSong());
        // The stored track is the file path parsed as a Uri.
        assertEquals(Uri.parse("/sdcard/Music/Beta.mp3"), merciful_MainActivity.currentPlayTrack);

        player.findViewById(R.id.btnPlayPause).performClick();
        assertFalse(merciful_MainActivity.mediaPlaybackService.isPlaying());
        player.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(merciful_MainActivity.mediaPlaybackService.isPlaying());

        // From index 1, next gives (1+1+3)%3 = 2, Gamma. Next wraps to (2+1+3)%3 = 0, Alpha.
        // Previous gives (0-1+3)%3 = 2, Gamma again.
        player.findViewById(R.id.btnNext).performClick();
        assertEquals("Gamma.mp3", shownSong());
        assertEquals(Uri.parse("/sdcard/Music/Gamma.mp3"), merciful_MainActivity.currentPlayTrack);
        player.findViewById(R.id.btnNext).performClick();
        assertEquals("Alpha.mp3", shownSong());
        player.findViewById(R.id.btnPrevious).performClick();
        assertEquals("Gamma.mp3", shownSong());
        assertTrue(merciful_MainActivity.mediaPlaybackService.isPlaying());
    }

    @Test
    public void songListLeftWithoutAChoicePlaysNothing() {
        Intent listIntent = shadowOf(player).getNextStartedActivityForResult().intent;
        // A cancelled result with no intent is what a list left without a choice answers.
        shadowOf(player).receiveResult(listIntent, Activity.RESULT_CANCELED, null);

        assertFalse(merciful_MainActivity.mediaPlaybackService.isPlaying());
        assertNull(merciful_MainActivity.currentPlayTrack);
        // play never ran, so the label keeps the text the layout gave it.
        assertEquals("No song", shownSong());
    }

    @Test
    public void pullingTheHeadsetPausesTheMusicWhileThePlayerIsInFront() {
        chooseSong(0);
        // The pull arrives while the main screen is stopped. With the jack-pause preference at its
        // default, playback is expected to pause.
        AppHost.plug(0);
        assertFalse(merciful_MainActivity.mediaPlaybackService.isPlaying());
    }

    @Test
    public void musicKeepsPlayingWhenJackPauseIsSwitchedOff() {
        merciful_SettingActivity settings = Robolectric.buildActivity(merciful_SettingActivity.class).setup().get();
        // One click is expected to turn the jack-pause preference off, so the later pull leaves
        // the music playing.
        settings.findViewById(R.id.swJackPause).performClick();
        chooseSong(0);
        AppHost.plug(0);
        assertTrue(merciful_MainActivity.mediaPlaybackService.isPlaying());
    }
}
