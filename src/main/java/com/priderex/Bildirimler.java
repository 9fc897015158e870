/*
 * Lists the stored notifications and lets the user open, delete or clear them. Two JSON string
 * arrays in the PREFERENCES_NAMEb file, linksb and titleb, hold links and titles at matching
 * positions. LoadNotificationsTask decodes them with Gson and builds the list rows with the last
 * stored entry first. A tap opens MainActivity with the row's link, a long press deletes that
 * entry after confirmation and reloads, and the menu item clears the whole file and closes the
 * screen. Pull-to-refresh reloads the same data.
 */
package com.priderex;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kurumsalx.kanal16.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Bildirimler extends AppCompatActivity {
    // Static variables always belong to the class and not any instances of the class
    public static String titleKey = "titleb";
    public static String linkKey = "linkb";
    ListAdapter adapter;
    ArrayList<HashMap<String, String>> notifications;
    ListView listView;
    LinearLayout emptyView;
    SwipeRefreshLayout swipeRefresh;

    private void confirmClearAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("SİL");
        builder.setMessage("Tüm bildirimleri silmek istediğinize emin misiniz?")
                .setPositiveButton("EVET", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // clear removes every key in the file, both arrays included; commit writes
                        // synchronously before the screen finishes.
                        getApplicationContext().getSharedPreferences("PREFERENCES_NAMEb", MODE_PRIVATE).edit().clear().commit();
                        finish();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("HAYIR", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void confirmDeleteNotification(String title, String link) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("SİL");
        builder.setMessage("Bildirimleri silmek istediğinize emin misiniz?")
                .setPositiveButton("EVET", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences prefs = getSharedPreferences("PREFERENCES_NAMEb", MODE_PRIVATE);
                        // Both arrays must be present; if either is missing nothing is changed and
                        // the dialog just closes.
                        String jsonLinks = prefs.getString("linksb", null);
                        String jsonTitles = prefs.getString("titleb", null);
                        if (jsonLinks != null && jsonTitles != null) {
                            Gson linksGson = new Gson();
                            Gson titleGson = new Gson();
                            Type type = new TypeToken<ArrayList<String>>() {
                            }.getType();
                            ArrayList<String> links = linksGson.fromJson(jsonLinks, type);
                            ArrayList<String> titles = titleGson.fromJson(jsonTitles, type);
                            // List.remove(Object) drops the first equal entry from each list on
                            // its own. With links [a, b] and titles [T1, T2], deleting (T2, b)
                            // leaves [a] and [T1].
                            links.remove(link);
                            titles.remove(title);

                            SharedPreferences.Editor editor = prefs.edit();
                            Gson gson = new Gson();
                            String jsonText = gson.toJson(links);
                            editor.putString("linksb", jsonText);
                            gson = new Gson();
                            jsonText = gson.toJson(titles);
                            editor.putString("titleb", jsonText);
                            // Reloads so the list is rebuilt from the arrays just saved.
                            editor.apply();
                            new LoadNotificationsTask().execute();
                        }

                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("HAYIR", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private class LoadNotificationsTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Only posts the work to the UI thread and returns null. Reading, decoding and setting the
         * adapter all happen there because they touch views.
         */
        @Override
        protected String doInBackground(String... args) {
            // Runs on UI
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Shared Preferences
                    SharedPreferences prefs = getSharedPreferences("PREFERENCES_NAMEb", MODE_PRIVATE);

                    // Getting JSONString
                    String jsonLinks = prefs.getString("linksb", null);
                    String jsonTitles = prefs.getString("titleb", null);

                    // JSONString to ArrayList
                    notifications = new ArrayList<>(); // Clear previous data
                    // The row list is replaced just above on each load, so repeated refreshes do
                    // not pile up rows. If either array is missing, no new adapter is set.
                    if (jsonLinks != null && jsonTitles != null) {
                        Gson linksGson = new Gson();
                        Gson titleGson = new Gson();
                        Type type = new TypeToken<ArrayList<String>>() {
                        }.getType();
                        ArrayList<String> links = linksGson.fromJson(jsonLinks, type);
                        ArrayList<String> titles = titleGson.fromJson(jsonTitles, type);

                        // Loops over the count of links and reads titles at the same index, so
                        // titles must have at least as many entries as links. Inserting each row
                        // at index 0 reverses the order: stored [a, b, c] shows as c, b, a.
                        for (int i = 0; i < links.size(); i++) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put(titleKey, titles.get(i));
                            map.put(linkKey, links.get(i));
                            notifications.add(0, map);
                        }

                        // Populating data to ListView
                        adapter = new SimpleAdapter(Bildirimler.this, notifications, R.layout.favoriler_listeleme, new String[]{titleKey, linkKey}, new int[]{R.id.title, R.id.link});
                        // Each row uses the favoriler_listeleme layout, with the title shown in
                        // R.id.title and the link in R.id.link.
                        listView.setAdapter(adapter);
                    }
                    // After setEmptyView, the ListView shows emptyView only while it has no
                    // adapter or the adapter is empty, and hides it otherwise.
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setEmptyView(emptyView);
                }
            });
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground returns and stops the spinner a
         * pull-to-refresh started.
         */
        @Override
        protected void onPostExecute(String result) {
            // Refreshing List Animation Stop
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bildirimler);
        androidx.appcompat.widget.Toolbar myToolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle("Gelen Bildirimler");
        myToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        myToolbar.setTitleTextColor(this.getResources().getColor(android.R.color.white));
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        emptyView = findViewById(R.id.emptyList);

        // SwipeRefreshLayout
        swipeRefresh = findViewById(R.id.swipeToRefresh);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloading data on pull
                new Bildirimler.LoadNotificationsTask().execute();
            }
        });

        // On page create adding data to ListView
        new Bildirimler.LoadNotificationsTask().execute();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // SimpleAdapter's getItem returns the row's map from the notifications list, so
                // every row built by the loader passes the check below.
                Object listItem = listView.getAdapter().getItem(position);
                if (listItem instanceof Map<?, ?>) {
                    Map<String, String> itemMap = (Map<String, String>) listItem;

                    Intent intent = new Intent(Bildirimler.this, MainActivity.class);
                    // String.valueOf turns a missing link into the text "null".
                    intent.putExtra("url", String.valueOf(itemMap.get(linkKey)));
                    startActivity(intent);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object listItem = listView.getAdapter().getItem(position);
                if (listItem instanceof Map<?, ?>) {
                    Map<String, String> itemMap = (Map<String, String>) listItem;
                    confirmDeleteNotification(String.valueOf(itemMap.get(titleKey)), String.valueOf(itemMap.get(linkKey)));
                }
                // Returning true consumes the long press, so the normal click handler is not also
                // fired for it.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Setting the RightSide Menu
        getMenuInflater().inflate(R.menu.tumunu_sil, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clearing ALl Records From ListView
        if (item.getItemId() == R.id.tumunusil) {
            confirmClearAll();
            return true;
        }
        // Every other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
