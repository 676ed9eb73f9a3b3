/*
 * Drives CategoryActivity under Robolectric against the JSON in MainActivityTest.DATA, which
 * DatabaseReference reads from the file named by the firebase.database property. start opens the
 * screen with the Category and id extras. It then runs the main looper for a second so the posted
 * answer arrives before any assertion. The tests cover filtering by gameCategory, the empty and
 * unreadable cases, reloading on swipe, and the up arrow.
 */
package com.telmevan.offlinegames;

import static com.telmevan.offlinegames.MainActivityTest.DATA;
import static com.telmevan.offlinegames.MainActivityTest.clickItem;
import static com.telmevan.offlinegames.MainActivityTest.next;
import static com.telmevan.offlinegames.MainActivityTest.useDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    private CategoryActivity start(String name, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("Category", name).putExtra("id", id);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void listsOnlyTheCategoryGamesAndPlaysOne() throws Exception {
        useDatabase(DATA);
        CategoryActivity activity = start("Puzzle", 1);
        assertEquals("Puzzle", activity.getSupportActionBar().getTitle());
        // In DATA, g1 and g2 have gameCategory 1 and g3 has 2, so Puzzle, id 1, shows two games.
        assertEquals(2, activity.rvGames.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.lyt_no_item.getVisibility());
        // Position 1 is g2, Memory, because DataSnapshot sorts children by key.
        clickItem(activity.rvGames, 1);
        assertEquals("http://localhost/memory", next().getStringExtra("gameUrl"));
    }

    @Test
    public void emptyCategoryShowsEmptyStateAndUnreadableDatabaseToasts() throws Exception {
        useDatabase(DATA);
        assertEquals(View.VISIBLE, start("None", 9).lyt_no_item.getVisibility());

        // This is not JSON, so the read fails and the listener gets onCancelled; the screen must
        // answer with an Empty toast.
        useDatabase("not json");
        start("Puzzle", 1);
        assertEquals("Empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipeReloadsWithoutDuplicates() throws Exception {
        useDatabase(DATA);
        CategoryActivity activity = start("Puzzle", 1);
        // Moves g3 into category 1. Three items afterwards, not five, shows that the reload
        // replaces the two old games instead of appending to them.
        useDatabase(DATA.replace("\"gameCategory\":2", "\"gameCategory\":1"));
        // The refresh listener is private inside SwipeRefreshLayout, so reflection fetches it to
        // trigger a refresh without a gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefreshLayout)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, activity.rvGames.getAdapter().getItemCount());
    }

    @Test
    public void upArrowCloses() throws Exception {
        useDatabase(DATA);
        CategoryActivity activity = start("Puzzle", 1);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
