// Stand-in for the Baichuan trade SDK's AlibcLoginCallback (not served): result of a Taobao sign-in
// or sign-out.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int loginResult);

    void onFailure(int code, String msg);
}
