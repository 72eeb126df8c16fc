/*
 * Throttles repeated clicks, keyed by an Integer such as a view id.
 */
package com.obvotix.jiaxin.utils;

import java.util.HashMap;
import java.util.Map;

public class ClickUtils {

    /**
     * Static map, shared by all callers, holding the last accepted click time for each key.
     * Entries are never removed.
     */
    private static Map<Integer, Long> clickTimeMap = new HashMap<Integer, Long>();

    private static int SPACE_TIME = 600;

    public static boolean isReClick(Integer key) {
        // A repeat within 600 ms of the last accepted click returns true and does not update the
        // stored time. For example: accepted at 0, rejected at 500, accepted at 700.
        if (clickTimeMap.get(key) != null && System.currentTimeMillis() -
                clickTimeMap.get(key) <= SPACE_TIME) {
            return true;
        }
        clickTimeMap.put(key, System.currentTimeMillis());
        return false;
    }

}
