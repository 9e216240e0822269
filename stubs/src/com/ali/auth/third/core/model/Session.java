// Stand-in for Ali auth's Session (com.ali.auth, not served): the signed-in Taobao user.
package com.ali.auth.third.core.model;

public class Session {
    public String nick;
    public String avatarUrl;
    public String openId;
    public String openSid;
    public String userid;
}
