/*
 * Hosts the app's browser screen: a WebView that opens a bundled start page or a url passed in the
 * launch extras, plus a bottom bar for settings, favorites, the home site, sharing and closing.
 * The WebViewClient keeps currentUrl on the page being loaded, and both the favorite toggle and
 * the extras check read it. The same client hands phone, WhatsApp, mail and store links to other
 * apps. Text zoom is read from preferences in setupWebView and again in onPostResume, so a value
 * saved while away shows on return. Back first walks the WebView history, then needs two presses
 * within two seconds to leave.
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
import android.net.MailTo;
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

import java.util.ArrayList;

public class MainActivityLink extends AppCompatActivity implements Marker
{
    /**
     * Found in onCreate before setupWebView runs, and every callback below uses it.
     */
    WebView webView;
    private ProgressBar progressBar;
    SharedPreferences prefs;
    TextView zoomLabel;
    /**
     * Text zoom percent, 100 when nothing is stored.
     */
    private int zoomValue;
    /**
     * Last url taken from the launch extras; it is kept even when it is not loaded.
     */
    private String pendingUrl;
    /**
     * Starts as the bundled start page and is overwritten by onPageStarted with each page that
     * begins loading. The favorites key on it.
     */
    String currentUrl = "file:///android_asset/index.html";
    /**
     * Time of the previous back press in milliseconds. It is 0 until the first press, so that
     * press only shows the hint.
     */
    long lastBackPressTime;
    /**
     * Handles taps on the bottom bar. Each known item returns true so the bar treats it as
     * selected, and an unknown id returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener()
    {
        // Adds or removes currentUrl in the favorites, stored as two JSON string arrays, "links"
        // and "title", whose entries pair up by index. When either key is missing, both lists
        // restart with only the current page, so a lone list is replaced. Example: links
        // ["a","b"], titles ["A","B"] and currentUrl "b" give links ["a"] and titles ["A"].
        private boolean toggleFavorite()
        {
            SharedPreferences sharedPrefs = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
            String linksString = sharedPrefs.getString("links", null);
            if ( linksString != null )
            {
                ArrayList<String> links= new Gson().fromJson(linksString,new TypeToken<ArrayList<String>>() {}.getType());
                links.contains(currentUrl);
            }

            String jsonSaved = sharedPrefs.getString("links", null);
            String jsonMyObject = sharedPrefs.getString("title",null);

            if (jsonSaved!= null && jsonMyObject != null)
            {
                Gson gson = new Gson();

                ArrayList<String> links = gson.fromJson(jsonSaved, new TypeToken<ArrayList<String>>() {}.getType());
                ArrayList<String> titles = gson.fromJson(jsonMyObject, new TypeToken<ArrayList<String>>() {}.getType());

                if (links.contains(currentUrl))
                {
                    // The title goes by the link's index, so the two lists stay in step even when
                    // the page's title has changed since saving.
                    titles.remove(links.indexOf(currentUrl));
                    // The title is removed first because once the link is gone, indexOf would
                    // return -1.
                    links.remove(currentUrl);
                    SharedPreferences.Editor editor = sharedPrefs.edit();

                    editor.putString("links", new Gson().toJson(links));
                    editor.putString("title", new Gson().toJson(titles));

                    // apply saves both keys in one asynchronous commit, so the two lists are
                    // written together.
                    editor.apply();
                    Toast.makeText(MainActivityLink.this, "Favorilerden Silindi", Toast.LENGTH_SHORT).show();

                } else {

                    links.add(currentUrl);
                    titles.add(webView.getTitle().trim());

                    SharedPreferences.Editor editor = sharedPrefs.edit();

                    editor.putString("links", new Gson().toJson(links));
                    editor.putString("title", new Gson().toJson(titles));

                    editor.apply();
                    Toast.makeText(MainActivityLink.this, "Favorilere Eklendi", Toast.LENGTH_SHORT).show();
                }
            } else {
                ArrayList<String> links = new ArrayList<>();
                ArrayList<String> titles = new ArrayList<>();

                links.add(currentUrl);
                titles.add(webView.getTitle());

                SharedPreferences.Editor editor = sharedPrefs.edit();

                editor.putString("links", new Gson().toJson(links));
                editor.putString("title", new Gson().toJson(titles));

                editor.apply();
                Toast.makeText(MainActivityLink.this, "Favorilere Eklendi", Toast.LENGTH_SHORT).show();
            }

            // Rebuilds the options menu after the favorites change; the caller ignores the return
            // value.
            invalidateOptionsMenu();
            return false;
        }

        @Override
        @TargetApi(16)
        public boolean onNavigationItemSelected(MenuItem item)
        {
            switch (item.getItemId())
            {
                case R.id.ayarlar:
                    Intent ayarlarIntent = new Intent(MainActivityLink.this, Ayarlar.class);
                    startActivity(ayarlarIntent);
                    return true;

                case R.id.favoriekle:
                    toggleFavorite();

                    return true;

                case R.id.anasayfa:
                    // Loads the site address from the string resources, not the bundled start
                    // page.
                    webView.loadUrl(getString(R.string.site_adresi));

                    return true;

                case R.id.paylas:

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    ArrayList localArrayList = new ArrayList();
                    WebView.HitTestResult localHitTestResult = webView.getHitTestResult();
                    String str = localHitTestResult.getExtra();
                    localArrayList.add(webView.getTitle());
                    localArrayList.add(webView.getUrl());
                    // The shared text is the title, two spaces, two newlines, a space, then the
                    // url.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, webView.getTitle() + "  \n\n " + webView.getUrl());
                    startActivity(Intent.createChooser(shareIntent, "Paylaşmak İçin Seçiniz"));

                    return true;

                case R.id.fb:
                    // Confirms before closing. The positive button's listener is empty, so tapping
                    // it only dismisses the dialog.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivityLink.this);
                    dialogBuilder.setTitle("Uygulamayı kapatmak istediğinize emin misiniz?");
                    dialogBuilder.setMessage("");

                    dialogBuilder.setPositiveButton("HAYIR",new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                        }
                    });

                    dialogBuilder.setNegativeButton("EVET", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Sends the user to the home screen as a new task, then finishes this
                            // activity.
                            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                            homeIntent.addCategory(Intent.CATEGORY_HOME);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(homeIntent);

                            MainActivityLink.this.finish();
                        }
                    });

                    AlertDialog dialog = dialogBuilder.create();
                    dialog.show();

                    // The dialog's buttons exist only after show(), so their colors are set after
                    // it.
                    Button noButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button yesButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

                    noButton.setTextColor(Color.BLUE);
                    yesButton.setTextColor(Color.BLACK);

                    noButton.setBackground(ContextCompat.getDrawable(MainActivityLink.this,R.drawable.custom_button_pressed));

                    return true;

                default:
                    return false;
            }
        }
    };

    private void loadZoomSetting()
    {
        // Opens "myPrefs" and reads the text zoom percent, with 100 when unset.
        this.prefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        zoomValue = this.prefs.getInt("zoom_value", 100);
    }

    /**
     * Hides the progress bar before loading; a bundle without "url", or whose url is neither a web
     * page nor the start page that currentUrl still holds, leaves the WebView empty.
     */
    private void loadUrlFromBundle(Bundle bundle)
    {
        this.progressBar.setVisibility(View.GONE);

        if (bundle.containsKey("url"))
        {
            this.pendingUrl = bundle.getString("url");
            if (URLUtil.isNetworkUrl(this.pendingUrl) || currentUrl.equals(this.pendingUrl))
                this.webView.loadUrl(this.pendingUrl);
        }
    }

    /**
     * Hands a link to another app; when no installed app takes it, the tap does nothing.
     */
    private void startOtherApp(Intent intent)
    {
        try
        {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setupWebView()
    {
        this.webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onLoadResource(WebView view, String url)
            {
                // Runs on every resource load and rewrites the page's first viewport meta tag so
                // that pinch zoom works up to 5x.
                view.loadUrl("javascript:document.getElementsByName(\"viewport\")[0].setAttribute(\"content\", \"width=device-width, initial-scale=1.0, maximum-scale=5.0, user-scalable=yes\");");

                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // Hides the bar when a page finishes; onPageStarted shows it again.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);

                progressBar.setVisibility(View.VISIBLE);
                // Moves currentUrl to the page being loaded so the favorite toggle acts on it,
                // then refreshes the menu.
                currentUrl = url;
                invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                super.onReceivedError(view, request, error);

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true means the WebView does not load the url itself.
                if (url.startsWith("tel:"))
                {
                    startOtherApp(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }

                if (url != null && url.startsWith("whatsapp://"))
                {
                    startOtherApp(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                    return true;
                }

                if (url.startsWith("mailto:"))
                    {

                        // Splits the link into its address and its subject and body parameters.
                        MailTo mailTo = MailTo.parse(url);

                        // The mail link is passed on as ACTION_SEND, with the address, subject and
                        // body as extras.
                        Intent mailintent = new Intent(Intent.ACTION_SEND);
                        mailintent.setType("application/octet-stream");
                        String recipient = mailTo.getTo();
                        String subject = mailTo.getSubject();
                        String message = mailTo.getBody();

                        mailintent.putExtra(Intent.EXTRA_EMAIL, new String[] { recipient });
                        mailintent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        mailintent.putExtra(Intent.EXTRA_TEXT, message);


                        startOtherApp(mailintent);
                        return true;
                    }
                // An http or https url is loaded here, then still checked for a store link below.
                if ((url.startsWith("http:")) || (url.startsWith("https:"))) {
                    view.loadUrl(url);
                }

                if (url.contains("/store/apps/details?id="))
                {
                    String appId = url.substring(url.indexOf("/store/apps/details?id=") + "/store/apps/details?id=".length());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + appId));
                    startOtherApp(intent);

                    return true;
                }
                // An http or https url counts as handled because it was loaded above. Any other
                // scheme returns false, and the WebView loads it itself.
                return (url.startsWith("http:")) || (url.startsWith("https:"));
            }
        });

        // The zoom is read before the settings are applied so the saved percent is used on the
        // first load.
        this.loadZoomSetting();

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        // JavaScript must be on for the javascript: viewport script sent in onLoadResource to run.
        webView.getSettings().setJavaScriptEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);

        // Text zoom scales only the font size, separately from the pinch zoom enabled above.
        webView.getSettings().setTextZoom(zoomValue);
        zoomLabel.setText(String.valueOf(zoomValue) + "%");
    }

    public static Intent createIntent(Context context)
    {
        Intent intent = new Intent(context, MainActivityLink.class);
        // An existing instance is brought forward and
        // activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    /**
     * onCreate reads the "url" extra through loadUrlFromBundle; only a network url, or the start
     * page, is loaded.
     */
    public static Intent createIntentWithUrl(Context context, String url)
    {
        Intent intent = new Intent(context, MainActivityLink.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("url", url);

        return intent;
    }

    @Override
    public void onBackPressed()
    {
        long currentTime = System.currentTimeMillis();
        // Example: presses at 10000 and 11500 exit, because 12000 > 11500. Presses at 10000 and
        // 13000 only show the hint, and the window restarts from 13000.
        if ((this.lastBackPressTime + 2000L) > currentTime)
        {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Çıkmak için 2 kez tıklayınız..", Toast.LENGTH_SHORT).show();
        }
        // Stored on every press, whether or not it exits.
        lastBackPressTime = currentTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Night mode is applied before setContentView so the layout inflates with the right theme.
        AppCompatDelegate.setDefaultNightMode(Bildirim_Mesaj.getInstance().getNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.webview);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navListener);

        AppSetup.setPackageName(getPackageName());
        AppSetup.init(this);

        this.webView = ((WebView)findViewById(R.id.webView));
        this.progressBar = ((ProgressBar)findViewById(R.id.progressBar));
        this.zoomLabel = ((TextView)findViewById(R.id.zoom));
        // setupWebView uses zoomLabel and the progress bar, so the views are found first.
        setupWebView();

        Bundle bundle = getIntent().getExtras();
        // With extras, only a usable url loads. Without extras, the start page loads and
        // handleOutcome is called, which happens only on this path.
        if (bundle != null)
        {
            loadUrlFromBundle(bundle);
        } else {

            webView.loadUrl(currentUrl);

            Bildirim_Mesaj.getInstance().handleOutcome(this);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Frees the WebView before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // WebView history is consumed before onBackPressed's
        // double-press exit.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView.canGoBack()))
        {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pauses the WebView with the activity; onResume undoes this with onResume and
        // resumeTimers.
        webView.onPause();
    }

    @Override
    protected void onPostResume()
    {
        // Reads the zoom again on each resume so a percent saved while away takes effect.
        loadZoomSetting();
        webView.getSettings().setTextZoom(zoomValue);
        zoomLabel.setText(String.valueOf(zoomValue) + "%");
        super.onPostResume();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onResume()
    {
        webView.resumeTimers();
        webView.onResume();

        ConnectivityManager conMgr = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo is null when no network is active. The bundled warning page then
        // replaces whatever was showing, including the page loaded in onCreate, since onResume
        // runs after it.
        if (conMgr.getActiveNetworkInfo() == null)
        {
            webView.loadUrl("file:///android_asset/internetuyari.html");
            Toast.makeText(MainActivityLink.this,"Lütfen internet bağlantınızı kontrol ediniz.",Toast.LENGTH_SHORT).show();
        }
        super.onResume();
    }
}
