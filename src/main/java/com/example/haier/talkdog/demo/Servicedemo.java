/*
 * An empty screen: onCreate calls only the base and sets no content view.
 */
package com.example.haier.talkdog.demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 通知栏演示打开的页面 (the page AlarmManagerdemo's notification opens)
 */
public class Servicedemo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
