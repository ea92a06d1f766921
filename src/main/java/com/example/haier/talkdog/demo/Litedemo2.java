/*
 * Activity that loads every RemindLei and StrenuousExercise row from remind.db, changes num on the
 * first reminder, writes the reminders back and shows both lists as text.
 */
package com.example.haier.talkdog.demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.RemindLei;
import com.example.haier.talkdog.category.StrenuousExercise;
import com.litesuits.orm.LiteOrm;

import java.util.List;

public class Litedemo2 extends AppCompatActivity {
    private LiteOrm liteOrm;
    private RemindLei remindLei2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.litelayout);
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(this, "remind.db");
        }
        liteOrm.setDebugged(true);
        List<RemindLei> remindLei=liteOrm.query(RemindLei.class);
        // Requires at least one saved RemindLei, such as the ones Litedemo stores, or get(0)
        // throws IndexOutOfBoundsException.
        remindLei.get(0).setNum(1);
        // Writes the whole list back, not just the changed row.
        liteOrm.update(remindLei);
        List<StrenuousExercise> exercises=liteOrm.query(StrenuousExercise.class);
        TextView textView= (TextView) findViewById(R.id.testtext);

      textView.setText(remindLei.toString()+exercises.toString());

    }
}
