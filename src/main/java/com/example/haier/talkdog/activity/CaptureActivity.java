/*
 * Opens a camera barcode view and hands the first code it reads to webdemo. onCreate inflates the
 * layout, sets the prompt, wires the return button to FindActivity and arms one decode with the
 * shared callback. onResume and onPause start and stop the view along with the activity. A result
 * travels as the "result" extra, and this activity finishes right after starting the next screen.
 */
package com.example.haier.talkdog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activitys.FindActivity;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

//扫描二维码，结果交给webdemo处理
public class CaptureActivity extends AppCompatActivity {
    private DecoratedBarcodeView barcodeView;
    private ImageButton back;

    /**
     * Called by the barcode view; only barcodeResult acts, while possibleResultPoints does
     * nothing.
     */
    BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            Intent intent = new Intent(CaptureActivity.this, webdemo.class);
            // The decoded text goes under the key "result", so the receiving screen has to read
            // that same key.
            intent.putExtra("result", result.getText());
            startActivity(intent);
            finish();
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_view);
        barcodeView.setStatusText("将设备上的二维码放入框内，即可自动扫描");
        back = (ImageButton) findViewById(R.id.btn_return);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaptureActivity.this, FindActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // decodeSingle delivers one result and then stops decoding, so the callback runs at most
        // once for this call.
        barcodeView.decodeSingle(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view runs only between onResume and onPause, so it is released whenever the
        // screen is hidden.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
