/*
 * Sends the app's goods, merchant, bargain, coupon, favorite, order, comment, commission, wallet,
 * partner, withdraw and poster requests through the shared TbbHttpManager and maps each answer
 * onto a caller's DefaultHttpCallback. Each request method passes its request model to one of
 * TbbHttpManager's get, postString or delete calls, together with an anonymous HttpCallBack typed
 * to the BasicResponse payload it expects. When a response arrives, that callback invokes exactly
 * one of the caller's methods: onSuccess with the payload, onNoLogin when the server reports that
 * login is needed, or onFail with a message. Transport errors also end in onFail. The class holds
 * no field besides its singleton reference, and addComment additionally raises an event through
 * the BaseManager base class.
 */
package com.velnemex.tbb.goods.model;

import android.content.Context;

import com.torririx.quickutils.core.http.callback.HttpCallBack;
import com.torririx.quickutils.core.http.entity.BasicResponse;
import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.basic.TbbHttpManager;
import com.velnemex.tbb.goods.model.request.AddOrderAlipayRequestModel;
import com.velnemex.tbb.goods.model.request.AddOrderOfflineBargainRequestModel;
import com.velnemex.tbb.goods.model.request.AddOrderOfflineBuyRequestModel;
import com.velnemex.tbb.goods.model.request.AddOrderOfflineGoodsRequestModel;
import com.velnemex.tbb.goods.model.request.AddOrderWechatRequestModel;
import com.velnemex.tbb.goods.model.request.AllPlatformStatisticsCommissionCountMonthRequestModel;
import com.velnemex.tbb.goods.model.request.BannerRequestModel;
import com.velnemex.tbb.goods.model.request.BargainListRequestModel;
import com.velnemex.tbb.goods.model.request.BargainRecordAddRequestModel;
import com.velnemex.tbb.goods.model.request.BargainRecordDetailAddRequestModel;
import com.velnemex.tbb.goods.model.request.BargainRecordDetailListRequestModel;
import com.velnemex.tbb.goods.model.request.BargainRecordListRequestModel;
import com.velnemex.tbb.goods.model.request.BargainRecordRequestModel;
import com.velnemex.tbb.goods.model.request.BargainRequestModel;
import com.velnemex.tbb.goods.model.request.CategoryRequestModel;
import com.velnemex.tbb.goods.model.request.CommentAddRequestModel;
import com.velnemex.tbb.goods.model.request.CommentCountRequestModel;
import com.velnemex.tbb.goods.model.request.CommentListRequestModel;
import com.velnemex.tbb.goods.model.request.CouponsListRequestModel;
import com.velnemex.tbb.goods.model.request.CouponsRecordAddRequestModel;
import com.velnemex.tbb.goods.model.request.CouponsRecordListRequestModel;
import com.velnemex.tbb.goods.model.request.FavoriteAddRequestModel;
import com.velnemex.tbb.goods.model.request.FavoriteDeleteRequestModel;
import com.velnemex.tbb.goods.model.request.FavoriteGetRequestModel;
import com.velnemex.tbb.goods.model.request.FavoriteListRequestModel;
import com.velnemex.tbb.goods.model.request.GoodsListRequestModel;
import com.velnemex.tbb.goods.model.request.GoodsRequestModel;
import com.velnemex.tbb.goods.model.request.IncomeListRequestModel;
import com.velnemex.tbb.goods.model.request.MerchantDetailRequestModel;
import com.velnemex.tbb.goods.model.request.MerchantListRequestModel;
import com.velnemex.tbb.goods.model.request.MerchantPartnerListRequestModel;
import com.velnemex.tbb.goods.model.request.MyMerchantPartnerCountRequestModel;
import com.velnemex.tbb.goods.model.request.MyPartnerCountRequestModel;
import com.velnemex.tbb.goods.model.request.OrderDetailRequestModel;
import com.velnemex.tbb.goods.model.request.OrderListRequestModel;
import com.velnemex.tbb.goods.model.request.PartnerListRequestModel;
import com.velnemex.tbb.goods.model.request.PosterListRequestModel;
import com.velnemex.tbb.goods.model.request.StatisticsCommissionCountByTypeRequestModel;
import com.velnemex.tbb.goods.model.request.StatisticsCommissionCountMonthRequestModel;
import com.velnemex.tbb.goods.model.request.StatisticsCommissionListRequestModel;
import com.velnemex.tbb.goods.model.request.WalletRequestModel;
import com.velnemex.tbb.goods.model.request.WithdrawAddRequestModel;
import com.velnemex.tbb.goods.model.request.WithdrawListRequestModel;
import com.velnemex.tbb.goods.model.response.AllPlatformStatisticsCommissionCountMonthBean;
import com.velnemex.tbb.goods.model.response.BannerBean;
import com.velnemex.tbb.goods.model.response.BargainBean;
import com.velnemex.tbb.goods.model.response.BargainRecordBean;
import com.velnemex.tbb.goods.model.response.BargainRecordHelpMemberBean;
import com.velnemex.tbb.goods.model.response.CategoryBean;
import com.velnemex.tbb.goods.model.response.CommentBean;
import com.velnemex.tbb.goods.model.response.CouponsBean;
import com.velnemex.tbb.goods.model.response.CouponsRecordBean;
import com.velnemex.tbb.goods.model.response.FavoriteBean;
import com.velnemex.tbb.goods.model.response.GoodsDetailBean;
import com.velnemex.tbb.goods.model.response.GoodsListBean;
import com.velnemex.tbb.goods.model.response.IncomeRecordBean;
import com.velnemex.tbb.goods.model.response.MerchantBean;
import com.velnemex.tbb.goods.model.response.MerchantPartnerBean;
import com.velnemex.tbb.goods.model.response.MyBargainRecordBean;
import com.velnemex.tbb.goods.model.response.OrderBean;
import com.velnemex.tbb.goods.model.response.OrderDetailBean;
import com.velnemex.tbb.goods.model.response.PartnerBean;
import com.velnemex.tbb.goods.model.response.PosterBean;
import com.velnemex.tbb.goods.model.response.StatisticsCommissionBean;
import com.velnemex.tbb.goods.model.response.StatisticsCommissionCountByTypeBean;
import com.velnemex.tbb.goods.model.response.StatisticsCommissionCountMonthBean;
import com.velnemex.tbb.goods.model.response.WalletBean;
import com.velnemex.tbb.goods.model.response.WithdrawRecordBean;
import com.velnemex.tbb.pay.wechatpay.WechatPayBean;
import com.velnemex.tbb.utils.DefaultHttpCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Extends BaseManager, which supplies the notifyAllOnMainThread call used by addComment. Because
 * the constructor is private, callers reach the methods only through getInstance.
 */
