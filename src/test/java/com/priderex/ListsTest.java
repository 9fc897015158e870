/*
 * Checks the two saved lists opened from the settings screen: favourites (Favoriler) and
 * notification history (Bildirimler). Each list shows its newest entry first. A tap opens
 * MainActivity with the entry's URL in the url extra, and a long press removes the entry after a
 * confirm dialog. A pull reloads from storage, and the clear-all menu item empties the store and
 * closes the list. The lists load through AsyncTask, which runs inline here, so each step idles
 * the main looper before it asserts.
 */
package com.priderex;

import static com.priderex.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kurumsalx.kanal16.R;
import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private static final String SITE = "https://news-site.example/";

    @Before
    public void runListLoadsAtOnce() {
        // Runs each AsyncTask's background work at once on the calling thread; the results posted
        // back to the main looper still wait for idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The screen type is taken from the assignment, so a wrong type fails there with a
     * ClassCastException.
     */
    private static <T extends Activity> T openFromSettings(String label) throws Exception {
        Ayarlar settings = start(Ayarlar.class);
        click(settings, label);
        T list = start(next(settings));
        idle();
        return list;
    }

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.listView);
    }

    private static String row(Activity screen, int position, String key) {
        // Each adapter item is a map; a key that is missing throws a NullPointerException here.
        return ((Map<?, ?>) list(screen).getAdapter().getItem(position)).get(key).toString();
    }

    private static void longPress(Activity screen, int position) {
        ListView list = list(screen);
        // Calls the listener directly with a null view and the position as id, as a long press on
        // that row would.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
    }

    private static void pull(Activity screen) {
        SwipeRefreshLayout layout = screen.findViewById(R.id.swipeToRefresh);
        // Takes SwipeRefreshLayout's private listener by reflection to fire a refresh without a
        // gesture; after idle, the spinner must be off.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        idle();
        assertFalse(layout.isRefreshing());
    }

    /**
     * Opens the URL in MainActivity and presses favourite, which adds it if it is not saved yet.
     */
    private static void favourite(MainActivity main, String url) {
        open(main, url);
        click(main, R.id.favoriekle);
    }

    @Test
    public void favouritesShowNewestFirstOpenOnTapAndGoOnLongPress() throws Exception {
        MainActivity main = start(MainActivity.class);
        favourite(main, SITE + "a");
        favourite(main, SITE + "b");

        Favoriler favourites = openFromSettings("Favorilerim");
        assertEquals(2, list(favourites).getAdapter().getCount());
        // b was added last, so it is row 0; a page's title is stored as its URL, as row 1 shows.
        assertEquals(SITE + "b", row(favourites, 0, Favoriler.linkKey));
        assertEquals(SITE + "a", row(favourites, 1, Favoriler.titleKey));

        shadowOf(list(favourites)).performItemClick(1);
        Intent open = next(favourites);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(SITE + "a", open.getStringExtra("url"));

        // Removes row 0, which is b, so only a stays in the stored links.
        longPress(favourites, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list(favourites).getAdapter().getCount());
        assertEquals("[\"" + SITE + "a\"]", prefs("PREFERENCES_NAME").getString("links", null));

        // c is saved while the list is open; it shows only after the pull reloads the list, and it
        // shows first.
        favourite(main, SITE + "c");
        pull(favourites);
        assertEquals(SITE + "c", row(favourites, 0, Favoriler.linkKey));
    }

    @Test
    public void favouritesNameAnUntitledPageAndShowTheEmptyViewWhenNone() throws Exception {
        Favoriler none = openFromSettings("Favorilerim");
        // With nothing stored, the empty view is visible.
        assertEquals(View.VISIBLE, none.findViewById(R.id.emptyList).getVisibility());

        prefs("PREFERENCES_NAME").edit().putString("links", "[\"" + SITE + "a\",\"" + SITE + "b\"]")
                .putString("title", "[\"A\",\"\"]").commit();
        Favoriler favourites = openFromSettings("Favorilerim");
        // The second stored entry has an empty title, so it shows as Bookmark 2 and, being newest,
        // is row 0.
        assertEquals("Bookmark 2", row(favourites, 0, Favoriler.titleKey));
        assertEquals(View.GONE, favourites.findViewById(R.id.emptyList).getVisibility());

        // Removing that row also drops its empty title, leaving ["A"].
        longPress(favourites, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[\"A\"]", prefs("PREFERENCES_NAME").getString("title", null));
    }

    @Test
    public void clearingAllFavouritesAsksEmptiesThemAndCloses() throws Exception {
        favourite(start(MainActivity.class), SITE + "a");
        Favoriler favourites = openFromSettings("Favorilerim");
        shadowOf(favourites).clickMenuItem(R.id.tumunusil);
        idle();
        // Cancelling keeps the favourites and the screen open.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(favourites.isFinishing());

        shadowOf(favourites).clickMenuItem(R.id.tumunusil);
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming removes the links key entirely, not just empties it, and closes the screen.
        assertNull(prefs("PREFERENCES_NAME").getString("links", null));
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void notificationHistoryListsOpensRemovesAndClears() throws Exception {
        // Each opened notification starts an activity; the link is recorded in history only when
        // that activity is started here.
        OneSignal.notificationOpened("Birinci", "Mesaj 1", SITE + "1");
        start(shadowOf(app()).getNextStartedActivity());
        OneSignal.notificationOpened("İkinci", "Mesaj 2", SITE + "2");
        start(shadowOf(app()).getNextStartedActivity());

        Bildirimler history = openFromSettings("Gelen Bildirimler");
        assertEquals(2, list(history).getAdapter().getCount());
        assertEquals(SITE + "2", row(history, 0, Bildirimler.linkKey));
        // The newest notification is first; its title text ends with a title line and a message
        // line, after a date line.
        assertTrue(row(history, 0, Bildirimler.titleKey).endsWith("\nBaşlık: İkinci\nMesaj: Mesaj 2"));

        shadowOf(list(history)).performItemClick(1);
        Intent open = next(history);
        assertEquals(SITE + "1", open.getStringExtra("url"));
        // Opening a link already in history again adds no second entry, so after the reload the
        // count is still two.
        start(open);
        pull(history);
        assertEquals(2, list(history).getAdapter().getCount());

        // Removing row 0 leaves only the first notification's link.
        longPress(history, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list(history).getAdapter().getCount());
        assertEquals(SITE + "1", row(history, 0, Bildirimler.linkKey));

        shadowOf(history).clickMenuItem(R.id.tumunusil);
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        // Clearing removes the history's linksb key and closes the screen.
        assertNull(prefs("PREFERENCES_NAMEb").getString("linksb", null));
        assertTrue(history.isFinishing());
    }
}
