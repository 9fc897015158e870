/*
 * Runs the settings screen. It applies the stored night mode before inflating the layout, shows a
 * fixed version number and restores the saved zoom choice into a radio group. Flipping the
 * night-mode switch stores the choice in the application object and restarts the screen so the
 * theme is reapplied. The save button parses the chosen percentage, writes it to the myPrefs file
 * under zoom_value and closes the screen. Each remaining public method takes a View and opens a
 * link, the dialer, a mail chooser, a share sheet, a dialog or another screen.
 */
package com.priderex;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.kurumsalx.kanal16.R;

public class Ayarlar extends AppCompatActivity {

    // Version shown on the settings screen and in the feedback mail
    private static final int DB_VERSION = 45;

    TextView versionText;
    SharedPreferences prefs;
    RadioGroup zoomGroup;
    /**
     * Only index 0 is used; it holds the button the save handler last looked up from the checked
     * id.
     */
    RadioButton zoomButtons[] = new RadioButton[1];
    /**
     * Written only by restoreZoom; the save handler declares its own local of the same name and
     * does not touch this field.
     */
    private int zoomValue;
    /**
     * Must run after prefs and zoomGroup are assigned in onCreate, since it reads the one and
     * checks a button in the other.
     */
    private void restoreZoom() {
        // Restore the zoom value from preferences and update the RadioButton
        zoomValue = prefs.getInt("zoom_value", 100);

        // The stored value defaults to 100 when missing. A value of 75 or 100 checks its own
        // button, and any other value, for example 120, checks the 150 percent button.
        if (zoomValue == 75) {
            zoomGroup.check(R.id.rb75percent);

        }
        else if (zoomValue == 100) {
            zoomGroup.check(R.id.rb100percent);

        }
        else {
            zoomGroup.check(R.id.rb150percent);
        }
    }
    public void adres(View view) {
        // Hands the map address string resource to whatever app handles that URI through
        // ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.adresharita)));
        startActivity(intent);
        Toast.makeText(this,"Haritadaki Yerimiz..",Toast.LENGTH_SHORT).show();
    }
    public void bildirimler(View view) {
        Intent intent = new Intent(this, Bildirimler.class);
        startActivity(intent);
    }
    public void facebook(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.facebook)));
        startActivity(intent);
        Toast.makeText(this,"Facebook Sayfamız..",Toast.LENGTH_SHORT).show();
    }
    public void favoriler(View view) {
        Intent intent = new Intent(this, Favoriler.class);
        startActivity(intent);
    }
    public void gizlilik_politikasi(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.gizlilikpolitikasi)));
        startActivity(intent);
        Toast.makeText(this,"Gizlilik Politikası..",Toast.LENGTH_SHORT).show();
    }
    public void iletisim(View view) {
        // Build.MODEL is the device model name, not an OS version; it ends up in the mail subject.
        String sistemversiyonu = Build.MODEL;
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI narrows the chooser to mail apps; the recipient
        // comes from the mail string resource.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { (getApplicationContext()).getResources().getString(R.string.mail) });
        // The subject puts the app name, device model and DB_VERSION on separate lines, so with
        // the current constant it ends in "Version : 45".
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Android Uygulaması" + "\n" + "Geri Bildirim" + "\n" + "Cihaz : " + sistemversiyonu + "\n" + "Version : " + DB_VERSION);
        // The chooser is given an empty title.
        startActivity(Intent.createChooser(intent, ""));
    }
    public void instagram(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.instagram)));
        startActivity(intent);
        Toast.makeText(this,"Instagram Sayfamız..",Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Check Night Mode
        if(Bildirim_Mesaj.getInstance().getNightMode()){
            // The default night mode is set before setContentView so the layout is inflated with
            // the chosen theme. The flag comes from the application object, which loads it from
            // preferences at startup.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        setContentView(R.layout.ayarlar);
        androidx.appcompat.widget.Toolbar myToolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setTitle("Uygulama Ayarları");
        myToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        myToolbar.setTitleTextColor(this.getResources().getColor(android.R.color.white));
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        versionText = findViewById(R.id.version);
        // With the current constant this shows "Versiyon 45".
        versionText.setText( String.valueOf(new StringBuilder().append("Versiyon ").append(DB_VERSION)));
        zoomGroup = findViewById(R.id.rgZoom);
        Button btSave = findViewById(R.id.btSave);
        // prefs must be assigned before restoreZoom runs at the end of onCreate and before the
        // save button can be pressed.
        prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SwitchCompat switchCompat = findViewById(R.id.switchCompat);
        // Check if the app is running in night mode
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        // Set the switch state based on the current mode
        if (nightMode == AppCompatDelegate.MODE_NIGHT_YES) {
            // The switch is checked only for MODE_NIGHT_YES. This happens before the listener is
            // attached, so setting the initial state does not trigger the restart below.
            switchCompat.setChecked(true);
        }
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //Action required to apply
                if(isChecked){
                    // Saves the choice through the application object, which writes it under
                    // NIGHT_MODE and reads it back at the next process start.
                    Bildirim_Mesaj.getInstance().setNightMode(true);
                } else {
                    Bildirim_Mesaj.getInstance().setNightMode(false);
                }
                // Restarts this screen with its own launching intent and no transition animation,
                // so the new instance's onCreate applies the night mode just chosen. Finishing
                // first leaves only one copy of the screen on the back stack.
                Intent intent = getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();//finishing activity
                startActivity(intent);

            }
        });
        // Both zoomGroup and prefs are assigned above, which restoreZoom depends on.
        restoreZoom();
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Get selected RadioButton
                int SelectedZoomId = zoomGroup.getCheckedRadioButtonId();
                // The id of the checked button is turned back into its view so its label can be
                // read.
                zoomButtons[0] = findViewById(SelectedZoomId);
                //Get the percentage value from the radio button text
                String zoomText = zoomButtons[0].getText().toString();
                // Drops the last character of the label and parses the rest, so "150%" becomes
                // 150. A label must end in exactly one non-digit character after the number, or
                // parseInt throws.
                int zoomValue = Integer.parseInt(zoomText.substring(0,zoomText.length()-1));
                //Save the new value to the preferences
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putInt("zoom_value", zoomValue);
                // commit writes synchronously, so the value is stored before the screen finishes.
                prefsEditor.commit();
                finish();
            }
        });
    }
    public void paylas(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Add the URL to share.
        String postUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Android Uygulaması");
        // The shared text is the store listing address built from this app's package name, so it
        // follows the application id without edits.
        sendIntent.putExtra(Intent.EXTRA_TEXT, postUrl);
        startActivity(Intent.createChooser(sendIntent, "Paylaş"));
    }
    public void puanver(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(intent);
        Toast.makeText(this,"Puan verdiğiniz için teşekkür ederiz..",Toast.LENGTH_SHORT).show();
    }
    public void telefon(View view) {
        // A tel: URI with ACTION_VIEW opens the dialer with the number filled in; it does not
        // place the call.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + getResources().getString(R.string.telefon)));
        startActivity(intent);
        Toast.makeText(this,"Telefon Numaramız..",Toast.LENGTH_SHORT).show();
    }
    public void twitter(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.twitter)));
        startActivity(intent);
        Toast.makeText(this,"Twitter Sayfamız..",Toast.LENGTH_SHORT).show();
    }
    public void uygulamadakiyenilikler(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bu Güncellemedeki Yenilikler");
        // The message text comes from a string resource, and the single negative button only
        // closes the dialog.
        builder.setMessage(R.string.gunclelemedekiyenilikler).setNegativeButton("Tamam", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    public void uygulamaguncelleme(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(intent);
        Toast.makeText(this,"Güncel Sürum Kontrol Ediliyor..",Toast.LENGTH_SHORT).show();
    }
    public void uygulamatanitimi(View view) {
        IntroPreferences introPreferences = new IntroPreferences(getApplicationContext());
        // Sets the first-launch flag in the intro preferences back to true before opening the
        // intro screen. Finishing this activity keeps Back from returning here.
        introPreferences.setFirstTimeLaunch(true);
        startActivity(new Intent(Ayarlar.this, Tanitim_Sayfasi.class));
        finish();
    }
    public void verileritemizle(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("SİL");
        builder.setMessage("Uygulamadaki tüm verileri silmek istediğinize emin misiniz?")
                .setPositiveButton("EVET", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try
                        {
                            String PackageName = getApplicationContext().getPackageName();
                            Runtime runtime = Runtime.getRuntime();
                            // Runs the pm clear shell command for this app's own package, which
                            // wipes its stored data. A failure to start the process is only
                            // printed, and the dialog is dismissed either way.
                            runtime.exec("pm clear "+PackageName);

                        } catch (Exception e)
                        {
                            e.printStackTrace();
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
    public void youtube(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.youtube)));
        startActivity(intent);
        Toast.makeText(this,"Youtube Kanalımız..",Toast.LENGTH_SHORT).show();
    }
}
