/*
 * Follows the app's launcher entry to the intro screen, Tanitim_Sayfasi. On a first launch it
 * shows four pages with one dot each. Skip, or the last page's button, stores the first-launch
 * flag as false and opens Splash_Ekran. Any later launch goes straight on to the splash and
 * finishes. Splash_Ekran opens MainActivity once two seconds pass on the main looper.
 */
package com.priderex;

import static com.priderex.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.kurumsalx.kanal16.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private static Intent launcher() {
        // Uses the launcher intent the package manager builds, so the tests follow whichever
        // activity the manifest marks as launcher.
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    @Test
    public void firstLaunchShowsTheIntroAndSkipOpensTheSplashForGood() throws Exception {
        Tanitim_Sayfasi intro = start(launcher());
        assertEquals(4, ((ViewPager) intro.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(4, ((LinearLayout) intro.findViewById(R.id.layoutDots)).getChildCount());

        click(intro, R.id.btn_skip);
        assertEquals(Splash_Ekran.class.getName(), next(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // The skip above stored the flag as false, so this second launch forwards to the splash at
        // once and finishes.
        Tanitim_Sayfasi later = start(launcher());
        assertEquals(Splash_Ekran.class.getName(), next(later).getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void nextTurnsThePagesAndTheLastPageCompletes() throws Exception {
        Tanitim_Sayfasi intro = start(launcher());
        ViewPager pager = intro.findViewById(R.id.view_pager);
        Button nextButton = intro.findViewById(R.id.btn_next);
        LinearLayout dots = intro.findViewById(R.id.layoutDots);

        click(intro, R.id.btn_next);
        click(intro, R.id.btn_next);
        // Two clicks from page 0 reach page 2, which is not the last page, so the button still
        // reads İLERİ and skip stays visible.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("İLERİ", nextButton.getText().toString());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btn_skip).getVisibility());

        click(intro, R.id.btn_next);
        assertEquals(3, pager.getCurrentItem());
        // On page 3 of 0 to 3 the label turns to TAMAMLA and skip is hidden; trim drops any spaces
        // around the label.
        assertEquals("TAMAMLA", nextButton.getText().toString().trim());
        assertEquals(View.GONE, intro.findViewById(R.id.btn_skip).getVisibility());
        // Only the dot of the current page is white.
        assertEquals(Color.WHITE, ((TextView) dots.getChildAt(3)).getCurrentTextColor());
        assertNotEquals(Color.WHITE, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        // Reaching the last page starts nothing; one more click completes the intro.
        assertNull(next(intro));

        click(intro, R.id.btn_next);
        assertEquals(Splash_Ekran.class.getName(), next(intro).getComponent().getClassName());
        assertFalse(new IntroPreferences(app()).isFirstTimeLaunch());
    }

    @Test
    public void splashOpensMainActivityAfterAShortWait() {
        Splash_Ekran splash = start(Splash_Ekran.class);
        assertNull(next(splash));

        // Advances the paused main looper by the splash's two-second delay; before that, nothing
        // had been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = next(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getExtras());
        assertTrue(splash.isFinishing());
    }
}
