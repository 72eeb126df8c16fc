/*
 * Holds the single area returned by the add-area call.
 */
package com.obvotix.jiaxin.region.data;

public class RegionWrapper {
    private RegionInfo area;

    public RegionInfo getArea() {
        return area;
    }
}
