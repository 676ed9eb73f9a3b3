/*
 * Builds the offline screen once, in onCreate. It reads every stored game from Database, shows
 * them in a four-column grid through GameAdapter, and reveals the empty view when there are none.
 * The activity is its own click listener and turns a tapped game into a PlayGameActivity start.
 * The list is never reloaded, so games stored while this screen is open appear only after it is
 * recreated.
 */
package com.telmevan.offlinegames;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmevan.offlinegames.Adapter.GameAdapter;
import com.telmevan.offlinegames.Model.Game;
import com.telmevan.offlinegames.utils.Database;
import com.telmevan.offlinegames.utils.GameClickListener;

import java.util.List;

/**
 * Lists the games stored in the local database, to play without a network.
 */
public class OfflineActivity extends AppCompatActivity implements GameClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the category screen's layout, so that layout must keep the toolbar,
        // swipeRefreshLayout, recycler_view and lyt_no_item ids used here.
        setContentView(R.layout.activity_categories);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.offline);
        setSupportActionBar(toolbar);
        // getSupportActionBar is null until setSupportActionBar has run, so this order is
        // required.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.swipeRefreshLayout).setEnabled(false);

        // Queries on the main thread; the first call also creates games.db through
        // Database.onCreate.
        List<Game> games = new Database(this).getAllData();
        RecyclerView rvGames = findViewById(R.id.recycler_view);
        rvGames.setLayoutManager(new GridLayoutManager(this, 4));
        rvGames.setAdapter(new GameAdapter(games, this, this));
        if (games.isEmpty()) {
            findViewById(R.id.lyt_no_item).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGameClick(int id, String url, String name, String nameEn, String img, int orientation, String gid, int needCon) {
        Intent intent = new Intent(OfflineActivity.this, PlayGameActivity.class);
        intent.putExtra("gameUrl", url);
        intent.putExtra("name", name);
        intent.putExtra("imgUrl", img);
        intent.putExtra("gameOri", orientation);
        intent.putExtra("gid", gid);
        intent.putExtra("needConnection", needCon);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
