/*
 * Shows the signed-in user's profile header and a set of entries that open orders, coupons,
 * favorites, bargains, messages, the invitation poster and web pages, plus a sheet for
 * re-authorizing two shopping accounts. onCreateView binds the views through ButterKnife,
 * registers with the user data manager so that login, logout and profile-change callbacks all
 * rerun refreshUserInfo, and on first launch schedules the invite guide over the share entry. The
 * toolbar styling is written to the host activity, not to a view of this fragment, so it is
 * reapplied when the fragment is shown again after being hidden. Registration made in onCreateView
 * is undone in onDestroy, and the binding from onCreateView is released in onDestroyView.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.PullLayoutView;
import com.torririx.quickutils.views.guideview.Guide;
import com.torririx.quickutils.views.guideview.GuideBuilder;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.login.KeplerApiManager;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.goods.controler.activity.FavoriteActivity;
import com.velnemex.tbb.goods.controler.activity.InvitationPosterActivity;
import com.velnemex.tbb.goods.controler.activity.MyBargainActivity;
import com.velnemex.tbb.goods.controler.activity.MyCouponsRecordActivity;
import com.velnemex.tbb.goods.controler.activity.MyInterconnectionActivity;
import com.velnemex.tbb.goods.controler.activity.MyOrderActivity;
import com.velnemex.tbb.goods.controler.activity.PushMessageActivity;
import com.velnemex.tbb.goods.controler.activity.TbbWebViewActivity;
import com.velnemex.tbb.goods.model.bean.FirstBean;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.controller.LoginActivity;
import com.velnemex.tbb.user.controller.UserInfoActivity;
import com.velnemex.tbb.user.impl.OnUserInfoChangeListener;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.impl.OnUserLogoutListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DialogUtils;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.velnemex.tbb.utils.guide.InviteGuide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的主页
 */

public class MeFragment extends TbbBaseFragment implements OnUserInfoChangeListener, OnUserLoginListener, OnUserLogoutListener {

