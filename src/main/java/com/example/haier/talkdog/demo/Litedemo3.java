/*
 * Activity that saves two RemindLei rows, a DataEntity and a UserInfo.DataEntity to remind.db when
 * created, and on a button click queries them back and shows the results. The reminder query
 * filters by id through a bound parameter. The entity lists are passed to update, and the count
 * that update returns is appended to the text.
 */
package com.example.haier.talkdog.demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.DataEntity;
import com.example.haier.talkdog.category.RemindLei;
import com.example.haier.talkdog.category.UserInfo;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class Litedemo3 extends AppCompatActivity {

    private LiteOrm liteOrm;
    private Button button;
    private TextView textView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.litelayout);
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(this, "remind.db");
        }
        liteOrm.setDebugged(true);
        RemindLei remindLei1 = new RemindLei(2016, 10, 10, 10, 10, 9, true);
        RemindLei remindLei2 = new RemindLei(2016, 10, 10, 10, 10, 8, true);
        DataEntity dataEntity=new DataEntity();
        dataEntity.setDog_name("dfs");
        UserInfo.DataEntity dataEntity1=new UserInfo.DataEntity();
        dataEntity1.setDog_name("dede");
        liteOrm.save(remindLei1);
        liteOrm.save(remindLei2);
        liteOrm.save(dataEntity);
        liteOrm.save(dataEntity1);
        button= (Button) findViewById(R.id.button);
        textView= (TextView) findViewById(R.id.testtext);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each array element binds to one ? in the where clause, in order, so "2" fills
                // id=?.
                String []ids={"2"};
                // Returns an empty list when no RemindLei row has id 2.
                List<RemindLei> remindLeis=liteOrm.query(new QueryBuilder<RemindLei>(RemindLei.class).where("id=?",ids));
                List<DataEntity> dataEntities=liteOrm.query(DataEntity.class);
                List<UserInfo.DataEntity> dataEntities1=liteOrm.query(UserInfo.DataEntity.class);
                liteOrm.update(dataEntities);
                // count is the int that update returns for the UserInfo.DataEntity list, and it is
                // shown at the end of the text.
                int count=liteOrm.update(dataEntities1);
                textView.setText(remindLeis.toString()+dataEntities.toString()+dataEntities1.toString()+count);

            }
        });


    }
}
