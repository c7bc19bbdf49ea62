/*
 * Shows a list of songs in a RecyclerView, one row per SongListModel, with its name, artist and
 * duration. Tapping a row returns that song's data and its position to whoever started
 * merciful_SongListActivity, then closes that screen.
 */
package com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.Model.SongListModel;
import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.R;
import com.nordanix.earphone.mode.off.disable.headphone.enable.speaker.merciful_SongListActivity;

import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.AlbumViewHolder> {

    /**
     * The adapter keeps the reference it was given. getItemCount and every bind read it by
     * position, so it must not be null.
     */
    public List<SongListModel> songListModelList;
    /**
     * Must be a merciful_SongListActivity, because the row click casts it to that type to set the
     * result and finish.
     */
    public Context context;

    public SongListAdapter(Context context, List<SongListModel> songListModelList) {
        this.songListModelList = songListModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_list, null, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {

        holder.tvSongName.setText(songListModelList.get(position).getDisplayName());
        holder.tvSongArtist.setText(songListModelList.get(position).getArtist());
        // Concatenating with an empty string turns the duration, whatever its type, into a String
        // for setText.
        holder.tvSongDuration.setText(songListModelList.get(position).getDuration() + "");

        holder.cvMusicTap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller receives result code 2, with SONG_URI holding the row's getData()
                // value and SONG_INDEX its position. finish then hands control back to it.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("SONG_URI", songListModelList.get(position).getData());
                returnIntent.putExtra("SONG_INDEX", position);
                ((merciful_SongListActivity) context).setResult(2, returnIntent);
                ((merciful_SongListActivity) context).finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return songListModelList.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView tvSongName, tvSongArtist, tvSongDuration;
        LinearLayout cvMusicTap;

        /**
         * Looks up the row views once, so binding a recycled row does not search the layout again.
         */
        AlbumViewHolder(View view) {
            super(view);

            tvSongName = view.findViewById(R.id.tvSongName);
            tvSongArtist = view.findViewById(R.id.tvSongArtist);
            tvSongDuration = view.findViewById(R.id.tvSongDuration);
            cvMusicTap = view.findViewById(R.id.cvMusicTap);
        }
    }
}
