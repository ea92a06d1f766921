/*
 * Stand-in for the TalkDog BLE collar ("Petsoto"), a device that is not here. It plays the collar over
 * Robolectric's Bluetooth shadows (test scope, hence its own test source root): the phone's LE scans see
 * it, it answers the connection and the service discovery in the order Myservice expects (the link comes
 * up after connectGatt has returned; its third service holds the notifying and the writable
 * characteristic), takes the frames the app writes, and sends what a collar sends: a live bark (01), the
 * time request (0A 'T' 'M'), and a sync (02 'O' 'K', exercise 03 and sleep 05 day frames, translation
 * history 07, end 08) built from the values it is given. It sends one frame at a time: the next goes once
 * the app has answered (its OK, which the collar confirms by sending it back, or the time). Frames travel on
 * the main looper, as over the air: never inside the app's own call.
 */
package collar;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class Collar {
    public static final String NAME = "Petsoto";
    public static final String ADDRESS = "C8:FD:19:4A:07:01";

    /** Every frame the app wrote to the collar, in order. */
    public final List<byte[]> written = new ArrayList<>();
    /** Whether the app switched on the collar's notifications (its CCC descriptor). */
    public boolean notifying;

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final Handler air = new Handler(Looper.getMainLooper());
    private final LinkedList<byte[]> live = new LinkedList<>();
    private final LinkedList<byte[]> sync = new LinkedList<>();
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
            uuid("fff1"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean waiting;
    private boolean syncing;
    private int framesBeforeLoss = -1;

    /** The phone's Bluetooth is on and the collar is in range. */
    public Collar(Context context) {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt newGatt) {
                connecting(newGatt);
            }
        });
    }

    /** Every LE scan running on the phone sees the collar's advertisement. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -60, new byte[0]);
        }
    }

    private void connecting(BluetoothGatt newGatt) {
        gatt = newGatt;
        app = shadowOf(gatt).getGattCallback();
        // Generic Access, Generic Attribute, then the collar's own service.
        BluetoothGattService own = new Service(2, "fff0");
        notify.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        own.addCharacteristic(notify);
        own.addCharacteristic(new BluetoothGattCharacteristic(uuid("fff2"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(new Service(0, "1800"));
        shadowOf(gatt).addDiscoverableService(new Service(1, "1801"));
        shadowOf(gatt).addDiscoverableService(own);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).setGattCallback(new Link());
        air.post(new Runnable() {
            @Override
            public void run() {
                shadowOf(gatt).notifyConnection(ADDRESS);
            }
        });
    }

    /** A live bark: the index of the sentence and clip, and the collar's mood byte. */
    public void bark(int index, int mood) {
        say(frame(0x01, index, mood));
    }

    /** The collar asks for the time. */
    public void askTime() {
        say(frame(0x0A, 'T', 'M'));
    }

    private void say(byte[] frame) {
        live.add(frame);
        if (!waiting) {
            nextLive();
        }
    }

    /** One day of exercise minutes per hour (24 values), for the next sync: two 03 frames. */
    public void exerciseDay(int month, int day, int[] minutes) {
        sync.add(dayFrame(0x03, month, day, minutes, 0, 15, 3));
        sync.add(dayFrame(0x03, month, day, minutes, 15, 9, 3));
    }

    /** One night of sleep minutes per hour, for the next sync: two 05 frames. The second carries its
     *  hours one byte later (from byte 4), where the app reads them. */
    public void sleepDay(int month, int day, int[] minutes) {
        sync.add(dayFrame(0x05, month, day, minutes, 0, 15, 3));
        sync.add(dayFrame(0x05, month, day, minutes, 15, 9, 4));
    }

    /** Five translations of one day for the next sync, each {hour, minute, sentence index}: one 07 frame. */
    public void history(int month, int day, int[][] entries) {
        byte[] frame = record(0x07, month, day);
        for (int i = 0; i < 5; i++) {
            for (int k = 0; k < 3; k++) {
                frame[3 + 3 * i + k] = (byte) entries[i][k];
            }
        }
        sync.add(frame);
    }

    /** The link drops after this many frames of the next sync. */
    public void loseLinkAfter(int frames) {
        framesBeforeLoss = frames;
    }

    /** The collar goes out of range: the link drops. */
    public void loseLink() {
        air.post(new Runnable() {
            @Override
            public void run() {
                shadowOf(gatt).notifyDisconnection(ADDRESS);
            }
        });
    }

    /** The last frame the app wrote. */
    public byte[] lastWritten() {
        return written.get(written.size() - 1);
    }

    /** Sees what the app writes and passes every event on to the app's own callback. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            final byte[] w = c.getValue().clone();
            written.add(w);
            app.onCharacteristicWrite(g, c, status);
            // The answer comes once the app's step that wrote (on its thread) is over.
            new Handler(Looper.myLooper()).post(new Runnable() {
                @Override
                public void run() {
                    answer(w);
                }
            });
        }
    }

    private void answer(byte[] w) {
        if (w[0] == 0x02 && w[1] == 'R' && w[2] == 'Y') {
            // the app asks for a sync: the collar is ready if it has records
            if (!sync.isEmpty()) {
                sync.add(frame(0x08, 'O', 'K'));
                send(frame(0x02, 'O', 'K'));
            }
        } else if (w[0] == 0x02 && w[1] == 'O' && w[2] == 'K') {
            syncing = true;
            nextSync();
        } else if (w[1] == 'O' && w[2] == 'K') {
            send(w);
            if (syncing) {
                nextSync();
            } else {
                nextLive();
            }
        } else if (w[0] == 0x0A) {
            nextLive();
        }
    }

    private void nextLive() {
        waiting = !live.isEmpty();
        if (waiting) {
            send(live.poll());
        }
    }

    private void nextSync() {
        if (framesBeforeLoss-- == 0) {
            sync.clear();
            loseLink();
        }
        syncing = !sync.isEmpty();
        if (syncing) {
            send(sync.poll());
        }
    }

    private void send(final byte[] frame) {
        air.post(new Runnable() {
            @Override
            public void run() {
                if (notifying && shadowOf(gatt).isConnected()) {
                    notify.setValue(frame);
                    app.onCharacteristicChanged(gatt, notify);
                }
            }
        });
    }

    /** Short frame: type, two bytes, the checksum that brings the three to 0 mod 256, 0xEF. */
    private static byte[] frame(int type, int b1, int b2) {
        return new byte[]{(byte) type, (byte) b1, (byte) b2, (byte) -(type + b1 + b2), (byte) 0xEF};
    }

    /** Record frame of 20 bytes: type, month, day, data from byte 3 on, 0xEF last. */
    private static byte[] record(int type, int month, int day) {
        byte[] frame = new byte[20];
        frame[0] = (byte) type;
        frame[1] = (byte) month;
        frame[2] = (byte) day;
        frame[19] = (byte) 0xEF;
        return frame;
    }

    private static byte[] dayFrame(int type, int month, int day, int[] minutes, int from, int count, int at) {
        byte[] frame = record(type, month, day);
        for (int i = 0; i < count; i++) {
            frame[at + i] = (byte) minutes[from + i];
        }
        return frame;
    }

    private static UUID uuid(String short16) {
        return UUID.fromString("0000" + short16 + "-0000-1000-8000-00805f9b34fb");
    }

    /** The shadow keeps discoverable services in a HashSet: fixed hash codes list them in the collar's order. */
    private static class Service extends BluetoothGattService {
        private final int order;

        Service(int order, String short16) {
            super(uuid(short16), SERVICE_TYPE_PRIMARY);
            this.order = order;
        }

        @Override
        public int hashCode() {
            return order;
        }
    }
}
