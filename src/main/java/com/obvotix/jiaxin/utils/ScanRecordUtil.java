/*
 * Parses a raw Bluetooth LE advertisement into its manufacturer-specific sections, keyed by
 * company id, so callers can fetch a section's payload by id.
 */
package com.obvotix.jiaxin.utils;

import android.util.SparseArray;

import java.util.Arrays;

/**
 * 蓝牙广播数据解析：取出厂商自定义数据（类型 0xFF，前两个字节为小端的厂商 ID）
 */
public class ScanRecordUtil {

    private final SparseArray<byte[]> manufacturerSpecificData = new SparseArray<>();

    public static ScanRecordUtil parseFromBytes(byte[] scanRecord) {
        ScanRecordUtil record = new ScanRecordUtil();
        int i = 0;
        // 每段：长度(1) + 类型(1) + 数据(长度-1)；长度为 0 或越界即结束
        while (scanRecord != null && i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            if ((scanRecord[i + 1] & 0xFF) == 0xFF && length >= 3) {
                // E.g. bytes 05 FF 34 12 AA BB give length 5, type FF, id 0x1234 and payload AA BB
                // from indexes 4 and 5. A later section with the same id replaces it.
                int id = (scanRecord[i + 2] & 0xFF) | (scanRecord[i + 3] & 0xFF) << 8;
                record.manufacturerSpecificData.put(id, Arrays.copyOfRange(scanRecord, i + 4, i + 1 + length));
            }
            i += length + 1;
        }
        return record;
    }

    public byte[] getManufacturerSpecificData(int manufacturerId) {
        // Returns null when no section has that id.
        return manufacturerSpecificData.get(manufacturerId);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Two uppercase hex digits per byte; negative bytes print unsigned, so -1 becomes FF.
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }
}
