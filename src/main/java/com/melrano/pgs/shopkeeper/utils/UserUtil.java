/*
 * Keeps the signed-in user's store, session and profile values in one private SharedPreferences
 * file named by FILENAME. Setters write through SharedPrefUtil and commit, while getters read the
 * same file directly through Context.getSharedPreferences. A setter and its getter must therefore
 * use the same key string, and unset values read as "" or 0. userPastDue ties these together when
 * the session expires: it keeps the last login name, drops the push alias, blanks the profile and
 * user key, then opens login and finishes the recorded activities.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.net.bean.UserBean;
import com.melrano.pgs.shopkeeper.ui.common.LoginActivity;
import com.melrano.pgs.shopkeeper.ui.my.MyFragment;
import com.zenvelix.common_base.utils.ToastUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.List;

/**
 * Description: SharedPreferences 存取
 */

public class UserUtil {

    /**
     * Public and non-final: every method reads it at call time, so reassigning it sends all later
     * reads and writes to another file.
     */
    public static String FILENAME = "PGS";

    public static void setStoreName(Context context, String storeName) {
        // Each setter builds its own SharedPrefUtil and calls commit after its put, so its write
        // does not depend on any other method's editor.
        SharedPrefUtil mShared = new SharedPrefUtil(context, FILENAME);
        String key = "storeName";
        mShared.putString(key, storeName);
        mShared.commit();
    }

