/*
 * Mutable holder pairing an SDK account with the user info; both fields start null and the getters
 * return whatever was last set.
 */
package com.dalrorex.core.api.info;

import com.qmo.game.mpsdk.base.Account;

/**
 * 登录信息：账号与用户信息
 */
public class LoginInfo {

    private Account account;
    private UserInfo userinfo;

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
