/*
 * Hosts two tabs, a translation fragment and a mood record fragment, stacked in one container and
 * switched by show and hide transactions. onResume calls fragments(), which reuses fragments found
 * by tag or adds both anew, then always shows the translation tab and highlights its label.
 * translatonclick switches tabs or starts MainActivity, and relies on the fragment fields that
 * fragments() has set. onStop finishes the activity, so each return to this screen starts again
 * from onCreate.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.fragments.MoodRecordFragment;
import com.example.haier.talkdog.fragments.TranslationFragment;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import java.util.List;

public class TranslateActivity extends FragmentActivity {
    private FragmentManager manager;
    private TextView button_tra,button_mood;
    private LinearLayout translation;
    private LinearLayout mood;
    private ImageView black;
    private TranslationFragment fragmentTranslation;
    private MoodRecordFragment fragmentMoodRecord;
    private FragmentTransaction transaction;
    private List list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        Log.i("tag","oncreate");
        iniview();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("tag","onResume");fragments();

    }

    @Override
    protected void onDestroy() {
        Log.i("tag","onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing in onStop means leaving the screen destroys it instead of keeping it in the
        // back stack.
        finish();
    }

    public void iniview(){
        translation =(LinearLayout)findViewById(R.id.translate);
        mood=(LinearLayout)findViewById(R.id.emotion);
        black=(ImageView)findViewById(R.id.btn_return);
        button_tra=(TextView)findViewById(R.id.button_tra);
        button_mood=(TextView)findViewById(R.id.button_mood);
        // The User preferences and the translation database are set up once per creation, before
        // any fragment is attached in onResume.
        SharePerfencesHelper.Create(this,"User");
        LiteOrmDBUtil.createDb(this,"translation");
    }
    public void fragments(){
        manager = getSupportFragmentManager();

        transaction = manager.beginTransaction();
        // A resumed or recreated screen keeps the two fragments it has.
        fragmentTranslation = (TranslationFragment) manager.findFragmentByTag("translation");
        fragmentMoodRecord = (MoodRecordFragment) manager.findFragmentByTag("mood");
        // Both fragments are created together, so a missing translation fragment is taken to mean
        // the mood fragment is missing too. Both are added to framelayout_tra under their tags.
        if (fragmentTranslation == null) {
            fragmentTranslation = new TranslationFragment();
            fragmentMoodRecord = new MoodRecordFragment();//初始化fragment
            transaction.add(R.id.framelayout_tra, fragmentTranslation, "translation");
            transaction.add(R.id.framelayout_tra, fragmentMoodRecord, "mood");
        }

        // Every resume resets to the translation tab, whichever tab was showing before.
        transaction.show(fragmentTranslation);
        button_tra.setTextColor(-14173204);
        button_mood.setTextColor(Color.BLACK);
        transaction.hide(fragmentMoodRecord);//隐藏fragmentMoodRecord
        transaction.commit();
    }


    public void translatonclick(View view){
        // Dispatches on the clicked view's id. The two tab cases mirror each other, swapping which
        // fragment is shown and which label gets the highlight colour, and both need fragments()
        // to have run first.
        switch (view.getId()){
            case R.id.translate:
                manager= getSupportFragmentManager();
                transaction=manager.beginTransaction();
                transaction.show(fragmentTranslation);
                transaction.hide(fragmentMoodRecord);
                button_tra.setTextColor(-14173204);
                button_mood.setTextColor(Color.BLACK);
                transaction.commit();
                break;
            case R.id.emotion:
                manager = getSupportFragmentManager();
                transaction = manager.beginTransaction();
                transaction.show(fragmentMoodRecord);
                transaction.hide(fragmentTranslation);
                button_tra.setTextColor(Color.BLACK);
                button_mood.setTextColor(-14173204);
                transaction.commit();
                break;
            case R.id.btn_return:
                Intent intent =new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
        }
    }
}
