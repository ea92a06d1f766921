/*
 * Lets the user look up illnesses in two ways: a typed keyword sent by POST to the search
 * endpoint, or symptom checkboxes in four expandable panels whose ticked labels are sent by GET.
 * Each panel is inflated on its first tap into its container. A Conntect listener bound to the
 * panel's checkboxes then adds or removes each box's label in the shared list field. For both
 * requests, a response whose code is "200" is parsed with Gson and opens CheckListActivity through
 * the single intent field, with kind 1 for a search and kind 2 for a checkbox query. init must run
 * before setSearch or any click, since it creates the views, list, Gson and that intent.
 */
package com.example.haier.talkdog.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.CheckItemInfo;
import com.example.haier.talkdog.category.CheckSearchInfo;
import com.example.haier.talkdog.utils.HttpClientUtils;
import com.example.haier.talkdog.utils.TranslationUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckActivity extends AppCompatActivity {
    /**
     * Endpoint for the checkbox query; the ticked labels in list are sent to it as the illness
     * parameter of a GET.
     */
    private String URl = "http://www.service.example/a/illness.php";
    private RelativeLayout skin;
    private RelativeLayout face;
    private RelativeLayout diet;
    private RelativeLayout other;
    private RelativeLayout sure;
    private ImageButton search;
    private ImageView imageView;
    private EditText editText;
    private RelativeLayout skinView;
    private RelativeLayout faceView;
    private RelativeLayout dietView;
    private RelativeLayout otherView;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    /**
     * flag1 to flag4 record whether the skin, face, diet and other panels have been inflated, so
     * each panel is inflated and wired to listeners only once.
     */
    private boolean flag1 = false;
    private boolean flag2 = false;
    private boolean flag3 = false;
    private boolean flag4 = false;
    /**
     * isFlag1 to isFlag4 record whether each panel is currently shown; each tap on a panel header
     * flips the flag and the panel's visibility together.
     */
    private boolean isFlag1 = false;
    private boolean isFlag2 = false;
    private boolean isFlag3 = false;
    private boolean isFlag4 = false;
    private TranslationUtils translation;
    /**
     * Labels of the ticked checkboxes across every panel, in the order they were ticked; Conntect
     * listeners write it and the confirm click sends it.
     */
    private List<String> list;
    private Gson gson;

    /**
     * Endpoint for keyword search, called with a POST carrying the key parameter.
     */
    private String SearchURl = "http://www.service.example/a/checkkey.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        // init must come first, because setSearch registers a listener on the search button that
        // init looks up.
        init();
        setSearch();
    }

    private void init() {
        skin = (RelativeLayout) findViewById(R.id.check_skin);
        face = (RelativeLayout) findViewById(R.id.check_face);
        diet = (RelativeLayout) findViewById(R.id.check_diet);
        other = (RelativeLayout) findViewById(R.id.check_other);
        sure = (RelativeLayout) findViewById(R.id.check_sure);
        imageView = (ImageView) findViewById(R.id.btn_return);
        skinView = (RelativeLayout) findViewById(R.id.relativeLayout1);
        faceView = (RelativeLayout) findViewById(R.id.relativeLayout2);
        dietView = (RelativeLayout) findViewById(R.id.relativeLayout3);
        otherView = (RelativeLayout) findViewById(R.id.relativeLayout4);
        editText = (EditText) findViewById(R.id.keyWord);
        search = (ImageButton) findViewById(R.id.search_btn);

        list = new ArrayList<>();
        translation = new TranslationUtils();
        gson = new Gson();

        // One intent is built here and reused by both requests, and putExtras merges into it, so
        // kind is overwritten on each request while a checkList or checkSearchList extra from an
        // earlier request stays on it.
        intent = new Intent(CheckActivity.this, CheckListActivity.class);
    }


    /**
     * Registers the search button click, which runs httpSearch; nothing is sent until the user
     * taps it.
     */
    public void setSearch() {

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpSearch();

            }
        });
    }

    /**
     * Sends the typed keyword; on a response whose code field is "200" it parses the whole body
     * into a CheckSearchInfo and opens the result list with kind 1.
     */
    private void httpSearch() {
        final RequestParams params = new RequestParams();
        Log.i("tag", "0");
        // An empty field only shows a toast and sends nothing; text made only of spaces is not
        // empty and is sent as typed.
        if (!"".equals(editText.getText().toString())) {
            Log.i("tag", "1");
            // Appending the empty string turns the Editable into a plain String.
            params.put("key",editText.getText() + "");
            HttpClientUtils.post(SearchURl, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        // getString throws JSONException when code is missing, and the catch below
                        // only prints it; any code value other than "200" is ignored with no
                        // message.
                        if (response.getString("code").equals("200")) {
                            Log.i("tag", response.toString());
                            CheckSearchInfo checkSearchInfo = new CheckSearchInfo();
                            // Gson builds a new object from the full response text, replacing the
                            // instance created on the line before.
                            checkSearchInfo = gson.fromJson(response.toString(), CheckSearchInfo.class);
                            Bundle bundle = new Bundle();
                            // The parsed result travels to CheckListActivity as a Serializable
                            // under checkSearchList; kind 1 tells that activity to read this key.
                            bundle.putSerializable("checkSearchList", checkSearchInfo);
                            bundle.putInt("kind", 1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // loopj calls this overload when the failure body is not JSON and the next one
                // when it is; both show the same toast, so the user sees the failure either way.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    Toast.makeText(getBaseContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Toast.makeText(getBaseContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(CheckActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Declared here but first assigned in init, before any click can use it.
     */
    private Intent intent;

    /**
     * Handles clicks by view id: the return button opens MainActivity, the four panel headers
     * toggle their panels, and the confirm button sends the ticked labels.
     */
    public void checkOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                Intent mainIntent = new Intent(CheckActivity.this, MainActivity.class);
                startActivity(mainIntent);
                break;
            case R.id.check_skin:
                if (!flag1) {
                    // With a non-null root, View.inflate attaches the layout to skinView and
                    // returns skinView itself, so view1 and the visibility toggles below act on
                    // the whole container.
                    view1 = View.inflate(getBaseContext(), R.layout.view_skin, skinView);
                    flag1 = true;
                    // Level 2 makes Conntect and listen wire button5 through button17, thirteen
                    // boxes; the level must match the boxes the inflated layout holds.
                    Conntect skinListener = new Conntect(view1, 2);
                    listen(skinListener, 2);
                }
                // Worked sequence: the first tap inflates, shows and sets isFlag1 true; the second
                // tap hides and sets it false; the third shows again without inflating.
                if (!isFlag1) {
                    view1.setVisibility(View.VISIBLE);
                    isFlag1 = true;
                } else {
                    view1.setVisibility(View.GONE);
                    isFlag1 = false;
                }
                break;
            case R.id.check_face:
                if (!flag2) {
                    flag2 = true;
                    view2 = View.inflate(getBaseContext(), R.layout.view_face, faceView);
                    // Level 3 wires button5 through button18, fourteen boxes.
                    Conntect faceListener = new Conntect(view2, 3);
                    listen(faceListener, 3);
                }
                if (!isFlag2) {
                    view2.setVisibility(View.VISIBLE);
                    isFlag2 = true;
                } else {
                    view2.setVisibility(View.GONE);
                    isFlag2 = false;
                }
                break;
            case R.id.check_diet:
                if (!flag3) {
                    flag3 = true;
                    view3 = View.inflate(getBaseContext(), R.layout.view_diet, dietView);
                    // Level 1 wires only button5 through button15, eleven boxes, so the remaining
                    // fields of this Conntect stay null.
                    Conntect dietListener = new Conntect(view3, 1);
                    listen(dietListener, 1);
                }
                if (!isFlag3) {
                    view3.setVisibility(View.VISIBLE);
                    isFlag3 = true;
                } else {
                    view3.setVisibility(View.GONE);
                    isFlag3 = false;
                }
                break;
            case R.id.check_other:
                if (!flag4) {
                    flag4 = true;
                    view4 = View.inflate(getBaseContext(), R.layout.view_other, otherView);
                    // Level 4 wires all seventeen boxes, button5 through button21.
                    Conntect otherListener = new Conntect(view4, 4);
                    listen(otherListener, 4);
                }
                if (!isFlag4) {
                    view4.setVisibility(View.VISIBLE);
                    isFlag4 = true;
                } else {
                    view4.setVisibility(View.GONE);
                    isFlag4 = false;
                }
                break;
            case R.id.check_sure:
                // transform runs on list before the list goes into the request, and translation
                // runs right after the request is dispatched, not after its reply; the
                // asynchronous call returns at once and its handler runs later.
                translation.transform(list);
                RequestParams params = new RequestParams();
                // The request is sent whether or not any box is ticked.
                params.put("illness", list);
                // This is a GET, unlike the POST used by search; on a "200" code the body becomes
                // a CheckItemInfo, sent under checkList with kind 2.
                HttpClientUtils.get(URl, params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // As with search, a missing code field lands in the catch, and any
                            // code other than "200" does nothing.
                            if (response.getString("code").equals("200")) {
                                Log.i("tag", response.toString());
                                CheckItemInfo checkItemInfo = new CheckItemInfo();
                                checkItemInfo = gson.fromJson(response.toString(), CheckItemInfo.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("checkList", checkItemInfo);
                                bundle.putInt("kind", 2);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Both failure overloads show the same toast, for non-JSON and JSON error
                    // bodies alike.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        Toast.makeText(getBaseContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Toast.makeText(getBaseContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
                translation.translation(list);
                break;
            default:
                break;
        }
    }

    /**
     * Checkbox listener for one panel: the constructor finds the panel's boxes by id, and
     * onCheckedChanged keeps the activity's list in step with what is ticked. Field buttonN holds
     * the box with id button(N+4), so button1 is R.id.button5 and button17 is R.id.button21.
     */
    class Conntect implements CompoundButton.OnCheckedChangeListener {
        private CheckBox button1;
        private CheckBox button2;
        private CheckBox button3;
        private CheckBox button4;
        private CheckBox button5;
        private CheckBox button6;
        private CheckBox button7;
        private CheckBox button8;
        private CheckBox button9;
        private CheckBox button10;
        private CheckBox button11;
        private CheckBox button12;
        private CheckBox button13;
        private CheckBox button14;
        private CheckBox button15;
        private CheckBox button16;
        private CheckBox button17;

        /**
         * Holds this instance so listen can register it as the listener for each box.
         */
        private Conntect context;

        public Conntect(View view, int level) {
            button1 = (CheckBox) view.findViewById(R.id.button5);
            button2 = (CheckBox) view.findViewById(R.id.button6);
            button3 = (CheckBox) view.findViewById(R.id.button7);
            button4 = (CheckBox) view.findViewById(R.id.button8);
            button5 = (CheckBox) view.findViewById(R.id.button9);
            button6 = (CheckBox) view.findViewById(R.id.button10);
            button7 = (CheckBox) view.findViewById(R.id.button11);
            button8 = (CheckBox) view.findViewById(R.id.button12);
            button9 = (CheckBox) view.findViewById(R.id.button13);
            button10 = (CheckBox) view.findViewById(R.id.button14);
            button11 = (CheckBox) view.findViewById(R.id.button15);
            // Nested checks on level decide how many boxes are looked up: over 1 adds button16 and
            // button17, over 2 adds button18, over 3 adds button19 to button21; fields not looked
            // up stay null.
            if (level > 1) {
                button12 = (CheckBox) view.findViewById(R.id.button16);
                button13 = (CheckBox) view.findViewById(R.id.button17);
                if (level > 2) {
                    button14 = (CheckBox) view.findViewById(R.id.button18);
                }
                if (level > 3) {
                    button15 = (CheckBox) view.findViewById(R.id.button19);
                    button16 = (CheckBox) view.findViewById(R.id.button20);
                    button17 = (CheckBox) view.findViewById(R.id.button21);
                }
            }
            context = this;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.button5:
                    list = select(list, button1, isChecked);
                    // Only the first box of a panel shows the current list in a toast; every
                    // change is logged below the switch.
                    Toast.makeText(getBaseContext(), list.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case R.id.button6:
                    list = select(list, button2, isChecked);
                    break;
                case R.id.button7:
                    list = select(list, button3, isChecked);
                    break;
                case R.id.button8:
                    list = select(list, button4, isChecked);
                    break;
                case R.id.button9:
                    list = select(list, button5, isChecked);
                    break;
                case R.id.button10:
                    list = select(list, button6, isChecked);
                    break;
                case R.id.button12:
                    list = select(list, button8, isChecked);
                    break;
                case R.id.button13:
                    list = select(list, button9, isChecked);
                    break;
                case R.id.button14:
                    list = select(list, button10, isChecked);
                    break;
                case R.id.button15:
                    list = select(list, button11, isChecked);
                    break;
                // Out of order but consistent with the offset: R.id.button11 is held in button7.
                case R.id.button11:
                    list = select(list, button7, isChecked);
                    break;
                case R.id.button16:
                    list = select(list, button12, isChecked);
                    break;
                case R.id.button17:
                    list = select(list, button13, isChecked);
                    break;
                case R.id.button18:
                    list = select(list, button14, isChecked);
                    break;
                case R.id.button19:
                    list = select(list, button15, isChecked);
                    break;
                case R.id.button20:
                    list = select(list, button16, isChecked);
                    break;
                case R.id.button21:
                    list = select(list, button17, isChecked);
                    break;
            }

            Log.i("tag----", list.toString());
        }

        /**
         * Adds the box's text when ticked and removes it when unticked. List.remove drops only the
         * first equal entry, so a label ticked in two panels appears twice, and unticking one
         * leaves the other. The list is changed in place and the same object is returned.
         */
        public List<String> select(List<String> list, CheckBox checkBox, boolean checked) {
            if (checked) {
                list.add(checkBox.getText() + "");
                Log.i("tag...", list.toString());
            } else {
                list.remove(checkBox.getText() + "");
            }
            return list;
        }
    }

    /**
     * Registers conntect as the listener of each box found for this level. It follows the same
     * nesting as the constructor, so null fields of lower levels are never touched; level must
     * equal the one passed to the constructor.
     */
    public void listen(Conntect conntect, int level) {
        conntect.button1.setOnCheckedChangeListener(conntect.context);
        conntect.button2.setOnCheckedChangeListener(conntect.context);
        conntect.button3.setOnCheckedChangeListener(conntect.context);
        conntect.button4.setOnCheckedChangeListener(conntect.context);
        conntect.button5.setOnCheckedChangeListener(conntect.context);
        conntect.button6.setOnCheckedChangeListener(conntect.context);
        conntect.button7.setOnCheckedChangeListener(conntect.context);
        conntect.button8.setOnCheckedChangeListener(conntect.context);
        conntect.button9.setOnCheckedChangeListener(conntect.context);
        conntect.button10.setOnCheckedChangeListener(conntect.context);
        conntect.button11.setOnCheckedChangeListener(conntect.context);
        if (level > 1) {
            conntect.button12.setOnCheckedChangeListener(conntect.context);
            conntect.button13.setOnCheckedChangeListener(conntect.context);
            if (level > 2) {
                conntect.button14.setOnCheckedChangeListener(conntect.context);
                if (level > 3) {
                    conntect.button15.setOnCheckedChangeListener(conntect.context);
                    conntect.button16.setOnCheckedChangeListener(conntect.context);
                    conntect.button17.setOnCheckedChangeListener(conntect.context);
                }
            }
        }
    }
}
