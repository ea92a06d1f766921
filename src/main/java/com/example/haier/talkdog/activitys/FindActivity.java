/*
 * Screen with a switch whose state is kept as the boolean IsNotifition in the User preferences,
 * and a button that opens the camera-based CaptureActivity only after the CAMERA and FLASHLIGHT
 * permissions are granted. onResume asks for these permissions through PermissionGen, which
 * reports back to the request code 100 methods that set isopen or refused.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activity.CaptureActivity;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class FindActivity extends AppCompatActivity {
    private String IsNotifition="IsNotifition";//是否开启通知栏，值 Boolean型  有ture/false
    private Switch Notifiswitch;
    /**
     * Set to true only on a grant; checked before CaptureActivity is opened.
     */
    private boolean isopen;
    /**
     * Once set by a refusal, onResume stops asking again for this activity instance.
     */
    private boolean refused;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_blebinding);
        init();
        // setBase runs after init because it needs the switch and the User preferences created
        // there.
        setBase();
    }

    @Override
    protected void onResume() {
        //判断人有没有权限，如果没用就做出对应处理
        super.onResume();
        // Asks again on each resume until the user refuses; the outcome reaches the request code 100
        // handlers below.
        if (!refused) {
            PermissionGen.with(this)
                    .addRequestCode(100)
                    .permissions(
                            "android.permission.CAMERA",
                            "android.permission.FLASHLIGHT")
                    .request();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionGen, which calls the annotated method for the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    @PermissionSuccess(requestCode = 100)
    public void doSomething(){
            isopen=true;
    }
    @PermissionFail(requestCode = 100)
    public void doFailSomething(){
        isopen=false;
        refused=true;
        Toast.makeText(this,"没有开启摄像头的权限",Toast.LENGTH_SHORT).show();
    }
    private void setBase() {
        //获取本地信息的方法
        if (SharePerfencesHelper.getBoolean(IsNotifition)){
            // The listener is already attached, so this call also writes true back to the
            // preferences.
            Notifiswitch.setChecked(true);

        }
    }

    private void init() {
        //创建一个名为User的记事本
        SharePerfencesHelper.Create(this, "User");
        Notifiswitch= (Switch) findViewById(R.id.switch_finding);
        // Saves the switch state on every change, so setBase restores it the next time the screen
        // is created.
        Notifiswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //存储数据
                if (isChecked){
                    SharePerfencesHelper.putBoolean(IsNotifition,true);
                }else{
                    SharePerfencesHelper.putBoolean(IsNotifition,false);
                }
            }
        });
    }

    /**
     * Dispatches on the clicked view's id. Return opens MainActivity. Finding opens
     * CaptureActivity only when permission was granted, and otherwise shows the same toast as a
     * refusal.
     */
    public void findOnclick(View view) {
        switch (view.getId()){
            case R.id.btn_return:                        Intent intent1 = new Intent(this, MainActivity.class);
                this.startActivity(intent1);
                break;
            case R.id.finding:
                if (isopen) {
                    Intent intent=new Intent(this,CaptureActivity.class);
                    this.startActivity(intent);
                }else{
                    Toast.makeText(this,"没有开启摄像头的权限",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
