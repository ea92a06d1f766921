/*
 * Shows the result of a CheckActivity query as two lists, one of illnesses or keyword matches and
 * one of sub-health entries, and opens CheckIntroduce for a tapped row. getbudle reads the kind
 * extra: kind 2 takes a CheckItemInfo from checkList and kind 1 a CheckSearchInfo from
 * checkSearchList. Each branch binds a CommonAdapter per list that shows only the name and sizes
 * each list view with SetListHight. It also sets click listeners that pass the tapped row's entity
 * on with a kind of its own.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.adpter.CommonAdapter;
import com.example.haier.talkdog.adpter.ViewHolder;
import com.example.haier.talkdog.category.CheckItemInfo;
import com.example.haier.talkdog.category.CheckSearchInfo;
import com.example.haier.talkdog.utils.SetListHight;

import java.util.ArrayList;
import java.util.List;

public class CheckListActivity extends AppCompatActivity {
    private ListView listView;
    private ListView listView_sub;
    private List<CheckItemInfo.DataEntity.IllnessEntity> list;
    private List<CheckItemInfo.DataEntity.SubHealthEntity> sub_list;
    private List<CheckSearchInfo.DataEntity.SubHealthEntity> sub_list2;
    private CheckSearchInfo searchInfo;
    private List<CheckSearchInfo.DataEntity.CheckKeyEntity> list2;
    private CheckItemInfo itemInfo;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist);
        init();
        getbudle();
        Log.i("tag", "comehere");

    }


    public void init() {
        listView = (ListView) findViewById(R.id.checklist);
        listView_sub = (ListView) findViewById(R.id.sub_health);
        // Starts empty; the kind 2 branch replaces it with the parsed illness list.
        list = new ArrayList<>();
        imageView = (ImageView) findViewById(R.id.btn_return);
    }

    public void getbudle() {
        Intent intent = getIntent();

        // Any kind other than 1 or 2, including a missing one read as 0, leaves both lists without
        // adapters or click listeners.
        if (intent.getIntExtra("kind", 0) == 2) {
            itemInfo = (CheckItemInfo) intent.getSerializableExtra("checkList");
            list = itemInfo.getData().getIllness();
            // Rows show only sym_name; the full entity stays in list so a click can hand it on.
            listView.setAdapter(new CommonAdapter<CheckItemInfo.DataEntity.IllnessEntity>(CheckListActivity.this, list, R.layout.activity_checklist_item) {
                @Override
                public void convert(ViewHolder holder, CheckItemInfo.DataEntity.IllnessEntity illnessEntity) {
                    holder.setText(R.id.check_listitem_text, illnessEntity.getSym_name());
                }
            });
            sub_list = itemInfo.getData().getSub_health();
            listView_sub.setAdapter(new CommonAdapter<CheckItemInfo.DataEntity.SubHealthEntity>(CheckListActivity.this, sub_list, R.layout.activity_checklist_item) {
                @Override
                public void convert(ViewHolder holder, CheckItemInfo.DataEntity.SubHealthEntity subHealthEntity) {
                    holder.setText(R.id.check_listitem_text, subHealthEntity.getS_health_name());

                }
            });

            // Each call comes after its list view's adapter has been set.
            SetListHight.setListViewHeightBasedOnChildren(listView);
            SetListHight.setListViewHeightBasedOnChildren(listView_sub);


            // One intent per list is built once and reused on every click, so each putExtras
            // overwrites the introduce and kind extras left by the previous click.
            final Intent itemIntent = new Intent(CheckListActivity.this, CheckIntroduce.class);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // position indexes the same list the adapter shows, so the tapped row's entity
                    // is sent; kind 2 tells CheckIntroduce to cast it as an IllnessEntity.
                    bundle.putSerializable("introduce", list.get(position));
                    bundle.putInt("kind", 2);
                    itemIntent.putExtras(bundle);
                    startActivity(itemIntent);
                }
            });

            final Intent subIntent = new Intent(CheckListActivity.this, CheckIntroduce.class);
            listView_sub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("introduce", sub_list.get(position));
                    // kind 3 marks a CheckItemInfo sub-health entry.
                    bundle.putInt("kind", 3);
                    subIntent.putExtras(bundle);
                    startActivity(subIntent);
                }
            });
        } else if (intent.getIntExtra("kind", 0) == 1) {
            // Search results arrive under a different key and type than checkbox query results.
            searchInfo = (CheckSearchInfo) intent.getSerializableExtra("checkSearchList");
            list2 = searchInfo.getData().getCheck_key();
            sub_list2 = searchInfo.getData().getSub_health();
            listView.setAdapter(new CommonAdapter<CheckSearchInfo.DataEntity.CheckKeyEntity>(CheckListActivity.this, list2, R.layout.activity_checklist_item) {
                @Override
                public void convert(ViewHolder holder, CheckSearchInfo.DataEntity.CheckKeyEntity checkKeyEntity) {
                    holder.setText(R.id.check_listitem_text, checkKeyEntity.getSym_name());
                }
            });

            SetListHight.setListViewHeightBasedOnChildren(listView);

            listView_sub.setAdapter(new CommonAdapter<CheckSearchInfo.DataEntity.SubHealthEntity>(CheckListActivity.this, sub_list2, R.layout.activity_checklist_item) {
                @Override
                public void convert(ViewHolder holder, CheckSearchInfo.DataEntity.SubHealthEntity subHealthEntity) {
                    holder.setText(R.id.check_listitem_text, subHealthEntity.getS_health_name());
                }
            });

            SetListHight.setListViewHeightBasedOnChildren(listView_sub);


            final Intent itemIntent = new Intent(CheckListActivity.this, CheckIntroduce.class);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("introduce", list2.get(position));
                    // kind 1 marks a keyword match from search.
                    bundle.putInt("kind", 1);
                    itemIntent.putExtras(bundle);
                    startActivity(itemIntent);
                }
            });

            final Intent subIntent = new Intent(CheckListActivity.this, CheckIntroduce.class);
            listView_sub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("introduce", sub_list2.get(position));
                    // kind 4 marks a sub-health entry from search, a different class from the one
                    // sent with kind 3.
                    bundle.putInt("kind", 4);
                    subIntent.putExtras(bundle);
                    startActivity(subIntent);
                }
            });
        }

    }

    /**
     * Return button handler; it starts a new CheckActivity rather than calling finish.
     */
    public void goOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                Intent intent = new Intent(CheckListActivity.this, CheckActivity.class);
                startActivity(intent);
                break;
        }
    }

}
