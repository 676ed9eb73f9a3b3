/*
 * Holds the shared JSON fixture and helpers used by the other screen tests. It also tests
 * MainActivity: the listing, tapping a category or a game, the toolbar items, the rate dialog and
 * the no-network dialog. Data reaches the app through a temporary file named by the
 * firebase.database system property, which DatabaseReference reads afresh on each request. That
 * property is JVM-wide and survives between tests, so setUp points it back at DATA before each
 * one.
 */
package com.telmevan.offlinegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmevan.offlinegames.utils.Database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Two categories and three games. DataSnapshot sorts keys, so rows appear as c1, c2 and g1,
     * g2, g3. The games have no gid field, so the gid g1 asserted later can only come from the
     * key.
     */
    static final String DATA = "{\"categories\":{"
            + "\"c1\":{\"id\":1,\"name\":\"Puzzle\",\"name_en\":\"Puzzle\",\"iconUrl\":\"\"},"
            + "\"c2\":{\"id\":2,\"name\":\"Arcade\",\"name_en\":\"Arcade\",\"iconUrl\":\"\"}},"
            + "\"games\":{"
            + "\"g1\":{\"name\":\"Blocks\",\"name_en\":\"Blocks\",\"url\":\"http://localhost/blocks\",\"imgUrl\":\"\",\"orientation\":0,\"playCount\":3,\"gameCategory\":1},"
            + "\"g2\":{\"name\":\"Memory\",\"name_en\":\"Memory\",\"url\":\"http://localhost/memory\",\"imgUrl\":\"\",\"orientation\":1,\"playCount\":2,\"gameCategory\":1},"
            + "\"g3\":{\"name\":\"Snake\",\"name_en\":\"Snake\",\"url\":\"http://localhost/snake\",\"imgUrl\":\"\",\"orientation\":1,\"playCount\":1,\"gameCategory\":2}}}";

    /**
     * Writes a new temp file on each call, so a later call changes what the next read sees.
     */
    static void useDatabase(String json) throws Exception {
        File file = File.createTempFile("database", ".json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firebase.database", file.getPath());
    }

    /** Lays the list out and taps the item at position, as a finger would. */
    static void clickItem(RecyclerView list, int position) {
        // An unattached RecyclerView creates no rows until it is measured and laid out. 800 by 800
        // fits the few rows here; a row outside that area would have no holder, and the lookup
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static Intent next() {
        // Removes and returns the oldest recorded start, so successive calls walk through the
        // starts in order; returns null once none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Before
    public void setUp() throws Exception {
        useDatabase(DATA);
    }

    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Delivers what DatabaseReference posted to the main looper, so the adapters are filled on
        // return.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startShowsEveryGameAndCategory() {
        MainActivity activity = start(null);
        assertEquals(3, activity.rvGames.getAdapter().getItemCount());
        assertEquals(2, activity.rvCategory.getAdapter().getItemCount());
        // Robolectric reports a connected network by default and no showRate extra is given, so no
        // dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void categoryTapOpensCategoryScreen() {
        MainActivity activity = start(null);
        // Position 1 is c2, Arcade, with id 2, after key sorting.
        clickItem(activity.rvCategory, 1);
        Intent intent = next();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Arcade", intent.getStringExtra("Category"));
        assertEquals(2, intent.getIntExtra("id", 0));
    }

    @Test
    public void gameTapStoresGameOnceAndPlaysIt() {
        MainActivity activity = start(null);
        clickItem(activity.rvGames, 0);
        // The second tap on the same game must not store a second row; next() below returns the
        // first tap's intent.
        clickItem(activity.rvGames, 0);
        assertEquals(1, new Database(activity).getAllData().size());
        Intent intent = next();
        assertEquals(PlayGameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost/blocks", intent.getStringExtra("gameUrl"));
        assertEquals(0, intent.getIntExtra("gameOri", -1));
        assertEquals("g1", intent.getStringExtra("gid"));
    }

    @Test
    public void toolbarItemsOpenStoreAndOfflineScreen() {
        MainActivity activity = start(null);
        shadowOf(activity).clickMenuItem(R.id.action_star);
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        shadowOf(activity).clickMenuItem(R.id.action_no_wifi);
        assertEquals(OfflineActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void rateDialogAsksFromSecondStartUntilRated() {
        Intent rate = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("showRate", true);
        // The first start with showRate shows no dialog; the second one does.
        start(new Intent(rate));
        assertNull(ShadowDialog.getLatestDialog());

        start(new Intent(rate));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Declining closes the dialog without recording a rating, so the next start asks again.
        dialog.findViewById(R.id.negativeBtn).performClick();
        assertFalse(dialog.isShowing());

        start(new Intent(rate));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        // Accepting opens a view intent and sets userRated in the rating preferences, which stops
        // later prompts.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("rating", Context.MODE_PRIVATE).getBoolean("userRated", false));

        // Clears the remembered dialog; otherwise getLatestDialog would still return the earlier
        // one and the null check could not pass.
        ShadowDialog.reset();
        start(new Intent(rate));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noInternetDialogOpensOfflineAndShowsAgainOnReturn() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Utils.isNetworkAvailable returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(controller.get().getString(R.string.no_internet_info), ((TextView) dialog.findViewById(R.id.dialogMsg)).getText().toString());
        dialog.findViewById(R.id.positiveBtn).performClick();
        assertEquals(OfflineActivity.class.getName(), next().getComponent().getClassName());

        // Leaving and coming back runs onRestart and onResume; the dialog must show again, this
        // time with the second message.
        controller.pause().stop().restart().start().resume();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(controller.get().getString(R.string.no_internet_info_two), ((TextView) dialog.findViewById(R.id.dialogMsg)).getText().toString());
    }
}
