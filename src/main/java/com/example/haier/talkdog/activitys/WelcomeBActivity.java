/*
 * Shows a welcome screen whose inside area opens EncyclopediaActivity and closes this one, and
 * whose check box saves its state as the boolean "inside" in the User preferences.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

public class WelcomeBActivity extends AppCompatActivity {

  private RelativeLayout inside;
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcomeb);
        init();
    }

    private void init() {
        // The User preferences are set up here, before the check box listener can write to them.
        SharePerfencesHelper.Create(this,"User");
      inside = (RelativeLayout) findViewById(R.id.inside);
        checkBox =(CheckBox)findViewById(R.id.checkBox);
        inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(WelcomeBActivity.this, EncyclopediaActivity.class);
                startActivity(intent);
                finish();
            }
        });
     checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
             // Each change writes the new checked state, true or false, so the stored flag follows
             // the box.
             if (isChecked){
                 SharePerfencesHelper.putBoolean("inside",true);
             }else {
                 SharePerfencesHelper.putBoolean("inside",false);
             }
         }
     });
    }
}
