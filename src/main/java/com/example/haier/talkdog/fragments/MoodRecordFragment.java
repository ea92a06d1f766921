/*
 * Shows how today's translation records split across six moods, as bars of proportional width. On
 * every resume, loadTranslationInfo reads all TranslationInfo rows from the "translation"
 * database. dealTranslation then resets six counters and counts only rows dated today, and setWide
 * turns each counter's share of the total into a width out of 480. The counters are fields shared
 * by these methods, so counting must finish before setWide runs.
 */
package com.example.haier.talkdog.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.TranslationInfo;
import com.example.haier.talkdog.utils.GetTime;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;

import java.util.ArrayList;
import java.util.List;

public class MoodRecordFragment extends Fragment{

    private View view;

    private List<TranslationInfo> list;
    private RelativeLayout hectic, expression ,request,sad,dissatisfied,threaten;
    /**
     * Per-mood counts for today, held as doubles so the division in setWide is not integer
     * division; amount is their sum.
     */
    private double request_num,expression_num,hectic_num,dissatisfied_num,threaten_num,sad_num,amount;
    private LiteOrmDBUtil liteOrmDBUtil;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_mood_record,null);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading must come first, because setWide reads the counters this call fills.
        loadTranslationInfo();
        setWide();
    }


    public void init() {
        hectic = (RelativeLayout) view.findViewById(R.id.hectic);
        expression = (RelativeLayout)view.findViewById(R.id.expression);
        request = (RelativeLayout)view.findViewById(R.id.request);
        sad = (RelativeLayout)view.findViewById(R.id.sad);
        dissatisfied = (RelativeLayout)view.findViewById(R.id.dissatisfied);
        threaten = (RelativeLayout)view.findViewById(R.id.threaten);
        list = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 各情绪条的宽度按其在今日记录中所占比例设置
     */
    public void setWide(){
        // Each width is count / amount * 480 px; e.g. 2 of 8 records gives 120 px. With no records
        // today, amount is 0, 0/0 is NaN, and the int cast gives every bar width 0.
        amount = hectic_num+expression_num+request_num+sad_num+dissatisfied_num+threaten_num;

        RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) hectic.getLayoutParams();
        linearParams.width = (int)(hectic_num/amount*480);
        hectic.setLayoutParams(linearParams);


        RelativeLayout.LayoutParams linearParams1 =(RelativeLayout.LayoutParams) expression.getLayoutParams();
        // 240*2 is the same 480 px full width used for hectic.
        linearParams1.width = (int)(expression_num/amount*240*2);
        expression.setLayoutParams(linearParams1);



        RelativeLayout.LayoutParams linearParams2 =(RelativeLayout.LayoutParams) sad.getLayoutParams();
        linearParams2.width = (int)(sad_num/amount*240*2);
        sad.setLayoutParams(linearParams2);


        RelativeLayout.LayoutParams linearParams3 =(RelativeLayout.LayoutParams) request.getLayoutParams();
        linearParams3.width = (int)(request_num/amount*240*2);
        request.setLayoutParams(linearParams3);

        RelativeLayout.LayoutParams linearParams4 =(RelativeLayout.LayoutParams) dissatisfied.getLayoutParams();
        linearParams4.width = (int)(dissatisfied_num/amount*240*2);
        dissatisfied.setLayoutParams(linearParams4);


        RelativeLayout.LayoutParams linearParams5 =(RelativeLayout.LayoutParams) threaten.getLayoutParams();
        linearParams5.width = (int)(threaten_num/amount*240*2);
        threaten.setLayoutParams(linearParams5);


    }


    /**
     * 加载语言信息记录
     */
    public void loadTranslationInfo(){
        LiteOrmDBUtil.createDb(getContext(),"translation");
        list = LiteOrmDBUtil.getQueryAll(TranslationInfo.class);
        dealTranslation(list);
    }

    /**
     * Maps mood codes 0 to 5 to hectic, expression, request, sad, dissatisfied and threaten; any
     * other code is skipped and so never enters amount.
     */
    private void count(int mood) {
        switch (mood){
            case 0:
                hectic_num = hectic_num+1;
                break;
            case 1:
                expression_num = expression_num+1;
                break;
            case 2:
                request_num = request_num+1;
                break;
            case 3:
                sad_num = sad_num+1;
                break;
            case 4:
                dissatisfied_num = dissatisfied_num+1;
                break;
            case 5:
                threaten_num = threaten_num+1;
                break;
        }
    }


    public void dealTranslation(List<TranslationInfo> list){
        // Resetting first keeps repeated resumes from counting the same records again.
        hectic_num = expression_num = request_num = sad_num = dissatisfied_num = threaten_num = 0;

        for(int i = 0 ;i<list.size();i++){
            // Year, month and day are compared separately, so only records from today's date are
            // counted.
            if(list.get(i).getYear()==GetTime.getYear()&&list.get(i).getMonth()==GetTime.getMonth()&&list.get(i).getDay()==GetTime.getDay()){
                count(list.get(i).getMood());
                Log.i("tag",(int)list.get(i).getMood()+"");
                Log.i("fff",list.get(i).getYear()+""+list.get(i).getDay());
            }
        }
    }
}
