/*
 * Shows a two-column grid of six other apps and launches the one tapped, or shows a toast naming
 * it when it cannot be launched. onCreate does all setup through assignIds, which reads the
 * caller's mode extra and fills four lists that share one index: dark-look icon, light-look icon,
 * display name and package name. The icons for the mode and the names go to MoreAppAdapter. A tap
 * reports a position, which openApps turns back into a package and a name through that same index.
 */
package com.example.darkmode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.darkmode.adapter.MoreAppAdapter;

import java.util.ArrayList;

public class MoreAppsActivity extends AppCompatActivity  {
   private LinearLayout linear;
   private RecyclerView mRecyclerView;
   /**
    * Entry i belongs with entry i of imageArrayListWhite, appArrayList and packageNameArrayList,
    * so all four lists must change together and keep the same order and length.
    */
   private ArrayList<Integer> imageArrayListBlack=new ArrayList<>();
   private ArrayList<Integer> imageArrayListWhite=new ArrayList<>();
   private int mode=-1;
   public  ArrayList<String> appArrayList;
   /**
    * Only read on a tap, by adapter position, to get the package that getLaunchIntentForPackage
    * needs.
    */
   public ArrayList<String>packageNameArrayList=new ArrayList<>();
   private  Context context;
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        assignIds();
    }
    //-----------------------------------------------------------------------------------------------
    private void assignIds() {
        context=this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appArrayList=new ArrayList<>();
        linear=findViewById(R.id.linear);
        mRecyclerView=findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Two columns, so the six entries fill three rows.
        RecyclerView.LayoutManager mLayoutManager=new GridLayoutManager(context,2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // A missing extra gives -1. Like every value other than MODE_NIGHT_YES, it selects the
        // light look.
        mode=getIntent().getIntExtra("mode",-1);
        getSupportActionBar().setTitle("More Apps");

        imageArrayListBlack.add(R.mipmap.google_fit_black);
        imageArrayListBlack.add(R.mipmap.google_photos_black);
        imageArrayListBlack.add(R.mipmap.pocket_casts_black);
        imageArrayListBlack.add(R.mipmap.wallpaper_maker_black);
        imageArrayListBlack.add(R.mipmap.player_black);
        imageArrayListBlack.add(R.mipmap.transit_black);

        imageArrayListWhite.add(R.mipmap.google_fit_white);
        imageArrayListWhite.add(R.mipmap.google_photos_white);
        imageArrayListWhite.add(R.mipmap.pocket_casts_white);
        imageArrayListWhite.add(R.mipmap.wallpaper_maker_white);
        imageArrayListWhite.add(R.mipmap.player_white);
        imageArrayListWhite.add(R.mipmap.transit_white);

        appArrayList.add("Google fit");
        appArrayList.add("Google Photos");
        appArrayList.add("Pocket Casts");
        appArrayList.add("KLWP Live Wallpaper Maker");
        appArrayList.add("Retro Music Player");
        appArrayList.add("Transit");

        packageNameArrayList.add("com.google.android.apps.fitness");
        packageNameArrayList.add("com.google.android.apps.photos");
        packageNameArrayList.add("au.com.shiftyjelly.pocketcasts");
        packageNameArrayList.add("org.kustom.wallpaper");
        packageNameArrayList.add("code.name.monkey.retromusic");
        packageNameArrayList.add("com.thetransitapp.droid");

        MoreAppAdapter adapter=null;
        // MODE_NIGHT_YES is the dark look: a #212121 background with the "_black" icon set.
        // Every other mode gets the "_white" set.
        if(mode==AppCompatDelegate.MODE_NIGHT_YES) {
            linear.setBackgroundColor(Color.parseColor("#212121"));
            adapter=new MoreAppAdapter(context,imageArrayListBlack,appArrayList,mode);
        }
        else{
            adapter=new MoreAppAdapter(context,imageArrayListWhite,appArrayList,mode);
        }
        mRecyclerView.setAdapter(adapter);

        // Positions reported here index packageNameArrayList and appArrayList directly, so only 0
        // to 5 are valid with six entries.
        adapter.SetOnItemClickListener(new MoreAppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // openApps declares Exception, and an out-of-range position would throw from get;
                // either is printed and the tap does nothing else.
                try {
                    openApps(packageNameArrayList.get(position),appArrayList.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //open Apps
    public void openApps(String packageName, String appName) throws Exception {
        // The package manager gives null when the package has no launchable activity on this
        // device, for example when it is not installed; that case becomes a short toast such as
        // "Transit is not installed".
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(intent);
        } else {
            Toast.makeText(MoreAppsActivity.this, appName + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:  {
                finish();        }   break;
            default:  {            }
        }
        // The up arrow finishes the activity, and every item, handled or not, still goes on to the
        // superclass.
        return super.onOptionsItemSelected(item);
    }
}
