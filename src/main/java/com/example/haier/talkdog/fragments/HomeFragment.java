/*
 * Home screen fragment that shows a paging image banner and six feature tiles. Each onResume asks
 * a server for banner and version data with Volley, parses it with Gson into HomeInfo, saves
 * version and hotline values through SharePerfencesHelper, and passes the banner image URLs to the
 * ConvenientBanner. The same resume may offer an app update from the saved version code, but only
 * while the prompt count is below two. Tile clicks open feature activities; the translation and
 * encyclopedia tiles each pick one of two screens from stored translations or a saved flag.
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
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activitys.CheckActivity;
import com.example.haier.talkdog.activitys.EncyclopediaActivity;
import com.example.haier.talkdog.activitys.FindActivity;
import com.example.haier.talkdog.activitys.HealthBActivity;
import com.example.haier.talkdog.activitys.Introducehardware;
import com.example.haier.talkdog.activitys.RemindActivityB;
import com.example.haier.talkdog.activitys.TranslateActivity;
import com.example.haier.talkdog.activitys.WelcomeBActivity;
import com.example.haier.talkdog.category.HomeInfo;
import com.example.haier.talkdog.category.TranslationInfo;
import com.example.haier.talkdog.utils.ConnectionDetector;
import com.example.haier.talkdog.utils.GetVersion;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.NetworkImageHolderView;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.example.haier.talkdog.utils.UpdateManger;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private ConvenientBanner convenientBanner;
    //定义数据的图片集合
    private List<String> networkImages;
    /**
     * Six clickable tiles that all route through this fragment's onClick, switched on view id.
     */
    private RelativeLayout healthy, translation, find, check, remind, encyclopedia;
    private String isOpenPermission = "isOpenPermission";
    private ImageLoaderConfiguration config;
    private DisplayImageOptions defaultOptions;
    //新建View对象
    private View view;
    ConnectionDetector connectionDetector;
    private Gson gson;
    /**
     * Filled on each translation tile click with every stored TranslationInfo row; only its size
     * is used.
     */
    private List translationList;
    /**
     * Created lazily once and reused across resumes, so repeated onResume calls do not build new
     * queues.
     */
    private RequestQueue requestQueue;
    private String HomeURl = "https://banner-host.example/a/banners.php?action=banners";
    /**
     * Banner image URLs from the latest response; replaced with a fresh empty list at the start of
     * every httpBasice call.
     */
    private List<String> list;

    private String[] images = {
            "http://img.lingshi.cccwei.com/lingshi/f72/72/2/da8be1bf36cc75f36d00006e11e9af72.jpg",
            "http://img.lingshi.cccwei.com/lingshi/697/97/7/ab480788c1e3c9eeeb14e10152208697.jpeg",
            "http://img.lingshi.cccwei.com/lingshi/975/75/5/32a13c9b7e89e11abbf9db775eb97975.jpg",
            "http://img.lingshi.cccwei.com/lingshi/398/98/8/89b71fef736306f7c4f99fbab18a1398.png",
            "http://img.lingshi.cccwei.com/lingshi/5a7/a7/7/36ed09f66d689aec6b7d92c6f87775a7.jpg"
    };

    //实现移动端的数据加载
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);//指向指定的xml布局
        // Views must be looked up before initClick attaches listeners to them, and intiview also
        // creates the Gson used later by the response handler.
        intiview();
        initClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs asynchronously, so checkVersion below reads version values saved by an
        // earlier response, not by this one.
        httpBasice();
        // Caps update prompts: checkVersion raises hintNumber each time it prompts, so a count of
        // 0 prompts and becomes 1, 1 prompts and becomes 2, and at 2 no further prompt appears.
        if (SharePerfencesHelper.getInt("hintNumber") < 2) {
            checkVersion();
        }
        //定时器--开始自动翻页,跟onPause中的stopTurning方法对应使用
        if (list != null) {
            // Pages advance every 5000 ms; paired with stopTurning in onPause.
            convenientBanner.startTurning(5000);
        }
    }

    private void init() {
        // networkImages refers to the same list object, not a copy.
        networkImages = list;

        // Each banner page gets a new NetworkImageHolderView built from the holder creator; the
        // two indicator drawables are the unfocused and focused dot.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
    }

    //服务器连接，实现网络图片的状况更新。
    public void httpBasice() {
        // Sets up the helper on the "User" store before the gets and puts in the response handler
        // and checkVersion.
        SharePerfencesHelper.Create(getContext(), "User");
        list = new ArrayList<>();
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        // On success the banner is rebuilt only when the server code is "200"; on a network error
        // the banner is still rebuilt, with the empty list.
        JsonObjectRequest dogJsonRequest = new JsonObjectRequest(Request.Method.GET, HomeURl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "code" key throws JSONException, which the catch below logs,
                    // leaving the banner unchanged.
                    if (response.getString("code").equals("200")) {
                        Log.i("tag", response.toString());
                        HomeInfo homeInfo = gson.fromJson(response.toString(), HomeInfo.class);
                        // Version fields and the service hotline are saved only when a non-empty
                        // version name arrives, so an empty name keeps the previously saved
                        // values.
                        if (!homeInfo.getData().getVersion().getVersionName().equals("")) {
                            SharePerfencesHelper.putString("servicePhone", homeInfo.getData().getService_hotline());
                            SharePerfencesHelper.putString("versionName", homeInfo.getData().getVersion().getVersionName());
                            // The version code comes as a string and is stored as an int so
                            // checkVersion can compare it with the installed version.
                            SharePerfencesHelper.putInt("versionCode", Integer.parseInt(homeInfo.getData().getVersion().getVersionCode()));
                            SharePerfencesHelper.putString("remark", homeInfo.getData().getVersion().getRemark());
                            SharePerfencesHelper.putString("apkUrl", homeInfo.getData().getVersion().getVup_url());
                        }
                        // Only each banner's max_img URL is kept, in server order.
                        int size = homeInfo.getData().getBanners().size();
                        for (int i = 0; i < size; i++) {
                            list.add(homeInfo.getData().getBanners().get(i).getMax_img());
                        }
                        init();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                init();
            }
        });
        requestQueue.add(dogJsonRequest);
    }

    public void intiview() {//组件相关方法
        convenientBanner = view.findViewById(R.id.convenientBanner);
        healthy = view.findViewById(R.id.button_health);
        translation = view.findViewById(R.id.button_translate);
        find = view.findViewById(R.id.button_finding);
        check = view.findViewById(R.id.button_sick_inspection);
        remind = view.findViewById(R.id.button_remind);
        encyclopedia = view.findViewById(R.id.button_encyclopedia);
        // Created here in onCreateView so it exists before any response from onResume is parsed.
        gson = new Gson();
        // Opens the "translation" database that onClick later queries for TranslationInfo rows.
        LiteOrmDBUtil.createDb(getContext(), "translation");

    }

    private void initClick() {
        healthy.setOnClickListener(this);
        translation.setOnClickListener(this);
        find.setOnClickListener(this);
        check.setOnClickListener(this);
        remind.setOnClickListener(this);
        encyclopedia.setOnClickListener(this);
    }

    private void initImageLoader() {
        // Options are built only on the first call; config is nested inside, so the global
        // ImageLoader is initialised at most once per fragment instance.
        if (defaultOptions == null) {// 配置默认初始化ImageLoader参数
            defaultOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.home_bannera).cacheInMemory(true).cacheOnDisk(true)
                    .build();

            // LIFO makes the most recently requested image load first, disk cache file names are
            // MD5 hashes of the URI, and threads run at NORM_PRIORITY - 2, i.e. 3.
            if (config == null) {// 全局初始化此配置
                config = new ImageLoaderConfiguration.Builder(getActivity())
                        .defaultDisplayImageOptions(defaultOptions).threadPriority(Thread.NORM_PRIORITY - 2)
                        .denyCacheImageMultipleSizesInMemory()
                        .diskCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
                        .tasksProcessingOrder(QueueProcessingType.LIFO)//设置图片下载队列执行顺序
                        .build();
                ImageLoader.getInstance().init(config);
            }
        }
    }


    private void checkVersion() {
        // Prompts only when the server's saved version code is strictly greater than the installed
        // one; equal codes do nothing.
        if (SharePerfencesHelper.getInt("versionCode") > GetVersion.getVerCode(getContext())) {
            String url = SharePerfencesHelper.getString("apkUrl");
            int i = SharePerfencesHelper.getInt("hintNumber");
            i++;
            SharePerfencesHelper.putInt("hintNumber", i);
            UpdateManger updateManger = new UpdateManger(getContext(), url);
            updateManger.checkUpdateInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        if (list != null) {
            // Matches the startTurning call in onResume so the banner does not keep paging while
            // the fragment is paused.
            convenientBanner.stopTurning();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_health:
                Intent healthIntent = new Intent(getActivity().getBaseContext(), HealthBActivity.class);
                startActivity(healthIntent);
                break;
            case R.id.button_translate:
                // Any saved translation sends the user to TranslateActivity; with zero rows the
                // hardware introduction opens instead.
                translationList = LiteOrmDBUtil.getQueryAll(TranslationInfo.class);
                Log.i("tag", "" + translationList.size());
                if (translationList.size() > 0) {
                    Intent translateIntent = new Intent(getActivity().getBaseContext(), TranslateActivity.class);
                    startActivity(translateIntent);
                } else {
                    Intent IntroduceHard = new Intent(getActivity().getBaseContext(), Introducehardware.class);
                    startActivity(IntroduceHard);
                }
                break;
            case R.id.button_finding:
                Intent findIntent = new Intent(getActivity().getBaseContext(), FindActivity.class);
                startActivity(findIntent);
                break;
            case R.id.button_sick_inspection:
                Intent inspectionIntent = new Intent(getActivity().getBaseContext(), CheckActivity.class);
                startActivity(inspectionIntent);
                break;
            case R.id.button_remind:
                Intent remindIntent = new Intent(getActivity().getBaseContext(), RemindActivityB.class);
                startActivity(remindIntent);
                break;
            case R.id.button_encyclopedia:
                // The saved "inside" flag decides between the encyclopedia itself and its welcome
                // screen.
                if (SharePerfencesHelper.getBoolean("inside")) {
                    Intent encyclopediaIntent = new Intent(getActivity().getBaseContext(), EncyclopediaActivity.class);
                    startActivity(encyclopediaIntent);
                } else {
                    Intent encyclopediaIntent = new Intent(getActivity().getBaseContext(), WelcomeBActivity.class);
                    startActivity(encyclopediaIntent);
                }
                break;
        }
    }
}
