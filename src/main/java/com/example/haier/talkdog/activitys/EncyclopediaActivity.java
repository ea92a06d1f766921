/*
 * Hosts four encyclopedia fragments in one container and switches between them with four text
 * tabs. onCreate adds every fragment in a single transaction, then show reveals one, hides the
 * rest and colours the matching tab. tabs and fragments are parallel arrays, so index i of each
 * belongs together. encyclopediaOnclick maps a clicked view id to an index, or starts MainActivity
 * for the return button.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.fragments.PetDietFragment;
import com.example.haier.talkdog.fragments.PetFeedFragment;
import com.example.haier.talkdog.fragments.PetMotionFragment;
import com.example.haier.talkdog.fragments.PurbredFragment;

//宠物百科：纯种、喂养、饮食、肢体语言四个页面
public class EncyclopediaActivity extends FragmentActivity {
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private Fragment[] fragments;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encyclopedia);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_purbred), (TextView) findViewById(R.id.tab_feed),
                (TextView) findViewById(R.id.tab_diet), (TextView) findViewById(R.id.tab_motion)};
        // The order must match tabs: purbred, feed, diet and motion at indexes 0 to 3.
        fragments = new Fragment[]{new PurbredFragment(), new PetFeedFragment(), new PetDietFragment(), new PetMotionFragment()};
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // Each fragment is added once and from then on only shown or hidden, so it keeps its views
        // and state across tab changes.
        for (Fragment fragment : fragments) {
            transaction.add(R.id.encyclopedia_framelayout, fragment);
        }
        transaction.commit();
        //先显示纯种页面
        show(0);
    }

    //显示第index个页面，隐藏其它页面
    private void show(int index) {
        // A FragmentTransaction can be committed only once, so every switch begins a new one.
        transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
                // The selected tab gets a fixed ARGB colour int, and the others go back to black.
                tabs[i].setTextColor(-14173204);
            } else {
                transaction.hide(fragments[i]);
                tabs[i].setTextColor(Color.BLACK);
            }
        }
        transaction.commit();
    }

    public void encyclopediaOnclick(View view) {
        switch (view.getId()) {
            case R.id.tab_purbred:
                show(0);
                break;
            case R.id.tab_feed:
                show(1);
                break;
            case R.id.tab_diet:
                show(2);
                break;
            case R.id.tab_motion:
                show(3);
                break;
            // Return starts MainActivity rather than finishing this activity.
            case R.id.btn_return:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
        }
    }
}
