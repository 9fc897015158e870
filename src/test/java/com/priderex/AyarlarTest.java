/*
 * Checks the Ayarlar settings screen under Robolectric. The night-mode switch is saved and the
 * screen reopens in night mode; the zoom choice is saved on the save button and applied by
 * MainActivity. Labelled rows open web pages, the dialer, a mail chooser, a share chooser and the
 * store. Dialogs show what's new and clear data, and a row replays the intro. Night mode is global
 * AppCompat state, so each test begins and ends in day mode with AppCompat's static list of
 * activities cleared.
 */
package com.priderex;

import static com.priderex.Screens.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.kurumsalx.kanal16.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
public class AyarlarTest {

    /**
     * The store link in its https form; the rate and update rows and the share text all use it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.kurumsalx.kanal16";

    /**
     * Clicks the row with that label and returns the intent the screen started from it.
     */
    private static Intent opened(Ayarlar settings, String label) {
        click(settings, label);
        return next(settings);
    }

    /**
     * Fails unless the intent is a chooser, then returns the intent wrapped inside it.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * AppCompat keeps every activity it has seen, across tests, and recreates them all when the
     * night mode changes: the night-mode test starts and leaves with none of them.
     */
    @Before
    @After
    public void forgetActivitiesSeenByAppCompat() {
        // Reads a private AppCompat static field by name through reflection, so this depends on
        // the AppCompat version in use.
        ReflectionHelpers.<Collection<?>>getStaticField(AppCompatDelegate.class, "sActivityDelegates").clear();
        // The night-mode test leaves the default at MODE_NIGHT_YES; resetting it here keeps the
        // next test in day mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void nightModeSwitchStoresItAndReopensTheScreenInNightMode() throws Exception {
        Ayarlar settings = start(Ayarlar.class);
        SwitchCompat nightSwitch = settings.findViewById(R.id.switchCompat);
        assertFalse(nightSwitch.isChecked());

        // One click saves NIGHT_MODE true in the default preferences and finishes the screen,
        // which has just started a fresh copy of itself.
        nightSwitch.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("NIGHT_MODE", false));
        assertTrue(settings.isFinishing());
        // The reopened screen shows the switch on, taken from the saved value, and the app-wide
        // default is now MODE_NIGHT_YES.
        Ayarlar reopened = start(next(settings));
        assertTrue(((SwitchCompat) reopened.findViewById(R.id.switchCompat)).isChecked());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // The default is forced back to day mode, yet MainActivity still starts in night mode, so
        // MainActivity applies the saved flag itself when it starts.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        MainActivity main = start(MainActivity.class);
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void savedZoomIsCheckedStoredOnKaydetAndAppliedWhenMainResumes() {
        // Built through a controller so it can be paused and resumed after the setting is saved.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Ayarlar settings = start(Ayarlar.class);
        RadioGroup zoom = settings.findViewById(R.id.rgZoom);
        // With nothing saved, the 100 percent button is checked.
        assertEquals(R.id.rb100percent, zoom.getCheckedRadioButtonId());

        click(settings, R.id.rb150percent);
        click(settings, R.id.btSave);
        // Only the save button writes the choice, under myPrefs/zoom_value, and it also closes the
        // screen.
        assertEquals(150, prefs("myPrefs").getInt("zoom_value", 0));
        assertTrue(settings.isFinishing());

        // A resume cycle makes MainActivity read the saved zoom: text zoom 150 and the label
        // "150%".
        main.pause().resume().postResume();
        assertEquals(150, main.get().webView.getSettings().getTextZoom());
        assertEquals("150%", main.get().zoomText.getText().toString());
    }

    @Test
    public void zoomButtonsFollowTheSavedValueAndSaveTheirLabel() {
        prefs("myPrefs").edit().putInt("zoom_value", 75).commit();
        Ayarlar settings = start(Ayarlar.class);
        assertEquals(R.id.rb75percent, ((RadioGroup) settings.findViewById(R.id.rgZoom)).getCheckedRadioButtonId());
        click(settings, R.id.btSave);
        // Saving without changing the choice writes the same 75 back.
        assertEquals(75, prefs("myPrefs").getInt("zoom_value", 0));

        prefs("myPrefs").edit().putInt("zoom_value", 120).commit();
        settings = start(Ayarlar.class);
        // A saved 120 has no button of its own, and the 150 percent button is the one checked for
        // it.
        assertEquals(R.id.rb150percent, ((RadioGroup) settings.findViewById(R.id.rgZoom)).getCheckedRadioButtonId());
    }

    @Test
    public void linksOpenTheirPagesTheDialerMailAndTheStore() {
        Ayarlar settings = start(Ayarlar.class);
        assertEquals("Versiyon 45", ((TextView) settings.findViewById(R.id.version)).getText().toString());

        // Each pair is a row label and the data URI its VIEW intent must carry; the phone number
        // is prefixed with tel:.
        String[][] pages = {
                {"Adresimiz", settings.getString(R.string.adresharita)},
                {"Facebook", settings.getString(R.string.facebook)},
                {"Instagram", settings.getString(R.string.instagram)},
                {"Twitter", settings.getString(R.string.twitter)},
                {"YouTube", settings.getString(R.string.youtube)},
                {"Gizlilik Politikası", settings.getString(R.string.gizlilikpolitikasi)},
                {"Telefon", "tel:" + settings.getString(R.string.telefon)},
                {"Puan Ver", STORE},
                {"Güncelleme Kontrolü", STORE}};
        for (String[] page : pages) {
            Intent view = opened(settings, page[0]);
            // The label is passed as the assert message, so a failure names the row.
            assertEquals(page[0], Intent.ACTION_VIEW, view.getAction());
            assertEquals(page[0], page[1], view.getDataString());
        }

        Intent mail = chosen(opened(settings, "İletişim"));
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"iletisim@news-site.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject ends with the device model and the version line, joined by a newline.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Cihaz : " + Build.MODEL + "\nVersion : 45"));

        Intent share = chosen(opened(settings, "Uygulamayı Paylaş"));
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void dialogsShowWhatsNewClearTheDataAndReplayTheIntro() {
        Ayarlar settings = start(Ayarlar.class);
        // The what's new dialog shows the string resource as its message, and the negative button
        // closes it.
        click(settings, "Yenilikler");
        assertEquals(settings.getString(R.string.gunclelemedekiyenilikler),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);

        click(settings, "Verileri Temizle");
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the clear closes the dialog.
        assertFalse(dialog().isShowing());

        // The flag is set to false first, so the later true proves the intro row resets it.
        new IntroPreferences(app()).setFirstTimeLaunch(false);
        Intent intro = opened(settings, "Uygulama Tanıtımı");
        assertEquals(Tanitim_Sayfasi.class.getName(), intro.getComponent().getClassName());
        assertTrue(new IntroPreferences(app()).isFirstTimeLaunch());
        // After opening the intro, the settings screen finishes.
        assertTrue(settings.isFinishing());
    }
}
