/*
 * Activity that writes two RemindLei rows and one StrenuousExercise row to remind.db through a
 * LiteOrm single instance each time it is created, then wires up two buttons. One button inflates
 * test_view into the newr2 layout, and the other opens Litedemo2, which reads the same database.
 */
package com.example.haier.talkdog.demo;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.DataEntity;
import com.example.haier.talkdog.category.RemindLei;
import com.example.haier.talkdog.category.StrenuousExercise;
import com.example.haier.talkdog.category.UserInfo;
import com.litesuits.orm.LiteOrm;

import java.util.ArrayList;

public class Litedemo extends AppCompatActivity {

    Button button;
    private LiteOrm liteOrm;
    private LinearLayout linearLayout;
    View view;
    private SoundPool soundPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.litelayout);
        if (liteOrm == null) {
            // newSingleInstance opens remind.db; Litedemo2 and Litedemo3 open the same file name,
            // so they work on this data.
            liteOrm = LiteOrm.newSingleInstance(this, "remind.db");
        }
        liteOrm.setDebugged(true);
        RemindLei remindLei1 = new RemindLei(2016, 10, 10, 10, 10, 9, true);
        RemindLei remindLei2 = new RemindLei(2016, 11, 12, 13, 10, 9, true);
        StrenuousExercise exercise=new StrenuousExercise();
        UserInfo info=new UserInfo();
        info.getData().setDog_name("dog");
        UserInfo.DataEntity data=info.getData();
        DataEntity dataEntity=new DataEntity();
        dataEntity.setDog_name("dog");
        ArrayList<UserInfo.DataEntity> infos=new ArrayList<UserInfo.DataEntity>();
        ArrayList<DataEntity> dataEntities=new ArrayList<DataEntity>();
        infos.add(data);
        dataEntities.add(dataEntity);
        exercise.setExerciseHour(10);
        exercise.setExerciseMinute(10);
        // These saves run on every creation of the activity, including recreation after a
        // configuration change.
        liteOrm.save(remindLei1);
        liteOrm.save(exercise);
        liteOrm.save(remindLei2);
        linearLayout= (LinearLayout) findViewById(R.id.layout_liner);
        RelativeLayout relativeLayout= (RelativeLayout) findViewById(R.id.newr2);
        int count=linearLayout.getChildCount();
        button = (Button) findViewById(R.id.textbutton);
        Button button2 = (Button) findViewById(R.id.button);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a non-null root, inflate attaches test_view to relativeLayout and returns
                // the root itself, so view ends up referencing relativeLayout, and each click adds
                // another copy.
                view =View.inflate(getBaseContext(),R.layout.test_view,relativeLayout);
            }
        });
        // Litedemo2 queries the RemindLei and StrenuousExercise rows saved above.
        final Intent intent = new Intent(this, Litedemo2.class);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });

    }
}
