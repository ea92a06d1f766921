/*
 * Bare Activity whose onCreate only calls the superclass and sets no layout.
 */
package com.example.haier.talkdog.activity;

import android.app.Activity;
import android.os.Bundle;

public class ResulfActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
