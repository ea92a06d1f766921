/*
 * Fetches JSON over HTTP GET with Volley and turns it into lists of dog, diet or feed items, or
 * into a Gson-parsed motion model, handing each result to a listener supplied by the caller. Each
 * download builds its own RequestQueue, keeps the queue and request in fields, and stops the queue
 * once a response or error arrives. A response is used only when its code field is the string
 * "200"; a failure, a different code or a JSON error ends with no callback. The diet, feed and
 * motion downloads tag their requests so the matching cancel method can drop them.
 */
package com.example.haier.talkdog.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.haier.talkdog.category.DietItemInfo;
import com.example.haier.talkdog.category.DietRemindInfo;
import com.example.haier.talkdog.category.DogItemInfo;
import com.example.haier.talkdog.category.FeedItemInfo;
import com.example.haier.talkdog.category.Mdoel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownLoad {
    private JsonObjectRequest dietJsonRequest;
    private RequestQueue dietRequestQueue;
    private JsonObjectRequest feedJsonRequest;
    private RequestQueue feedRequestQueue;
    private JsonObjectRequest motionJsonRequest;
    private RequestQueue motionRequestQueue;
    private RequestQueue requestQueue;
    /**
     * These public lists are appended to and never cleared here, so a repeated download on one
     * instance hands the listener the earlier items too.
     */
    public List<DogItemInfo> doglist = new ArrayList<DogItemInfo>();
    public List<DietItemInfo> dietlist = new ArrayList<DietItemInfo>();
    public List<FeedItemInfo> feedlist = new ArrayList<FeedItemInfo>();
    public List<Mdoel.DataEntity> motionlist = new ArrayList<Mdoel.DataEntity>();
    /**
     * Listener callbacks run where Volley delivers responses, which is the main thread for a queue
     * from Volley.newRequestQueue.
     */
    public interface DownLoadListener {
        void onRequest(List<DogItemInfo> doglist);
    }
    public interface DownLoadDietListener {
        void onRequest(List<DietItemInfo> dietItemInfoList, DietRemindInfo dietRemindInfo);
    }
    public interface DownLoadFeedListener {
        void onRequest(List<FeedItemInfo> feedItemInfoList);
    }
    public interface DownLoadMotionListener {
        void onRequest(Mdoel mdoel);
    }
    /**
     * Adds one DogItemInfo per element of data.dog_cate and passes the whole list to the listener.
     */
    public void downLoadDogItemData(Context context, String downLoadURL, final DownLoadListener downLoadListener) {

        requestQueue = Volley.newRequestQueue(context);
        JsonObjectRequest dogJsonRequest = new JsonObjectRequest(Request.Method.GET, downLoadURL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestQueue.stop();          // one request per queue: its threads end with its answer
                try {
                    // A missing code field throws JSONException, which the catch below swallows,
                    // so the listener is not called.
                    if (response.getString("code").equals("200")) {
                        //获取到JSONArray数组，进行遍历即可得到各个json对象
                        JSONArray jsonArray_list = response.getJSONObject("data").getJSONArray("dog_cate");
                        for (int i = 0; i < jsonArray_list.length(); i++) {
                            DogItemInfo dogItemInfo = new DogItemInfo();
                            JSONObject jsonObject_item = jsonArray_list.getJSONObject(i);
                            doglist.add(dogItemInfo);
                        }
                        if (downLoadListener != null) {
                            downLoadListener.onRequest(doglist);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only stop the queue; the listener gets no call, so a caller has no
                // failure signal.
                requestQueue.stop();

            }
        });
        requestQueue.add(dogJsonRequest);
    }

    /**
     * Reads items from data.dog_diet and one reminder from the first element of data.dog_remind,
     * then passes both to the listener together.
     */
    public void downloadDietData(Context context, String Url, final DownLoadDietListener loadDietListener) {
        dietRequestQueue = Volley.newRequestQueue(context);
        dietJsonRequest = new JsonObjectRequest(Request.Method.GET, Url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dietRequestQueue.stop();
                try {
                    if (response.getString("code").equals("200")) {
                        //获取到JSONArray数组，进行遍历即可得到各个json对象
                        JSONArray jsonArray_list = response.getJSONObject("data").getJSONArray("dog_diet");
                        JSONArray jsonArray_remind = response.getJSONObject("data").getJSONArray("dog_remind");
                        for (int i = 0; i < jsonArray_list.length(); i++) {
                            DietItemInfo dietItemInfo = new DietItemInfo();
                            JSONObject jsonObject_item = jsonArray_list.getJSONObject(i);
                            // getString throws if any of these keys is missing, which abandons the
                            // whole response with no callback.
                            dietItemInfo.setId(jsonObject_item.getString("diet_id"));
                            dietItemInfo.setTitle(jsonObject_item.getString("title"));
                            dietItemInfo.setRank(jsonObject_item.getString("rank"));
                            dietItemInfo.setContent(jsonObject_item.getString("content"));
                            dietItemInfo.setsImg(jsonObject_item.getString("min_img"));
                            dietItemInfo.setlImg(jsonObject_item.getString("max_img"));

                            dietlist.add(dietItemInfo);
                            Log.i("tag",dietItemInfo.toString());
                        }
                        DietRemindInfo dietRemindInfo = new DietRemindInfo();
                        // An empty dog_remind array makes this throw, so there is no callback even
                        // after the diet items were parsed.
                        JSONObject jsonObject_remind = jsonArray_remind.getJSONObject(0);
                        dietRemindInfo.setHeader(jsonObject_remind.getString("header"));
                        dietRemindInfo.setFooter(jsonObject_remind.getString("footer"));
                        dietRemindInfo.setUrl(jsonObject_remind.getString("remind_url"));

                        if (loadDietListener != null) {
                            loadDietListener.onRequest(dietlist, dietRemindInfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dietRequestQueue.stop();

            }
        });
        dietJsonRequest.setTag(dietJsonRequest);               // the tag its cancel matches
        dietRequestQueue.add(dietJsonRequest);
    }

    /**
     * Reads data.dog_feed into FeedItemInfo entries of six string fields each and passes the list
     * to the listener.
     */
    public void downloadFeedData(Context context, String Url, final DownLoadFeedListener loadFeedListener) {
        feedRequestQueue = Volley.newRequestQueue(context);
        feedJsonRequest = new JsonObjectRequest(Request.Method.GET, Url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                feedRequestQueue.stop();
                try {
                    if (response.getString("code").equals("200")) {
                        JSONArray jsonArray_list = response.getJSONObject("data").getJSONArray("dog_feed");
                        for (int i = 0; i < jsonArray_list.length(); i++) {
                            FeedItemInfo feedItemInfo = new FeedItemInfo();
                            JSONObject jsonObject_item = jsonArray_list.getJSONObject(i);
                            feedItemInfo.setFeed_id(jsonObject_item.getString("feed_id"));
                            feedItemInfo.setTitle(jsonObject_item.getString("title"));
                            feedItemInfo.setFeed_content(jsonObject_item.getString("feed_content"));
                            feedItemInfo.setMin_img(jsonObject_item.getString("min_img"));
                            feedItemInfo.setMax_img(jsonObject_item.getString("max_img"));
                            feedItemInfo.setFeed_url(jsonObject_item.getString("feed_url"));

                            feedlist.add(feedItemInfo);
                            Log.i("tag",feedItemInfo.toString());

                        }
                        if (loadFeedListener != null) {
                            loadFeedListener.onRequest(feedlist);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                feedRequestQueue.stop();

            }
        });
        feedJsonRequest.setTag(feedJsonRequest);               // the tag its cancel matches
        feedRequestQueue.add(feedJsonRequest);
    }

    /**
     * Cancels the feed request by its tag and stops its queue. downloadFeedData must have run
     * first; otherwise the queue field is still null and this call throws.
     */
    public void feedcancle() {
        feedRequestQueue.cancelAll(feedJsonRequest);
        feedRequestQueue.stop();
    }

    /**
     * Needs downloadDietData to have run first, for the same reason as feedcancle.
     */
    public void dietcancle() {
        dietRequestQueue.cancelAll(dietJsonRequest);
        dietRequestQueue.stop();
    }

    /**
     * Needs downloadMotionData to have run first, for the same reason as feedcancle.
     */
    public void montioncancle() {
        motionRequestQueue.cancelAll(motionJsonRequest);
        motionRequestQueue.stop();
    }

    private void purcancle() {
    }

    ;

    /**
     * After the code check, Gson maps the whole response, code included, into one Mdoel, which
     * goes to the listener unchanged.
     */
    public void downloadMotionData(Context context, String Url, final DownLoadMotionListener loadMotionListener) {
        motionRequestQueue = Volley.newRequestQueue(context);
        motionJsonRequest = new JsonObjectRequest(Request.Method.GET, Url, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                motionRequestQueue.stop();
                try {
                    if (response.getString("code").equals("200")) {
                        Gson gson = new Gson();
                        Mdoel data = gson.fromJson(response.toString(), Mdoel.class);
                        Log.i("omg",data.toString());

                        if (loadMotionListener != null) {
                            loadMotionListener.onRequest(data);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                motionRequestQueue.stop();

            }
        });
        motionJsonRequest.setTag(motionJsonRequest);               // the tag its cancel matches
        motionRequestQueue.add(motionJsonRequest);
    }


}
