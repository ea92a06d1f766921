/*
 * Hosts the app's main screen. onCreate opens the "User" store, asks for external storage
 * permissions, binds the views and sets up the home and mine fragments. The permission results
 * come back through PermissionGen under request code 100, and the annotated callbacks record the
 * outcome in preferences. onclick matches view ids to either switch the visible fragment and tab
 * icons or start the device-connection or translation screens. The find button opens settings.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.fragments.HomeFragment;
import com.example.haier.talkdog.fragments.MineFragment;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MainActivity extends FragmentActivity {

    private LinearLayout home_btn, mine_btn;                       //首页，切换按钮
    private HomeFragment fragmentHome;                             //首页片段
    private MineFragment fragmentMine;                             //切换片段
    private FragmentManager manager;                             //片段管理器
    private FragmentTransaction transaction;                     //片段交易
    private ImageView home_image, mine_image;                         //首页图片，切换图片
    private Button button;
    private ImageView dog_btn;                                    //点击解码按钮
    private Button find_image;                                      //发现按钮
    /**
     * Preference key for the permission outcome: true after a grant, false after a refusal.
     */
    private String isOpenPermission = "isOpenPermission";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The store is opened before the permission request, so the result callbacks that arrive
        // later have somewhere to write.
        SharePerfencesHelper.Create(this,"User");
        // Request code 100 must match the @PermissionSuccess and @PermissionFail annotations
        // below, or neither callback runs.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .request();

        Log.i("---","aaaa");
        initView();                        //初始化控件(首页按钮、切换按钮、解码按钮)
        Log.i("---","bbbb");
        initFragment();                   //初始化片段(首页，切换)
        Log.i("---","ccc");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's result to PermissionGen, which calls the annotated method whose
        // request code matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {

        SharePerfencesHelper.putBoolean(isOpenPermission,true);
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        SharePerfencesHelper.putBoolean(isOpenPermission,false);
        Toast.makeText(MainActivity.this, "没有读取内存的权限", Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Only find_image gets a listener here; the ids of the home, mine, dog and BLE views are
     * matched in onclick instead.
     */
    public void initView() {      //初始化控件
        home_btn = (LinearLayout) findViewById(R.id.home_button);                      //首页按钮
        mine_btn = (LinearLayout) findViewById(R.id.mine_button);                      //切换按钮
        dog_btn = ((ImageView) findViewById(R.id.home_dog));                         //点击解码按钮

        //初始化图片
        home_image = (ImageView) findViewById(R.id.home_image);                        //首页图标
        mine_image = (ImageView) findViewById(R.id.mine_image);                        //切换图标
        // The home icon starts selected to match the fragment that initFragment shows first.
        home_image.setSelected(true);                                                  //设置首页图标选中
        find_image = ((Button) findViewById(R.id.home_find));                          //发现
        button = ((Button) findViewById(R.id.home_BLE));
        find_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Settings opens without finish, so back returns to this screen.
                Intent intent = new Intent(MainActivity.this,SettinglActvity.class);
                startActivity(intent);
            }
        });
    }

    //初始化片段
    public void initFragment() {
        // Takes one transaction that adds, shows and hides the fragments, then commits it once at
        // the end.
        manager = getSupportFragmentManager();          //片段管理器
        transaction = manager.beginTransaction();        //获取交易
        // A recreated activity gets its two fragments back from the manager.
        fragmentHome = (HomeFragment) manager.findFragmentByTag("home");
        fragmentMine = (MineFragment) manager.findFragmentByTag("mine");
        // Fragments are only created and tagged when none is found under "home". On recreation
        // both come back by tag, so adding them again would stack duplicates in the container.
        if (fragmentHome == null) {
            fragmentHome = new HomeFragment();              //首页片段
            fragmentMine = new MineFragment();              //切换片段
            transaction.add(R.id.main_framelayout, fragmentHome, "home");
            transaction.add(R.id.main_framelayout, fragmentMine, "mine");
        }
        // Home is shown and mine hidden in every case, matching the selected home icon.
        transaction.show(fragmentHome);
        transaction.hide(fragmentMine);
        transaction.commit();
    }

    //监听
    public void onclick(View view) {
        // Each case is keyed by view id; the two tab cases build a new transaction because a
        // committed one cannot be reused.
        switch (view.getId()) {
            case R.id.home_BLE:
                //点击连接设备，
                Intent intent =new Intent(this, BleActivity.class);
                startActivity(intent);
                break;
            // Both fragments stay added and only their visibility changes, so each keeps its views
            // and state across tab switches.
            case R.id.home_button:
                //切换首页图标，
                home_image.setSelected(true);
                mine_image.setSelected(false);
                manager = getSupportFragmentManager();
                transaction = this.manager.beginTransaction();
                //展示首页片段
                transaction.show(fragmentHome);
                transaction.hide(fragmentMine);
                transaction.commit();
                break;
            case R.id.home_dog:
                //点击doghead
                Intent intent1 = new Intent(this, TranslateActivity.class);
                startActivity(intent1);
                break;
            // Mirror of the home case: the mine icon is selected and the mine fragment shown, with
            // home hidden.
            case R.id.mine_button:
                mine_image.setSelected(true);
                home_image.setSelected(false);
                manager = getSupportFragmentManager();
                transaction = this.manager.beginTransaction();
                transaction.show(fragmentMine);
                transaction.hide(fragmentHome);
                transaction.commit();
                break;
        }
    }


}
