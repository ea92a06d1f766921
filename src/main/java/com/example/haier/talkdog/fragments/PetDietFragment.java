/*
 * Shows a diet list with header and footer texts fetched from the server, and opens a detail page
 * for the tapped item. Each onResume starts a new thread whose Runnable creates a DownLoad and
 * asks it for the diet data. The listener fills the list adapter, keeps the items in dietInfo for
 * the click handler, sets the header and footer texts and resizes the list to its rows. onStop
 * cancels the diet request of the DownLoad last stored in downLoad. The inflated view is kept
 * across onCreateView calls, while the widget fields are looked up again each time.
 */
package com.example.haier.talkdog.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activitys.PetDietActivity;
import com.example.haier.talkdog.adpter.PetDietListAdapter;
import com.example.haier.talkdog.category.DietItemInfo;
import com.example.haier.talkdog.category.DietRemindInfo;
import com.example.haier.talkdog.utils.DownLoad;
import com.example.haier.talkdog.utils.SetListHight;

import java.util.List;



public class PetDietFragment extends Fragment {
    private View view;
    private TextView head,footer;
    /**
     * Set in the listener right after the adapter, from the same list, so a row position in the
     * click handler indexes the item that row shows.
     */
    private List<DietItemInfo>dietInfo;
    private ListView listView;
    private PetDietListAdapter adapter;
    private Context context;
    /**
     * Declared volatile so that onStop on the main thread sees the instance written by MyThread;
     * before that thread runs it holds the previous instance or null.
     */
    private volatile DownLoad downLoad;        // set by the download thread
    private MyThread myThread;

    private String URL="http://www.server.example/a/dog_diet.php?action=dog_diet";



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once and reused when the fragment's view is created again,
        // so the lookups below return the same widgets.
        if (view == null){
            view = inflater.inflate(R.layout.pet_diet,null);

        }

        head = (TextView)view.findViewById(R.id.introduce);
        footer = (TextView)view.findViewById(R.id.footer);

        listView = (ListView)view.findViewById(R.id.pet_diet_listview);



        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the diet request started by the most recent onResume, once its thread has made it.
        if (downLoad != null) {
            downLoad.dietcancle();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        //下载数据信息

        myThread = new  MyThread();   //创建子线程
        // A new thread starts on every resume, so each return to the page fetches the data again
        // and replaces downLoad.
        new Thread(myThread).start(); //启动线程

        // Set again on each resume, replacing the previous listener.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent intent = new Intent(getContext(),PetDietActivity.class);

                // Passes the tapped item's content, title and image address under these keys.
                intent.putExtra("content",dietInfo.get(position).getContent());
                intent.putExtra("title",dietInfo.get(position).getTitle());
                intent.putExtra("ImageURL",dietInfo.get(position).getlImg());


                startActivity(intent);
            }
        });
    }


    //从网络上下载数据类
    public class MyThread implements Runnable{
            @Override
            public void run() {
                // Stored before the request starts so that onStop can cancel it; if onStop runs
                // before this line, it cancels the previous instance or nothing.
                downLoad = new DownLoad();

                downLoad.downloadDietData(getContext(), URL, new DownLoad.DownLoadDietListener() {
                    @Override
                    public void onRequest(List<DietItemInfo> info,DietRemindInfo remindInfo) {

                        adapter = new PetDietListAdapter(info,getContext());

                        listView.setAdapter(adapter);
                        dietInfo = info;

                        // remindInfo carries the texts shown above and below the list.
                        head.setText(remindInfo.getHeader());

                        footer.setText(remindInfo.getFooter());
                        /**
                         * 动态设置listView的高度
                         * */
                        SetListHight.setListViewHeightBasedOnChildren(listView);
                    }
                });
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }
}
