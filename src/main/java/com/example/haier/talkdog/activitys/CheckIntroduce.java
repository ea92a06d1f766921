/*
 * Shows the name, description and treatment advice of one item chosen in CheckListActivity.
 * onCreate first looks up the text views in init. getbudle then reads the kind extra to learn
 * which of four entity types the introduce extra holds, and copies that entity's fields into the
 * views.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.CheckItemInfo;
import com.example.haier.talkdog.category.CheckSearchInfo;

public class CheckIntroduce extends AppCompatActivity {
    private TextView introduce;
    private TextView treat;
    private TextView name;
    private ImageView imageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_introduce);
        init();
        getbudle();
    }

    private CheckItemInfo.DataEntity.IllnessEntity itemInfo;
    private CheckSearchInfo.DataEntity.CheckKeyEntity keyEntity;
    private CheckItemInfo.DataEntity.SubHealthEntity subHealthEntity;
    private CheckSearchInfo.DataEntity.SubHealthEntity subKeyEntity;

    public void init() {
        introduce = (TextView) findViewById(R.id.check_sick_introduce);
        treat = (TextView) findViewById(R.id.check_therapies_text);
        name = (TextView) findViewById(R.id.name);
        imageView = (ImageView) findViewById(R.id.btn_return);

    }

    public void getbudle() {
        Intent intent = getIntent();
        // kind 2 is an illness from a checkbox query, 1 a keyword match from search, and 3 and 4
        // sub-health entries from those two queries; each cast must match the kind
        // CheckListActivity sent. A missing kind reads as 0, matches no branch and leaves the text
        // views unchanged.
        if (intent.getIntExtra("kind", 0) == 2) {
            itemInfo = (CheckItemInfo.DataEntity.IllnessEntity) intent.getSerializableExtra("introduce");
            introduce.setText(itemInfo.getSym_desc());
            treat.setText(itemInfo.getTreat_sugest());
            name.setText(itemInfo.getSym_name());
        } else if (intent.getIntExtra("kind", 0) == 1) {
            keyEntity = (CheckSearchInfo.DataEntity.CheckKeyEntity) intent.getSerializableExtra("introduce");
            introduce.setText(keyEntity.getSym_desc());
            treat.setText(keyEntity.getTreat_sugest());
            name.setText(keyEntity.getSym_name());
        } else if (intent.getIntExtra("kind", 0) == 3) {
            subHealthEntity = (CheckItemInfo.DataEntity.SubHealthEntity) intent.getSerializableExtra("introduce");
            introduce.setText(subHealthEntity.getS_health_desc());
            treat.setText(subHealthEntity.getS_health_sugest());
            name.setText(subHealthEntity.getS_health_name());
        } else if (intent.getIntExtra("kind", 0) == 4) {
            subKeyEntity = (CheckSearchInfo.DataEntity.SubHealthEntity) intent.getSerializableExtra("introduce");
            introduce.setText(subKeyEntity.getS_health_desc());
            treat.setText(subKeyEntity.getS_health_sugest());
            name.setText(subKeyEntity.getS_health_name());
        }

    }

    /**
     * Return button handler; finish closes this screen and goes back to the list beneath it
     * instead of starting a new one.
     */
    public void gonclick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
        }
    }
}
