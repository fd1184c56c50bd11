/*
 * Holds the login response: a nested user with a numeric id and a type code, plus user_token as a
 * string.
 */
package com.melrano.pgs.shopkeeper.bean.my;

/**
 * 登录结果
 */
public class LoginBean {
    private UserBean user;
    private String user_token;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    /**
     * Static nested, so it needs no outer instance; id is a long that defaults to 0 when unset.
     */
    public static class UserBean {
        private long id;
        private int userType;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
