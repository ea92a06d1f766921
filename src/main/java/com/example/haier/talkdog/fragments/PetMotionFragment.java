/*
 * Shows question and answer rows about a dog's body parts, one part at a time chosen by nine
 * buttons, over a background image that a logged-in user can replace. onResume downloads the
 * motion data into mdoel, shows the ear group, sets isclick, and loads the background from the
 * address stored under "montion". Once isclick is true, each part button builds a CommonAdapter
 * over that part's list; in every case it then clears the selection on all nine buttons and
 * selects itself. The background button sends logged-out users to LoginActivity and otherwise
 * opens the image picker, which writes to sdcardTempFile; onActivityResult then uploads that file
 * through HttpUpdata, and a successful upload shows the file as the background. init() has to run
 * first, because it creates the widgets, the preferences helper and sdcardTempFile.
 */
package com.example.haier.talkdog.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activitys.LoginActivity;
import com.example.haier.talkdog.adpter.CommonAdapter;
import com.example.haier.talkdog.adpter.ViewHolder;
import com.example.haier.talkdog.category.Mdoel;
import com.example.haier.talkdog.utils.BitmapCahe;
import com.example.haier.talkdog.utils.DownLoad;
import com.example.haier.talkdog.utils.HttpClientUtils;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/*
*这是宠物运动的也
* */
public class PetMotionFragment extends Fragment implements View.OnClickListener{
    private View view;
    private ListView listView;
    /**
     * The nine part buttons form a one-of-nine selection, kept by calling setfalse and then
     * setSelected(true) on the tapped button.
     */
    private Button   button_ear,button_nose,button_head,button_face,button_eyes,button_footwork,button_tails, button_tongue,button_goatee;
     //这个按钮用于上传图片;;
            private Button button_background;
    private ImageView background;
    private Mdoel mdoel;
    private DownLoad downLoad;
    private String URL = "http://www.server.example/a/dog_motion.php?action=motion";
    private String Image_URl = "https://www.server.example/a/androidphp.php";
    /**
     * Written by the upload callbacks: 1 after a successful answer, 2 after a failure. HttpUpdata
     * returns whatever value it holds when postImage returns.
     */
    private int success;

    /**
     * Stays false until the first download response arrives; until then a part button only moves
     * the selection.
     */
    private boolean isclick;//判断解析是否完毕
    /**
     * Each part list is reassigned from mdoel when its button is tapped and serves as that
     * adapter's data.
     */
    private List<Mdoel.DataEntity.EarEntity> earList;
    private List<Mdoel.DataEntity.NoseEntity> noseList;
    private List<Mdoel.DataEntity.HeadEntity> headList;
    private List<Mdoel.DataEntity.EyeEntity> eyeList;
    private List<Mdoel.DataEntity.CheekEntity> cheekList;
    private List<Mdoel.DataEntity.MustacheEntity> mustacheList;
    private List<Mdoel.DataEntity.TongueEntity> tongueList;
    private List<Mdoel.DataEntity.FootworkEntity> footworkList;
    private List<Mdoel.DataEntity.TailEntity> tailList;
    private int num;

