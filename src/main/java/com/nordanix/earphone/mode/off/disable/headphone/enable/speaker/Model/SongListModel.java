package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Model;

/**
 * One song of the device's audio, as MediaStore lists it.
 */
public class SongListModel {
    private final String displayName;
    private final String artist;
    private final int duration;
    private final String data;

    public SongListModel(String displayName, String artist, int duration, String data) {
        this.displayName = displayName;
        this.artist = artist;
        this.duration = duration;
        this.data = data;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getArtist() {
        return artist;
    }

    /** In milliseconds. */
    public int getDuration() {
        return duration;
    }

    /** The song file's path, which the player plays. */
    public String getData() {
        return data;
    }
}
