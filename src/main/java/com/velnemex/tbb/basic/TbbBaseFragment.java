/*
 * Fragment version of the activity login gate. Launches go to LoginActivity when the target
 * implements NeedLoginListener and no user is logged in, and the held intent is replayed 1000 ms
 * after a login result that carries data. It uses the inherited context both to build the login
 * intent and as the host for the progress dialog, so the host must be a BaseActivity or the cast
 * fails. Unlike the activity, it does not watch the clipboard.
 */
package com.velnemex.tbb.basic;

import android.content.Intent;
import android.os.Handler;

import com.torririx.quickutils.core.controler.BaseActivity;
import com.torririx.quickutils.core.controler.BaseFragment;
import com.velnemex.tbb.constanst.TbbRequestCode;
import com.velnemex.tbb.user.controller.LoginActivity;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.zhy.http.okhttp.OkHttpUtils;

public class TbbBaseFragment extends BaseFragment {

    private Intent intent;
    private Integer requestCode = -1;

    @Override
    public void startActivity(Intent intent) {
        this.requestCode = -1;
        this.intent = intent;
        startActivityBlock();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        this.requestCode = requestCode;
        this.intent = intent;
        startActivityBlock();
    }

    private void startActivityBlock() {
        boolean isActNeedLogin = false;
        try {
            if (intent != null && intent.getComponent() != null)
                isActNeedLogin = NeedLoginListener.class.isAssignableFrom(Class.forName(intent.getComponent()
                        .getClassName()));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (!LoginUserHolder.getInstance().isLoggedIn() && isActNeedLogin) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            super.startActivityForResult(loginIntent, TbbRequestCode.LoginRequestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TbbRequestCode.LoginRequestCode) {
            if (data == null) {
                return;
            }
            ((BaseActivity) context).showProgressDialog();
            final Handler handler = new android.os.Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) context).dismissDialog();
                    startActivityBlock();
                }
            }, 1000);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels requests by the host context's tag rather than by a tag for this fragment alone.
        OkHttpUtils.getInstance().cancelTag(context);
        super.onDestroy();
    }

}