    /**
     * Created lazily by the first httpIcon call that gets past the login check, then reused.
     */
    private RequestQueue mQueue;
    final private String IMAGE_TYPE = "image/*";
    /**
     * Request code passed to startActivityForResult when the image picker is opened.
     */
    final private int IMAGE_CODE = 0;   // 这里的IMAGE_CODE是自己任意定义的
    /**
     * Target file for the picked and cropped image. The upload sends it, and a successful upload
     * shows it as the background.
     */
    private File  sdcardTempFile ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.pet_enc_motion, null);
        }

        num = 0 ;

        // Runs on every onCreateView, even when the view is reused, so the listeners, mdoel and
        // sdcardTempFile are set again each time.
        init();
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();

        //显示对应的背景图
        download();
        // Independent of download(): the background comes from a stored address, the list from the
        // server response.
        initinfo();

    }

    @Override
    public void onStop() {
        super.onStop();
        // downLoad is set by download() in onResume, which comes before onStop.
        downLoad.montioncancle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    /*初始化组件*/
    public void init() {
        // Must come before the getString and getBoolean calls below, and before every other helper
        // read in this class.
        SharePerfencesHelper.Create(getContext(),"User");//初始化，这里一定要注意

        listView = (ListView) view.findViewById(R.id.motion_listview);
        button_ear = (Button) view.findViewById(R.id.motion_ear);
        button_nose = (Button) view.findViewById(R.id.motion_nose);
        button_head = (Button) view.findViewById(R.id.motion_brian);
        button_face = (Button) view.findViewById(R.id.motion_face);
        button_goatee = (Button) view.findViewById(R.id.motion_goatee);
        button_tongue = (Button) view.findViewById(R.id.motion_tongue);
        button_footwork = (Button) view.findViewById(R.id.motion_footwork);
        button_tails = (Button) view.findViewById(R.id.motion_tail);
        button_eyes = (Button) view.findViewById(R.id.motion_eyes);
        button_background = (Button)view.findViewById(R.id.button2);
        background = (ImageView)view.findViewById(R.id.motion_backgroud);
        button_ear.setOnClickListener(this);
        button_nose.setOnClickListener(this);
        button_head.setOnClickListener(this);
        button_face.setOnClickListener(this);
        button_goatee.setOnClickListener(this);
        button_tongue.setOnClickListener(this);
        button_tails.setOnClickListener(this);
        button_footwork.setOnClickListener(this);
        button_eyes.setOnClickListener(this);
        button_background.setOnClickListener(this);;
        // Ear starts selected, matching the ear group that the first response shows.
        button_ear.setSelected(true);

        // Gives mdoel a value before any response. Button taps still read it only once isclick is
        // true.
        mdoel = new Mdoel();//初始化数据对象，不是去对象就无法

        //对应图片的名称文件
       File dir = new File("/mnt/sdcard/");
        // The file name is built from the stored "User" value, so each user gets a separate file;
        // for example "abc" gives /mnt/sdcard/abcbackground.jpg.
        String userNapme = SharePerfencesHelper.getString("User");
        sdcardTempFile = new File(dir,userNapme+"background.jpg");
    }

    public  void download(){
        downLoad = new DownLoad();
        downLoad.downloadMotionData(getContext(), URL, new DownLoad.DownLoadMotionListener() {
            @Override
            public void onRequest(Mdoel info) {
                // From here on, the button handlers may read groups from mdoel.
                isclick = true;//已经完成解析，吧

                // Replaces the object made in init; from now on the part buttons read their groups
                // from this response.
                mdoel = info;//获得整个json数据对象,这个是主干了
                // The first list shown is the ear group, matching the selection made in init.
                List<Mdoel.DataEntity.EarEntity> list = info.getData().getEar();

                listView.setAdapter(new CommonAdapter<Mdoel.DataEntity.EarEntity>(getContext(), list, R.layout.pet_motion_listview) {
                    //怎文本适配器截取的信息
                    @Override
                    public void convert(ViewHolder holder, Mdoel.DataEntity.EarEntity motionItemInfo) {
                        holder.setText(R.id.pet_motion_ask, motionItemInfo.getStatus());
                        holder.setText(R.id.pet_motion_answ, motionItemInfo.getResult());
                    }
                });
            }
        });
    }

    //初始化界面信息
    private void initinfo(){
        // Loads the background from the address stored under "montion"; httpIcon skips the load
        // when that value is empty or the user is logged out.
        if (sdcardTempFile.exists()){
            httpIcon(background,SharePerfencesHelper.getString("montion"));
        }else {
            httpIcon(background,SharePerfencesHelper.getString("montion"));
        }

    }

    /**
     * Clears the selected state of all nine part buttons; each caller then selects one, so exactly
     * one stays selected. The background button is not touched.
     */
    public void setfalse() {
        //这个函数保证了在前一个Button已经设置为false后
        button_ear.setSelected(false);
        button_nose.setSelected(false);
        button_head.setSelected(false);
        button_face.setSelected(false);
        button_goatee.setSelected(false);
        button_tongue.setSelected(false);
        button_tails.setSelected(false);
        button_footwork.setSelected(false);
        button_eyes.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Every part case follows the same pattern: if data is present it shows that part's list,
        // and in any case it moves the selection to the tapped button.
        switch (v.getId()) {
            case R.id.motion_ear: {
                // Until the response sets isclick, mdoel is still the object made in init, so the
                // list is left as it is and only the selection changes.
                if (isclick) {
                    earList = mdoel.getData().getEar();
                    this.listView.setAdapter(new CommonAdapter<Mdoel.DataEntity.EarEntity>(getContext(), earList, R.layout.pet_motion_listview) {
                        //怎文本适配器截取的信息
                        @Override
                        public void convert(ViewHolder holder, Mdoel.DataEntity.EarEntity motionItemInfo) {
                            holder.setText(R.id.pet_motion_ask, motionItemInfo.getStatus());
                            holder.setText(R.id.pet_motion_answ, motionItemInfo.getResult());
                        }
                    });
                }

                setfalse();
                button_ear.setSelected(true);
            }
                break;
            case R.id.motion_nose: {
                if (isclick) {
                    noseList = mdoel.getData().getNose();
                    this.listView.setAdapter(new CommonAdapter<Mdoel.DataEntity.NoseEntity>(getContext(), noseList, R.layout.pet_motion_listview) {
                        //怎文本适配器截取的信息
                        @Override
                        public void convert(ViewHolder holder, Mdoel.DataEntity.NoseEntity motionItemInfo) {
                            holder.setText(R.id.pet_motion_ask, motionItemInfo.getStatus());
                            holder.setText(R.id.pet_motion_answ, motionItemInfo.getResult());
                        }
                    });
                }
                setfalse();
                button_nose.setSelected(true);
            }
                break;
            // The motion_brian id shows the head group and selects button_head.
            case R.id.motion_brian: {
                if (isclick) {
                    headList = mdoel.getData().getHead();
                    this.listView.setAdapter(new CommonAdapter<Mdoel.DataEntity.HeadEntity>(getContext(), headList, R.layout.pet_motion_listview) {
                        //怎文本适配器截取的信息
                        @Override
                        public void convert(ViewHolder holder, Mdoel.DataEntity.HeadEntity motionItemInfo) {
                            holder.setText(R.id.pet_motion_ask, motionItemInfo.getStatus());
                            holder.setText(R.id.pet_motion_answ, motionItemInfo.getResult());
                        }
                    });
                }
                setfalse();
                button_head.setSelected(true);}
                break;
            case R.id.motion_eyes: {
                if (isclick) {
                    eyeList = mdoel.getData().getEye();
                    this.listView.setAdapter(new CommonAdapter<Mdoel.DataEntity.EyeEntity>(getContext(), eyeList, R.layout.pet_motion_listview) {
                        //怎文本适配器截取的信息
                        @Override
                        public void convert(ViewHolder holder, Mdoel.DataEntity.EyeEntity motionItemInfo) {
                            holder.setText(R.id.pet_motion_ask, motionItemInfo.getStatus());
                            holder.setText(R.id.pet_motion_answ, motionItemInfo.getResult());
                        }
                    });
                }
            setfalse();
            button_eyes.setSelected(true);
        }
            break;
        // The motion_face id shows the cheek group.
        case R.id.motion_face: {
            if (isclick) {
                cheekList = mdoel.getData().getCheek();
                this.listView.setAdapter(new CommonAdapter<Mdoel.DataEntity.CheekEntity>(getContext(), cheekList, R.layout.pet_motion_listview) {
                    //怎文本适配器截取的信息
                    @Override
                    public void convert(ViewHolder holder, Mdoel.DataEntity.CheekEntity motionItemInfo) {
                        holder.setText(R.id.pet_motion_ask, motionItemInfo.getStatus());
                        holder.setText(R.id.pet_motion_answ, motionItemInfo.getResult());
                    }
                });
            }
            setfalse();
            button_face.setSelected(true);
        }
            break;
        // The motion_goatee id shows the mustache group.
        case R.id.motion_goatee: {
            if (isclick) {
                mustacheList = mdoel.getData().getMustache();
                this.listView.setAdapter(new CommonAdapter<Mdoel.DataEntity.MustacheEntity>(getContext(), mustacheList, R.layout.pet_motion_listview) {
                    //怎文本适配器截取的信息
                    @Override
                    public void convert(ViewHolder holder, Mdoel.DataEntity.MustacheEntity motionItemInfo) {
                        holder.setText(R.id.pet_motion_ask, motionItemInfo.getStatus());
                        holder.setText(R.id.pet_motion_answ, motionItemInfo.getResult());
                    }
                });
            }
            setfalse();
            button_goatee.setSelected(true);
        }
            break;
        case R.id.motion_tongue: {
            if (isclick) {
                tongueList = mdoel.getData().getTongue();
                this.listView.setAdapter(new CommonAdapter<Mdoel.DataEntity.TongueEntity>(getContext(), tongueList, R.layout.pet_motion_listview) {
                    //怎文本适配器截取的信息
                    @Override
                    public void convert(ViewHolder holder, Mdoel.DataEntity.TongueEntity motionItemInfo) {
                        holder.setText(R.id.pet_motion_ask, motionItemInfo.getStatus());
                        holder.setText(R.id.pet_motion_answ, motionItemInfo.getResult());
                    }
                });
            }
            setfalse();
            button_tongue.setSelected(true);
        }
            break;
        case R.id.motion_footwork: {
            if (isclick) {
                footworkList = mdoel.getData().getFootwork();
                this.listView.setAdapter(new CommonAdapter<Mdoel.DataEntity.FootworkEntity>(getContext(), footworkList, R.layout.pet_motion_listview) {
                    //怎文本适配器截取的信息
                    @Override
                    public void convert(ViewHolder holder, Mdoel.DataEntity.FootworkEntity motionItemInfo) {
                        holder.setText(R.id.pet_motion_ask, motionItemInfo.getStatus());
                        holder.setText(R.id.pet_motion_answ, motionItemInfo.getResult());
                    }
                });
            }
            setfalse();
            button_footwork.setSelected(true);
        }
            break;
        case R.id.motion_tail: {
            if (isclick) {
                tailList = mdoel.getData().getTail();
                this.listView.setAdapter(new CommonAdapter<Mdoel.DataEntity.TailEntity>(getContext(), tailList, R.layout.pet_motion_listview) {
                    //怎文本适配器截取的信息
                    @Override
                    public void convert(ViewHolder holder, Mdoel.DataEntity.TailEntity motionItemInfo) {
                        holder.setText(R.id.pet_motion_ask, motionItemInfo.getStatus());
                        holder.setText(R.id.pet_motion_answ, motionItemInfo.getResult());
                    }
                });
            }
            setfalse();
            button_tails.setSelected(true);
        }
            break;
        case R.id.button2:
            //调用系统相册
            if (!SharePerfencesHelper.getBoolean("IsLogin")) {
                Intent intent = new Intent(getContext(),LoginActivity.class);
                startActivity(intent);
                break;
            } else {

                Log.i("tag", "0");
                Intent getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                getAlbum.setType(IMAGE_TYPE);
                Log.i("tag", "1");
                // The "output" and "crop" extras ask the picker to crop the image and write it to
                // sdcardTempFile, the file HttpUpdata later uploads.
                getAlbum.putExtra("output", Uri.fromFile(sdcardTempFile));
                getAlbum.putExtra("crop", "true");
                startActivityForResult(getAlbum, IMAGE_CODE);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent data) {

        Activity activity = getActivity();
        // Only a completed pick starts the upload; a cancelled pick leaves the file and the
        // background as they were.
        if (resultCode == Activity.RESULT_OK) {

            //----------------上传----------------------
            success = HttpUpdata();
            Log.i("tag", "进来Le");
            // When success is still 0, this thread pauses for two seconds before the checks below.
            if (success == 0) {
                //等待2s
                try {
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (success == 1) {
                Log.i("tag", "00");

            } else if (success == 2) {
            }
        }
    }





    //下载图片到imageView上
    private  void httpIcon(ImageView imageView,String  URl){
        Log.i("tag","tagkkk");
        // Loads only when a URL is given and the user is logged in. Otherwise the ImageView keeps
        // its current image.
        if (!URl.equals(""))
        {
            Log.i("tag","tagkkk");
            if (SharePerfencesHelper.getBoolean("IsLogin")) {
                // One Volley queue serves every call; a new ImageLoader is created on each.
                if (mQueue == null) {
                    // Volley.newRequestQueue builds and starts a queue; it is kept in mQueue and
                    // reused by later calls.
                    mQueue  = Volley.newRequestQueue(getContext());
                }
                //创建Imagelooder
                ImageLoader imageLoader = new ImageLoader(mQueue,new BitmapCahe());
                //ImageLoder的ImageListener,当获得图片后回调ImageView
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView,R.drawable.big_background,R.drawable.big_background );   //设置没有图片时默认的图片,设置发生错误图片
                //获得图片
                Log.i("tag","tagkkk");
                // get starts the request; the listener shows big_background while the image loads
                // and also on error, then swaps in the loaded image. The bitmap returned here is
                // not used.
                imageLoader.get(URl, listener).getBitmap();

                Log.i("tag","tagkkk");
            }

        }
    }


    /**
     * Builds the upload parameters, posts them and returns success as it stands at that moment;
     * the callbacks show toasts, set success and update the background later.
     */
    private int   HttpUpdata(){
        RequestParams params = new RequestParams();
        try{
            // The action and the file are added only when the picked file exists; the token below
            // is added in either case.
            if (sdcardTempFile.exists()) {
                params.put("action","motion_bg");
                params.put("uploadfile",sdcardTempFile);
            }

            Log.i("tag",sdcardTempFile.getPath());

        }catch(FileNotFoundException e){
            e.printStackTrace();
        }
        // Sends the stored "access_token" value with every upload.
        params.put("token",SharePerfencesHelper.getString("access_token"));
        // The answer may come after the user has left this page: its toasts use the application.
        final Context app = getContext().getApplicationContext();
        HttpClientUtils.postImage(getContext(), Image_URl, params, new AsyncHttpResponseHandler(){

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);

            }

            @Override
            public void onSuccess(int statusCode, Header[] arg1, byte[] responseBody) {

                Toast.makeText(app,"你已经上传成功",Toast.LENGTH_SHORT).show();
                success = 1;
                // Decodes the local file that was just uploaded, so the new background appears
                // without being downloaded again.
                Bitmap bmp = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath());
                background.setImageBitmap(bmp);

            }

            @Override
            public void onFailure(int i, Header[] arg1, byte[] responseBody, Throwable arg3) {

                success = 2;
                Toast.makeText(app,"上传失败",Toast.LENGTH_SHORT).show();
                // Deletes the local file after a failure, so a later upload sends no file until a
                // new pick writes one.
                sdcardTempFile.delete();


            }

            @Override
            public void onPostProcessResponse(ResponseHandlerInterface instance, HttpResponse response) {
                super.onPostProcessResponse(instance, response);
                // Logs the raw HTTP response after the library has processed it.
                Log.i("tag",response.toString());
            }

        });
        return success;
    }

}
