/*
 * Shows the hardware introduction layout; its only behaviour is the back button, which opens
 * MainActivity and finishes this screen.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.example.haier.talkdog.R;

//硬件介绍
public class Introducehardware extends AppCompatActivity {
    private ImageButton back;
    private ImageButton button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fra_hardware);
        init();

    }
    private void init() {
        back = (ImageButton) findViewById(R.id.btn_return);
        // Finishing after starting MainActivity keeps this screen off the back stack, so back from
        // the main screen does not return here.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Introducehardware.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


}
