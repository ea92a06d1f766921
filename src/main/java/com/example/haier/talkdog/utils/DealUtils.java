/*
 * Checks frames received from a BLE characteristic and may answer by writing a frame back. Only
 * frames whose first byte is 0x01 are handled. Notifications on mreadcharacteristic are switched
 * off while the frame is handled and switched back on afterwards. A frame with a valid checksum
 * whose bytes 1 and 2 are not 0x4f and 0x4b gets the reply sendValue(1). deal uses the static gatt
 * and both characteristics, so they must be non-null when it runs.
 */
package com.example.haier.talkdog.utils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.example.haier.talkdog.category.TranslationInfo;

public class DealUtils {


    private static BluetoothGatt gatt;

    private static BluetoothGattCharacteristic mreadcharacteristic;
    private static BluetoothGattCharacteristic mwritecharacteristic;
    private static byte b;
    private static boolean flag = true;
    private static TranslationInfo info;

    public static void  deal(byte[] value, Context context) {
        // An empty array throws ArrayIndexOutOfBoundsException here, and a 0x01 frame needs at
        // least four bytes.
        switch (value[0]) {
            case 0x01:
                 flag = true;
               gatt.setCharacteristicNotification(mreadcharacteristic, false);
                // The checksum byte must equal getLRC of the byte sum of the first three bytes.
                // For 0x01, 0x4f, 0x4b the sum wraps to 0x9b, and getLRC gives 0x65.
                if (value[3] == getLRC((byte) (value[0] + value[1] + value[2]))) {
                    // The non-short-circuit & evaluates both comparisons, which gives the same
                    // result as && here.
                    if (value[1] == 0x4f & value[2] == 0x4b) {
                       gatt.setCharacteristicNotification(mreadcharacteristic, true);
                    } else {
                        flag = false;
                      mwritecharacteristic.setValue(sendValue((byte) 1));
                       gatt.writeCharacteristic(mwritecharacteristic);
                       gatt.setCharacteristicNotification(mreadcharacteristic, true);
                        flag = true;
                    }

                } else {
                   // A frame with a bad checksum gets no reply; notifications are simply switched
                   // back on.
                   gatt.setCharacteristicNotification(mreadcharacteristic, true);
                }
                break;
            default:
                break;
        }
    }

    //传换校验位为byte类型，
    public static byte getLRC(byte bufData) {
        // ~b + 1 equals -b, and adding 256 leaves the low eight bits unchanged. The returned byte
        // therefore makes (b + result) mod 256 equal zero: 0x9b gives 0x65.
        return (byte) (~bufData + 1 + 256);
    }

    public static byte[] sendValue(byte a) {
        // Builds the frame [a, 0x4f, 0x4b, checksum, 0xef]. For a = 1 the sum is 0x9b, so the
        // frame is 01 4f 4b 65 ef.
        return new byte[]{a, (byte) 0x4f, (byte) 0x4b, getLRC((byte) (a + (byte) 0x4f + (byte) 0x4b)), (byte) 0xef};
    }

}
