/*
 * Shows the splash layout, then after two seconds on the main looper starts MainActivity with no
 * extras and finishes itself.
 */
package com.priderex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.kurumsalx.kanal16.R;

/**
 * Shows the app's name for a short while, then opens MainActivity without extras.
 */
public class Splash_Ekran extends AppCompatActivity {

    private static final long SPLASH_DELAY = 2000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ekran);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Finishing after the start leaves the splash off the back stack, so back from
                // MainActivity does not return to it.
                startActivity(new Intent(Splash_Ekran.this, MainActivity.class));
                finish();
            }
        }, SPLASH_DELAY);
    }
}
