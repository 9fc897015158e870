/*
 * Drives the rating prompt through real MainActivity starts under Robolectric. Each test begins
 * with empty preferences, so the launch count grows only within one test. A test proves a dialog
 * did not appear by finding the same latest-dialog instance after more launches.
 */
package com.priderex;

import static com.priderex.Screens.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppSetupTest {

    /** Starts MainActivity that many times and gives the last one. */
    private static MainActivity launch(int times) {
        // Stays null when times is zero.
        MainActivity main = null;
        for (int i = 0; i < times; i++)
            main = start(MainActivity.class);
        return main;
    }

    private static Dialog prompt() {
        // Returns the most recently created dialog, or null if none, so an unchanged instance
        // means no new prompt appeared.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theFifthLaunchAsksAndRatingOpensTheStoreForGood() {
        // Counts one to four show nothing; the fifth start is the first to ask.
        launch(4);
        assertNull(prompt());
        MainActivity main = launch(1);
        assertTrue(prompt().isShowing());
        assertEquals("Yerel Haberler",
                ((TextView) prompt().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        press(DialogInterface.BUTTON_POSITIVE);
        Intent store = next(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With no package name set, the rated package is the app's own.
        assertEquals("market://details?id=com.kurumsalx.kanal16", store.getDataString());

        Dialog answered = prompt();
        // Six more launches after rating must create no dialog, so the dont-show flag stops the
        // prompt for good.
        launch(6);
        assertSame(answered, prompt());
    }

    @Test
    public void laterAsksAgainAfterMoreLaunchesAndNeverStopsAsking() {
        launch(5);
        press(DialogInterface.BUTTON_NEUTRAL);
        Dialog later = prompt();
        // Later resets the count to zero, so four launches stay silent and the next one asks again
        // with a new dialog.
        launch(4);
        assertSame(later, prompt());
        launch(1);
        assertNotSame(later, prompt());

        press(DialogInterface.BUTTON_NEGATIVE);
        Dialog never = prompt();
        launch(6);
        assertSame(never, prompt());
    }

    @Test
    public void aPackageNameSetThroughSetPackageNameIsTheOneRated() {
        Splash_Ekran screen = start(Splash_Ekran.class);
        AppSetup.setPackageName("com.example.haber");
        // Calls init directly on the splash screen, so the fifth call here shows the prompt; the
        // name was set before, so it is used for the store URI.
        for (int i = 0; i < 5; i++)
            AppSetup.init(screen);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.haber", next(screen).getDataString());
    }
}
