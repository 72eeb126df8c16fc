// Small working replacement for FastBle (com.clj.fastble), written from the app's calls: which devices a scan reports.
package com.clj.fastble.scan;

import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleScanRuleConfig {

    private UUID[] serviceUuids;
    private String[] deviceNames;
    private boolean fuzzy;
    private String deviceMac;
    private boolean autoConnect;
    private long scanTimeOut = 10000;

    /** Service UUIDs go to the platform as scan filters; null entries are skipped. Null means no filter. */
    public List<ScanFilter> getScanFilters() {
        List<ScanFilter> filters = new ArrayList<>();
        if (serviceUuids != null) {
            for (UUID uuid : serviceUuids) {
                if (uuid != null) {
                    filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
                }
            }
        }
        return filters.isEmpty() ? null : filters;
    }

    /** Name (whole or, when fuzzy, part) and MAC are checked here, as the platform filter has no partial name match. */
    public boolean matches(BleDevice device) {
        if (!TextUtils.isEmpty(deviceMac) && !deviceMac.equalsIgnoreCase(device.getMac())) {
            return false;
        }
        if (deviceNames == null || deviceNames.length == 0) {
            return true;
        }
        String name = device.getName();
        if (name == null) {
            return false;
        }
        for (String wanted : deviceNames) {
            if (fuzzy ? name.contains(wanted) : name.equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {

        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setServiceUuids(UUID[] uuids) {
            config.serviceUuids = uuids;
            return this;
        }

        public Builder setDeviceName(boolean fuzzy, String... names) {
            config.fuzzy = fuzzy;
            config.deviceNames = names;
            return this;
        }

        public Builder setDeviceMac(String mac) {
            config.deviceMac = mac;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            config.autoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
