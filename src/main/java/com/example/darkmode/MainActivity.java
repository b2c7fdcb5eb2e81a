/*
 * Runs the home screen: it reads the system night mode at startup, paints the layout in a day,
 * night, auto-day or auto-night look, and loads a banner ad into a container view. Tapping day,
 * night or auto recolors the screen at once, then 50 ms later opens LoadAd2 and writes the new
 * mode to both UiModeManager and AppCompatDelegate. The other buttons and the popup menu open
 * sibling screens, passing modeToSend as the "mode" extra, or launch installed apps through their
 * package launch intents. In auto mode checkTime treats times strictly between 06:00:00 and
 * 18:00:00 as day.
 */
package com.example.darkmode;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Raw value read from UiModeManager.getNightMode() at startup and later overwritten by the
     * theme buttons. AppCompatDelegate's MODE_NIGHT_NO and MODE_NIGHT_YES equal UiModeManager's
     * values (1 and 2), so the two sets of constants can be compared and stored interchangeably
     * here.
     */
    public int mode;
    /**
     * Resolved day or night value handed to other screens as the "mode" extra. Under auto mode it
     * holds the day or night choice for the current time rather than the auto constant; for
     * example, 14:00 gives MODE_NIGHT_NO.
     */
    public int modeToSend;
    /**
     * System service obtained in assignIds; the theme buttons write the chosen mode back to it.
     */
    public UiModeManager uiManager;
    private ImageButton btnDay, btnNight, btnAuto;
    private ImageView btnBrowser, btnInstagram, btnPhotos, imgMenu;
    private RelativeLayout mainLayout;
    /**
     * Set to this activity in assignIds and used to build intents and dialogs.
     */
    private Context context;
    private TextView textInsta, textBrowser, textPhotos;
    private InterstitialAd interstitialAd;
    private AdView adView;
    private ProgressDialog circleDialogue;
    private final String TAG = LoadAd.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run after setContentView so findViewById can find the views, and before listners(),
        // which calls setOnClickListener on the fields this method fills.
        assignIds();
        listners();
        circleDialogue=new ProgressDialog(this);
        circleDialogue.setCancelable(true);
        circleDialogue.setMessage("Ads Loading ...");
        circleDialogue.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // The banner placement id comes from a string resource; the ad is requested once per
        // onCreate and destroyed in onDestroy.
        adView = new AdView(this, getString(R.string.banner_id), AdSize.BANNER_HEIGHT_90);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Routes every clickable view to this activity's onClick, which tells them apart by view id.
     */
    private void listners() {

        btnPhotos.setOnClickListener(this);
        btnBrowser.setOnClickListener(this);
        btnInstagram.setOnClickListener(this);
        btnDay.setOnClickListener(this);
        btnNight.setOnClickListener(this);
        btnAuto.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
    }

    /**
     * Looks up every view and the UiModeManager, then applies the look matching the current system
     * night mode. The annotation silences lint's WrongConstant check, which flags
     * AppCompatDelegate constants being compared with a UiModeManager value.
     */
    @SuppressLint("WrongConstant")
    private void assignIds() {
        context = MainActivity.this;

        textInsta = findViewById(R.id.textInsta);
        textBrowser = findViewById(R.id.textBrowser);
        textPhotos = findViewById(R.id.textPhotos);

        imgMenu = findViewById(R.id.imgMenu);

        btnAuto = findViewById(R.id.btnAuto);
        btnDay = findViewById(R.id.btnDay);
        btnNight = findViewById(R.id.btnNight);

        mainLayout = findViewById(R.id.mainLayout);

        btnBrowser = findViewById(R.id.btnBrowser);
        btnInstagram = findViewById(R.id.btnInstagram);
        btnPhotos = findViewById(R.id.btnPhotos);
        uiManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        mode = uiManager.getNightMode();
        // modeToSend starts as the raw mode and is replaced only in the auto branch below.
        modeToSend = mode;

        // Current wall-clock time as an HH:mm:ss string in the default locale, reparsed by
        // checkTime; only the time of day matters.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String currenttime = sdf.format(new Date());

        // Any value other than yes, no or auto leaves the layout's XML colors in place and
        // modeToSend unchanged.
        if (mode == AppCompatDelegate.MODE_NIGHT_YES) {
            setNightTheme();
        } else if (mode == AppCompatDelegate.MODE_NIGHT_NO) {
            setDayTheme();
        } else if (mode == UiModeManager.MODE_NIGHT_AUTO) {
            // checkTime returns true strictly between 06:00:00 and 18:00:00; for example, 09:15:00
            // selects the auto-day look and exactly 18:00:00 selects auto-night.
            if (checkTime(currenttime)) {
                modeToSend = AppCompatDelegate.MODE_NIGHT_NO;
                setAutoDayTheme();
            } else {
                modeToSend = AppCompatDelegate.MODE_NIGHT_YES;
                setAutoNightTheme();
            }
        }

    }

    /**
     * Opens Instagram through its launch intent. PackageManager returns null when the package is
     * absent or has no launch activity, and a toast is shown instead. The declared Exception
     * forces callers into try/catch.
     */
    private void openInstagram() throws Exception {
        PackageManager packageManager = getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.instagram.android");
        if (intent != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "Instagram is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same lookup as openInstagram for any package name; appName is used only in the not-installed
     * toast, for example "Youtube is not installed".
     */
    public void openApps(String packageName, String appName) throws Exception {
        PackageManager packageManager = getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, appName + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches taps by view id. The day, night and auto cases set Constants.isLoaded and repaint
     * immediately. Each then posts a 50 ms delayed task on this thread's Handler that starts
     * LoadAd2 and records the new mode.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnInstagram:
                try {
                    openInstagram();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnPhotos:
                // The photos button opens MoreAppsActivity with the resolved day or night value so
                // that screen can match the theme.
                startActivity(new Intent(context, MoreAppsActivity.class).putExtra("mode", modeToSend));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.btnBrowser:

                // Defers the WebviewActivity launch by 50 ms on the main thread; modeToSend is
                // read when the task runs, not when the button is tapped.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        Intent intent = new Intent(MainActivity.this, WebviewActivity.class).putExtra("mode", modeToSend);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }

                }, 50);

                break;
            case R.id.btnDay:
                Constants.isLoaded=true;
                // The repaint happens now, but mode and modeToSend are updated only inside the
                // delayed task, so for those 50 ms they still hold the previous values.
                setDayTheme();
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        Intent intent = new Intent(MainActivity.this, LoadAd2.class);
                        startActivity(intent);
                        mode=AppCompatDelegate.MODE_NIGHT_NO;
                        modeToSend = mode;
                        // The day choice is written both to the system UiModeManager and to
                        // AppCompatDelegate's app-wide default, after LoadAd2 has been started.
                        uiManager.setNightMode(mode);
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    }

                }, 50);

                break;
            case R.id.btnNight:
                Constants.isLoaded=true;
                setNightTheme();
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        Intent intent = new Intent(MainActivity.this, LoadAd2.class);
                        startActivity(intent);
                        mode=AppCompatDelegate.MODE_NIGHT_YES;
                        modeToSend = mode;
                        // Mirrors the day case, with MODE_NIGHT_YES written to both UiModeManager
                        // and AppCompatDelegate.
                        uiManager.setNightMode(mode);
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    }

                }, 50);

                break;
            case R.id.btnAuto:
                Constants.isLoaded=true;
                // Resolves day or night from the current time so the screen and modeToSend reflect
                // what auto means right now.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

                String currenttime = sdf.format(new Date());
                if (checkTime(currenttime)) {
                    setAutoDayTheme();
                    modeToSend = AppCompatDelegate.MODE_NIGHT_NO;
                } else {
                    setAutoNightTheme();
                    modeToSend = AppCompatDelegate.MODE_NIGHT_YES;
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        Intent intent = new Intent(MainActivity.this, LoadAd2.class);
                        startActivity(intent);
                        // Unlike the day and night cases, only mode becomes the auto constant
                        // here; modeToSend keeps the resolved day or night value chosen above.
                        mode=UiModeManager.MODE_NIGHT_AUTO;
                        uiManager.setNightMode(mode);

                        // AppCompat is told to follow time-based switching, matching the auto
                        // value just given to UiModeManager.
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_TIME);
                    }

                }, 50);

                break;

            case R.id.imgMenu:
                // Opens the popup whose selections arrive in onMenuItemClick.
                showMenu(view);
                break;
        }
    }

    /**
     * Dark look with a #1e1823 background, night-mode button images and white labels; assignIds
     * and the night button use it.
     */
    private void setNightTheme() {
        mainLayout.setBackgroundColor(Color.parseColor("#1e1823"));
        btnDay.setImageResource(R.mipmap.day_button_nightmode);
        btnNight.setImageResource(R.mipmap.night_button_nightmode);
        btnAuto.setImageResource(R.mipmap.auto_button_nightmode);
        btnInstagram.setImageResource(R.mipmap.insta_night);
        btnBrowser.setImageResource(R.mipmap.social_black);
        btnPhotos.setImageResource(R.mipmap.menu_black);
        imgMenu.setImageResource(R.mipmap.menu_button_nightmode);
        textPhotos.setTextColor(Color.parseColor("#FFFFFF"));
        textBrowser.setTextColor(Color.parseColor("#FFFFFF"));
        textInsta.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Light look with an #EEEEEE background, day-mode button images and black labels.
     */
    private void setDayTheme() {
        mainLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
        btnDay.setImageResource(R.mipmap.day_button_daymode);
        btnNight.setImageResource(R.mipmap.night_button_daymode);
        btnAuto.setImageResource(R.mipmap.auto_button_daymode);
        btnInstagram.setImageResource(R.mipmap.insta);
        btnBrowser.setImageResource(R.mipmap.social_white);
        btnPhotos.setImageResource(R.mipmap.menu_white);
        imgMenu.setImageResource(R.mipmap.menu_button_daymode);
        textPhotos.setTextColor(Color.parseColor("#000000"));
        textBrowser.setTextColor(Color.parseColor("#000000"));
        textInsta.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Same background, app icons and label colors as setDayTheme; only the day, night and auto
     * button images differ, marking auto as the active choice.
     */
    private void setAutoDayTheme() {
        mainLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
        btnDay.setImageResource(R.mipmap.day_button_auto_daymode);
        btnNight.setImageResource(R.mipmap.night_button_auto_daymode);
        btnAuto.setImageResource(R.mipmap.auto_button_day__mode);
        btnInstagram.setImageResource(R.mipmap.insta);
        btnBrowser.setImageResource(R.mipmap.social_white);
        btnPhotos.setImageResource(R.mipmap.menu_white);
        imgMenu.setImageResource(R.mipmap.menu_button_daymode);
        textPhotos.setTextColor(Color.parseColor("#000000"));
        textBrowser.setTextColor(Color.parseColor("#000000"));
        textInsta.setTextColor(Color.parseColor("#000000"));

    }

    /**
     * Matches setNightTheme except for the three mode-button images, which mark auto as active.
     */
    private void setAutoNightTheme() {
        mainLayout.setBackgroundColor(Color.parseColor("#1e1823"));
        btnDay.setImageResource(R.mipmap.day_button_automode);
        btnNight.setImageResource(R.mipmap.night_button_automode);
        btnAuto.setImageResource(R.mipmap.auto_button_night__mode);
        btnInstagram.setImageResource(R.mipmap.insta_night);
        btnBrowser.setImageResource(R.mipmap.social_black);
        btnPhotos.setImageResource(R.mipmap.menu_black);
        imgMenu.setImageResource(R.mipmap.menu_button_nightmode);
        textPhotos.setTextColor(Color.parseColor("#FFFFFF"));
        textBrowser.setTextColor(Color.parseColor("#FFFFFF"));
        textInsta.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Reports whether an HH:mm:ss time lies strictly between 06:00:00 and 18:00:00. Parsing a
     * time-only pattern puts all three values on the same base date, and each calendar is moved
     * forward one day alike, so only the time of day decides. A ParseException leaves flag false,
     * which callers treat as night.
     */
    private boolean checkTime(String timeTopass) {

        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        boolean flag = false;
        try {
            Date date1 = dateFormat.parse("06:00:00");
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);
            cal1.add(Calendar.DATE, 1);


            Date date2 = dateFormat.parse("18:00:00");
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);
            cal2.add(Calendar.DATE, 1);


            Date d = dateFormat.parse(timeTopass);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            c.add(Calendar.DATE, 1);

            Date dtScannedTime = c.getTime();

            // after and before are strict, so 06:00:00 and 18:00:00 themselves count as night,
            // while 06:00:01 and 17:59:59 both return true.
            if (dtScannedTime.after(cal1.getTime()) && dtScannedTime.before(cal2.getTime())) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        // This activity implements OnMenuItemClickListener
        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.menu_items, popup.getMenu());
        popup.show();
    }


    /**
     * Handles popup selections: about and privacy open their screens with the mode extra and a
     * slide transition, and share starts the text share. Unknown ids are ignored, and the method
     * returns false in every case.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        int id = menuItem.getItemId();

        if (id == R.id.aboutus) {
            startActivity(new Intent(context, AboutUsActivity.class).putExtra("mode", modeToSend));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (id == R.id.privacy) {
            startActivity(new Intent(context, PrivacyPolicyActivity.class).putExtra("mode", modeToSend));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (id == R.id.share) {
            shareApp();
        }

        return false;
    }

    /**
     * Sends a plain-text ACTION_SEND intent carrying the store link and leaves it to the system to
     * resolve a receiving app.
     */
    private void shareApp() {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=darkmode.nightmode.daymode.automode");
        shareIntent.setType("text/plain");
        startActivity(shareIntent);

    }

    /**
     * Builds a cancelable dialog of four app icons, each wired to openApps with its package name
     * and display name. Exceptions are printed and swallowed, so a failed launch leaves the dialog
     * open.
     */
    public void openAppsDialog() {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_apps);
        dialog.setCancelable(true);
        ImageView instaImage = dialog.findViewById(R.id.instagramImage);
        ImageView youtubeImage = dialog.findViewById(R.id.youtubeImage);
        ImageView messangerImage = dialog.findViewById(R.id.messangerImage);
        ImageView fbImage = dialog.findViewById(R.id.facebookImage);

        fbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openApps("com.facebook.katana", "Facebook");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        instaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    openApps("com.instagram.android", "Instagram");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        youtubeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    openApps("com.google.android.youtube", "Youtube");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        messangerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    openApps("com.facebook.orca", "Messenger");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
        // The transparent background is set on the dialog's window after show(), so only the
        // dialog_apps layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
    }
}
