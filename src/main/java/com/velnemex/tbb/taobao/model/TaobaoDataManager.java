/*
 * Exposes one method per backend request, each taking a request model and a typed
 * DefaultHttpCallback and returning nothing. Every method passes its model to the shared
 * TbbHttpManager's get call together with an anonymous HttpCallBack. That handler turns the
 * transport error or the BasicResponse into exactly one of onSuccess, onNoLogin or onFail on the
 * caller's callback. Callers reach the manager only through getInstance, and clearInstance drops
 * it so the next getInstance builds a new one. The manager holds no per-request state, so its
 * request methods can be called in any order and more than once.
 */
package com.velnemex.tbb.taobao.model;

import android.content.Context;

import com.torririx.quickutils.core.http.callback.HttpCallBack;
import com.torririx.quickutils.core.http.entity.BasicResponse;
import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.basic.TbbHttpManager;
import com.velnemex.tbb.goods.model.response.BannerBean;
import com.velnemex.tbb.goods.model.response.StatisticsCommissionBean;
import com.velnemex.tbb.goods.model.response.StatisticsCommissionCountByTypeBean;
import com.velnemex.tbb.goods.model.response.StatisticsCommissionCountMonthBean;
import com.velnemex.tbb.taobao.model.request.TaobaoAccessTokenRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoBannerRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoCategoryRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoChannelRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoConvertRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoDecryptionRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoGoodsByChannelRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoGoodsDetailRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoGoodsRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoIncomeListRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoOrderListRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoPidRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoSpecialIdRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoStatisticsCommissionCountByTypeRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoStatisticsCommissionCountMonthRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoStatisticsCommissionListRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoUserBindRequestModel;
import com.velnemex.tbb.taobao.model.response.TaobaoAccessTokenBean;
import com.velnemex.tbb.taobao.model.response.TaobaoCategoryBean;
import com.velnemex.tbb.taobao.model.response.TaobaoChannelBean;
import com.velnemex.tbb.taobao.model.response.TaobaoConvertBean;
import com.velnemex.tbb.taobao.model.response.TaobaoDecryptionBean;
import com.velnemex.tbb.taobao.model.response.TaobaoGoodsBean;
import com.velnemex.tbb.taobao.model.response.TaobaoGoodsDetailBean;
import com.velnemex.tbb.taobao.model.response.TaobaoGoodsResponse;
import com.velnemex.tbb.taobao.model.response.TaobaoIncomeBean;
import com.velnemex.tbb.taobao.model.response.TaobaoOrderBean;
import com.velnemex.tbb.taobao.model.response.TaobaoUserBindBean;
import com.velnemex.tbb.utils.DefaultHttpCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Lazily created single instance; the only field is the instance reference, so replacing the
 * instance loses nothing but the object itself.
 */
public class TaobaoDataManager extends BaseManager {

    /**
     * volatile so that a thread reading a non-null reference in the unsynchronized first check
     * also sees a fully constructed object, as the Java memory model requires for double-checked
     * locking.
     */
    private static volatile TaobaoDataManager _instance;

    /**
     * Double-checked locking: the common path after creation costs one volatile read, and the lock
     * is taken only while the instance is still null.
     */
    public static TaobaoDataManager getInstance() {
        // Fast path; once an instance exists, no thread enters the synchronized block.
        if (_instance == null) {
            // The class object is the lock, so at most one thread at a time can run the creation
            // step.
            synchronized (TaobaoDataManager.class) {
                // Checked again inside the lock because two threads can both see null above;
                // without this second test the later thread would overwrite the first instance
                // with a new one.
                if (_instance == null)
                    _instance = new TaobaoDataManager();
            }
        }
        // Returns the instance created here or by another thread; after clearInstance, the first
        // following call creates a fresh one.
        return _instance;
    }

    /**
     * Drops the shared reference without locking; any caller still holding the old instance keeps
     * using it, and later getInstance calls get a new object.
     */
    public static void clearInstance(){
        _instance = null;
    }

    /**
     * Private so that getInstance is the only way to construct the manager.
     */
    private TaobaoDataManager() {
    }

