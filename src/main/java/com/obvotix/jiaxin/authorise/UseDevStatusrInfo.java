/*
 * Holds a device's door status as text fields wrapped in a device object. With no setters or
 * constructors taking values, its fields stay null unless something fills them reflectively, such
 * as JSON parsing.
 */
package com.obvotix.jiaxin.authorise;

/**
 * 用户设备状态（门的开关状态、最后操作）
 */
public class UseDevStatusrInfo {
    private DevStatus device;

    public DevStatus getDevice() {
        return device;
    }

    /**
     * Every field is a String, including the online flag and the times, so any numeric or boolean
     * reading is left to callers.
     */
    public static class DevStatus {
        private String waitTime;
        private String lastOpstr;
        private String onoffStr;
        private String lastOpen;
        private String onoffEn;
        private String isOnline;
        private String onoffTime;
        private String lastOptime;

        public String getWaitTime() {
            return waitTime;
        }

        public String getLastOpstr() {
            return lastOpstr;
        }

        public String getOnoffStr() {
            return onoffStr;
        }

        public String getLastOpen() {
            return lastOpen;
        }

        public String getOnoffEn() {
            return onoffEn;
        }

        public String getIsOnline() {
            return isOnline;
        }

        public String getOnoffTime() {
            return onoffTime;
        }

        public String getLastOptime() {
            return lastOptime;
        }
    }
}
