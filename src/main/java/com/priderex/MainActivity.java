/*
 * Hosts the main WebView behind a bottom navigation bar that offers exit, bookmark toggle,
 * settings, share and home. onPageStarted keeps pageUrl set to the current page. The bookmark item
 * toggles that URL in the same index-aligned "links"/"title" JSON arrays that Favoriler reads. A
 * launch carrying a "url" extra records an entry in the separate "PREFERENCES_NAMEb" store and
 * then loads the URL, while a launch without extras loads the bundled start page. Text zoom is
 * read from "zoom_value" in "myPrefs" and reapplied on every resume, and the back key walks
 * WebView history before a double press exits.
 */
package com.priderex;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kurumsalx.kanal16.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements Marker
{

    WebView webView;
    private ProgressBar progressBar;
    TextView zoomText;
    /**
     * Text zoom in percent, applied through setTextZoom and shown as text in zoomText.
     */
    private int zoomValue;
    SharedPreferences prefs;
    private String requestedUrl;
    /**
     * Time in milliseconds of the last back press; it starts at 0, so the first press never exits.
     */
    long basim;



    /**
     * Starts as the bundled start page and is overwritten on every page start; the bookmark toggle
     * and handleLaunchExtras compare against it.
     */
    String pageUrl = "file:///android_asset/index.html";

    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener()
    {

        @TargetApi(16)
        @Override
        public boolean onNavigationItemSelected(MenuItem item)
        {
            switch (item.getItemId())
            {
                case R.id.fb:
                    // Exit confirmation. The positive slot holds the "no" answer and only closes
                    // the dialog, while the negative slot holds the "yes" answer.
                    AlertDialog.Builder uyari = new AlertDialog.Builder(MainActivity.this);
                    uyari.setTitle("Uygulamayı kapatmak istediğinize emin misiniz?");
                    uyari.setMessage("");

                    uyari.setPositiveButton("HAYIR", new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    uyari.setNegativeButton("EVET", new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                            // Sends the user to the home screen and then finishes this activity.
                            Intent go = new Intent(Intent.ACTION_MAIN);
                            go.addCategory(Intent.CATEGORY_HOME);
                            go.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(go);
                            finish();

                        }
                    });
                    AlertDialog dialog4 = uyari.create();
                    dialog4.show();

                    // getButton returns the buttons only after show(), so they are styled after
                    // the dialog is displayed.
                    Button noButton = dialog4.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button yesButton = dialog4.getButton(DialogInterface.BUTTON_NEGATIVE);

                    noButton.setTextColor(Color.BLUE);
                    yesButton.setTextColor(Color.BLACK);
                    noButton.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.custom_button_pressed));
                    return true;
                case R.id.favoriekle:
                    // Toggles the current page in the bookmark arrays: a stored URL is removed,
                    // otherwise it is appended.
                    SharedPreferences prefs = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);

                    //Check if the link is already in the list.
                    String favorites = prefs.getString("links", null);
                    if (favorites != null) {
                        //Convert String to arrayList
                        Gson gson = new Gson();
                        ArrayList<String> favoriteURLs = gson.fromJson(favorites, new TypeToken<ArrayList<String>>() {
                        }.getType());
                        favoriteURLs.contains(pageUrl);

                    }

                    //Restore the list or initialise the list
                    String links = prefs.getString("links", null);
                    String title = prefs.getString("title", null);
                    String action = "Favorilere Eklendi";
                    if (links != null && title != null) {
                        //Convert String to arrayList
                        Gson gson = new Gson();
                        ArrayList<String> favoriteURLs = gson.fromJson(links, new TypeToken<ArrayList<String>>() {
                        }.getType());
                        ArrayList<String> favortitetitle = gson.fromJson(title, new TypeToken<ArrayList<String>>() {
                        }.getType());

                        //Remove link if already saved, otherwise add it
                        if (favoriteURLs.contains(pageUrl)) {
                            // The title index is taken before the URL is removed, so the title at
                            // the same position goes, keeping both arrays aligned; swapping these
                            // two lines would remove the wrong title.
                            favortitetitle.remove(favoriteURLs.indexOf(pageUrl));
                            favoriteURLs.remove(pageUrl);

                            //Convert ArrayList back to String
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("links", new Gson().toJson(favoriteURLs));
                            editor.putString("title", new Gson().toJson(favortitetitle));
                            editor.apply();

                            action = "Favorilerden Silindi";

                        } else {
                            // New bookmarks are appended, and Favoriler displays them first
                            // because it reverses the stored order.
                            favoriteURLs.add(pageUrl);

                            favortitetitle.add(webView.getTitle().trim());

                            //Convert ArrayList back to String
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("links", new Gson().toJson(favoriteURLs));
                            editor.putString("title", new Gson().toJson(favortitetitle));
                            editor.apply();


                        }
                    } else {

                        //Add link to new arraylist
                        ArrayList<String> favoriteURLs = new ArrayList<String>();
                        // With no stored arrays yet, both are created with this single entry.
                        favoriteURLs.add(pageUrl);

                        ArrayList<String> favoritetitles = new ArrayList<String>();
                        favoritetitles.add(webView.getTitle());


                        //Convert ArrayList back to String & save
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("links", new Gson().toJson(favoriteURLs));
                        editor.putString("title", new Gson().toJson(favoritetitles));
                        editor.apply();


                    }


                    //Show message to user
                    Toast.makeText(MainActivity.this, action, Toast.LENGTH_SHORT).show();
                    // Rebuilds the options menu after the toggle.
                    invalidateOptionsMenu();


                    return true;

                case R.id.ayarlar:
                    Intent ayarlar = new Intent(MainActivity.this, Ayarlar.class);
                    startActivity(ayarlar);
                    return true;
                case R.id.paylas:

                    Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    ArrayList<String> getImage = new ArrayList<String>();
                    webView.getHitTestResult().getExtra();
                    getImage.add(webView.getTitle());
                    getImage.add(webView.getUrl());
                    // Shares the page title, a blank line and the URL as plain text through the
                    // system chooser.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, webView.getTitle() + "  \n\n " + webView.getUrl());

                    startActivity(Intent.createChooser(sendIntent, "Paylaşmak İçin Seçiniz"));


                    return true;


                case R.id.anasayfa:
                    // Home loads the address held in the site_adresi string resource.
                    webView.loadUrl(getString(R.string.site_adresi));

                    return true;



            }
            // Any other item returns false and is not shown as selected.
            return false;
        }
    };


    /**
     * Records the launch intent's url, baslik and mesaj extras in a separate store under "linksb"
     * and "titleb". Each entry's text holds the current time in month-day-year 24-hour form
     * followed by the title and message.
     */
    private void saveHistoryEntry()
    {
        String websitelinki = getIntent().getStringExtra("url");
        String websitebasligi = getIntent().getStringExtra("baslik");
        String websiteMesaj = getIntent().getStringExtra("mesaj");
        Calendar now = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
        String tarih = dateFormat.format(now.getTime());



        SharedPreferences prefs = getSharedPreferences("PREFERENCES_NAMEb", MODE_PRIVATE);

        //Check if the link is already in the list.
        String linkBildirim = prefs.getString("linksb", null);
        if (linkBildirim != null) {
            //Convert String to arrayList
            Gson gson = new Gson();
            ArrayList<String> favoriteURLs = gson.fromJson(linkBildirim, new TypeToken<ArrayList<String>>() {
            }.getType());
            favoriteURLs.contains(websitelinki) ;

        }

        String links = prefs.getString("linksb", null);
        String title = prefs.getString("titleb", null);

        if (links != null && title != null) {
            //Convert String to arrayList
            Gson gson = new Gson();
            ArrayList<String> favoriteURLs = gson.fromJson(links, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> favortitetitle = gson.fromJson(title, new TypeToken<ArrayList<String>>() {
            }.getType());

            //Add link to arraylist unless it is already there
            if (favoriteURLs.contains(websitelinki)) {
                favoriteURLs.remove(websitelinki);
                favortitetitle.remove(webView.getTitle());

                SharedPreferences.Editor editor = prefs.edit();


            } else {

                // A URL not yet recorded is appended together with its formatted text, so the two
                // arrays stay the same length.
                favoriteURLs.add(websitelinki);

                favortitetitle.add("Tarih: " + tarih + "\nBaşlık: " +  websitebasligi  + "\nMesaj: "  + websiteMesaj);

                //Convert ArrayList back to String
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("linksb", new Gson().toJson(favoriteURLs));
                editor.putString("titleb", new Gson().toJson(favortitetitle));
                editor.apply();


            }
        } else {

            //Add link to new arraylist
            ArrayList<String> favoriteURLs = new ArrayList<String>();
            // The first record creates both arrays; a null url extra is stored as a JSON null.
            favoriteURLs.add(websitelinki);

            ArrayList<String> favoritetitles = new ArrayList<String>();
            favoritetitles.add("Tarih: " + tarih + "\nBaşlık: " +  websitebasligi  + "\nMesaj: "  + websiteMesaj);


            //Convert ArrayList back to String & save
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("linksb", new Gson().toJson(favoriteURLs));
            editor.putString("titleb", new Gson().toJson(favoritetitles));
            editor.apply();


            }}






    /**
     * Installs the page client and the zoom, script and storage settings. It needs webView,
     * progressBar and zoomText to be found first.
     */
    private void configureWebView() {
        webView.setWebViewClient(new WebViewClient()
        {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,  WebResourceError error) {
                super.onReceivedError(view, request, error);

                // A failed load hides the spinner that onPageStarted showed.
                progressBar.setVisibility(View.GONE);


            }

            // Force a zoomable viewport on every loaded resource
            @Override
            public void onLoadResource(WebView view, String url)
            {
                // On every resource load, a script rewrites the page's first viewport meta tag to
                // allow pinch zoom up to 5x. If the page has no such tag, the script fails inside
                // the page and nothing changes.
                view.loadUrl("javascript:document.getElementsByName(\"viewport\")[0].setAttribute(\"content\", \"width=device-width, initial-scale=1.0, maximum-scale=5.0, user-scalable=yes\");");
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favico)
            {
                super.onPageStarted(view, url, favico);
                progressBar.setVisibility(View.VISIBLE);
                // The current URL is kept up to date at every page start, so the bookmark and
                // share actions act on the page being shown.
                pageUrl = url;
                invalidateOptionsMenu();

            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();

                // Only URLs whose host exactly equals this literal stay in the WebView, so
                // subdomains also count as external. Returning false lets the WebView load the URL
                // itself.
                if ("news-site.example".equals(host))
                {
                    return false;
                }
                else {
                    // Any other URL is handed to the system viewer. If no app can handle it, the
                    // error is printed and the link is still not loaded here.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });


        // Must run before setTextZoom below so zoomValue holds the saved value.
        loadZoomPreference();

        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setSupportZoom(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        webView.getSettings().setTextZoom(zoomValue);
        // A stored value of 120 shows as "120%".
        zoomText.setText(String.valueOf(zoomValue) + "%");


    }



    private void loadZoomPreference() {
        prefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        // Falls back to 100 when no zoom has been saved; this also reassigns the prefs field to
        // "myPrefs".
        zoomValue = prefs.getInt("zoom_value", 100); // default is 100
    }

    /**
     * Handles a launch that carries extras. If there is no "url" key, nothing is loaded.
     */
    private void handleLaunchExtras(Bundle extras)
    {
        progressBar.setVisibility(View.GONE);

        if (extras.containsKey("url"))

        {
            // The history entry is read from the launch intent and recorded before the URL is
            // loaded.
            saveHistoryEntry();
            this.requestedUrl = extras.getString("url");
            // Only web pages and the start page, which pageUrl still holds here, load; local files do not.
            if (URLUtil.isNetworkUrl(this.requestedUrl) || pageUrl.equals(this.requestedUrl))
                webView.loadUrl(this.requestedUrl);

        }


    }

    @Override
    protected void onPostResume()
    {   loadZoomPreference();
        // Reapplied on each resume so a zoom changed in Ayarlar takes effect when the user
        // returns.
        webView.getSettings().setTextZoom(zoomValue);
        zoomText.setText(String.valueOf(zoomValue) + "%");
        super.onPostResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pauses the WebView along with the activity; onResume resumes it.
        webView.onPause();
    }


    /**
     * Builds an intent that brings MainActivity to the top of the task with the given URL as the
     * "url" extra, which onCreate passes to handleLaunchExtras.
     */
    public static Intent newUrlIntent(Context context, String URL)
    {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("url", URL);
        return intent;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first steps through WebView history; only when there is none left does it reach
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    // Exit only when back is pressed twice within two seconds
    @Override
    public void onBackPressed()
    {
        // The old time is read before basim is overwritten with the current time. For example,
        // with a previous press at 9000 and a new press at 10000, 11000 > 10000, so the activity
        // closes. With a previous press at 7000, 9000 is not greater than 10000, so the toast
        // shows and basim becomes 10000.
        if (basim + 2000L > (basim = System.currentTimeMillis()))
        {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(),"Çıkmak için 2 kez tıklayınız..",Toast.LENGTH_SHORT).show();
        }


    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {

        webView.resumeTimers();
        webView.onResume();
        // When no network is active, the bundled warning page replaces whatever page was open, and
        // this repeats on every resume while offline.
        ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

        if (activeNetwork == null) {
            webView.loadUrl("file:///android_asset/internetuyari.html");
            Toast.makeText(this, "Lütfen internet bağlantınızı kontrol ediniz.", Toast.LENGTH_SHORT).show();

        }
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Night mode is chosen from Bildirim_Mesaj's setting before the layout is inflated.
        AppCompatDelegate.setDefaultNightMode(Bildirim_Mesaj.getInstance().getNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

        setContentView(R.layout.webview);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener);


        // The package name is set before init is called.
        AppSetup.setPackageName(getPackageName());
        AppSetup.init(this);

        webView = (WebView) findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        zoomText = (TextView) findViewById(R.id.zoom);
        // Runs only after the views above are found, because the client and zoom setup use them.
        configureWebView();

        Bundle extras = getIntent().getExtras();
        if (extras != null)
            //If content available
            handleLaunchExtras(extras);
        else
        {
            //If content not available
            //Handle the click on the launcher icon
            webView.loadUrl(pageUrl);
            // Only launches without extras reach handleOutcome.
            Bildirim_Mesaj.getInstance().handleOutcome(this);

        }



    }

}
