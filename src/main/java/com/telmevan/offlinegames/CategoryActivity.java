/*
 * Shows the games of one category in a four-column grid. onCreate reads the category name and id
 * from the launching intent, then loadGames binds the grid and fetchGames reads the whole "games"
 * node from Firebase once. Every child becomes a Game in gameList, and those whose category
 * matches are copied into gameListFiltered, which the adapter displays. Pull-to-refresh empties
 * both lists and repeats the same load after a delay. Tapping a game records it in the local
 * Database if it is not already there, then opens PlayGameActivity.
 */
package com.telmevan.offlinegames;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telmevan.offlinegames.Adapter.GameAdapter;
import com.telmevan.offlinegames.Model.Game;
import com.telmevan.offlinegames.utils.Database;
import com.telmevan.offlinegames.utils.GameClickListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends AppCompatActivity implements GameClickListener {
    /**
     * Category to show, from the "id" extra; it is 0 when the extra is absent, and fetchGames
     * keeps only games whose gameCategory equals it.
     */
    int categoryID;
    Toolbar toolbar;
    TextView catName;
    RecyclerView rvGames;
    DatabaseReference gamesReference;
    GameAdapter gameAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    View lyt_no_item;
    /**
     * Holds every game read from Firebase; fetchGames only appends to it, so refreshData must
     * empty it before each reload or games would appear twice.
     */
    private List<Game> gameList = new ArrayList<>();
    private List<Game> gameListFiltered = new ArrayList<>();
    private final String TAG = "CategoryActivity";
    private InterstitialAd mInterstitialAd = null;
    String categoryName;
    Database db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        MobileAds.initialize(CategoryActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        Intent intent = getIntent();
        // These are the same "Category" and "id" keys that MainActivity.onCategoryClick puts on
        // the intent.
        categoryName = intent.getStringExtra("Category");
        categoryID = intent.getIntExtra("id",0);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(categoryName);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        db = new Database(CategoryActivity.this);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        lyt_no_item = findViewById(R.id.lyt_no_item);
        // The spinner is turned on before the first fetch, and fetchGames turns it off once the
        // snapshot arrives.
        showRefresh(true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        loadGames();
    }

    private void loadGames() {
        rvGames  = findViewById(R.id.recycler_view);
        rvGames.setHasFixedSize(true);
        // The grid has four columns.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this,4);
        rvGames.setLayoutManager(layoutManager);

        gamesReference = FirebaseDatabase.getInstance().getReference("games");

        fetchGames(categoryID);
    }

    private void fetchGames(int id) {
        gamesReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                showRefresh(false);
                // Ids are counted up from here in snapshot order, so three children get ids 12, 13
                // and 14; needConnection is set to 1 for every game.
                int gcount = 11;
                for (DataSnapshot ds : snapshot.getChildren()) {
                    gcount = gcount+1;
                    // Each child must hold name, name_en, url and imgUrl plus numeric orientation,
                    // playCount and gameCategory; a missing field leaves getValue() null so
                    // toString throws, and a non-numeric one makes parseInt throw.
                    Game g =new Game(gcount,ds.getKey(),ds.child("name").getValue().toString(),ds.child("name_en").getValue().toString(),ds.child("url").getValue().toString(),ds.child("imgUrl").getValue().toString(),Integer.parseInt(ds.child("orientation").getValue().toString()),1,Integer.parseInt(ds.child("playCount").getValue().toString()),Integer.parseInt(ds.child("gameCategory").getValue().toString()));

                    gameList.add(g);
                }

                // This filters gameList. Only games whose gameCategory equals the id
                // passed in are copied, as new Game objects, into gameListFiltered.
                for (int i = 0; i < gameList.size(); i++) {
                    Game game = gameList.get(i);

                    int catId = game.getGameCategory();
                    if (catId == id) {
                        gameListFiltered.add(new Game(game.getId(), game.getGid(), game.getName(), game.getNameEn(), game.getUrl(), game.getImgUrl(),game.getOrientation(),game.getNeedConnection(), game.getPlayCount(),game.getGameCategory()));

                    }
                }
                // A new adapter is built over gameListFiltered on every load instead of notifying the old
                // one.
                refreshAdapter();
                // With no matching game, the empty-state view is shown over the grid.
                if (gameListFiltered.size() == 0) {
                    lyt_no_item.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a cancelled read only a toast is shown, and both lists are left as they were.
                Toast.makeText(CategoryActivity.this, "Empty",Toast.LENGTH_SHORT).show();

            }
        });

    }
    private void refreshAdapter() {
        gameAdapter = new GameAdapter(gameListFiltered, this::onGameClick,CategoryActivity.this);
        rvGames.setAdapter(gameAdapter);
    }
    private void refreshData() {
        // Both lists are emptied first because fetchGames appends to them. The Handler is bound to
        // the main thread's looper, so loadGames runs there 2000 ms later and binds the view and
        // layout manager again before fetching.
        gameList.clear();
        gameListFiltered.clear();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadGames();
            }
        }, 2000);
    }
    /**
     * Passing true shows the spinner at once; passing false hides it 500 ms later.
     */
    private void showRefresh(boolean value) {
        if (value) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 500);
        }
    }

    @Override
    public void onGameClick(int id, String url, String name, String nameEn, String img, int orientation, String gid, int needCon) {
        // checkData by gid keeps one local row per game, so a repeated tap inserts nothing; the
        // stored row has playCount and gameCategory set to 0.
        if (!db.checkData(gid)) {
            db.insertData(new Game(id,gid,name, nameEn,url, img,orientation,needCon,0,0));
        }

        // The game's url, name, image, orientation, gid and needConnection flag travel to
        // PlayGameActivity under these keys.
        Intent intent = new Intent(CategoryActivity.this, PlayGameActivity.class);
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
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen and returns to the one that opened it.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