public class GoodsDataManager extends BaseManager {

    /**
     * Marked volatile so that a thread passing the unlocked first check in getInstance sees a
     * fully constructed object. It is null before the first getInstance call and again after
     * clearInstance.
     */
    private static volatile GoodsDataManager _instance = null;

    /**
     * Performs no setup. The request methods read nothing from this object except the notification
     * support inherited from BaseManager.
     */
    private GoodsDataManager() {
    }

    /**
     * Uses double-checked locking: the object is created at most once per null period of
     * _instance, and the lock is taken only while the reference is still null.
     */
    public static GoodsDataManager getInstance() {
        // This fast path avoids synchronizing on every call once the instance exists, since nearly
        // every request method is reached through getInstance.
        if (null == _instance) {
            synchronized (GoodsDataManager.class) {
                // Checks again under the lock because another thread may have created the instance
                // between the unlocked check and acquiring the monitor. Without this second test,
                // two threads racing on first use could each build their own manager.
                if (null == _instance)
                    _instance = new GoodsDataManager();
            }
        }
        // Returns the same object to every caller until clearInstance runs.
        return _instance;
    }

    /**
     * Clears the reference without taking the class lock, so the next getInstance builds a fresh
     * manager. Callers that kept the old reference go on using the old object, and the new one
     * starts with none of the state the old one held in BaseManager.
     */
    public static void clearInstance() {
        _instance = null;
    }
    
