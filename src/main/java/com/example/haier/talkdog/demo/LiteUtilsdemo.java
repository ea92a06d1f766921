/*
 * Activity that inserts the same TestInfo object twice through LiteOrmDBUtil on the "translation"
 * database, reads every TestInfo back and shows parts of the first two rows.
 */
package com.example.haier.talkdog.demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.TestInfo;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;

import java.util.List;

public class LiteUtilsdemo extends AppCompatActivity {
    private LiteOrmDBUtil liteOrmDBUtil;
    private TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.litelayout);
        liteOrmDBUtil=new LiteOrmDBUtil(getBaseContext(),"translation");
        TestInfo testInfo=new TestInfo();
        testInfo.setData("2012.11.11239");
        testInfo.setJieguo("泥煤");
        liteOrmDBUtil.insert(testInfo);
        liteOrmDBUtil.insert(testInfo);
        textView= (TextView) findViewById(R.id.testtext);
        List<TestInfo> list=liteOrmDBUtil.getQueryAll(TestInfo.class);
        // Needs at least two stored rows, or get(1) throws IndexOutOfBoundsException; the text
        // joins row 0's data and jieguo with row 1's data.
        textView.setText(list.get(0).getData()+list.get(0).getJieguo()+list.get(1).getData());
        Log.i("ggg", "对的" + 254);
    }
}
