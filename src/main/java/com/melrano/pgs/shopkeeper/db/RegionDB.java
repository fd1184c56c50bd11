/*
 * Maps one region row to a LitePal table, with each field becoming a column of the same name.
 * Queries must therefore use names such as area_code, underscores included. Each getter and setter
 * only reads or writes its own field.
 */
package com.melrano.pgs.shopkeeper.db;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal 保存的省市区，由 WelcomeActivity 从随包的地区库导入
 */
public class RegionDB extends LitePalSupport {
    /**
     * An ordinary long column, kept apart from the row id that LitePal assigns on save. A new
     * object holds 0 here until it is set.
     */
    private long area_id;
    private String area_code;
    /**
     * Every column except area_id is text, so level, status, zip and prefix values are stored and
     * compared as strings, not numbers.
     */
    private String province;
    private String city;
    private String country;
    private String phone_prefix;
    private String zip;
    private String area_level;
    private String area_status;

    public long getArea_id() {
        return area_id;
    }

    public void setArea_id(long area_id) {
        this.area_id = area_id;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone_prefix() {
        return phone_prefix;
    }

    public void setPhone_prefix(String phone_prefix) {
        this.phone_prefix = phone_prefix;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getArea_level() {
        return area_level;
    }

    public void setArea_level(String area_level) {
        this.area_level = area_level;
    }

    public String getArea_status() {
        return area_status;
    }

    public void setArea_status(String area_status) {
        this.area_status = area_status;
    }
}