    /**
     * Requests categories with a GET built from the request model and hands the parsed
     * List<CategoryBean> to onSuccess. Every request method below repeats this shape and changes
     * only the HTTP verb, the request model and the payload type.
     */
    public void getCategory(Context context, CategoryRequestModel mCategoryRequestModel, final DefaultHttpCallback<List<CategoryBean>> tbbHttpInterface) {
        // The HttpCallBack's type argument fixes the payload type passed to onSuccess. It must
        // agree with the DefaultHttpCallback's type parameter, or the
        // onSuccess(response.getData()) call would not compile. tbbHttpInterface is final so that
        // the anonymous class can capture it.
        TbbHttpManager.getInstance().get(context, mCategoryRequestModel, new HttpCallBack<BasicResponse<List<CategoryBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // This is the transport-level failure path: the exception's message goes to
                // onFail, while the Call and id are ignored. Exception.getMessage may return null,
                // so onFail can receive null here.
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<CategoryBean>> response, int id) {
                // The order of the branches decides the outcome. A response that is successful
                // goes to onSuccess even if it also reports needing login. For example, isSuccess
                // false with isNeedLogin true reaches onNoLogin and drops the server's msg, while
                // both false reaches onFail with that msg.
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                } else if (response.isNeedLogin()) {
                    tbbHttpInterface.onNoLogin();
                } else {
                    // Any remaining non-success response passes the server's msg text to onFail,
                    // the same callback used for transport errors. Callers therefore cannot tell
                    // the two failure kinds apart by the callback alone.
                    tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * Fetches merchants with a GET built from the request model and passes the List<MerchantBean>
     * to onSuccess. The three-way split between success, login and failure is the same as in
     * getCategory.
     */
    public void getMerchantList(Context context, MerchantListRequestModel mMerchantListRequestModel, final DefaultHttpCallback<List<MerchantBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mMerchantListRequestModel, new HttpCallBack<BasicResponse<List<MerchantBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<MerchantBean>> response, int id) {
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
     * Uses the same GET flow as getMerchantList but expects a single MerchantBean, so onSuccess
     * receives one object chosen by whatever the detail request model carries.
     */
    public void getMerchant(Context context, MerchantDetailRequestModel mMerchantDetailRequestModel, final DefaultHttpCallback<MerchantBean> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mMerchantDetailRequestModel, new HttpCallBack<BasicResponse<MerchantBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<MerchantBean> response, int id) {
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
     * Lists coupons with a GET. Its element type is CouponsBean, not the CouponsRecordBean that
     * getCouponseRecordList returns, so coupons on offer and coupon records are parsed as
     * different types.
     */
    public void getMerchantCouponsList(Context context, CouponsListRequestModel mCouponsListRequestModel, final DefaultHttpCallback<List<CouponsBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mCouponsListRequestModel, new HttpCallBack<BasicResponse<List<CouponsBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<CouponsBean>> response, int id) {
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
     * Returns goods as List<GoodsListBean>. The richer GoodsDetailBean for a single item comes
     * only from getGoodsDetail, so list entries and detail objects are not interchangeable.
     */
    public void getMerchantGoodsList(Context context, GoodsListRequestModel mGoodsListRequestModel, final DefaultHttpCallback<List<GoodsListBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mGoodsListRequestModel, new HttpCallBack<BasicResponse<List<GoodsListBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<GoodsListBean>> response, int id) {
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
     * Fetches bargain entries as a List<BargainBean> with GET. Its single-item counterpart is the
     * getBargainRecord overload that takes a BargainRequestModel.
     */
    public void getBargainList(Context context, BargainListRequestModel mBargainListRequestModel, final DefaultHttpCallback<List<BargainBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mBargainListRequestModel, new HttpCallBack<BasicResponse<List<BargainBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<BargainBean>> response, int id) {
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
     * This is one of two getBargainRecord overloads. Java picks between them by the static type of
     * the request argument: a BargainRequestModel lands here and yields a BargainBean, while a
     * BargainRecordRequestModel selects the overload further down, which yields a
     * BargainRecordBean.
     */
    public void getBargainRecord(Context context, BargainRequestModel mBargainRequestModel, final DefaultHttpCallback<BargainBean> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mBargainRequestModel, new HttpCallBack<BasicResponse<BargainBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<BargainBean> response, int id) {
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
     * Creates a bargain record and hands the Long found in the response data to onSuccess
     * unchanged.
     */
    public void addBargainRecord(Context context, BargainRecordAddRequestModel mBargainRecordAddRequestModel, final DefaultHttpCallback<Long> tbbHttpInterface) {
        // Goes through postString, as does every add and addOrder method in this class. Read
        // methods use get, and only deleteFavorite uses delete.
        TbbHttpManager.getInstance().postString(context, mBargainRecordAddRequestModel, new HttpCallBack<BasicResponse<Long>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Long> response, int id) {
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
     * Posts a bargain record detail. onSuccess receives a BargainRecordHelpMemberBean, which is
     * the same type that getHelpMeBargainMemberList returns as its list elements.
     */
    public void addBargainRecordDetail(Context context, BargainRecordDetailAddRequestModel mBargainRecordDetailAddRequestModel, final DefaultHttpCallback<BargainRecordHelpMemberBean> tbbHttpInterface) {
        TbbHttpManager.getInstance().postString(context, mBargainRecordDetailAddRequestModel, new HttpCallBack<BasicResponse<BargainRecordHelpMemberBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<BargainRecordHelpMemberBean> response, int id) {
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
     * This overload is selected by a BargainRecordRequestModel argument and delivers a
     * BargainRecordBean. The only link to the BargainRequestModel overload above is the shared
     * method name.
     */
    public void getBargainRecord(Context context, BargainRecordRequestModel mBargainRecordRequestModel, final DefaultHttpCallback<BargainRecordBean> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mBargainRecordRequestModel, new HttpCallBack<BasicResponse<BargainRecordBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<BargainRecordBean> response, int id) {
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
     * Loads banners with GET and passes the List<BannerBean> straight through. No caching or
     * ordering is applied here, so each call makes a new request.
     */
    public void getBanner(Context context, BannerRequestModel mBannerRequestModel, final DefaultHttpCallback<List<BannerBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mBannerRequestModel, new HttpCallBack<BasicResponse<List<BannerBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<BannerBean>> response, int id) {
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
     * Despite the list-style name, the payload is a single FavoriteBean rather than a List.
     * onSuccess therefore receives one object whose own fields hold whatever the server returned.
     */
    public void getFavoriteList(Context context, FavoriteListRequestModel mFavoriteListRequestModel, final DefaultHttpCallback<FavoriteBean> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mFavoriteListRequestModel, new HttpCallBack<BasicResponse<FavoriteBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<FavoriteBean> response, int id) {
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
     * Fetches coupon records as List<CouponsRecordBean> with GET. The method name is spelled
     * "Couponse", and callers must use it exactly that way.
     */
    public void getCouponseRecordList(Context context, CouponsRecordListRequestModel mCouponsRecordListRequestModel, final DefaultHttpCallback<List<CouponsRecordBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mCouponsRecordListRequestModel, new HttpCallBack<BasicResponse<List<CouponsRecordBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<CouponsRecordBean>> response, int id) {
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
     * Posts a new coupon record with an untyped Object payload. onSuccess is then mainly a
     * completion signal, and the value it carries is passed on without any casting here.
     */
    public void addCouponseRecord(Context context, CouponsRecordAddRequestModel mCouponsRecordAddRequestModel, final DefaultHttpCallback<Object> tbbHttpInterface) {
        TbbHttpManager.getInstance().postString(context, mCouponsRecordAddRequestModel, new HttpCallBack<BasicResponse<Object>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Object> response, int id) {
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
     * Adds a favorite through postString and passes the Long from the response data to onSuccess.
     * To undo it, deleteFavorite takes its own FavoriteDeleteRequestModel, not this Long.
     */
    public void addFavorite(Context context, FavoriteAddRequestModel mFavoriteAddRequestModel, final DefaultHttpCallback<Long> tbbHttpInterface) {
        TbbHttpManager.getInstance().postString(context, mFavoriteAddRequestModel, new HttpCallBack<BasicResponse<Long>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Long> response, int id) {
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
     * Queries favorite status with GET but receives a Long, not a boolean. No conversion happens
     * here, so the caller decides what the returned number means.
     */
    public void getIsFavorite(Context context, FavoriteGetRequestModel mFavoriteGetRequestModel, final DefaultHttpCallback<Long> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mFavoriteGetRequestModel, new HttpCallBack<BasicResponse<Long>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Long> response, int id) {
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
     * This is the only method that uses TbbHttpManager's delete. The payload is an untyped Object,
     * so callers should treat onSuccess as confirmation rather than read the value.
     */
    public void deleteFavorite(Context context, FavoriteDeleteRequestModel mFavoriteDeleteRequestModel, final DefaultHttpCallback<Object> tbbHttpInterface) {
        // The verb comes from which TbbHttpManager method is called, not from the request model.
        // Swapping delete for get or postString here would change the HTTP method sent for this
        // model.
        TbbHttpManager.getInstance().delete(context, mFavoriteDeleteRequestModel, new HttpCallBack<BasicResponse<Object>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Object> response, int id) {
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
     * This is the first of three offline order calls. All three post a request model and return a
     * Long, and differ only in the model type, here AddOrderOfflineBuyRequestModel.
     */
    public void addOrderOfflineBuy(Context context, AddOrderOfflineBuyRequestModel mAddOrderOfflineBuyRequestModel, final DefaultHttpCallback<Long> tbbHttpInterface) {
        TbbHttpManager.getInstance().postString(context, mAddOrderOfflineBuyRequestModel, new HttpCallBack<BasicResponse<Long>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Long> response, int id) {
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
     * Matches addOrderOfflineBuy except that it takes an AddOrderOfflineGoodsRequestModel, so the
     * server sees a different request model for an order of goods.
     */
    public void addOrderOfflineGoods(Context context, AddOrderOfflineGoodsRequestModel mAddOrderOfflineGoodsRequestModel, final DefaultHttpCallback<Long> tbbHttpInterface) {
        TbbHttpManager.getInstance().postString(context, mAddOrderOfflineGoodsRequestModel, new HttpCallBack<BasicResponse<Long>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Long> response, int id) {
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
     * This is the bargain variant of the offline order calls, taking an
     * AddOrderOfflineBargainRequestModel. Its Long result goes to onSuccess in the same way as the
     * other two.
     */
    public void addOrderOfflineBargain(Context context, AddOrderOfflineBargainRequestModel mAddOrderOfflineBargainRequestModel, final DefaultHttpCallback<Long> tbbHttpInterface) {
        TbbHttpManager.getInstance().postString(context, mAddOrderOfflineBargainRequestModel, new HttpCallBack<BasicResponse<Long>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Long> response, int id) {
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
     * Places an order for Alipay payment. Unlike the offline order calls, onSuccess here receives
     * a String from the response data rather than a Long, and it is passed on unchanged.
     */
    public void addOrderAlipay(Context context, AddOrderAlipayRequestModel mAddOrderAlipayRequestModel, final DefaultHttpCallback<String> tbbHttpInterface) {
        // Uses postString like the other order calls. Only the payload type of BasicResponse,
        // String here, distinguishes how the response data is parsed.
        TbbHttpManager.getInstance().postString(context, mAddOrderAlipayRequestModel, new HttpCallBack<BasicResponse<String>>() {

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
     * Places an order for WeChat payment and delivers a WechatPayBean from the pay package. It is
     * the only method whose payload type lives outside the goods model response package.
     */
    public void addOrderWechat(Context context, AddOrderWechatRequestModel mAddOrderWechatRequestModel, final DefaultHttpCallback<WechatPayBean> tbbHttpInterface) {
        // The generic BasicResponse<WechatPayBean> is what makes the response data arrive as a
        // WechatPayBean object instead of a String as in addOrderAlipay.
        TbbHttpManager.getInstance().postString(context, mAddOrderWechatRequestModel, new HttpCallBack<BasicResponse<WechatPayBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<WechatPayBean> response, int id) {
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
     * Lists orders as List<OrderBean> with GET. A single order's fuller OrderDetailBean comes from
     * getOrderDetail instead.
     */
    public void getOrderList(Context context, OrderListRequestModel mOrderListRequestModel, final DefaultHttpCallback<List<OrderBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mOrderListRequestModel, new HttpCallBack<BasicResponse<List<OrderBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<OrderBean>> response, int id) {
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
     * Takes a BargainRecordListRequestModel but yields List<MyBargainRecordBean>, so the request
     * model and result type names do not pair up the way most methods here do.
     */
    public void getMyBargainList(Context context, BargainRecordListRequestModel mBargainRecordListRequestModel, final DefaultHttpCallback<List<MyBargainRecordBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mBargainRecordListRequestModel, new HttpCallBack<BasicResponse<List<MyBargainRecordBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<MyBargainRecordBean>> response, int id) {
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
     * Lists the members recorded against a bargain as BargainRecordHelpMemberBean entries, the
     * same type that addBargainRecordDetail returns for one new entry.
     */
    public void getHelpMeBargainMemberList(Context context, BargainRecordDetailListRequestModel mBargainRecordDetailListRequestModel, final DefaultHttpCallback<List<BargainRecordHelpMemberBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mBargainRecordDetailListRequestModel, new HttpCallBack<BasicResponse<List<BargainRecordHelpMemberBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<BargainRecordHelpMemberBean>> response, int id) {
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
     * Fetches one goods item as a GoodsDetailBean with GET, separate from the GoodsListBean
     * entries that getMerchantGoodsList returns.
     */
    public void getGoodsDetail(Context context, GoodsRequestModel mGoodsRequestModel, final DefaultHttpCallback<GoodsDetailBean> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mGoodsRequestModel, new HttpCallBack<BasicResponse<GoodsDetailBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<GoodsDetailBean> response, int id) {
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
     * Pages or filters comments according to the request model and hands the List<CommentBean> to
     * onSuccess. It does not react to the onCommentFinish event that addComment raises.
     */
    public void getCommentList(Context context, CommentListRequestModel mCommentListRequestModel, final DefaultHttpCallback<List<CommentBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mCommentListRequestModel, new HttpCallBack<BasicResponse<List<CommentBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<CommentBean>> response, int id) {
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
     * Returns a comment count as an Integer payload. It pairs with getCommentList but is a
     * separate request, so the two results can disagree if comments change between the calls.
     */
    public void getCommentCount(Context context, CommentCountRequestModel mCommentCountRequestModel, final DefaultHttpCallback<Integer> tbbHttpInterface) {
        // The payload is typed Integer rather than int, so the response data reaches onSuccess as
        // a boxed value.
        TbbHttpManager.getInstance().get(context, mCommentCountRequestModel, new HttpCallBack<BasicResponse<Integer>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Integer> response, int id) {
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
     * Posts a comment and returns a Long. It is the only method that also notifies BaseManager
     * listeners, and it does so only on success.
     */
    public void addComment(Context context, CommentAddRequestModel mCommentAddRequestModel, final DefaultHttpCallback<Long> tbbHttpInterface) {
        TbbHttpManager.getInstance().postString(context, mCommentAddRequestModel, new HttpCallBack<BasicResponse<Long>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Long> response, int id) {
                if (response.isSuccess()) {
                    // Raises the "onCommentFinish" event through the base class before the
                    // caller's onSuccess runs. The event is skipped on the login and failure
                    // branches, so a failed submission never signals completion.
                    GoodsDataManager.this.notifyAllOnMainThread("onCommentFinish");
                    // The caller's own callback runs after the broadcast. Moving this line above
                    // the notification would change which side sees the result first.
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
     * Fetches one order as an OrderDetailBean with GET. The extra space in "final
     * DefaultHttpCallback" has no effect on behavior.
     */
    public void getOrderDetail(Context context, OrderDetailRequestModel mOrderDetailRequestModel, final  DefaultHttpCallback<OrderDetailBean> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mOrderDetailRequestModel, new HttpCallBack<BasicResponse<OrderDetailBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<OrderDetailBean> response, int id) {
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
     * Lists commission statistics as List<StatisticsCommissionBean>. The three count methods that
     * follow return aggregate beans instead of lists.
     */
    public void getCommissionList(Context context, StatisticsCommissionListRequestModel mStatisticsCommissionListRequestModel, final DefaultHttpCallback<List<StatisticsCommissionBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mStatisticsCommissionListRequestModel, new HttpCallBack<BasicResponse<List<StatisticsCommissionBean>>>() {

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
     * Returns commission figures grouped by type in one StatisticsCommissionCountByTypeBean. Any
     * grouping is done by the server, since this method only passes the bean through.
     */
    public void getCommissionCountByType(Context context, StatisticsCommissionCountByTypeRequestModel mStatisticsCommissionCountByTypeRequestModel, final DefaultHttpCallback<StatisticsCommissionCountByTypeBean> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mStatisticsCommissionCountByTypeRequestModel, new HttpCallBack<BasicResponse<StatisticsCommissionCountByTypeBean>>() {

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
     * Returns monthly commission counts as a single StatisticsCommissionCountMonthBean, scoped by
     * whatever the request model carries.
     */
    public void getCommissionCountMonth(Context context, StatisticsCommissionCountMonthRequestModel mStatisticsCommissionCountMonthRequestModel, final DefaultHttpCallback<StatisticsCommissionCountMonthBean> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mStatisticsCommissionCountMonthRequestModel, new HttpCallBack<BasicResponse<StatisticsCommissionCountMonthBean>>() {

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
    
    /**
     * Same shape as getCommissionCountMonth but uses the AllPlatform request model and bean types.
     * Callers choose the platform-wide or scoped view by which method they call, not by a flag.
     */
    public void getAllPlatformCommissionCountMonth(Context context, AllPlatformStatisticsCommissionCountMonthRequestModel mAllPlatformStatisticsCommissionCountMonthRequestModel, final DefaultHttpCallback<AllPlatformStatisticsCommissionCountMonthBean> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mAllPlatformStatisticsCommissionCountMonthRequestModel, new HttpCallBack<BasicResponse<AllPlatformStatisticsCommissionCountMonthBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<AllPlatformStatisticsCommissionCountMonthBean> response, int id) {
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
     * Fetches the wallet as one WalletBean with GET. addWithdraw and getWithdraw are separate
     * calls, so this result is not refreshed automatically after a withdrawal.
     */
    public void getWallet(Context context, WalletRequestModel mWalletRequestModel, final DefaultHttpCallback<WalletBean> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mWalletRequestModel, new HttpCallBack<BasicResponse<WalletBean>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<WalletBean> response, int id) {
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
     * Lists merchant partners as List<MerchantPartnerBean>. Its count counterpart is
     * getMyMerchantPartnerCount, which returns an Integer from a different request.
     */
    public void getMerchantPartner(Context context, MerchantPartnerListRequestModel mMerchantPartnerListRequestModel, final DefaultHttpCallback<List<MerchantPartnerBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mMerchantPartnerListRequestModel, new HttpCallBack<BasicResponse<List<MerchantPartnerBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<MerchantPartnerBean>> response, int id) {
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
     * Lists partners as List<PartnerBean>. getMyPartnerCount is the matching count call and is
     * requested separately.
     */
    public void getPartner(Context context, PartnerListRequestModel mPartnerListRequestModel, final DefaultHttpCallback<List<PartnerBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mPartnerListRequestModel, new HttpCallBack<BasicResponse<List<PartnerBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<PartnerBean>> response, int id) {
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
     * Lists withdrawal records as List<WithdrawRecordBean>. New withdrawals are created by
     * addWithdraw, and this list reflects them only when requested again.
     */
    public void getWithdraw(Context context, WithdrawListRequestModel mWithdrawListRequestModel, final DefaultHttpCallback<List<WithdrawRecordBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mWithdrawListRequestModel, new HttpCallBack<BasicResponse<List<WithdrawRecordBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<WithdrawRecordBean>> response, int id) {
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
     * Fetches income records as List<IncomeRecordBean> with GET, routed through the same success,
     * login and failure split as every other read here.
     */
    public void getIncomeList(Context context, IncomeListRequestModel mIncomeListRequestModel, final DefaultHttpCallback<List<IncomeRecordBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mIncomeListRequestModel, new HttpCallBack<BasicResponse<List<IncomeRecordBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<IncomeRecordBean>> response, int id) {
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
     * Loads posters as List<PosterBean>. No image or cache handling happens here, so the caller
     * receives only the parsed beans.
     */
    public void getPosterList(Context context, PosterListRequestModel mPosterListRequestModel, final DefaultHttpCallback<List<PosterBean>> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mPosterListRequestModel, new HttpCallBack<BasicResponse<List<PosterBean>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<List<PosterBean>> response, int id) {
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
     * Submits a withdrawal through postString and returns a Long. Because the request is not
     * idempotent at this level, calling it twice sends two separate submissions.
     */
    public void addWithdraw(Context context, WithdrawAddRequestModel mWithdrawAddRequestModel, final DefaultHttpCallback<Long> tbbHttpInterface) {
        TbbHttpManager.getInstance().postString(context, mWithdrawAddRequestModel, new HttpCallBack<BasicResponse<Long>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Long> response, int id) {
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
     * Returns the partner count as an Integer payload, independent of the list that getPartner
     * returns.
     */
    public void getMyPartnerCount(Context context, MyPartnerCountRequestModel mMyPartnerCountRequestModel, final DefaultHttpCallback<Integer> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mMyPartnerCountRequestModel, new HttpCallBack<BasicResponse<Integer>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Integer> response, int id) {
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
     * Returns the merchant partner count as an Integer. This is the last request method and
     * follows the same three-way result split as getCategory.
     */
    public void getMyMerchantPartnerCount(Context context, MyMerchantPartnerCountRequestModel mMyMerchantPartnerCountRequestModel, final DefaultHttpCallback<Integer> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, mMyMerchantPartnerCountRequestModel, new HttpCallBack<BasicResponse<Integer>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Integer> response, int id) {
                if (response.isSuccess()) {
                    // On success, the Integer from the response data goes to the caller unchanged.
                    // As in the other methods, no range or non-null check is applied before
                    // onSuccess.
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