    /**
     * Avatar; loaded from the session user's image URL by refreshUserInfo and reset when no user
     * is present.
     */
    @BindView(R.id.iv_me_head)
    CircleImageView ivMeHead;
    @BindView(R.id.tv_me_name)
    TextView tvMeName;
    /**
     * Shows the session user's username; set to GONE while logged out so the header collapses to
     * the name line.
     */
    @BindView(R.id.tv_me_id)
    TextView tvMeId;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_me_message)
    TextView tvMeMessage;
    @BindView(R.id.tv_me_favorite)
    TextView tvMeFavorite;
    @BindView(R.id.tv_me_coupons)
    TextView tvMeCoupons;
    @BindView(R.id.tv_me_order_list)
    TextView tvMeOrderList;
    @BindView(R.id.tv_me_bargain)
    TextView tvMeBargain;
    @BindView(R.id.tv_me_share)
    TextView tvMeShare;
    @BindView(R.id.tv_me_interconnection)
    TextView tvMeInterconnection;
    @BindView(R.id.tv_me_guide)
    TextView tvMeGuide;
    @BindView(R.id.tv_me_customer)
    TextView tvMeCustomer;
    @BindView(R.id.pull_layout)
    PullLayoutView pullLayout;

    /**
     * Binding returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it,
     * which nulls every bound view field, so those fields must not be touched after the view is
     * destroyed.
     */
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null bundle means a fresh creation; on a state restore the toolbar is not styled here
        // and relies on onHiddenChanged when the fragment is next shown.
        if (savedInstanceState == null) {
            applyDefaultToolbar();
        }
        final View rootView = inflater.inflate(R.layout.fragment_me, container,false);

        unbinder = ButterKnife.bind(this, rootView);

        // From here on onUserLogin, onUserLogout and onUserInfoChange deliver session changes;
        // each of them just calls refreshUserInfo.
        UserCenter.getInstance().getUserDataManager().register(this);

        // Fills the header from the session that already exists, since the listeners only report
        // later changes.
        refreshUserInfo();

        //页面引导
        if (AppHelper.getInstance().getFirstInfo().getFirstInviteGuide()) {
            // The first-run flag is cleared and saved before the guide is shown, so the guide
            // appears at most once even if the view is rebuilt before it is dismissed.
            FirstBean firstBean = AppHelper.getInstance().getFirstInfo();
            firstBean.setFirstInviteGuide(false);
            AppHelper.getInstance().saveFirstInfo(firstBean);
            // Posting to the share view defers the guide until after layout, when tvMeShare has a
            // size and position that the highlight can use.
            tvMeShare.post(new Runnable() {
                @Override
                public void run() {
                    showInviteGuide();
                }
            });
        }

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only restyles on becoming visible; hiding leaves the toolbar to whichever screen is
        // shown next.
        if (!hidden)
        applyDefaultToolbar();
    }

    /**
     * Casts context to TbbBaseBarActivity on every line, so this fragment must be hosted by that
     * activity type or a ClassCastException is thrown. It turns off dark status-bar icons, sets
     * the toolbar colour to #FF6445 with alpha 0 so the bar is fully transparent, hides the bottom
     * line and auto top inset, and clears right buttons so none left by another screen remain.
     */
    public void applyDefaultToolbar() {
        ((TbbBaseBarActivity)context).mImmersionBar.statusBarDarkFont(false, 0.2f).init();
        ((TbbBaseBarActivity)context).setDefaultToolbar("",false);
        ((TbbBaseBarActivity)context).setToolbarColor(Color.parseColor("#FF6445"));
        ((TbbBaseBarActivity) context).setToolBarAlpha(0);
        ((TbbBaseBarActivity) context).setBottomLineVisible(false);
        ((TbbBaseBarActivity)context).setAutoAdjustTopInsideToVisible(false);
        ((TbbBaseBarActivity)context).clearRightButton();
    }

    /**
     * A null user from LoginUserHolder is treated as logged out: the avatar is reset, the name is
     * blanked and the id line is hidden. Otherwise the avatar, name and username come from the
     * same user object.
     */
    private void refreshUserInfo() {
        PostLoginResponseModel user = LoginUserHolder.getInstance().getUser();
        if (user != null) {
            GoodImageUtils.getInstance().displayImageIcon(context, ivMeHead, user.getImageUrl());
            tvMeName.setText(user.getName() + (user.isBroker() ? "" : ""));
            tvMeId.setVisibility(View.VISIBLE);
            tvMeId.setText("" + user.getUsername());
        } else {
            GoodImageUtils.getInstance().displayImage(context, ivMeHead, "");
            tvMeName.setText("");
            tvMeId.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run before the view fields are reused; the binding throws IllegalStateException if
        // unbind is called a second time.
        unbinder.unbind();
    }

    /**
     * One handler serves all twelve clickable ids. Navigation cases only build an Intent and the
     * single startActivity at the end launches it; the customer and auth cases open dialogs
     * instead and leave intent null.
     */
    @OnClick({R.id.tv_me_auth, R.id.rl_head, R.id.tv_me_message, R.id.tv_me_favorite, R.id.tv_me_coupons, R.id.tv_me_order_list, R.id.tv_me_bargain, R.id.tv_me_share, R.id.tv_me_interconnection, R.id.tv_me_guide, R.id.tv_me_customer,R.id.tv_me_factor})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_head:
                // Login is judged by an empty token, not by getUser, so the header opens
                // LoginActivity when no token is stored and UserInfoActivity otherwise.
                if (StringUtils.isEmpty(LoginUserHolder.getInstance().getToken())) {
                    intent = new Intent(context, LoginActivity.class);
                } else {
                    intent = new Intent(context, UserInfoActivity.class);
                }
                break;
            case R.id.tv_me_message:
                intent = new Intent(context, PushMessageActivity.class);
                break;
            case R.id.tv_me_favorite:
                intent = new Intent(context, FavoriteActivity.class);
                break;
            case R.id.tv_me_coupons:
                intent = new Intent(context, MyCouponsRecordActivity.class);
                break;
            case R.id.tv_me_order_list:
                intent = new Intent(context, MyOrderActivity.class);
                break;
            case R.id.tv_me_bargain:
                intent = new Intent(context, MyBargainActivity.class);
                break;
            case R.id.tv_me_share:
                intent = new Intent(context, InvitationPosterActivity.class);
                // Passes type 1 as an extra to the poster screen, which reads it on its side.
                intent.putExtra("type",1);
                break;
            case R.id.tv_me_interconnection:
                intent = new Intent(context, MyInterconnectionActivity.class);
                break;
            case R.id.tv_me_guide:
                // Web entries reuse TbbWebViewActivity and differ only in the name and url extras.
                intent = new Intent(context, TbbWebViewActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("url", "http://mall.example/guide");
                break;
            case R.id.tv_me_customer:
                // The dialer is opened only from the dialog's confirm click; ACTION_DIAL shows the
                // dialer without placing the call.
                DialogUtils.getInstance().showAlertDialog(context, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(""));
                        startActivity(intent);
                    }
                });
                break;
            case R.id.tv_me_factor:
                intent = new Intent(context, TbbWebViewActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("url", "http://mall.example/factorapply");
                break;
            case R.id.tv_me_auth:
                // Two-item action sheet without a title: index 0 re-logs into the Baichuan
                // (AlibcLogin) account, index 1 re-authorizes the Kepler account.
                String[] menuList = {"", ""};
                final ActionSheetDialog dialog = new ActionSheetDialog(context, menuList, null);
                dialog.title("");
                dialog.isTitleShow(false).show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        switch (i) {
                            case 0:
                                // Logging out first makes showLogin prompt for a fresh login
                                // instead of reusing the current session; a failure at either step
                                // shows the message supplied by the SDK.
                                final AlibcLogin instance = AlibcLogin.getInstance();
                                instance.logout(new AlibcLoginCallback() {
                                    @Override
                                    public void onSuccess(int code) {
                                        instance.showLogin(new AlibcLoginCallback() {
                                            @Override
                                            public void onSuccess(int code) {
                                                ToastUtil.showShort(context, "");
                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                ToastUtil.showShort(context, msg);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        ToastUtil.showShort(context, msg);
                                    }
                                });
                                break;
                            case 1:
                                // cancelAuth drops the existing authorization so login asks for a
                                // new one. Both listener results post their toast through
                                // runOnUiThread, so the toast runs on the main thread whichever
                                // thread the SDK calls back on.
                                KeplerApiManager.getWebViewService().cancelAuth(context);
                                KeplerApiManager.getWebViewService().login(((Activity)context), new LoginListener() {
                                    @Override
                                    public void authSuccess(Object o) {
                                        showAuthToast((String) o);
                                    }

                                    public void showAuthToast(String msg) {
                                        ((Activity)context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showShort(context, "");
                                            }
                                        });
                                    }

                                    @Override
                                    public void authFailed(int reason) {
                                        // Each listed reason code picks its message; any other
                                        // code falls to default and keeps msg at its initial
                                        // value.
                                        String msg = "";
                                        switch (reason) {
                                            case 2:
                                                msg = "";
                                                break;
                                            case 176:
                                                msg = "";
                                                break;

                                            case -3001:
                                                msg = "";
                                                break;
                                            case -3002:
                                                msg = "";
                                                break;
                                            case -3003:
                                                msg = "";
                                                break;
                                            case -3004:
                                                msg = "";
                                                break;
                                            case -1:
                                                msg = "";
                                                break;
                                            default:
                                                break;
                                        }
                                        // A separate local is needed because msg is reassigned in
                                        // the switch, and the anonymous Runnable can only capture
                                        // an effectively final variable.
                                        String finalMsg = msg;
                                        ((Activity)context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showShort(context, finalMsg);
                                            }
                                        });
                                    }
                                });
                            default:
                                break;
                        }
                        // The sheet is dismissed as soon as an item is chosen; the login flows it
                        // started keep running and report back through their own callbacks.
                        dialog.dismiss();
                    }
                });
                break;
        }
        // Only the navigation cases reach here with an Intent; dialog cases skip the launch.
        if (intent != null)
            startActivity(intent);
    }

    @Override
    public void onUserLogin(PostLoginResponseModel user) {
        refreshUserInfo();
    }

    @Override
    public void onUserLogout() {
        refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView; after this no session callback reaches the
        // fragment.
        UserCenter.getInstance().getUserDataManager().unregister(this);
    }

    @Override
    public void onUserInfoChange() {
        refreshUserInfo();
    }

    /**
     * 展示页面引导
     */
    public void showInviteGuide() {
        // Highlights the share entry under a 200-alpha overlay with no corner radius or padding
        // and fades out on exit; outside touches are not passed through while the guide is up. The
        // InviteGuide component supplies the content drawn next to the highlight.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tvMeShare).setAlpha(200).setHighTargetCorner(0).setHighTargetPadding(0).setExitAnimationId(android.R.anim.fade_out).setOverlayTarget(false).setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }
            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new InviteGuide());
        Guide guideView = builder.createGuide();
        // The target's on-screen location is not checked before showing; the post in onCreateView
        // is what ensures the share view has been laid out.
        guideView.setShouldCheckLocInWindow(false);
        // Shown on the host Activity, so context must be an Activity here.
        guideView.show(((Activity) context));
    }

}
