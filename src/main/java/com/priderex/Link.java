/*
 * Forwards the data URI that started this activity to MainActivityLink. If a URI is present it
 * becomes the URL; otherwise a plain intent is used. This happens both on first launch and
 * whenever a new intent reaches an existing instance.
 */
package com.priderex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Link extends Activity {
    final Context context = this;

    /**
     * Method to open the target activity
     */
    private void openTargetActivity() {
        try {
            String baslik = this.getIntent().getDataString();

            Intent myIntent;
            if (baslik != null)
                //If content available
                myIntent = MainActivityLink.createIntentWithUrl(this.context, baslik);
            else
                //If content not available
                myIntent = MainActivityLink.createIntent(this.context);
            // Lets the target start as a new task from this context.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(myIntent);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.openTargetActivity();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so getIntent in openTargetActivity reads the
        // newly delivered URI.
        this.setIntent(intent);
        this.openTargetActivity();
    }
}
