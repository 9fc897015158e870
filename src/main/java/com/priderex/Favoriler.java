/*
 * Shows the saved bookmarks as a list. The list is read from private shared preferences, where two
 * JSON string arrays under "links" and "title" are kept index-aligned. FavoritesLoader rebuilds
 * the list from those arrays with the newest entry first, and it runs on creation, on
 * swipe-to-refresh and after each removal. Tapping a row opens its link in MainActivity through
 * the "url" extra. A long press asks before removing that one entry, and the menu item clears the
 * whole preference file and closes the screen.
 */
package com.priderex;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Favoriler extends AppCompatActivity

{

    /**
     * Map keys shared by every row map, the SimpleAdapter from-array and both click handlers, so a
     * row's title and link are always looked up under these names.
     */
    public static String titleKey = "title";
    public static String linkKey = "link";
    /**
     * Rows built by the latest load, in reverse of stored order; each load replaces this list
     * rather than appending to it.
     */
    ArrayList<HashMap<String, String>> favorites;
    ListView listView;
    ListAdapter adapter;
    LinearLayout emptyView;
    SwipeRefreshLayout refreshLayout;

    @Override



    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise Android throws, so
        // this call has to stay ahead of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.favoriler);

        Toolbar toolbar =  findViewById(R.id.toolbar);



                setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Favorilerim");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);


        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white)); // Set the color

        // Navigation Bar Back Press event.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow behaves exactly like the system back button.
                onBackPressed();
            }
        });


        listView = findViewById(R.id.listView);
        emptyView = findViewById(R.id.emptyList);





        // The refresh spinner started by a swipe is stopped in FavoritesLoader.onPostExecute, so
        // every refresh path must go through that loader.
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new FavoritesLoader().execute();
            }

        });
        // Initial load; after this the list only changes on refresh or after a removal.
        new FavoritesLoader().execute();




        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> a, View v, int i, long id)
            {
                // With a SimpleAdapter, getItem returns the row's HashMap from favorites, so the
                // instanceof check passes for every real row.
                Object o = listView.getAdapter().getItem(i);

                if(o instanceof Map)
                {
                    Map map = (Map)o;

                    Intent openURL = new Intent(Favoriler.this,MainActivity.class);
                    // String.valueOf turns a missing link into the text "null" instead of
                    // throwing, and MainActivity receives that text as the url extra.
                    openURL.putExtra("url", String.valueOf(map.get(linkKey)));
                    startActivity(openURL);


                }

            }

        });

        // Long press asks to remove the favorite
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {

            @Override
            public boolean onItemLongClick(AdapterView<?> a, View v, int i, long id)
            {
                Object o = listView.getAdapter().getItem(i);


                if(o instanceof Map)
                {
                    Map map = (Map)o;
                    // Removal is keyed by the link, not by the row position, because the displayed
                    // order is the reverse of the stored order.
                    showRemoveDialog(String.valueOf(map.get(titleKey)), String.valueOf(map.get(linkKey)));


                }

                // Returning true consumes the long press, so no ordinary click fires for the same
                // touch.
                return true;

            }

        });
    }

    /**
     * Reloads the favorites list and then ends the refresh indicator.
     */
    private class FavoritesLoader extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings)
        {
            // The body touches listView and emptyView, so it is posted to the UI thread;
            // doInBackground itself only posts and returns null.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {

                    // Same preference file and keys that MainActivity's bookmark toggle writes.
                    SharedPreferences prefs = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);

                    String links = prefs.getString("links", null);
                    String title = prefs.getString("title", null);



                    favorites = new ArrayList<HashMap<String, String>>();

                    // If either key is missing, favorites stays empty and the list keeps whatever
                    // adapter it already had.
                    if(links != null && title != null)
                    {
                        //Convert String to arrayList
                        Gson gson = new Gson();
                        ArrayList<String> favoriteURLs = gson.fromJson(links,  new TypeToken<ArrayList<String>>() {
                        }.getType());
                        ArrayList<String> favortitetitle = gson.fromJson(title,  new TypeToken<ArrayList<String>>() {
                        }.getType());

                        // Titles are read by the same index as URLs, so the two stored arrays must
                        // have equal length; a shorter title array throws here.
                        for(int i = 0; i < favoriteURLs.size(); i++)
                        {
                            HashMap<String, String> favorite = new HashMap<String, String>();
                            // An empty stored title becomes "Bookmark " plus its 1-based stored
                            // position: for example, an empty title at stored index 2 shows
                            // "Bookmark 3".
                            favorite.put(titleKey, favortitetitle.get(i).length() == 0 ? "Bookmark " + (i + 1) : favortitetitle.get(i));
                            favorite.put(linkKey, favoriteURLs.get(i));
                            // Inserting at index 0 reverses the stored order: stored [a, b, c] is
                            // displayed as c, b, a.
                            favorites.add(0, favorite);

                        }
                        // Binds each row map's title and link values to the R.id.title and
                        // R.id.link views of the row layout, in that order.
                        adapter = new SimpleAdapter(Favoriler.this, favorites, R.layout.favoriler_listeleme, new String[]{titleKey, linkKey}, new int[]{R.id.title, R.id.link});
                        listView.setAdapter(adapter);


                    }

                    // Update the listview emptyView
                    emptyView.setVisibility(View.VISIBLE);
                    // ListView shows emptyView only while the adapter is missing or empty, and
                    // hides it again otherwise.
                    listView.setEmptyView(emptyView);





                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {

            // Stops the refresh indicator for both swipe-triggered and programmatic loads.
            refreshLayout.setRefreshing(false);

        }
    }


    /**
     * Asks for confirmation, then removes the entry for the given link from both stored arrays and
     * reloads the list.
     */
    private void showRemoveDialog(String title, final String link)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Favoriler.this);

        alertDialog.setTitle("SİL");
        alertDialog.setMessage("Favorilerden kaldırmak istediğinize emin misiniz?");

        alertDialog.setPositiveButton("EVET", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences prefs = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);

                String links = prefs.getString("links", null);
                String titles = prefs.getString("title", null);



                if(links != null && titles != null) {
                    //Convert String to arrayList
                    Gson gson = new Gson();
                    ArrayList<String> favoriteURLs = gson.fromJson(links, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    ArrayList<String> favoritetitles = gson.fromJson(titles, new TypeToken<ArrayList<String>>() {
                    }.getType());



                            // indexOf finds only the first matching link, and the title at that
                            // same index is removed so the arrays stay aligned. If the link is not
                            // found, both arrays are written back unchanged.
                            int index = favoriteURLs.indexOf(link);
                            if (index >= 0) {
                                favoriteURLs.remove(index);
                                favoritetitles.remove(index);
                            }

                            //Convert ArrayList back to String
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("links", new Gson().toJson(favoriteURLs));
                            editor.putString("title", new Gson().toJson(favoritetitles));
                            editor.apply();



                         // Reloads so the list reflects the removal.
                         new FavoritesLoader().execute();
                    }

                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton("HAYIR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the menu that holds the clear-all item handled below.
        inflater.inflate(R.menu.tumunu_sil, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.tumunusil:
                showClearAllDialog();

                return true;
            default:
                // Any other item, including the toolbar's up action, falls through to the default
                // handling.
                return super.onOptionsItemSelected(item);
        }
    }
    private void showClearAllDialog()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("SİL");
        alertDialog.setMessage("Tüm Favorileri silmek istediğinize emin misiniz?");
        alertDialog.setPositiveButton("EVET", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
                // commit writes synchronously and clears every key in this preference file, not
                // only links and title, before the screen closes.
                prefs.edit().clear().commit();
                finish();
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton("HAYIR", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

}
