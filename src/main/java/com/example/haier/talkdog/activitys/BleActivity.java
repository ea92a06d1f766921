/*
 * Lists nearby Bluetooth LE devices and hands the tapped one to Myservice. onCreate builds the
 * views, sets up Bluetooth through BleUtils.creatBLe with the system BluetoothManager, then scans.
 * Scan results are moved to the UI thread and appended to two parallel lists: devices, and names,
 * which backs the ListView. A tap stops the scan, starts Myservice with the device's address and
 * name, and finishes. The scan button clears both lists and scans again.
 */
package com.example.haier.talkdog.activitys;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.service.Myservice;
import com.example.haier.talkdog.utils.BleUtils;

import java.util.ArrayList;
import java.util.List;

//搜索蓝牙设备，点击连接
public class BleActivity extends AppCompatActivity {
    private ImageButton back;
    private Button scan;
    private ListView listView;
    /**
     * devices and names stay index-aligned: names at position i is the label for devices at i,
     * which the item click relies on when it maps a row back to a device.
     */
    private List<BluetoothDevice> devices = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    //扫描回调，同一个地址只列一次
    BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The lists and the adapter are touched only inside runOnUiThread, so each duplicate
            // check and add runs on the UI thread, one result at a time.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A linear search by address; a device already listed returns early, so
                    // repeated advertisements from one device add no rows.
                    for (BluetoothDevice d : devices) {
                        if (d.getAddress().equals(device.getAddress())) {
                            return;
                        }
                    }
                    devices.add(device);
                    // A device without a name is labelled 未知设备, with its address on a second line,
                    // e.g. 未知设备\nAA:BB:CC:DD:EE:FF.
                    String name = device.getName() == null ? "未知设备" : device.getName();
                    names.add(name + "\n" + device.getAddress());
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble);
        // init has to run before scan, because scan calls adapter.notifyDataSetChanged and the
        // adapter is created in init.
        init();
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // BleUtils needs this setup before scan, which checks getmBluetoothAdapter for null.
        BleUtils.creatBLe(manager);
        scan();
    }

    private void init() {
        back = (ImageButton) findViewById(R.id.btn_return);
        scan = (Button) findViewById(R.id.ble_scan);
        listView = (ListView) findViewById(R.id.ble_list);
        // The adapter wraps the names list itself, so changes to names appear after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BleActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新扫描
                scan();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BluetoothDevice device = devices.get(position);
                // Stops the scan with the same callback that started it before handing off to the
                // service.
                BleUtils.scanLeDevice(false, scanCallback);
                //交给Myservice连接，它只连接名字为Petsoto的设备
                Intent intent = new Intent(BleActivity.this, Myservice.class);
                // key is a fixed string; address and name identify the device, and a null name is
                // sent as an empty string.
                intent.putExtra("key", "0x13");
                intent.putExtra("address", device.getAddress());
                intent.putExtra("name", device.getName() == null ? "" : device.getName());
                startService(intent);
                finish();
            }
        });
    }

    private void scan() {
        // Without an adapter from BleUtils, nothing is cleared or scanned and the user only sees
        // the toast.
        if (BleUtils.getmBluetoothAdapter() == null) {
            Toast.makeText(this, "该设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both lists are cleared together so they stay aligned, and the adapter is notified so old
        // rows vanish before new results come in.
        devices.clear();
        names.clear();
        adapter.notifyDataSetChanged();
        //扫描1秒后自动停止
        BleUtils.scanLeDevice(true, scanCallback);
    }
}
