/*
 * Holds the result of an update check as plain fields with getters and setters: whether an update
 * exists and is forced, plus its log, version, download url, size and md5. Nothing here validates
 * or converts the values; the booleans start false and the strings null until set.
 */
package com.melrano.pgs.shopkeeper.upgrade;

public class UpgradeBean {

    private boolean update;
    private boolean forced;
    private String upgrade_log;
    private String new_version;
    private String upgrade_url;
    /**
     * Size and checksum are kept as strings; nothing here parses or checks them.
     */
    private String file_size;
    private String md5;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public String getUpgrade_log() {
        return upgrade_log;
    }

    public void setUpgrade_log(String upgrade_log) {
        this.upgrade_log = upgrade_log;
    }

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }

    public void setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
