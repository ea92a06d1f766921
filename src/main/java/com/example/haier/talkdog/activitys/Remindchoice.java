/*
 * Menu of reminder types: a click on any tile opens RemindSetting with a "remind" extra naming the
 * type. The strings must match the keys compared in RemindSetting.initremind, which turns them
 * into icon, title and type number. Some differ from the view ids, e.g. in_taeniafugetime sends
 * "in_taeniafuge".
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.haier.talkdog.R;

public class Remindchoice extends AppCompatActivity {
    private RelativeLayout walktime,checktime,cleantime,in_taeniafuge;
    private RelativeLayout out_taeniafuge,vaccinetime,hairdressing;
    private RelativeLayout foodtime,other;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remind_add);
        initviews();
    }

    /**
     * Each lookup casts to RelativeLayout, so the layout's views with these ids must be of that
     * type or a ClassCastException follows.
     */
    public void initviews() {
        walktime = (RelativeLayout) findViewById(R.id.walktime);
        checktime = (RelativeLayout) findViewById(R.id.checktime);
        cleantime = (RelativeLayout) findViewById(R.id.cleantime);
        in_taeniafuge = (RelativeLayout) findViewById(R.id.in_taeniafugetime);
        out_taeniafuge = (RelativeLayout) findViewById(R.id.remind_outtaeniafuge_time);
        vaccinetime = (RelativeLayout) findViewById(R.id.vaccinetime);
        hairdressing = (RelativeLayout) findViewById(R.id.hairdressingtime);
        foodtime = (RelativeLayout) findViewById(R.id.foodtime);
        other = (RelativeLayout) findViewById(R.id.other);


    }

    /**
     * Dispatches on the clicked view id; one Intent is built up front but started only inside a
     * matching case, so a view with any other id starts nothing. The extra string is the only
     * thing that differs between cases.
     */
    public void remindAdd(View view) {

        Intent intent = new Intent(this, RemindSetting.class);


        switch (view.getId()) {
            case R.id.walktime:
                intent.putExtra("remind","walktime");
                startActivity(intent);

                break;

            case R.id.checktime:
                intent.putExtra("remind","checktime");
                startActivity(intent);
                break;

            case R.id.cleantime:
                intent.putExtra("remind","cleantime");
                startActivity(intent);
                break;

            case R.id.in_taeniafugetime:
                intent.putExtra("remind","in_taeniafuge");
                startActivity(intent);
                break;

            case R.id.remind_outtaeniafuge_time:
                intent.putExtra("remind","out_taeniafuge");
                startActivity(intent);
                break;

            case R.id.vaccinetime:
                intent.putExtra("remind","vaccinetime");
                startActivity(intent);
                break;

            case R.id.hairdressingtime:
                intent.putExtra("remind","hairdressingtime");
                startActivity(intent);
                break;

            case R.id.foodtime:
                intent.putExtra("remind","foodtime");
                startActivity(intent);
                break;

            case R.id.other:
                intent.putExtra("remind","other");
                startActivity(intent);
                break;

        }
    }
}
