/*
 * Shows a static title and body text from string resources under an action bar with an Up arrow.
 * The public no-argument constructor picks the about-us strings, and subclasses pass their own
 * pair through the protected constructor. onCreate reads the "mode" extra once to pick the colors.
 */
package com.example.darkmode;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * Shows a title and a text; mode MODE_NIGHT_YES gives the dark look, as in MoreAppsActivity.
 * The Up arrow closes the screen.
 */
public class AboutUsActivity extends AppCompatActivity {
    /**
     * String resource ids for the action bar title and the body. Android creates activities
     * through the no-argument constructor, so each screen fixes its pair there instead of
     * receiving it in the intent.
     */
    private final int titleId;
    private final int textId;

    public AboutUsActivity() {
        this(R.string.about_us, R.string.about_us_text);
    }

    protected AboutUsActivity(int titleId, int textId) {
        this.titleId = titleId;
        this.textId = textId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(titleId);
        TextView text = findViewById(R.id.text);
        text.setText(textId);
        // A missing extra reads as -1, which matches no night mode, so the layout's own colors
        // stay.
        if (getIntent().getIntExtra("mode", -1) == AppCompatDelegate.MODE_NIGHT_YES) {
            findViewById(R.id.linear).setBackgroundColor(Color.parseColor("#212121"));
            text.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // finish() only schedules the close, so the item still goes on to the superclass handler,
        // and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
