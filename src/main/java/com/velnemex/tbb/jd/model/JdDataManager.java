/*
 * Wraps each JD-related GET endpoint behind a process-wide singleton. Every method sends its
 * request model through TbbHttpManager and maps the BasicResponse to one of three callback
 * outcomes. A successful response hands its data to onSuccess, and a response flagged as needing
 * login calls onNoLogin. Any other response, and any transport error, calls onFail with a message.
 * Callers such as JdMainFragment pass a DefaultHttpCallback typed to the payload they expect and
 * handle results only there, since every method returns void.
 */
package com.velnemex.tbb.jd.model;

import android.content.Context;

import com.torririx.quickutils.core.http.callback.HttpCallBack;
import com.torririx.quickutils.core.http.entity.BasicResponse;
import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.basic.TbbHttpManager;
import com.velnemex.tbb.goods.model.response.BannerBean;
import com.velnemex.tbb.goods.model.response.StatisticsCommissionBean;
import com.velnemex.tbb.goods.model.response.StatisticsCommissionCountByTypeBean;
import com.velnemex.tbb.goods.model.response.StatisticsCommissionCountMonthBean;
import com.velnemex.tbb.jd.model.request.JdBannerRequestModel;
import com.velnemex.tbb.jd.model.request.JdCategoryRequestModel;
import com.velnemex.tbb.jd.model.request.JdConvertRequestModel;
import com.velnemex.tbb.jd.model.request.JdGoodsListRequestModel;
import com.velnemex.tbb.jd.model.request.JdIncomeListRequestModel;
import com.velnemex.tbb.jd.model.request.JdOrderListRequestModel;
import com.velnemex.tbb.jd.model.request.JdStatisticsCommissionCountByTypeRequestModel;
import com.velnemex.tbb.jd.model.request.JdStatisticsCommissionCountMonthRequestModel;
import com.velnemex.tbb.jd.model.request.JdStatisticsCommissionListRequestModel;
import com.velnemex.tbb.jd.model.response.JdCategoryBean;
import com.velnemex.tbb.jd.model.response.JdGoodsListResponse;
import com.velnemex.tbb.jd.model.response.JdIncomeBean;
import com.velnemex.tbb.jd.model.response.JdOrderListBean;
import com.velnemex.tbb.utils.DefaultHttpCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 使用方法：JdDataManager.getInstance()
 */
public class JdDataManager extends BaseManager {

    /**
     * volatile makes a fully built instance visible to other threads once it is assigned; the
     * double-checked locking in getInstance relies on this.
     */
    private static volatile JdDataManager _instance = null;

    /**
     * 构造方法
     */
    private JdDataManager() {
        // Private, so instances come only from getInstance.
        super();
    }

    /**
     * 获取单例
     */
    public static JdDataManager getInstance() {

        // The first check skips locking once the instance exists.
        if (null == _instance) {
            synchronized (JdDataManager.class) {
                // The second check, inside the lock, stops two threads that both passed the first
                // check from each creating an instance.
                if (null == _instance)
                    _instance = new JdDataManager();
            }
        }
        return _instance;
    }

    /**
     * 清空单例
     */
    public static void clearInstance() {

        // The next getInstance call then builds a new instance; callers still holding the old
        // reference keep using it.
        _instance = null;
    }


