/*
 * Lists saved translation records from a LiteOrm database named "translation", one row per record
 * showing its text and a time stamp. init runs from onCreateView: it finds the ListView and
 * creates the database. onResume then reloads every row, so the query always runs after the
 * database is created. dealTranslation copies the records dated today from a given list into
 * listcurrent.
 */
package com.example.haier.talkdog.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.adpter.CommonAdapter;
import com.example.haier.talkdog.adpter.ViewHolder;
import com.example.haier.talkdog.category.TranslationInfo;
import com.example.haier.talkdog.utils.GetTime;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;

import java.util.ArrayList;
import java.util.List;

public class TranslationFragment extends Fragment {
    private View view;
    private ListView listView;
    private List<TranslationInfo> list;
    private List<TranslationInfo> listcurrent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on every call and init runs again for it, so the fields always
        // point at the current view.
        view = inflater.inflate(R.layout.fragment_translation_record, null);
        init();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        setListView();
    }
    private void init() {
        listView = (ListView) view.findViewById(R.id.translate_listview);
        list = new ArrayList<>();
        listcurrent = new ArrayList<>();
        // The database has to exist before getQueryAll runs in setListView; the order onCreateView
        // then onResume ensures this.
        LiteOrmDBUtil.createDb(getContext(), "translation");
    }

    public void setListView() {
        // The list is replaced with a fresh query on every resume, so records saved elsewhere show
        // up when the user returns.
        list = LiteOrmDBUtil.getQueryAll(TranslationInfo.class);
        listView.setAdapter(new CommonAdapter<TranslationInfo>(getContext(), list, R.layout.transla_listview_item) {
            @Override
            public void convert(ViewHolder holder, TranslationInfo translationInfo) {
                holder.setText(R.id.translate_text, translationInfo.getData());
                // The parts are joined as they are, without padding; month 3, day 7, hour 9 and
                // minute 5 show as "3-7 9:5".
                holder.setText(R.id.time_text, translationInfo.getMonth() + "-" + translationInfo.getDay() + " " + translationInfo.getHour() + ":" + translationInfo.getMinute());
            }
        });
    }

    /**
     * Matches are appended without clearing listcurrent first, so calling this twice with the same
     * list adds the same records twice.
     */
    public void dealTranslation(List<TranslationInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            // A record matches only when its year, month and day all equal GetTime's current
            // values; the hour and minute are ignored.
            if (list.get(i).getYear()== GetTime.getYear()&&list.get(i).getMonth()== GetTime.getMonth()&&list.get(i).getDay()==GetTime.getDay()){
                listcurrent.add(list.get(i));
                Log.i("fff",""+list.get(i).getYear()+list.get(i).getDay()) ;
            }
        }
    }
}
