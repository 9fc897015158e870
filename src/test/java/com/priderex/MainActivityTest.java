/*
 * Checks MainActivity, the main WebView screen, under Robolectric. It loads the asset start page,
 * a URL from its intent or an offline warning page, and applies the saved text zoom. It keeps site
 * links in the WebView and hands other links to other apps. The bottom bar goes home, shares,
 * opens the settings, asks before leaving and toggles the current page in favourites. Back steps
 * through the WebView history, then needs two presses within two seconds to close. Opened
 * notifications and URL intents are recorded in a history without duplicates.
 */
package com.priderex;

import static com.priderex.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.kurumsalx.kanal16.R;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Loaded when the intent has no URL.
     */
    private static final String START = "file:///android_asset/index.html";
    private static final String SITE = "https://news-site.example/";

    private static String loaded(MainActivity main) {
        return shadowOf(main.webView).getLastLoadedUrl();
    }

    /**
     * Sends a full back press, key down then key up, then idles the looper so anything the press
     * posted runs.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void withoutExtrasLoadsTheStartPageAtTheSavedZoom() {
        MainActivity main = start(MainActivity.class);
        assertEquals(START, loaded(main));
        assertEquals(100, main.webView.getSettings().getTextZoom());
        assertEquals("100%", main.zoomText.getText().toString());
    }

    @Test
    public void siteLinksStayInTheWebViewAndOtherLinksOpenAnotherApp() {
        MainActivity main = start(MainActivity.class);
        WebViewClient client = shadowOf(main.webView).getWebViewClient();
        // A link on the site returns false, so the WebView loads it itself and no intent is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(main.webView, SITE + "haber/1"));
        assertNull(next(main));

        // A link to another host returns true and becomes an ACTION_VIEW intent with the same URL.
        assertTrue(client.shouldOverrideUrlLoading(main.webView, "https://other.example/page"));
        Intent view = next(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://other.example/page", view.getDataString());

        // From here, starting an activity that nothing can handle throws; the client must still
        // return true without throwing.
        shadowOf(app()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(main.webView, "fb://page/1"));
    }

    @Test
    public void bottomBarGoesHomeSharesAndOpensTheSettings() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.anasayfa);
        assertEquals(SITE, loaded(main));

        click(main, R.id.paylas);
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the URL, two spaces, two newlines, a space, then the URL again.
        assertEquals(SITE + "  \n\n " + SITE, send.getStringExtra(Intent.EXTRA_TEXT));

        click(main, R.id.ayarlar);
        assertEquals(Ayarlar.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void exitAsksAndOnlyEvetLeavesForTheHomeScreen() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.fb);
        // The buttons are swapped from their usual meaning: the positive one, HAYIR, stays, and
        // the negative one, EVET, leaves.
        assertEquals("HAYIR", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(main.isFinishing());
        assertNull(next(main));

        click(main, R.id.fb);
        assertEquals("EVET", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        // Leaving starts the home screen and finishes the activity.
        assertTrue(next(main).hasCategory(Intent.CATEGORY_HOME));
        assertTrue(main.isFinishing());
    }

    @Test
    public void favouriteAddsTheCurrentPageAndASecondPressRemovesIt() {
        MainActivity main = start(MainActivity.class);
        SharedPreferences favourites = prefs("PREFERENCES_NAME");
        click(main, R.id.favoriekle);
        assertEquals("Favorilere Eklendi", ShadowToast.getTextOfLatestToast());
        // Favourites are stored as two JSON arrays, links and title, kept in the same order; here
        // the page's title is its URL.
        assertEquals("[\"" + START + "\"]", favourites.getString("links", null));
        assertEquals("[\"" + START + "\"]", favourites.getString("title", null));

        click(main, R.id.favoriekle);
        assertEquals("Favorilerden Silindi", ShadowToast.getTextOfLatestToast());
        // Removing the last favourite leaves empty arrays rather than removing the keys.
        assertEquals("[]", favourites.getString("links", null));
        assertEquals("[]", favourites.getString("title", null));
    }

    @Test
    public void favouritesKeepOtherPagesWhenOneIsAddedOrRemoved() {
        MainActivity main = start(MainActivity.class);
        SharedPreferences favourites = prefs("PREFERENCES_NAME");
        open(main, START);
        click(main, R.id.favoriekle);
        open(main, SITE + "haber/2");
        click(main, R.id.favoriekle);
        assertEquals("[\"" + START + "\",\"" + SITE + "haber/2\"]", favourites.getString("links", null));

        // Pressing on a saved page removes only that page and its title, keeping the other entry.
        click(main, R.id.favoriekle);
        assertEquals("Favorilerden Silindi", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"" + START + "\"]", favourites.getString("links", null));
        assertEquals("[\"" + START + "\"]", favourites.getString("title", null));
    }

    @Test
    public void backGoesBackInTheWebViewThenTwoQuickPressesClose() {
        MainActivity main = start(MainActivity.class);
        // With pages in the WebView history, back calls goBack once and the activity stays open.
        shadowOf(main.webView).pushEntryToHistory(START);
        shadowOf(main.webView).pushEntryToHistory(SITE);
        back(main);
        assertEquals(1, shadowOf(main.webView).getGoBackInvocations());
        assertFalse(main.isFinishing());

        // With no history left, the first press only shows a toast and the second, made at once,
        // closes the screen.
        back(main);
        assertEquals("Çıkmak için 2 kez tıklayınız..", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backPressesMoreThanTwoSecondsApartDoNotClose() throws Exception {
        MainActivity main = start(MainActivity.class);
        back(main);
        // Waits in real time, 100 ms past the two-second window, so the second press counts as a
        // new first press.
        Thread.sleep(2100);
        back(main);
        assertFalse(main.isFinishing());
        // Both presses outside the window showed the toast, and the third press, right after,
        // closes the screen.
        assertEquals(2, ShadowToast.shownToastCount());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutANetworkTheWarningPageAndAToastShow() {
        // A null active network makes MainActivity load the offline asset page and show a toast.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class);
        assertEquals("file:///android_asset/internetuyari.html", loaded(main));
        assertEquals("Lütfen internet bağlantınızı kontrol ediniz.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedNotificationWithALinkOpensItAndIsRecorded() throws Exception {
        // The opened notification starts MainActivity, which loads its link and records it in the
        // history.
        OneSignal.notificationOpened("Son Dakika", "Yol açıldı", SITE + "haber/3");
        Intent intent = shadowOf(app()).getNextStartedActivity();
        MainActivity main = start(intent);
        assertEquals(SITE + "haber/3", loaded(main));

        SharedPreferences history = prefs("PREFERENCES_NAMEb");
        assertEquals("[\"" + SITE + "haber/3\"]", history.getString("linksb", null));
        // Each history title is a date as dd-MM-yyyy HH:mm:ss, then a title line and a message
        // line. In the stored JSON the newlines appear escaped as \n.
        assertTrue(history.getString("titleb", null).matches(
                "\\[\"Tarih: \\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d\\\\nBaşlık: Son Dakika\\\\nMesaj: Yol açıldı\"]"));
    }

    @Test
    public void aTappedNotificationWithoutALinkOpensTheSplash() {
        // A notification without a link opens the splash screen instead, with
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside an
        // activity.
        OneSignal.notificationOpened("Duyuru", "Metin", null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Splash_Ekran.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void historyAddsEachNewLinkOnceAndOpensAKnownOneAgain() throws Exception {
        start(MainActivity.newUrlIntent(app(), SITE + "haber/4"));
        start(MainActivity.newUrlIntent(app(), SITE + "haber/5"));
        // The third start loads the known link again but leaves the history as before, with the
        // entries in the order they were first seen.
        MainActivity again = start(MainActivity.newUrlIntent(app(), SITE + "haber/4"));
        assertEquals(SITE + "haber/4", loaded(again));
        assertEquals("[\"" + SITE + "haber/4\",\"" + SITE + "haber/5\"]", prefs("PREFERENCES_NAMEb").getString("linksb", null));
    }

    @Test
    public void aLaunchUrlLoadsOnlyWhenItIsAWebPageOrTheStartPage() throws Exception {
        // A file: URL outside the app's assets loads nothing, while the asset start page given as
        // a URL loads.
        assertNull(loaded(start(MainActivity.newUrlIntent(app(), "file:///data/data/com.kurumsalx.kanal16/shared_prefs/PREFERENCES_NAME.xml"))));
        assertEquals(START, loaded(start(MainActivity.newUrlIntent(app(), START))));
    }
}
