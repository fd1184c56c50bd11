/*
 * Holds a logged-in user's profile as seventeen string fields, each with one getter and one setter
 * and no checks or conversion. Dates, status, type, role id and activation flag all stay as text.
 * Any comparison or parsing therefore happens in the code that reads them. A field that was never
 * set returns null.
 */
package com.melrano.pgs.shopkeeper.net.bean;

/**
 * 登录用户资料，由 UserUtil 逐项存入 SharedPreferences
 */
public class UserBean {
    private String username;
    private String mobile;
    private String email;
    private String userIcon;
    private String fullname;
    /**
     * createtime and lastModifyDate are plain strings. Their format is whatever was stored, and no
     * date object is built here.
     */
    private String createtime;
    private String userStatus;
    private String lastModifyDate;
    private String userType;
    /**
     * roleId is text like the other ids, so role values must be compared as strings.
     */
    private String roleId;
    private String roleName;
    private String deptName;
    private String nickname;
    private String areaName;
    private String aboutus;
    private String agreement;
    /**
     * isActivation is a string, not a boolean. A check must compare its text and allow for null.
     */
    private String isActivation;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(String lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAboutus() {
        return aboutus;
    }

    public void setAboutus(String aboutus) {
        this.aboutus = aboutus;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    /**
     * Because the field is a String, the getter is getIsActivation rather than isActivation. Bean
     * introspection still sees a property named isActivation.
     */
    public String getIsActivation() {
        return isActivation;
    }

    public void setIsActivation(String isActivation) {
        this.isActivation = isActivation;
    }
}