    /**
     * Requests the banner list; onSuccess receives the List<BannerBean> taken from the response
     * data.
     */
    public void getBanner(Context context, JdBannerRequestModel requestModel, final DefaultHttpCallback<List<BannerBean>> tbbHttpInterface) {
        // The response body is read as BasicResponse<List<BannerBean>>, the generic type given to
        // this HttpCallBack.
        TbbHttpManager.getInstance().get(context, requestModel, new HttpCallBack<BasicResponse<List<BannerBean>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure reports only the exception's message, which
                // Throwable.getMessage can return as null.
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<BannerBean>> response, int id) {
                // isSuccess is checked before isNeedLogin, so a response that reports success is
                // delivered even if it also carries the login flag.
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                } else if (response.isNeedLogin()) {
                    // A login-required response goes to onNoLogin rather than onFail.
                    tbbHttpInterface.onNoLogin();
                } else {
                    tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Fetches JD categories with the same three-way mapping as getBanner; the payload is
     * List<JdCategoryBean>.
     */
    public void getJdCategory(Context context, JdCategoryRequestModel requestModel, final DefaultHttpCallback<List<JdCategoryBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, requestModel, new HttpCallBack<BasicResponse<List<JdCategoryBean>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<JdCategoryBean>> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                } else if (response.isNeedLogin()) {
                    tbbHttpInterface.onNoLogin();
                } else {
                    tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * The paged goods search used by JdMainFragment. Page, size, keyword and sort travel inside
     * the request model, and onSuccess receives the JdGoodsListResponse wrapper rather than a bare
     * list.
     */
    public void getJdGoodsList(Context context, JdGoodsListRequestModel requestModel, final DefaultHttpCallback<JdGoodsListResponse> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, requestModel, new HttpCallBack<BasicResponse<JdGoodsListResponse>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<JdGoodsListResponse> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                } else if (response.isNeedLogin()) {
                    tbbHttpInterface.onNoLogin();
                } else {
                    // The server message is passed through unchanged; on this path JdMainFragment
                    // shows its error layout or a toast.
                    tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Converts goods using a JdConvertRequestModel; the payload is a single String taken from the
     * response data.
     */
    public void getJdGoodsConvert(Context context, JdConvertRequestModel requestModel, final DefaultHttpCallback<String> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, requestModel, new HttpCallBack<BasicResponse<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<String> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                } else if (response.isNeedLogin()) {
                    tbbHttpInterface.onNoLogin();
                } else {
                    tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Requests the order list; the payload is List<JdOrderListBean>.
     */
    public void getJdOrder(Context context, JdOrderListRequestModel requestModel, final DefaultHttpCallback<List<JdOrderListBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, requestModel, new HttpCallBack<BasicResponse<List<JdOrderListBean>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<JdOrderListBean>> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                } else if (response.isNeedLogin()) {
                    tbbHttpInterface.onNoLogin();
                } else {
                    tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Requests income records; the payload is List<JdIncomeBean>.
     */
    public void getJdIncomeList(Context context, JdIncomeListRequestModel requestModel, final DefaultHttpCallback<List<JdIncomeBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, requestModel, new HttpCallBack<BasicResponse<List<JdIncomeBean>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<JdIncomeBean>> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                } else if (response.isNeedLogin()) {
                    tbbHttpInterface.onNoLogin();
                } else {
                    tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Requests the commission statistics list, reusing StatisticsCommissionBean from the goods
     * model package.
     */
    public void getJdCommissionList(Context context, JdStatisticsCommissionListRequestModel requestModel, final DefaultHttpCallback<List<StatisticsCommissionBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, requestModel, new HttpCallBack<BasicResponse<List<StatisticsCommissionBean>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<StatisticsCommissionBean>> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                } else if (response.isNeedLogin()) {
                    tbbHttpInterface.onNoLogin();
                } else {
                    tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Requests commission totals grouped by type, delivered as one
     * StatisticsCommissionCountByTypeBean.
     */
    public void getJdCommissionCountByType(Context context, JdStatisticsCommissionCountByTypeRequestModel requestModel, final DefaultHttpCallback<StatisticsCommissionCountByTypeBean> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, requestModel, new HttpCallBack<BasicResponse<StatisticsCommissionCountByTypeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<StatisticsCommissionCountByTypeBean> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                } else if (response.isNeedLogin()) {
                    tbbHttpInterface.onNoLogin();
                } else {
                    tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Requests monthly commission totals as one StatisticsCommissionCountMonthBean. Like every
     * method here, it needs a non-null callback, because the callback is dereferenced when the
     * request finishes.
     */
    public void getJdCommissionCountMonth(Context context, JdStatisticsCommissionCountMonthRequestModel requestModel, final DefaultHttpCallback<StatisticsCommissionCountMonthBean> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, requestModel, new HttpCallBack<BasicResponse<StatisticsCommissionCountMonthBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<StatisticsCommissionCountMonthBean> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                } else if (response.isNeedLogin()) {
                    tbbHttpInterface.onNoLogin();
                } else {
                    tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

}
