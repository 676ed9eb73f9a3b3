/*
 * Turns a list of Game objects into grid cells inflated from item_game, each with the game's name
 * and an image loaded by Glide, and reports taps to a GameClickListener. It keeps the caller's
 * list, not a copy, and reads it afresh on every bind.
 */
package com.telmevan.offlinegames.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telmevan.offlinegames.Model.Game;
import com.telmevan.offlinegames.R;
import com.telmevan.offlinegames.utils.GameClickListener;

import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.ViewHolder> {
    private final List<Game> games;
    private final GameClickListener listener;
    private final Context context;

    /**
     * Unlike CategoryAdapter, the list comes first and the context last.
     */
    public GameAdapter(List<Game> games, GameClickListener listener, Context context) {
        this.games = games;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Game game = games.get(position);
        holder.name.setText(game.getName());
        Glide.with(context).load(game.getImgUrl()).into(holder.image);
        // Spreads the Game into eight separate values in GameClickListener's order, leaving out
        // playCount and gameCategory. Forwarding a new field means changing the interface and
        // every implementer.
        holder.itemView.setOnClickListener(v -> listener.onGameClick(game.getId(), game.getUrl(), game.getName(), game.getNameEn(), game.getImgUrl(), game.getOrientation(), game.getGid(), game.getNeedConnection()));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gameImage);
            name = itemView.findViewById(R.id.gameName);
        }
    }
}
