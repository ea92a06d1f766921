/*
 * Shows a list of feeding article titles fetched from the server, and opens PetIntroduceActivity
 * with the tapped item's content and title. Each onResume calls downLoad(), which creates a new
 * DownLoad, stores it in download and requests the feed data. The listener sets a CommonAdapter
 * that shows each item's title, and a click listener that reads the same list by position. onStop
 * cancels the feed request through the DownLoad stored by the latest onResume.
 */
package com.example.haier.talkdog.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activitys.PetIntroduceActivity;
import com.example.haier.talkdog.adpter.CommonAdapter;
import com.example.haier.talkdog.adpter.ViewHolder;
import com.example.haier.talkdog.category.FeedItemInfo;
import com.example.haier.talkdog.utils.DownLoad;

import java.util.List;

//喂养页面
public class PetFeedFragment extends Fragment {
     private ListView listView;
     /**
      * Replaced by each downLoad() call; onStop reads it, relying on onResume having run first in
      * the fragment lifecycle.
      */
     private DownLoad download;
     private String URL="http://www.server.example/a/dog_feed.php?action=dog_feed";
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once; later calls reuse it and look up the list again.
        if (view == null) {
            view = inflater.inflate(R.layout.pet_feed_common, null);
        }
        listView = (ListView) view.findViewById(R.id.pet_feed_listview);

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        downLoad();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the request started by the most recent downLoad().
        download.feedcancle();
    }

    public void downLoad(){

        download=new DownLoad();
        // info is final so the click listener below can read it; each response replaces both the
        // adapter and the listener.
        download.downloadFeedData(getContext(),URL, new DownLoad.DownLoadFeedListener() {
            @Override
            public void onRequest( final List<FeedItemInfo> info) {
                // Logs the whole list, which may be empty.
                Log.i("tag", "---"+info.toString());
                // convert fills each row from one FeedItemInfo, setting only its title text.
                listView.setAdapter(new CommonAdapter<FeedItemInfo>(getContext(),info,R.layout.pet_feed_listview) {
                    @Override
                    public void convert(ViewHolder holder, FeedItemInfo feedItemInfo) {

                        holder.setText(R.id.pet_feedlistview_title, feedItemInfo.getTitle());
                    }

                });
                /*
                * 需要给PetIntroduceActivity传递提取出来的内容*/
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity().getBaseContext(), PetIntroduceActivity.class);

                        // position indexes info, the list the adapter shows, so the extras belong
                        // to the tapped row.
                        intent.putExtra("content",info.get(position).getFeed_content());
                        intent.putExtra("title",info.get(position).getTitle());


                        startActivity(intent);

                    }
                });



            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


    }
}
