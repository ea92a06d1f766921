/*
 * Shows dog categories in a grid, fetched as JSON from a fixed URL every time the fragment
 * resumes. The view is inflated on the first onCreateView and reused after that. onResume sends a
 * GET through HttpClientUtils. When the reply's "code" is "200", Gson parses the whole reply into
 * DogItemInfo, a new GridViewAdapter replaces the old one, and a click listener opens
 * DodIntroduceActivity for the tapped category. onStop calls HttpClientUtils.canclehttp, so each
 * resume starts a fetch and each stop follows it with that call. MyThread is a Runnable that loads
 * a list through DownLoad into doglist.
 */
package com.example.haier.talkdog.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.RequestQueue;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activitys.DodIntroduceActivity;
import com.example.haier.talkdog.adpter.GridViewAdapter;
import com.example.haier.talkdog.adpter.PetPurebredAdapter;
import com.example.haier.talkdog.category.DogItemInfo;
import com.example.haier.talkdog.utils.HttpClientUtils;
import com.example.haier.talkdog.utils.DownLoad;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PurbredFragment extends Fragment {
    private View view;
    private PetPurebredAdapter adapter;
    private GridViewAdapter gridViewAdapter;
    private GridView gridview;
   /**
    * Only MyThread's listener writes this list; the grid is built from the parsed DogItemInfo
    * instead.
    */
   public  List<DogItemInfo> doglist=new ArrayList<>();
    private Gson gson;
    Context context;
    private RequestQueue mQueue;
    private MyThread myThread;
    /**
     * Asks for page 1 with up to 60 entries per page; both onResume and MyThread use this address.
     */
    private String NETURL="http://www.petsoto.net/a/dog_cate.php?action=dog_cate&page=1&pageSize=60";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field, so a second onCreateView returns the same view instead of
        // inflating a new one. The grid is looked up again each time.
        if(view==null){
            view = inflater.inflate(R.layout.pet_purebred, null);}
        gson=new Gson();
        gridview=(GridView)view.findViewById(R.id.Purebred_girdview);
        return view;
    }


    @Override
    public void onStop() {
        super.onStop();
        HttpClientUtils.canclehttp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        RequestParams params = new RequestParams();
        // A new request starts on every resume, so coming back to the fragment fetches the data
        // again and rebuilds the grid.
        HttpClientUtils.get(NETURL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // Any code other than "200" leaves the grid unchanged. A reply without a
                    // "code" field makes getString throw JSONException, which is caught and
                    // printed below.
                    if (response.getString("code").equals("200")) {
                        Log.i("tag","0"+response.toString());
                        // Kept final so the click listener reads from the same parsed object the
                        // adapter was built from; a grid position is an index into its
                        // getDog_cate() list.
                        final DogItemInfo dogItemInfo = gson.fromJson(response.toString(), DogItemInfo.class);
                        Log.i("tag","1");
                        if (gridViewAdapter != null) {
                            gridViewAdapter.stophttp();      // the replaced adapter's queue ends
                        }
                        gridViewAdapter=new GridViewAdapter(dogItemInfo, getContext(), gridview);
                        Log.i("tag","2");
                        gridview.setAdapter(gridViewAdapter);
                        Log.i("tag","3");
                        // The listener is replaced on each successful load, so clicks always read
                        // from the latest data.
                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The four extras go out under the keys "content", "title",
                                // "ImageURL" and "imagebuttomUrl"; the receiving activity has to
                                // read exactly these keys.
                                Intent intent = new Intent(getContext(), DodIntroduceActivity.class);
                                intent.putExtra("content",dogItemInfo.getData().getDog_cate().get(position).getCate_content());
                                intent.putExtra("title",dogItemInfo.getData().getDog_cate().get(position).getCate_name());
                                intent.putExtra("ImageURL",dogItemInfo.getData().getDog_cate().get(position).getMax_img());
                                intent.putExtra("imagebuttomUrl",dogItemInfo.getData().getDog_cate().get(position).getMax_img_bottom());
                                startActivity(intent);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failure only calls the superclass, so the grid keeps its previous adapter, or
                // stays empty if no load has worked yet.
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }
    /**
     * Runs DownLoad.downLoadDogItemData with the same URL and replaces doglist with whatever list
     * the listener delivers, dropping the old reference.
     */
    public class MyThread implements Runnable{

        @Override
        public void run() {
            DownLoad downLoad=new DownLoad();
            downLoad.downLoadDogItemData(getContext(),NETURL, new DownLoad.DownLoadListener() {
                @Override
                public void onRequest(List<DogItemInfo> list) {
                    doglist=list;
                }
            });
        }
    }
}
