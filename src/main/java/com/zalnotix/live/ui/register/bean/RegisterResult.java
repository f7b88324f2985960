/*
 * Serializable reply of login and register, read only through its getters.
 */
package com.zalnotix.live.ui.register.bean;

import com.zalnotix.live.ui.me.bean.UserDetail;

import java.io.Serializable;

/**
 * Answer of login and register: the session token and the user.
 */
public class RegisterResult implements Serializable {
    private String token;
    private UserDetail userInfo;

    public String getToken() {
        return token;
    }

    public UserDetail getUserInfo() {
        return userInfo;
    }
}
