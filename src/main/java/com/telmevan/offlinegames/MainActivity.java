/*
 * Runs the home screen. Categories from the Firebase "categories" node fill a list in the
 * navigation drawer, and all games from the "games" node fill a four-column grid; each node is
 * read once, and both reads feed refreshAdapter, which rebuilds both adapters. An interstitial ad
 * is preloaded into a static field, shown when a category is opened or when the offline menu item
 * is chosen, and requested again right after. A network check either shows a dialog that leads to
 * OfflineActivity or runs the rate-us prompt, whose state is kept in the "rating"
 * SharedPreferences. Tapping a game stores it locally and opens PlayGameActivity, as
 * CategoryActivity does.
 */
package com.telmevan.offlinegames;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmevan.offlinegames.Adapter.CategoryAdapter;
import com.telmevan.offlinegames.Adapter.GameAdapter;
import com.telmevan.offlinegames.Model.Category;
import com.telmevan.offlinegames.Model.Game;
import com.telmevan.offlinegames.utils.Database;
import com.telmevan.offlinegames.utils.Utils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ActionBarDrawerToggle actionBarDrawerToggle;
    RecyclerView rvGames,rvCategory;
    CategoryAdapter categoriesAdapter;
    /**
     * Static, so the most recent game adapter is held at class level rather than per activity
     * instance.
     */
    public static GameAdapter gameAdapter;
    DatabaseReference gamesReference;
    DatabaseReference categoryReference;
    public List<Game> gameList = new ArrayList<>();
    public List<Game> gameListFiltered = new ArrayList<>();
    List<Category> categoryList = new ArrayList<>();
    Toolbar toolbar;
    Database db;
    private SharedPreferences ratePref;
    /**
     * Cleared once the rate dialog or the offline dialog has been shown, so rating() does not
     * prompt again during this activity's life.
     */
    private boolean showRate = true;
    /**
     * Set when the user goes on from the offline dialog, so that onResume shows the no-internet
     * dialog again if the device is still offline.
     */
    private boolean showError = false;
    /**
     * Static and shared across instances; it is null until an ad loads, after a failed load, and
     * after an ad is dismissed or fails to show.
     */
    private static InterstitialAd mInterstitialAd = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        actionBarDrawerToggle = new ActionBarDrawerToggle(MainActivity.this,drawerLayout,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        actionBarDrawerToggle.syncState();
        toolbar.setNavigationIcon(R.drawable.ic_action_menu);
        // refreshAdapter, reached from either fetch callback, sets adapters on both rvGames and
        // rvCategory, so both views are looked up here in onCreate.
        loadCategory();

        db = new Database(MainActivity.this);

        loadGames();
        loadAds();

        checkInternet();
    }

    private void checkInternet(){
        // When offline, a dialog with a single Continue button (mode 1) is shown, and showRate is
        // cleared so that no rate prompt follows in this session.
        if (!Utils.isNetworkAvailable(MainActivity.this)) {
            showCustomDialog(getString(R.string.no_internet_connection), getString(R.string.no_internet_info), getString(R.string.continue_text), "null", 1);
            showRate = false;
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            rating();
        }
    }

    private void loadGames() {
        rvGames  = findViewById(R.id.gameList);
        rvGames.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this,4);
        rvGames.setLayoutManager(layoutManager);

        gamesReference = FirebaseDatabase.getInstance().getReference("games");

        fetchGames();
    }
    private void loadAds(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the string resource inter; the result arrives asynchronously
        // in one of the two callbacks below.
        InterstitialAd.load(this,getString(R.string.inter), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

    }
    private void showInterstitial() {
        // With no loaded ad nothing is shown; callers call loadAds right after to request the next
        // one.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("testRun",adError.toString());
                    mInterstitialAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                }

                @Override
                public void onAdClicked() {
                    // Called when ad is clicked.
                }
            });
        }

    }
    private void showInterstitialOffline() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Intent intent = new Intent(MainActivity.this, OfflineActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("testRun",adError.toString());
                    mInterstitialAd = null;
                    Intent intent = new Intent(MainActivity.this, OfflineActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Intent intent = new Intent(MainActivity.this, OfflineActivity.class);
                    startActivity(intent);

                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                }

                @Override
                public void onAdClicked() {
                    // Called when ad is clicked.
                }
            });
        } else {
            startActivity(new Intent(MainActivity.this, OfflineActivity.class));
        }
    }

    private void rating() {
        ratePref = getSharedPreferences("rating", MODE_PRIVATE);
        // The prompt is considered only when the launching intent carries "showRate". Removing the
        // extra stops the onResume that follows onCreate from evaluating it again.
        if (getIntent().hasExtra("showRate") && showRate) {
            getIntent().removeExtra("showRate");
            if (!ratePref.getBoolean("userRated", false)) {
                // The first qualifying launch only records firstStart as false. For example, on
                // the first launch no dialog appears; on the next launch that carries the extra,
                // the dialog shows. After the user accepts, userRated is true and the prompt never
                // returns.
                if (!ratePref.getBoolean("firstStart", true)) {
                    showRate = false;
                    showCustomDialog(getString(R.string.rate_us), getString(R.string.rate_us_info), getString(R.string.rate_yes), getString(R.string.cancel_text), 0);
                }
                ratePref.edit().putBoolean("firstStart", false).apply();
            }
        }
    }

    @Override
    protected void onResume() {
        // Coming back online clears showError and rechecks the rate prompt. Coming back while
        // still offline re-shows the dialog only if the user had already passed through it.
        if (Utils.isNetworkAvailable(this)) {
            toolbar.setVisibility(View.VISIBLE);
            rating();
            showError = false;
        } else if (showError) {
            showInternetError();
        }
        super.onResume();
    }
    private void showInternetError() {
        // The network is checked again because onResume reached this method without a fresh check
        // on the showError path.
        if (!Utils.isNetworkAvailable(MainActivity.this)) {
            showCustomDialog(getString(R.string.no_internet_connection), getString(R.string.no_internet_info_two), getString(R.string.continue_text), "null", 1);
        } else {
            showError = false;
        }
    }
    /**
     * num chooses what the positive button does: 0 rates the app and 1 opens OfflineActivity. Only
     * rating() passes 0, and it has already set ratePref.
     */
    public void showCustomDialog(String title, String msg, String positiveBtnText, String negativeBtnText, int num) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final Button positiveBtn = dialog.findViewById(R.id.positiveBtn);
        final Button negativeBtn = dialog.findViewById(R.id.negativeBtn);
        final TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        final TextView dialogMsg = dialog.findViewById(R.id.dialogMsg);

        dialogTitle.setText(title);
        dialogMsg.setText(msg);
        positiveBtn.setText(positiveBtnText);
        negativeBtn.setText(negativeBtnText);

        // The literal string "null" as negativeBtnText hides the cancel button, leaving a dialog
        // with one button.
        if (Objects.equals(negativeBtnText, "null")) {
            negativeBtn.setVisibility(View.GONE);
        }

        dialog.show();
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (num == 0) {
                    // Opens this app's Play Store page and records userRated, so rating() will not
                    // prompt again.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    ratePref.edit().putBoolean("userRated", true).apply();
                    dialog.dismiss();
                } else if (num == 1) {
                    // Opens the offline screen; showError makes onResume repeat the dialog while
                    // the device stays offline.
                    Intent intent = new Intent(MainActivity.this, OfflineActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                    showError = true;
                }
            }
        });
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
    private void fetchGames() {
                gamesReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Each child is built twice, as separate Game objects, so gameList and
                        // gameListFiltered hold the same games. Every game gets id 11 and
                        // needConnection 1, and the child must have all fields, since a missing
                        // one makes toString throw.
                        for (DataSnapshot ds : snapshot.getChildren()) {
                            gameList.add(new Game(11,ds.getKey(),ds.child("name").getValue().toString(),ds.child("name_en").getValue().toString(),ds.child("url").getValue().toString(),ds.child("imgUrl").getValue().toString(),Integer.parseInt(ds.child("orientation").getValue().toString()),1,Integer.parseInt(ds.child("playCount").getValue().toString()),Integer.parseInt(ds.child("gameCategory").getValue().toString())));
                            gameListFiltered.add(new Game(11,ds.getKey(),ds.child("name").getValue().toString(),ds.child("name_en").getValue().toString(),ds.child("url").getValue().toString(),ds.child("imgUrl").getValue().toString(),Integer.parseInt(ds.child("orientation").getValue().toString()),1,Integer.parseInt(ds.child("playCount").getValue().toString()),Integer.parseInt(ds.child("gameCategory").getValue().toString())));
                            // refreshAdapter runs once per child inside the loop, so after the
                            // last child both adapters wrap the full lists.
                            refreshAdapter();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }
    private void loadCategory() {
        rvCategory = findViewById(R.id.categoryList);
        rvCategory.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false);
        rvCategory.setLayoutManager(layoutManager);

        categoryReference = FirebaseDatabase.getInstance().getReference("categories");

        fetchCategory();
    }
    private void fetchCategory() {
        categoryReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot ds : snapshot.getChildren()) {
                    // Every category child needs a numeric id plus name, name_en and iconUrl; the
                    // parsed id is what onCategoryClick later passes to CategoryActivity.
                    Category c = new Category(Integer.parseInt(ds.child("id").getValue().toString()), ds.child("name").getValue().toString(),ds.child("name_en").getValue().toString(),ds.child("iconUrl").getValue().toString());

                    categoryList.add(c);
                }
                refreshAdapter();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
    private void refreshAdapter() {
        // Both adapters are rebuilt on every call, so the category callback and the games callback
        // each refresh both lists, whichever finishes first.
        gameAdapter = new GameAdapter(gameListFiltered, this::onGameClick,MainActivity.this);
        rvGames.setAdapter(gameAdapter);
        categoriesAdapter = new CategoryAdapter(this, this::onCategoryClick,categoryList);
        rvCategory.setAdapter(categoriesAdapter);
    }

    public void onCategoryClick(int id, String name) {
        // The drawer is closed and any loaded ad is shown before CategoryActivity opens with the
        // "Category" and "id" extras it reads.
        drawerLayout.closeDrawer(Gravity.START);
        showInterstitial();
        loadAds();
        Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
        intent.putExtra("Category", name);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    public void onGameClick(int id, String url, String name, String nameEn, String img, int orientation, String gid, int needCon) {
        // As in CategoryActivity, a game is inserted locally only if its gid is not already
        // stored, with playCount and category set to 0.
        if (!db.checkData(gid)) {
            db.insertData(new Game(id,gid,name, nameEn,url, img,orientation,needCon,0,0));
        }

        Intent intent = new Intent(MainActivity.this, PlayGameActivity.class);
        intent.putExtra("gameUrl", url);
        intent.putExtra("name", name);
        intent.putExtra("imgUrl", img);
        intent.putExtra("gameOri", orientation);
        intent.putExtra("gid", gid);
        intent.putExtra("needConnection", needCon);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_star) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } else if (itemId == R.id.action_no_wifi) {
            // Any loaded ad is shown, a new one is requested, and OfflineActivity starts at once
            // without waiting for the ad to close.
            showInterstitial();
            loadAds();
            startActivity(new Intent(MainActivity.this, OfflineActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
