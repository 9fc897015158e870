/*
 * Checks the Link entry activity, which receives site URLs from other apps, and the
 * MainActivityLink screen it forwards to. That screen loads the given URL, or the asset start page
 * when there is none. A bottom bar toggles favourites, goes home and opens the settings. Its
 * WebViewClient sends tel:, app, mailto: and store links to other activities and loads site pages
 * in place. A file: URL that points into the app's own data is forwarded but never loaded.
 */
package com.priderex;

import static com.priderex.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebViewClient;

import com.kurumsalx.kanal16.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    private static final String PAGE = "https://news-site.example/haber/7";

    /**
     * The last URL the shadow WebView was asked to load, or null if it never loaded one.
     */
    private static String loaded(MainActivityLink screen) {
        return shadowOf(screen.webView).getLastLoadedUrl();
    }

    @Test
    public void aSiteLinkFromAnotherAppOpensInMainActivityLink() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE));
        // Resolving through the package manager checks the manifest's intent filter: a site URL
        // must resolve to Link.
        ResolveInfo handler = app().getPackageManager().resolveActivity(view, 0);
        assertEquals(Link.class.getName(), handler.activityInfo.name);

        Link link = start(view.setClassName(app(), handler.activityInfo.name));
        MainActivityLink screen = start(next(link));
        assertEquals(PAGE, loaded(screen));

        // A file: URL that points into the app's preferences is forwarded, but the next screen
        // loads nothing.
        Link local = start(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///data/data/com.kurumsalx.kanal16/shared_prefs/PREFERENCES_NAME.xml")).setClass(app(), Link.class));
        assertNull(loaded(start(next(local))));
    }

    @Test
    public void withoutExtrasTheStartPageLoadsAndTheBottomBarWorks() {
        MainActivityLink screen = start(MainActivityLink.class);
        assertEquals("file:///android_asset/index.html", loaded(screen));
        assertEquals("100%", screen.zoomLabel.getText().toString());

        // The same button adds the current page, then removes it on a second press.
        click(screen, R.id.favoriekle);
        assertEquals("Favorilere Eklendi", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.favoriekle);
        assertEquals("Favorilerden Silindi", ShadowToast.getTextOfLatestToast());

        // Stores two favourites, with the current start page second under a different title.
        // Pressing favourite removes the entry by its URL and drops the title at the same
        // position, leaving ["A"].
        prefs("PREFERENCES_NAME").edit().putString("links", "[\"" + PAGE + "\",\"file:///android_asset/index.html\"]")
                .putString("title", "[\"A\",\"Eski başlık\"]").commit();
        click(screen, R.id.favoriekle);
        assertEquals("[\"A\"]", prefs("PREFERENCES_NAME").getString("title", null));

        // Home loads the site root.
        click(screen, R.id.anasayfa);
        assertEquals("https://news-site.example/", loaded(screen));
        click(screen, R.id.ayarlar);
        assertEquals(Ayarlar.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void linksGoToTheDialerWhatsAppMailAndTheStoreOrLoadInPlace() {
        MainActivityLink screen = start(MainActivityLink.class);
        WebViewClient client = shadowOf(screen.webView).getWebViewClient();

        // Each special link returns true, meaning the WebView does not load it; a tel: link
        // becomes an ACTION_DIAL intent with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(screen.webView, "tel:+900000000000"));
        Intent dial = next(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+900000000000", dial.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(screen.webView, "whatsapp://send?text=haber"));
        assertEquals("whatsapp://send?text=haber", next(screen).getDataString());

        // The mailto: query is split up: the address goes to EXTRA_EMAIL, subject to EXTRA_SUBJECT
        // and body to EXTRA_TEXT of an ACTION_SEND intent.
        assertTrue(client.shouldOverrideUrlLoading(screen.webView, "mailto:okur@news-site.example?subject=Haber&body=Metin"));
        Intent mail = next(screen);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"okur@news-site.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Haber", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Metin", mail.getStringExtra(Intent.EXTRA_TEXT));

        // An https store link is rewritten to the market: scheme, keeping its id.
        assertTrue(client.shouldOverrideUrlLoading(screen.webView, "https://play.example/store/apps/details?id=com.example.app"));
        assertEquals("market://details?id=com.example.app", next(screen).getDataString());

        // A site page is loaded in this WebView and no activity is started, yet the method still
        // returns true.
        assertTrue(client.shouldOverrideUrlLoading(screen.webView, PAGE));
        assertEquals(PAGE, loaded(screen));
        assertNull(next(screen));

        // From here, starting an activity that nothing can handle throws
        // ActivityNotFoundException; the client must still return true, handling the failure
        // itself.
        shadowOf(app()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(screen.webView, "whatsapp://send?text=haber"));
    }
}
