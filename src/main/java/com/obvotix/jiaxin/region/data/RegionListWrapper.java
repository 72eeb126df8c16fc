/*
 * Holds one page of areas from the area list call plus a total count.
 */
package com.obvotix.jiaxin.region.data;

import java.util.List;

public class RegionListWrapper {
    private List<RegionInfo> list;
    private int total;

    public List<RegionInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
