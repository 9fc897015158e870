/*
 * Shows a four-page intro in a ViewPager with a row of dots and skip and next buttons, until
 * IntroPreferences records that the first launch is over. Both buttons end in openSplashAndFinish,
 * which clears that flag and opens Splash_Ekran; a later launch takes the same path at the start
 * of onCreate. layoutIds sets the page count, the dot count and the last-page check, so it must be
 * filled before updateDots and the adapter run. Each page change rebuilds the dots, and on the
 * last page it swaps the next label and hides skip.
 */
package com.priderex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kurumsalx.kanal16.R;

public class Tanitim_Sayfasi extends AppCompatActivity
{
    private ViewPager viewPager;
    private IntroPagerAdapter adapter;
    private LinearLayout dotLayout;
    private Button skipButton;
    private Button nextButton;
    /**
     * Recreated on every updateDots call.
     */
    private TextView[] dotViews;
    /**
     * Page layouts in order; the array's length is the page count.
     */
    private int[] layoutIds;
    private IntroPreferences introStatus;

    /**
     * Reacts only to page selection; the scroll callbacks are left empty.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            updateDots(position);
            // Index 3 is the last of the four pages, so the next button gets the finishing label
            // and skip is hidden. The return keeps the lines below from undoing this.
            if (position == Tanitim_Sayfasi.this.layoutIds.length - 1)
            {
                Tanitim_Sayfasi.this.nextButton.setText("TAMAMLA  ");
                skipButton.setVisibility(View.GONE);
                return;
            }
            // Leaving the last page restores the normal label and shows skip again.
            Tanitim_Sayfasi.this.nextButton.setText(getString(R.string.next));
            skipButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Rebuilds every dot. All dots take the inactive color for currentPage, then the dot at
     * currentPage takes the active one, so each color array needs one entry per page. Example:
     * page 2 colors all four dots with inactiveColors[2], then dot 2 with activeColors[2].
     */
    private void updateDots(int currentPage)
    {

        dotViews = new TextView[layoutIds.length];

        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);
        // Removes the old dots so the row never grows past layoutIds.length.
        dotLayout.removeAllViews();
        int i = 0;
        while (i < this.dotViews.length)
        {
            this.dotViews[i] = new TextView(this);
            this.dotViews[i].setText(Html.fromHtml("&#8226;"));
            this.dotViews[i].setTextSize(35.0F);
            this.dotViews[i].setTextColor(inactiveColors[currentPage]);
            this.dotLayout.addView(this.dotViews[i]);
            i += 1;
        }
        // Guards against an empty layout list, where currentPage would have no matching dot.
        if (this.dotViews.length > 0) {
            this.dotViews[currentPage].setTextColor(activeColors[currentPage]);
        }
    }

    private void makeStatusBarTransparent()
    {
        // setStatusBarColor exists only from API 21, hence the check.
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window window = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to
            // take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private int getNextPosition(int offset)
    {
        // Example: on page 1, an offset of 1 gives 2.
        return offset + this.viewPager.getCurrentItem();
    }

    private void openSplashAndFinish()
    {
        // Clears the flag first so the next launch skips the intro, then opens the splash screen
        // and closes this one.
        this.introStatus.setFirstTimeLaunch(false);
        startActivity(new Intent(this, Splash_Ekran.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        this.introStatus = new IntroPreferences(this);

        // On a launch that is not the first, goes straight to the splash screen.
        if (!this.introStatus.isFirstTimeLaunch())
        {
            openSplashAndFinish();
            finish();
        }

        if (Build.VERSION.SDK_INT >= 21)
        {
            // Lets content draw under the status
            // bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }


        setContentView(R.layout.tanitim_sayfasi);
        this.viewPager = ((ViewPager)findViewById(R.id.view_pager));
        this.dotLayout = ((LinearLayout)findViewById(R.id.layoutDots));
        this.skipButton = ((Button)findViewById(R.id.btn_skip));
        this.nextButton = ((Button)findViewById(R.id.btn_next));
        // Filled before updateDots(0) and setAdapter, which both read it.
        layoutIds = new int[] { R.layout.tanitim_sayfasi1, R.layout.tanitim_sayfasi2, R.layout.tanitim_sayfasi3, R.layout.tanitim_sayfasi4 };
        // Draws the dots for page 0, because the listener fires only on later changes.
        updateDots(0);
        makeStatusBarTransparent();
        this.adapter = new IntroPagerAdapter();
        this.viewPager.setAdapter(adapter);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        this.skipButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                openSplashAndFinish();
            }
        });

        this.nextButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                // On the last page (3), i is 4, which is not below the page count, so the intro
                // ends. Otherwise the pager moves on one page.
                int i = getNextPosition(1);
                if (i < Tanitim_Sayfasi.this.layoutIds.length)
                {
                    Tanitim_Sayfasi.this.viewPager.setCurrentItem(i);
                    return;
                }
                openSplashAndFinish();
            }
        });
    }

    /**
     * Supplies one inflated page per layoutIds entry, and the page's View is itself the key object
     * the pager tracks.
     */
    public class IntroPagerAdapter extends PagerAdapter
    {
        private LayoutInflater inflater;

        @Override
        public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
        {
            // The key object is the page's View, so it can be removed directly.
            paramViewGroup.removeView((View)paramObject);
        }

        @Override
        public int getCount()
        {
            return Tanitim_Sayfasi.this.layoutIds.length;
        }


        @Override
        public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
        {
            this.inflater = (LayoutInflater)Tanitim_Sayfasi.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with attachToRoot false so it can be added by hand and also returned as the
            // key.
            View localView = this.inflater.inflate(Tanitim_Sayfasi.this.layoutIds[paramInt], paramViewGroup, false);
            paramViewGroup.addView(localView);
            return localView;
        }

        @Override
        public boolean isViewFromObject(View paramView, Object paramObject)
        {
            // An identity check is enough because instantiateItem returns the View itself.
            return paramView == paramObject;
        }
    }
}
