/*
 * Read-only holder for an area-code list. There are no setters, so getAllCitys returns null until
 * something fills the private field.
 */
package com.obvotix.jiaxin.data;

import java.util.List;

/**
 * 区号列表：每项为城市(中文)、国家(英文)和区号，如 "+86"
 */
public class AreaData {

    private List<Area> allCitys;

    public List<Area> getAllCitys() {
        return allCitys;
    }

    /**
     * One list entry; every getter returns its field as stored.
     */
    public static class Area {
        private String city;
        private String country;
        private String id;

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getId() {
            return id;
        }
    }
}