    public static String getStoreName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        String key = "storeName";
        String storeName = preferences.getString(key, "");
        return storeName;
    }

    /**
     * 设置店铺id
     */
    public static void setStoreId(Context context, int storeId) {
        // Stored as an int; getStoreId reads 0 when no id has been saved.
        SharedPrefUtil mShared = new SharedPrefUtil(context, FILENAME);
        String key = "storeId";
        mShared.putInt(key, storeId);
        mShared.commit();
    }

    public static int getStoreId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        String key = "storeId";
        int id = preferences.getInt(key, 0);
        return id;
    }

    /**
     * 设置店铺编号
     */
    public static void setStoreCode(Context context, String storeCode) {
        SharedPrefUtil mShared = new SharedPrefUtil(context, FILENAME);
        String key = "storeCode";
        mShared.putString(key, storeCode);
        mShared.commit();
    }

    public static String getStoreCode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        String key = "storeCode";
        String storeCode = preferences.getString(key, "");
        return storeCode;
    }

    /**
     * 设置用户key
     */
    public static void setUserKey(Context context, String userKey) {
        // userPastDue clears this by writing an empty string, which is also what getUserkey
        // returns when nothing was ever stored.
        SharedPrefUtil mShared = new SharedPrefUtil(context, FILENAME);
        String key = "user_key";
        mShared.putString(key, userKey);
        mShared.commit();
    }

    public static String getUserkey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        String key = "user_key";
        String userkey = preferences.getString(key, "");
        return userkey;
    }

    /**
     * 设置userID
     */
    public static void setUserId(Context context, String memberID) {
        // The same id is the push alias that userPastDue removes; that method reads it but does
        // not clear it.
        SharedPrefUtil mShared = new SharedPrefUtil(context, FILENAME);
        String key = "user_id";
        mShared.putString(key, memberID);
        mShared.commit();
    }

    public static String getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        String key = "user_id";
        String memberID = preferences.getString(key, "");
        return memberID;
    }

    /**
     * 获得用户账号
     */
    public static String getShopPhone(Context mContext) {
        // Reads the login name that setLoginInfo saves under usernameStr, not a profile field
        // written by setUser.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(UserUtil.FILENAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString("usernameStr", "");
    }

    public static void setLoginInfo(Context context, String username, String password, long lastUseTime) {
        SharedPrefUtil mShared = new SharedPrefUtil(context, FILENAME);
        String usernameKey = "usernameStr";
        mShared.putString(usernameKey, username);

        String passwordKey = "passwordStr";
        // The password is stored only in EncryptUtil's encrypted form, so anything reading
        // passwordStr must decrypt it with the same helper.
        String encryptedPwd = EncryptUtil.getInstance().encrypt(password);
        mShared.putString(passwordKey, encryptedPwd);
        String key = "LastUseTime";
        // The value saved is the clock reading at the moment of saving.
        mShared.putLong(key, System.currentTimeMillis());
        mShared.commit();
    }

    //userBean
    public static void setUser(Context context, UserBean bean) {
        // Writes each profile field under its own key; getUser reads the same seventeen keys back,
        // so a new field has to be added in both places.
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context, FILENAME);
        sharedPrefUtil.putString("username", bean.getUsername());
        sharedPrefUtil.putString("mobile", bean.getMobile());
        sharedPrefUtil.putString("email", bean.getEmail());
        sharedPrefUtil.putString("userIcon", bean.getUserIcon());
        sharedPrefUtil.putString("fullname", bean.getFullname());
        sharedPrefUtil.putString("createtime", bean.getCreatetime());
        sharedPrefUtil.putString("userStatus", bean.getUserStatus());
        sharedPrefUtil.putString("lastModifyDate", bean.getLastModifyDate());
        sharedPrefUtil.putString("userType", bean.getUserType());
        sharedPrefUtil.putString("roleId", bean.getRoleId());
        sharedPrefUtil.putString("roleName", bean.getRoleName());
        sharedPrefUtil.putString("deptName", bean.getDeptName());
        sharedPrefUtil.putString("nickname", bean.getNickname());
        sharedPrefUtil.putString("areaName", bean.getAreaName());
        sharedPrefUtil.putString("aboutus", bean.getAboutus());
        sharedPrefUtil.putString("agreement", bean.getAgreement());
        sharedPrefUtil.putString("isActivation", bean.getIsActivation());
        sharedPrefUtil.commit();
    }

    public static UserBean getUser(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // Missing keys come back as empty strings, so a user that was never saved yields a bean
        // whose fields are "" rather than null.
        UserBean bean = new UserBean();
        bean.setUsername(sharedPreferences.getString("username", ""));
        bean.setMobile(sharedPreferences.getString("mobile", ""));
        bean.setEmail(sharedPreferences.getString("email", ""));
        bean.setUserIcon(sharedPreferences.getString("userIcon", ""));
        bean.setFullname(sharedPreferences.getString("fullname", ""));
        bean.setCreatetime(sharedPreferences.getString("createtime", ""));
        bean.setUserStatus(sharedPreferences.getString("userStatus", ""));
        bean.setLastModifyDate(sharedPreferences.getString("lastModifyDate", ""));
        bean.setUserType(sharedPreferences.getString("userType", ""));
        bean.setRoleId(sharedPreferences.getString("roleId", ""));
        bean.setRoleName(sharedPreferences.getString("roleName", ""));
        bean.setDeptName(sharedPreferences.getString("deptName", ""));
        bean.setNickname(sharedPreferences.getString("nickname", ""));
        bean.setAreaName(sharedPreferences.getString("areaName", ""));
        bean.setAboutus(sharedPreferences.getString("aboutus", ""));
        bean.setAgreement(sharedPreferences.getString("agreement", ""));
        bean.setIsActivation(sharedPreferences.getString("isActivation", ""));
        return bean;
    }

    /**
     * 用户过期
     */
    public static void userPastDue(Context context) {
        // Order matters here: the last login name is copied to previousMobile with the
        // isDefaultPassward flag set, then the push alias for the stored user id is removed, then
        // the profile and user key are blanked. Only after that does login start and each recorded
        // activity finish.
        ToastUtils.INSTANCE.showToast("您的帐号已过期，请重新登录", 0);
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(context, FILENAME);
        String likeUserName = sharedPrefUtil.getString("usernameStr", "");
        sharedPrefUtil.putString("previousMobile", likeUserName);
        sharedPrefUtil.putBoolean("isDefaultPassward", true);
        sharedPrefUtil.commit();
        // The alias and its type string must match the ones used when the alias was added for the
        // removal to take effect; the callback runs later and only logs the outcome.
        PushAgent.getInstance(context).deleteAlias(getUserId(context), "SINA_WEIBO", new UTrack.ICallBack() {

            @Override
            public void onMessage(boolean success, String result) {
                L.i(MyFragment.class, " 清空友盟推送的alias" + (success == true ? "成功" : "失败"));
            }
        });
        setUser(context, new UserBean());
        setUserKey(context, "");
        Intent intent = new Intent(context, LoginActivity.class);
        List<Activity> tempList = MainApplication.historyActivitys;
        // Login starts before the loop, so if the calling activity is in the list, it is finished
        // only after it has launched the login screen.
        context.startActivity(intent);
        for (Activity activity : tempList) {
            activity.finish();
        }
    }
}
