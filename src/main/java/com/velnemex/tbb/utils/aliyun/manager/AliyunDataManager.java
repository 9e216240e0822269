/*
 * Lazily created singleton that fetches a token model over HTTP and reports the outcome through an
 * HttpInterface listener. getAliyunToken sends a GET built from AliyunTokenRequestModel through
 * TbbHttpManager. Transport errors and unsuccessful responses go to onFail, and a successful
 * response's data goes to onSuccess.
 */
package com.velnemex.tbb.utils.aliyun.manager;

import android.content.Context;

import com.torririx.quickutils.core.http.callback.HttpCallBack;
import com.torririx.quickutils.core.http.entity.BasicResponse;
import com.torririx.quickutils.core.http.impl.HttpInterface;
import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.basic.TbbHttpManager;

import okhttp3.Call;

public class AliyunDataManager extends BaseManager {

    /**
     * Public and non-final, so code outside getInstance can read or replace it.
     */
    public static AliyunDataManager manager;
    /**
     * Synchronized so two threads calling at once cannot both see null and build separate
     * instances.
     */
    public static synchronized AliyunDataManager getInstance(){
        if(manager == null){
            manager = new AliyunDataManager();
        }
        return manager;
    }

    public void getAliyunToken(Context context, final HttpInterface<STSResponseModel> listener) {

        AliyunTokenRequestModel requestModel = new AliyunTokenRequestModel();
        TbbHttpManager.getInstance().get(context, requestModel, new HttpCallBack<BasicResponse<STSResponseModel>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<STSResponseModel> response, int id) {
                // A response that arrives but reports failure still goes to onFail, carrying the
                // server's message rather than an exception text.
                if (response.isSuccess()) {
                    listener.onSuccess(response.getData());
                } else {
                    listener.onFail(response.getMsg());
                }
            }
        });
    }

}
