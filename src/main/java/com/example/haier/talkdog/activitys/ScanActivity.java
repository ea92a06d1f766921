/*
 * Bare activity that only calls through to the base onCreate and sets no content view.
 */
package com.example.haier.talkdog.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ScanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
