// Stand-in for the Baichuan trade SDK's AlibcLogin (not served): there is no Taobao account
// service here, so sign-in opens a local stand-in session at once and sign-out clears it.
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in session, or null when signed out.
     */
    public Session getSession() {
        return session;
    }

    public void showLogin(AlibcLoginCallback callback) {
        session = new Session();
        session.nick = "stand-in";
        session.avatarUrl = "";
        session.openId = "stand-in-open-id";
        session.openSid = "stand-in-open-sid";
        session.userid = "stand-in-user";
        callback.onSuccess(0);
    }

    public void logout(AlibcLoginCallback callback) {
        session = null;
        callback.onSuccess(0);
    }
}
