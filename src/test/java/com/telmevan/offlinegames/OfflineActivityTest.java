/*
 * Tests the offline screen against SQLite directly, without the JSON fixture. Stored rows appear
 * and a tap plays the tapped game; with nothing stored, the empty view shows. Robolectric gives
 * each test a fresh application, so the second test sees no rows left by the first.
 */
package com.telmevan.offlinegames;

import static com.telmevan.offlinegames.MainActivityTest.clickItem;
import static com.telmevan.offlinegames.MainActivityTest.next;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telmevan.offlinegames.Model.Game;
import com.telmevan.offlinegames.utils.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineActivityTest {
    @Test
    public void listsStoredGamesAndPlaysOne() {
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.insertData(new Game(11, "g1", "Blocks", "Blocks", "http://localhost/blocks", "", 0, 1, 0, 0));
        // Both rows share id 11; only gid must be unique, so both are stored.
        db.insertData(new Game(11, "g3", "Snake", "Snake", "http://localhost/snake", "", 1, 1, 0, 0));
        OfflineActivity activity = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_no_item).getVisibility());
        // Position 1 is Snake, the second row inserted.
        clickItem(list, 1);
        assertEquals("http://localhost/snake", next().getStringExtra("gameUrl"));
    }

    @Test
    public void showsEmptyStateWithNothingStored() {
        OfflineActivity activity = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_no_item).getVisibility());
    }
}
