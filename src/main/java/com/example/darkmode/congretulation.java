/*
 * Only inflates activity_congretulation; it reads no extras and applies no mode colors.
 */
package com.example.darkmode;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Where LoadAd2 ends once a mode is chosen: tells the user that the mode is applied.
 */
public class congretulation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congretulation);
    }
}
