/*
 * Lets the user edit their dog's profile and send it to the server. When the screen is created,
 * the values stored under the "User" name through SharePerfencesHelper are copied into the form.
 * Each time the screen resumes, it attaches listeners for sex, back, breed and the drawer, and it
 * requests the brand list. Picking a brand in the drawer requests that brand's sub-brands into a
 * second list, and picking one of those fills the food field. Pressing complete checks the
 * required fields and posts every field with the stored token; on code "200" the returned data is
 * written back to preferences and DogInfoActvity is opened.
 */
package com.example.haier.talkdog.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.adpter.CommonAdapter;
import com.example.haier.talkdog.adpter.ViewHolder;
import com.example.haier.talkdog.category.BrandInfo;
import com.example.haier.talkdog.category.SubBrandInfo;
import com.example.haier.talkdog.category.UserInfo;
import com.example.haier.talkdog.utils.HttpClientUtils;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.example.haier.talkdog.utils.WheelView;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户修改狗狗的个人信息
 */

public class AlterActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout alter;

    private TextView birtext;
    private ImageButton button;
    private Button select;
    private RadioButton mu;
    private RadioButton gong;
    private RadioGroup group;
    private EditText family;
    private EditText certificate;
    private EditText birthdayplace;
    private EditText weight;
    private EditText character;
    private EditText breed;
    private TextView dog_food;
    private EditText name;
    private RelativeLayout openDrawer;
    private DrawerLayout drawerLayout;
    private android.support.v4.widget.DrawerLayout.DrawerListener drawerListener;
    private RelativeLayout brandlayout;
    private RelativeLayout birthday;
    private RelativeLayout dogfood;
    private ListView sub_brand;
    private ListView brand;
    private ScrollView scrollView;
    /**
     * Becomes true once the user taps a sex radio button on this screen; until then, the sex check
     * on submit falls back to the stored "dog_sex" value.
     */
    private boolean isSelect = false;
    private SubBrandInfo subBrandInfo;
    private BrandInfo brandInfo;
    private Context context;
    private RequestQueue mQueue;
    private String DBName = "personal";
    private String Name = "";
    private String SEX = "sex";
    private String BirDay = "birday";
    private String BirYear = "biryear";
    private String BirMonth = "birmonth";
    private String Breed = "breed";
    private String Character = "character";
    private String Weight = "weight";
    private String Place = "place";
    private String Family = "family";
    /**
     * Radio button label chosen on this screen, sent as "sex"; when it is empty, httpCompelete
     * replaces it with the stored "dog_sex" value.
     */
    private String Sextext = "";
    /**
     * Name of the brand last tapped in the drawer, either Chinese or English, sent as "brand_zh";
     * when it is empty, the stored "dog_brand" value is used instead.
     */
    private String BrandText = "";
    private String PERSONAL_URL = "https://www.dogservice.example/a/userDogInfor.php";
    private String BrandURl = "http://www.dogservice.example/a/brand.php";
    private String SubURL = "http://www.dogservice.example/a/sub_brand.php";
    /**
     * Date parts from the birthday picker; they stay 0 until a date is picked, and saveBaseInfo
     * treats a zero myear as "no date picked here".
     */
    private int mday;
    private int mmonth;
    private int myear;
    private String BirthText;
    private String BreedText;
    private String CharacterText;
    private String WeightText;
    private String CertificateText;
    private String FamilyText;
    private String NameText;
    private String BirthdayText;

    private WheelView wv;
    /**
     * Wheel index recorded right after the initial selection is set, so the OK button can tell
     * whether the wheel was left untouched.
     */
    private int position;

    private Gson gson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Views are looked up and the form is filled once here; listeners and the brand request
        // are left to onResume.
        init();

    }
    /**
     *监听状态
     */

    protected void onResume() {
        super.onResume();
        // These three calls run on every resume, so listeners are set again and a fresh brand
        // request is sent each time the screen comes back to the front.
        listen();
        setDrawerLayout();
        setListView();
    }
    /**
     *进行一些初始化操作
     */

    private void init() {
        birthday = (RelativeLayout) findViewById(R.id.pensonal_birday);
        dogfood = (RelativeLayout) findViewById(R.id.pensonal_dogfood);
        alter = (RelativeLayout) findViewById(R.id.alter_compelete);
        openDrawer = (RelativeLayout) findViewById(R.id.right);
        brandlayout = (RelativeLayout) findViewById(R.id.pensonal_breed);
        button = (ImageButton) findViewById(R.id.btn_return);
        select = (Button) findViewById(R.id.select);
        group = (RadioGroup) findViewById(R.id.radioGroup);
        mu=(RadioButton)findViewById(R.id.girl);
        gong=(RadioButton)findViewById(R.id.boy);
        birtext = (TextView) findViewById(R.id.pensonal_birday_text);
        breed = (EditText) findViewById(R.id.pensonal_breed_text);
        dog_food = (TextView) findViewById(R.id.pensonal_dogfood_text);
        name = (EditText) findViewById(R.id.pensonal_name_text);
        character = (EditText) findViewById(R.id.character_text);
        weight = (EditText) findViewById(R.id.alter_weight);
        birthdayplace = (EditText) findViewById(R.id.pensonal_birthplace_text);
        certificate = (EditText) findViewById(R.id.pensonal_certificate_text);
        family = (EditText) findViewById(R.id.pensonal_family_text);
        // Both brand lists sit inside the drawer layout, so they are looked up under openDrawer
        // rather than on the whole window.
        brand = (ListView) openDrawer.findViewById(R.id.listView_mainitem);
        sub_brand = (ListView) openDrawer.findViewById(R.id.listView_item);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        birthday.setOnClickListener(this);
        dogfood.setOnClickListener(this);
        alter.setOnClickListener(this);
        brandlayout.setOnClickListener(this);
        gson=new Gson();
        UserInfo.DataEntity dataEntity=new UserInfo.DataEntity();
        // getBaseinfo also calls SharePerfencesHelper.Create with "User", and the later getString
        // calls in onClick rely on that having run first.
        UserInfo.DataEntity data=getBaseinfo(dataEntity);
        setBaseInfo(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.pensonal_birday:
                selectBirthday();
                break;
            case R.id.pensonal_dogfood:
                drawerLayout.openDrawer(openDrawer);
                break;
            case R.id.alter_compelete:
                // Checks run in order and stop at the first failure, so only one toast appears per
                // tap; name, sex, breed and weight are required.
                if (name.getText().toString().equals("")) {
                    Toast.makeText(this, "名字不能为空", Toast.LENGTH_SHORT).show();
                } else if (!isSelect && SharePerfencesHelper.getString("dog_sex").equals("")) {
                    Toast.makeText(this, "性别不能为空", Toast.LENGTH_SHORT).show();
                } else if (breed.getText().toString().equals("")) {
                    Toast.makeText(this, "品种不能为空", Toast.LENGTH_SHORT).show();
                } else if (weight.getText().toString().equals("")) {
                    Toast.makeText(this, "体重不能为空", Toast.LENGTH_SHORT).show();
                } else if (weight.getText().length() > 3) {
                    Toast.makeText(this, "体重过大，请修改", Toast.LENGTH_SHORT).show();
                } else {
                    httpCompelete();
                }
                break;
        }
    }
    /**
     *显示主界面中的一些操作
     */
    public void listen() {
        //设置性别单选框


        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is read from the group instead of using checkedId; the button's
                // label text becomes the sex value sent to the server.
                int radioButtonId = group.getCheckedRadioButtonId();
                //根据ID获取RadioButton的实例
                RadioButton rb = (RadioButton) AlterActivity.this.findViewById(radioButtonId);
                Sextext = rb.getText() + "";
                isSelect = true;
                Log.i("tag",""+rb.getText());
            }
        });
        //返回按钮
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new DogInfoActvity instead of finishing this screen.
                Intent intent = new Intent(AlterActivity.this, DogInfoActvity.class);
                startActivity(intent);
            }
        });

        //品种选择按钮
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBreed();
            }
        });
    }
 /** 用户选择狗狗品牌列表*/
 public void setListView(){
     RequestParams params=new RequestParams();
     params.put("action","brand");
     // Sends action=brand; the list adapter is replaced only when a JSON object response arrives,
     // and a failure leaves the list as it was with no message.
     HttpClientUtils.get(BrandURl,params,new JsonHttpResponseHandler(){
         @Override
         public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
             super.onSuccess(statusCode, headers, response);
             // The whole response is parsed into brandInfo, which the item click listener below
             // also reads, so clicks always refer to the most recently loaded list.
             brandInfo=gson.fromJson(response.toString(),BrandInfo.class );
             brand.setAdapter(new CommonAdapter<BrandInfo.DataEntity>(AlterActivity.this,brandInfo.getData(),R.layout.listview_brand_items) {
             @Override
             public void convert(ViewHolder holder, BrandInfo.DataEntity dataEntity) {
                 Log.i("tag","tag");
                 // Each row shows the Chinese brand name, or the English name when the Chinese one
                 // is an empty string.
                 if (!dataEntity.getBrand_zh().equals("")){
                     holder.setText(R.id.brand_name,dataEntity.getBrand_zh());
                 }else {
                     holder.setText(R.id.brand_name,dataEntity.getBrand_en());
                 }
             }
         });
     }

         @Override
         public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
             super.onFailure(statusCode, headers, responseString, throwable);
         }
     });

        brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same Chinese-else-English rule as the rows, so the name sent for
                // sub-brands and stored in BrandText matches the text the user tapped.
                if (!brandInfo.getData().get(position).getBrand_zh().equals("")){
                    Toast.makeText(getBaseContext(),brandInfo.getData().get(position).getBrand_zh(), Toast.LENGTH_SHORT).show();
                    httpSubBrand(brandInfo.getData().get(position).getBrand_zh());
            BrandText=brandInfo.getData().get(position).getBrand_zh();
                        }else {
                    Toast.makeText(getBaseContext(),brandInfo.getData().get(position).getBrand_en(),Toast.LENGTH_SHORT).show();
                    httpSubBrand(brandInfo.getData().get(position).getBrand_en());
            BrandText=brandInfo.getData().get(position).getBrand_en();
                }
            }

        });
    }
    /**
     *子列表
     */
    private void httpSubBrand(String  name){
        RequestParams params=new RequestParams();
        // The sub-brand query is keyed by the brand name string, not an id, so the name must match
        // what the server knows.
        params.put("action","sub_brand");
        params.put("brand", name);
        HttpClientUtils.get(SubURL,params,new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // The list is replaced only when "code" equals the string "200"; any other
                    // code leaves the previous sub-brand list showing, and a missing "code" key
                    // throws JSONException, which is only printed.
                    if (response.getString("code").equals("200"))
                    {
                        subBrandInfo=gson.fromJson(response.toString(),SubBrandInfo.class);
                        Log.i("tag2",response.toString());
                        sub_brand.setAdapter(new CommonAdapter<SubBrandInfo.DataEntity>(getBaseContext(),subBrandInfo.getData(),R.layout.listview_subbrand_item) {
                            @Override
                            public void convert(ViewHolder holder, SubBrandInfo.DataEntity dataEntity) {
                                holder.setText(R.id.brand_name,dataEntity.getType_name());
                            }
                        });

                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }
                }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(AlterActivity.this, "网络通信有问题，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(AlterActivity.this, "网络通信有问题，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        // The listener is set again on every brand tap and reads subBrandInfo, so it always
        // indexes into the latest sub-brand list loaded.
        sub_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Toast.makeText(getBaseContext(), subBrandInfo.getData().get(position).getType_name(), Toast.LENGTH_SHORT).show();
                // The chosen type name goes into the food field, whose text httpCompelete sends as
                // "type_name".
                dog_food.setText(subBrandInfo.getData().get(position).getType_name());

            }
        });

    }
    /**
     * 设置Drawerlayout的监听器
     */
    public void setDrawerLayout() {
        drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.clearAnimation();
                drawerLayout.destroyDrawingCache();
                brand.clearDisappearingChildren();
                brand.clearAnimation();
                sub_brand.clearDisappearingChildren();
                sub_brand.clearAnimation();
            }

            @Override
            public void onDrawerStateChanged(int newState) {


            }
        };
        // setDrawerListener replaces the previous listener, so calling this on each resume does
        // not stack listeners.
        drawerLayout.setDrawerListener(drawerListener);
    }
    /**
     * 设置选择日期提示框
     */
    private void selectBirthday() {
        // Hides the soft keyboard an EditText may have opened so it does not stay over the date
        // picker popup.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                Toast.makeText(AlterActivity.this, dateDesc, Toast.LENGTH_SHORT).show();
                // The picked parts are kept for saveBaseInfo, and the display text goes into
                // birtext, whose text is what httpCompelete sends as "birthday".
                myear = year;
                mmonth = month;
                mday = day;
                birtext.setText(dateDesc);
                BirthText = dateDesc;
            }
        }).textConfirm("确定") //text of confirm button
                .textCancel("取消") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(25) // pick view text size
                .colorCancel(Color.parseColor("#999999")) //color of cancel button
                .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                .minYear(1990) //min year in loop
                .maxYear(2550) // max year in loop
                .dateChose("2013-11-11") // date chose when init popwindow
                .build();
        pickerPopWin.showPopWin(this);

    }
    /** 弹出对话框滑动选择 */
    private void selectBreed() {
        // The breed names come from the dog_brand string-array resource, shown in a WheelView with
        // an offset of 2 and the item at index 3 selected first.
        String[] dongName = getResources().getStringArray(R.array.dog_brand);
        View outerView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        wv = (WheelView) outerView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(2);
        wv.setItems(Arrays.asList(dongName));
        wv.setSeletion(3);
        position = wv.getSeletedIndex();
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Each wheel selection change writes the item straight into the breed field, so
                // the field follows the wheel even before OK is pressed.
                breed.setText(item + "");
                BreedText=item;
            }

            @Override
            protected Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        });
        new AlertDialog.Builder(this)
                .setTitle("狗狗品种选择")
                .setView(outerView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When the wheel still sits on the index recorded before the dialog
                        // opened, the selected item is copied in, so pressing OK without scrolling
                        // still fills the breed field with the initial choice.
                        if (wv.getSeletedIndex() == position) {
                            breed.setText(wv.getSeletedItem());
                        }
                    }
                })

                .show();
    }
    /**
     * 提交修改后的狗狗信息，更新到后台数据库
     */ private void httpCompelete() {
        RequestParams params = new RequestParams();
        // The token is read from the "User" preferences and sent with the request as "token".
        SharePerfencesHelper.Create(this,"User");
       String token=SharePerfencesHelper.getString("access_token");
        params.put("action", "editDog");
        params.put("token",token);
        params.put("name", name.getText()+"");
        Log.i("tag", "有问题0");
        // When no sex was chosen on this screen, the stored sex is sent instead; the field is
        // reassigned, so later submits reuse it.
        if (Sextext.equals("")){
            Sextext= SharePerfencesHelper.getString("dog_sex");
        }
        params.put("sex", Sextext);
        // Birthday is sent as whatever text birtext shows, either the stored value or the picker's
        // description.
        params.put("birthday",birtext.getText().toString());
        Log.i("tag",breed.getText().toString());
        // The server key for breed is "cate"; the matching stored key is "dog_breed", mapped
        // through cate_name.
        params.put("cate", breed.getText().toString());
        params.put("character", character.getText().toString());
        params.put("weight", weight.getText().toString());
        Log.i("tag", "有问题1");
        // Brand falls back to the stored "dog_brand" value when no brand was tapped in the drawer
        // on this screen.
        if (BrandText.equals("")){
            BrandText=SharePerfencesHelper.getString("dog_brand");
            }
        Log.i("tag", "有问题4");
        params.put("brand_zh", BrandText);
        params.put("type_name", dog_food.getText().toString());
        params.put("birthplace", birthdayplace.getText().toString());
        params.put("family", family.getText().toString());
        params.put("studbook", certificate.getText().toString());

        Log.i("tag", "有问题3");
        HttpClientUtils.post(PERSONAL_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.i("tag", response.toString());
                    // Success needs both a JSON response and a "code" of "200"; any other code
                    // shows the server's "message" text and stays on this screen.
                    if (response.getString("code").equals("200")) {
                        Toast.makeText(AlterActivity.this, "修改数据成功", Toast.LENGTH_SHORT).show();
                        Log.i("tag", response.toString());
                        SharePerfencesHelper.Create(AlterActivity.this,"User");
                        SharePerfencesHelper.getString("User");
                        // The server's reply, not the form, is what gets saved, so the stored
                        // profile reflects the values the server returns in "data".
                        UserInfo userInfo=gson.fromJson(response.toString(),UserInfo.class);
                        saveBaseInfo(userInfo.getData());
                        Intent intent = new Intent(AlterActivity.this, DogInfoActvity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(AlterActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(AlterActivity.this, "网络通信有问题，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(AlterActivity.this, "网络通信有问题，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Fills the given entity from the stored preference keys and returns that same object; note
     * the key-to-field mapping, for example "dog_breed" to cate_name and "dog_type" to type_name.
     */
    private UserInfo.DataEntity getBaseinfo(UserInfo.DataEntity userInfo) {
        SharePerfencesHelper.Create(this, "User");
        userInfo.setDog_name(""+SharePerfencesHelper.getString("dog_name"));
        userInfo.setDog_sex(""+SharePerfencesHelper.getString("dog_sex"));
        userInfo.setDog_birthday(""+SharePerfencesHelper.getString("dog_birthday"));
        userInfo.setCate_name(""+SharePerfencesHelper.getString("dog_breed"));
        userInfo.setBrand_zh(""+SharePerfencesHelper.getString("dog_brand"));
        userInfo.setBirthplace(""+SharePerfencesHelper.getString("dog_birthPlace"));
        userInfo.setStudbook(""+SharePerfencesHelper.getString("dog_studbook"));
        userInfo.setType_name(""+SharePerfencesHelper.getString("dog_type"));
        userInfo.setDog_character(""+SharePerfencesHelper.getString("dog_character"));
        userInfo.setWeight(""+SharePerfencesHelper.getString("dog_weight"));
        userInfo.setDog_family(""+SharePerfencesHelper.getString("dog_family"));
        return userInfo;
    }

    /**
     * Writes the entity back under the same keys getBaseinfo reads, so the next time this screen
     * opens it shows what the server returned.
     */
    private void saveBaseInfo(UserInfo.DataEntity userInfo) {
        SharePerfencesHelper.Create(this, "User");
        // When no date was picked here, the previously stored "dog_year", "dog_month" and
        // "dog_day" values are left unchanged.
        if (myear != 0) {           // only a date picked on this screen
            SharePerfencesHelper.putInt("dog_year", myear);
            SharePerfencesHelper.putInt("dog_month", mmonth);
            SharePerfencesHelper.putInt("dog_day", mday);
        }
        SharePerfencesHelper.putString("dog_name", userInfo.getDog_name());
        SharePerfencesHelper.putString("dog_sex",userInfo.getDog_sex());
        SharePerfencesHelper.putString("dog_birthday",userInfo.getDog_birthday());
        SharePerfencesHelper.putString("dog_breed",userInfo.getCate_name());
        SharePerfencesHelper.putString("dog_weight",userInfo.getWeight());
        SharePerfencesHelper.putString("dog_brand",userInfo.getBrand_zh());
        SharePerfencesHelper.putString("dog_type",userInfo.getType_name());
        SharePerfencesHelper.putString("dog_birthPlace",userInfo.getBirthplace());
        SharePerfencesHelper.putString("dog_family",userInfo.getDog_family());
        SharePerfencesHelper.putString("dog_studbook",userInfo.getStudbook());
        SharePerfencesHelper.putString("dog_character",userInfo.getDog_character());
    }

    /**
     * Only the text fields are filled; sex and brand are not shown in the form and instead act as
     * fallbacks during submit.
     */
    private void setBaseInfo(UserInfo.DataEntity userInfo) {
        if (userInfo != null) {
            name.setText(""+userInfo.getDog_name());
            birtext.setText(""+userInfo.getDog_birthday());
            breed.setText(""+userInfo.getCate_name());
            character.setText(""+userInfo.getDog_character());
            weight.setText(""+userInfo.getWeight());
            birthdayplace.setText(""+userInfo.getBirthplace());
            certificate.setText(""+userInfo.getStudbook());
            family.setText(""+userInfo.getDog_family());
            // Unlike the other fields, the type name is set directly without the "" prefix.
            dog_food.setText(userInfo.getType_name());

        }
    }



}