    /**
     * Requests the banner list; the decoded list reaches the caller only through the callback,
     * never as a return value. The callback must be final because the anonymous handler below
     * captures it.
     */
    public void getBanner(Context context,
                          TaobaoBannerRequestModel requestModel,
                          final DefaultHttpCallback<List<BannerBean>> tbbHttpInterface) {
        // The HttpCallBack's type argument, BasicResponse of a banner list, is the shape the
        // response is expected to decode into; a mismatch shows up through onError or the response
        // fields, not here.
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<List<BannerBean>>>() {

                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Transport or decoding failures land here; the exception's
                                // message is forwarded, and Throwable.getMessage may be null, so
                                // onFail can receive null.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<List<BannerBean>> response,
                                    int requestId) {
                                // The order of the checks matters: success is tested first, so a
                                // response flagged both successful and needing login still goes to
                                // onSuccess; only non-successful responses are checked for login.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    // A failed response that asks for login is reported separately
                                    // from other failures, so callers can send the user to log in
                                    // instead of showing an error text.
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    // Any other server-side failure passes the response's message
                                    // through unchanged.
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * Fetches the category list using the same three-way result mapping as getBanner; only the
     * request model and the decoded element type differ.
     */
    public void getCategory(Context context,
                            TaobaoCategoryRequestModel requestModel,
                            final DefaultHttpCallback<List<TaobaoCategoryBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<List<TaobaoCategoryBean>>>() {

                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Error path identical to the others: only the exception message
                                // crosses to the caller, and the Call and requestId are not passed
                                // on.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<List<TaobaoCategoryBean>> response,
                                    int requestId) {
                                // Data is handed over as decoded, with no filtering or sorting
                                // here.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * Fetches the channel list; same dispatch and result mapping as the methods above, typed for
     * channel beans.
     */
    public void getTaobaoChannel(Context context,
                                 TaobaoChannelRequestModel requestModel,
                                 final DefaultHttpCallback<List<TaobaoChannelBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<List<TaobaoChannelBean>>>() {

                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Network or parse failure goes through onFail, the same path used
                                // for server-reported failures, so callers can't tell the two
                                // apart by callback alone.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<List<TaobaoChannelBean>> response,
                                    int requestId) {
                                // Success delivers the decoded list exactly as the response holds
                                // it.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * Unlike the list-returning methods, the payload is a single TaobaoGoodsResponse object, so
     * any paging or wrapper fields it holds reach the caller together.
     */
    public void getGoodsList(Context context,
                             TaobaoGoodsRequestModel requestModel,
                             final DefaultHttpCallback<TaobaoGoodsResponse> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<TaobaoGoodsResponse>>() {

                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Message-only failure report; the exception object itself is not
                                // exposed.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<TaobaoGoodsResponse> response,
                                    int requestId) {
                                // Forwards the wrapper object untouched when the response reports
                                // success.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    // Login-required responses bypass onFail, so a UI error
                                    // handler won't see them.
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * Same goods-fetching pattern as getGoodsList, but the response decodes straight into a list
     * of goods beans rather than a wrapper object.
     */
    public void getGoodsListByChannel(Context context,
                                      TaobaoGoodsByChannelRequestModel requestModel,
                                      final DefaultHttpCallback<List<TaobaoGoodsBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<List<TaobaoGoodsBean>>>() {

                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // A failure before or while decoding reports only the exception
                                // message.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<List<TaobaoGoodsBean>> response,
                                    int requestId) {
                                // Success hands the list over as decoded.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * The detail result is declared as a list of detail beans rather than a single bean, so
     * callers pick the entry they need.
     */
    public void getGoodsDetail(Context context,
                               TaobaoGoodsDetailRequestModel requestModel,
                               final DefaultHttpCallback<List<TaobaoGoodsDetailBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<List<TaobaoGoodsDetailBean>>>() {

                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Transport errors report their message through onFail, as in
                                // every other method here.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<List<TaobaoGoodsDetailBean>> response,
                                    int requestId) {
                                // The list is passed through without checking its size, so an
                                // empty list still counts as success.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * The payload is a plain String, so the response data is forwarded as text with no further
     * parsing here.
     */
    public void getTaobaoPid(Context context,
                             TaobaoPidRequestModel requestModel,
                             final DefaultHttpCallback<String> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<String>>() {

                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Exception message only; null is possible when the exception
                                // carries none.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<String> response,
                                    int requestId) {
                                // The string is delivered as decoded, without trimming or checking
                                // whether it is empty.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    // Server failure text goes to onFail unchanged.
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * Sends the conversion request and decodes a single conversion bean; the three-way mapping is
     * the same as in the other methods.
     */
    public void getTaobaoConvert(Context context,
                                 TaobaoConvertRequestModel requestModel,
                                 final DefaultHttpCallback<TaobaoConvertBean> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<TaobaoConvertBean>>() {

                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Transport or decode failure becomes onFail with the exception
                                // message.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<TaobaoConvertBean> response,
                                    int requestId) {
                                // Success passes the single bean through.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * Decodes a single decryption bean; the request model alone decides what the backend receives.
     */
    public void getTaobaoDecryption(Context context,
                                    TaobaoDecryptionRequestModel requestModel,
                                    final DefaultHttpCallback<TaobaoDecryptionBean> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<TaobaoDecryptionBean>>() {

                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Failure before a usable response reaches onFail with only the
                                // message.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<TaobaoDecryptionBean> response,
                                    int requestId) {
                                // The decoded bean is forwarded on success.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * Requests the order list; the request model carries whatever paging or filter values the
     * backend expects, and this method adds none.
     */
    public void getTaobaoOrderList(Context context, TaobaoOrderListRequestModel requestModel,
                                   final DefaultHttpCallback<List<TaobaoOrderBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<List<TaobaoOrderBean>>>() {
                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Network or decoding failure reported by message.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<List<TaobaoOrderBean>> response,
                                    int requestId) {
                                // Success delivers the order beans as a list in the order decoded.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * Requests the income list with the same dispatch, typed for income beans.
     */
    public void getTaobaoIncomeList(Context context, TaobaoIncomeListRequestModel requestModel,
                                    final DefaultHttpCallback<List<TaobaoIncomeBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<List<TaobaoIncomeBean>>>() {
                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Error message forwarded; the requestId is dropped.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<List<TaobaoIncomeBean>> response,
                                    int requestId) {
                                // The list is passed on as decoded.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * Fetches a list of commission statistics beans from the goods response package, decoded from
     * the response data.
     */
    public void getTaobaoCommissionList(Context context, TaobaoStatisticsCommissionListRequestModel requestModel,
                                        final DefaultHttpCallback<List<StatisticsCommissionBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<List<StatisticsCommissionBean>>>() {
                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Failures report the exception message only.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<List<StatisticsCommissionBean>> response,
                                    int requestId) {
                                // Success forwards the list of commission entries.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * Returns one aggregate bean grouped by type rather than a list; the grouping comes from the
     * server, since no computation happens here.
     */
    public void getTaobaoCommissionCountByType(Context context, TaobaoStatisticsCommissionCountByTypeRequestModel requestModel,
                                               final DefaultHttpCallback<StatisticsCommissionCountByTypeBean> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<StatisticsCommissionCountByTypeBean>>() {
                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Exception message goes to onFail.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<StatisticsCommissionCountByTypeBean> response,
                                    int requestId) {
                                // The aggregate bean is forwarded unchanged on success.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * Returns one monthly aggregate bean; month selection is carried entirely by the request
     * model.
     */
    public void getTaobaoCommissionCountMonth(Context context, TaobaoStatisticsCommissionCountMonthRequestModel requestModel,
                                              final DefaultHttpCallback<StatisticsCommissionCountMonthBean> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<StatisticsCommissionCountMonthBean>>() {
                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Transport failure reported by message.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<StatisticsCommissionCountMonthBean> response,
                                    int requestId) {
                                // Success passes the monthly bean through.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * Fetches a single access token bean; storing or using the token is left to the caller's
     * onSuccess.
     */
    public void getTaobaoAccessToken(Context context, TaobaoAccessTokenRequestModel requestModel,
                                     final DefaultHttpCallback<TaobaoAccessTokenBean> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<TaobaoAccessTokenBean>>() {
                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Failure to reach or decode the token response ends in onFail
                                // with the message.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<TaobaoAccessTokenBean> response,
                                    int requestId) {
                                // The token bean is delivered as decoded; this method keeps no
                                // copy of it.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * Sends the binding request through the same TbbHttpManager get call as every other method and
     * decodes a single binding bean.
     */
    public void postTaobaoUserBind(Context context, TaobaoUserBindRequestModel requestModel,
                                   final DefaultHttpCallback<TaobaoUserBindBean> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<TaobaoUserBindBean>>() {
                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Transport or decoding error becomes onFail with its message.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<TaobaoUserBindBean> response,
                                    int requestId) {
                                // Success forwards the binding bean.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }

    /**
     * The payload type is Long, boxed because generic type arguments can't be primitive; callers
     * receive a Long object in onSuccess.
     */
    public void getTaobaoUserBindId(Context context, TaobaoSpecialIdRequestModel requestModel,
                                    final DefaultHttpCallback<Long> tbbHttpInterface) {
        TbbHttpManager.getInstance()
                .get(context,
                        requestModel,
                        new HttpCallBack<BasicResponse<Long>>() {
                            @Override
                            public void onError(Call call, Exception e,
                                                int requestId) {
                                // Failure message goes to onFail as in all other methods.
                                tbbHttpInterface.onFail(e.getMessage());
                            }

                            @Override
                            public void onResponse(
                                    BasicResponse<Long> response,
                                    int requestId) {
                                // The Long value is passed on unchanged; no conversion or default
                                // is applied here.
                                if (response.isSuccess()) {
                                    tbbHttpInterface.onSuccess(response
                                            .getData());
                                } else if (response.isNeedLogin()) {
                                    tbbHttpInterface.onNoLogin();
                                } else {
                                    // Server-side failure text is forwarded to onFail, completing
                                    // the same three-way mapping used throughout.
                                    tbbHttpInterface.onFail((response.getMsg()));
                                }
                            }
                        });
    }
}
