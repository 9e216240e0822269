/*
 * Shows invitation posters in a swiping pager and lets the user share an invite either as copied
 * text or as a saved poster image. onCreate reads the share type, registers for login events, sets
 * up the pager and calls loadInviteData, which builds the share link, asks for an invite code and
 * a short link, and only after the short-link reply fetches the poster list and builds one page
 * per poster. Each page draws a QR code of the short link, or of the long link if none came back,
 * over the loaded image. The two buttons fill the clipboard or write the current page to a PNG,
 * then open one shared bottom dialog whose handlers read shareAsPicture at tap time.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torririx.quickutils.core.manager.GlideApp;
import com.torririx.quickutils.utils.BitmapUtil;
import com.torririx.quickutils.utils.LogUtil;
import com.torririx.quickutils.utils.ShareUtil;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.BottomDialog;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.NeedLoginListener;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.common.CommonManager;
import com.velnemex.tbb.common.model.request.CodeMappingRequestModel;
import com.velnemex.tbb.common.model.request.ShortUrlRequestModel;
import com.velnemex.tbb.common.model.response.CodeMappingResponseModel;
import com.velnemex.tbb.common.model.response.ShortUrlResponseModel;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.adapter.AdvAdapter;
import com.velnemex.tbb.goods.model.request.PosterListRequestModel;
import com.velnemex.tbb.goods.model.response.PosterBean;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class InvitationPosterActivity extends TbbBaseBarActivity implements NeedLoginListener, OnUserLoginListener {
    @BindView(R.id.adv_pager)
    ViewPager advPager;
    @BindView(R.id.bt_invite_code)
    Button btInviteCode;
    @BindView(R.id.bt_invite_pic)
    Button btInvitePic;
    /**
     * 当前页
     */
    private int currentPage = 0;
    /**
     * 广告栏适配器
     */
    private AdvAdapter adapter;
    /**
     * 广告栏当前显示的列表
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Any value other than 1 takes the merchant branch everywhere this is read, and onCreate
     * defaults it to 1 when the intent has no "type" extra.
     */
    private int shareType;//1 邀请朋友 2 邀请商家互联
    private String shareUrl;
    /**
     * Starts as the user id as text and is replaced by the code-mapping key when that reply is
     * non-null; the copy text reads whatever it holds at tap time.
     */
    private String inviteCode;
    /**
     * Set by whichever invite button was pressed last; the WeChat and QQ handlers read it when
     * tapped to choose between opening the app and sending the PNG.
     */
    private boolean shareAsPicture = false;
    /**
     * Stays null until a short-link reply arrives; every reader falls back to shareUrl while it is
     * null.
     */
    private ShortUrlResponseModel shortUrlModel;
    /**
     * Built on the first showShareDialog call and reused afterwards.
     */
    private BottomDialog shareDialog;
    /**
     * qrBitmap and qrUrl together form the one-entry cache behind createQrBitmap; onDestroy
     * recycles the bitmap.
     */
    private Bitmap qrBitmap;
    private String qrUrl;

    /**
     * shareType is read before initViews because the toolbar title depends on it, and bind must
     * run first because initViews uses advPager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_poster);
        ButterKnife.bind(this);
        shareType = getIntent().getIntExtra("type", 1);
        // Paired with unregister in onDestroy; while registered, a login calls onUserLogin, which
        // reloads the invite data.
        UserCenter.getInstance().getUserDataManager().register(this);
        initViews();
        loadInviteData();
    }

    private void initViews() {
        setDefaultToolbar(shareType == 1 ? "邀请好友" : "商家互联", true);

        adapter = new AdvAdapter(pageViews);
        advPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one attached instead of the pager
        // default of one.
        advPager.setOffscreenPageLimit(3);
        advPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_m_10) * 10);
        advPager.setPageTransformer(false, new ScalePageTransformer());
        advPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // bt_invite_pic uses this index to choose which poster to capture.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadInviteData() {
        if (shareType == 1) {
            shareUrl = "http://app.example/share?type=register";
            // A user id of 0 is treated as not logged in, so the link carries no ids.
            if (LoginUserHolder.getInstance().getUserId() != 0) {
                shareUrl = shareUrl + "&recommendId=" + LoginUserHolder.getInstance().getUserId() + "&sharedId=" + LoginUserHolder.getInstance().getUserId();
            }
        } else {
            shareUrl = "http://app.example/share?type=merchantRegister";
            if (LoginUserHolder.getInstance().getUserId() != 0) {
                shareUrl = shareUrl + "&recommendId=" + LoginUserHolder.getInstance().getUserId() + "&sharedId=" + LoginUserHolder.getInstance().getUserId();
            }
        }

        // Before any reply arrives the code is just the id, for example "42", or "0" when not
        // logged in.
        inviteCode = LoginUserHolder.getInstance().getUserId() + "";
        CodeMappingRequestModel requestModel = new CodeMappingRequestModel();
        requestModel.setValue(shareUrl);
        // Sends the full share link as the mapping value; nothing here orders this reply against
        // the short-link request below, and a null reply leaves the id-based code.
        CommonManager.getInstance().getDataManager().getCodeMapping(this, requestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object response) {
                handleCodeMapping((CodeMappingResponseModel) response);
            }

            public void handleCodeMapping(CodeMappingResponseModel response) {
                super.onSuccess(response);
                if (response != null) {
                    inviteCode = response.getTheKey();
                }
            }
        });

        // The short-link request carries the share link URL-encoded as UTF-8, so "&" and "=" are
        // sent escaped.
        ShortUrlRequestModel shortUrlRequestModel = new ShortUrlRequestModel();
        try {
            shortUrlRequestModel.setUrl(URLEncoder.encode(shareUrl, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The poster list is only requested from inside this success handler, so pages are built
        // after the short link is known; if this request fails, no posters are loaded by this
        // call.
        CommonManager.getInstance().getDataManager().getShortUrl(this, shortUrlRequestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object response) {
                handleShortUrl((ShortUrlResponseModel) response);
            }

            public void handleShortUrl(final ShortUrlResponseModel shortUrl) {
                super.onSuccess(shortUrl);
                shortUrlModel = shortUrl;

                PosterListRequestModel requestModel = new PosterListRequestModel();
                GoodsManager.getInstance().getGoodsDataManager().getPosterList(InvitationPosterActivity.this, requestModel, new DefaultHttpCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handlePosterList((List<PosterBean>) response);
                    }

                    public void handlePosterList(final List<PosterBean> response) {
                        super.onSuccess(response);
                        // Each call replaces pageViews with one page per poster.
                        pageViews.clear();
                        for (int i = 0; i < response.size(); i++) {
                            // Each page holds iv_poster for the image, iv_qr for the code and
                            // rl_poster, the container that bt_invite_pic later captures.
                            View imgView = getLayoutInflater().inflate(R.layout.item_poster, null);
                            ImageView ivPoster = imgView.findViewById(R.id.iv_poster);
                            final ImageView ivQr = imgView.findViewById(R.id.iv_qr);
                            final RelativeLayout rlPoster = imgView.findViewById(R.id.rl_poster);
                            // The image loads asynchronously; the listener sizes the QR view and
                            // the container only once the drawable arrives.
                            GlideApp.with(InvitationPosterActivity.this)
                                    .load(response.get(i).getImageUrl())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            // Returning false leaves failure handling to Glide,
                                            // and the page keeps its layout-file sizes.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                            // Placement is computed from the drawable's intrinsic
                                            // size, not from the view's measured size.
                                            int width = resource.getIntrinsicWidth();
                                            int height = resource.getIntrinsicHeight();
                                            LogUtil.d("width:" + width + ",height" + height);

                                            // 二维码内容为短链接
                                            Bitmap qrBitmap = createQrBitmap(shortUrl != null ? shortUrl.getUrl() : shareUrl, (int) (width * 0.32f), (int) (width * 0.32f));

                                            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ivQr.getLayoutParams());
                                            // For width 1000: left margin (1000 - 315) / 2 = 342,
                                            // top margin 1270, which puts the code horizontally
                                            // near the centre at 1.27 widths from the top.
                                            layoutParams.setMargins((int) ((width - width * 0.315f) / 2), (int) (width * 1.27f), 0, 0);
                                            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(layoutParams);
                                            ivQr.setLayoutParams(relativeLayoutParams);
                                            ivQr.setImageBitmap(qrBitmap);

                                            // The container takes the image's intrinsic width and
                                            // height and is centred in its parent, so the margins
                                            // above line up with the image.
                                            RelativeLayout.LayoutParams rellayoutParams = new RelativeLayout.LayoutParams(width, height);
                                            rellayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                            rlPoster.setLayoutParams(rellayoutParams);
                                            // False lets Glide still put the drawable into
                                            // ivPoster.
                                            return false;
                                        }
                                    })
                                    .into(ivPoster);
                            // The page is added right away, before its image has loaded.
                            pageViews.add(imgView);
                        }
                        adapter.notifyDataSetChanged();

                        // Repeats the adapter refresh 500 ms later, after some images may have
                        // arrived and resized their pages.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        }, 500);
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                    }
                });


            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
            }
        });


    }

    /**
     * The image is built on the first call and again whenever the url changes. Later calls with the
     * same url return the same bitmap whatever width and height are passed. The launcher icon is
     * drawn into the code.
     */
    private Bitmap createQrBitmap(String url, int width, int height) {
        // Example: posters 1000 then 800 px wide with the same link both get the 320 px bitmap,
        // and every page's iv_qr shows that one Bitmap instance.
        if (qrBitmap == null || !TextUtils.equals(url, qrUrl)) {
            qrBitmap = CodeUtils.createImage(url, width, height, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            qrUrl = url;
        }
        return qrBitmap;
    }

    /**
     * Lazy creation means the listeners below are attached once and reused by both invite buttons.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            createShareDialog();
        }
        shareDialog.show();
    }


    /**
     * Each handler dismisses the dialog only if it is showing; every picture share reads
     * tbb_invitation.png from the app folder.
     */
    private void createShareDialog() {
        shareDialog = new BottomDialog(InvitationPosterActivity.this);
        View shareView = View.inflate(InvitationPosterActivity.this, R.layout.dialog_share_bottom, null);
        shareView.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In text mode WeChat is only opened; the invite text is already on the clipboard
                // from bt_invite_code.
                if (shareAsPicture == false) {
                    ShareUtil.intentToWechat(InvitationPosterActivity.this);
                } else {
                    // Picture mode sends the PNG that bt_invite_pic wrote just before opening the
                    // dialog.
                    ShareUtil.ShareToWeixinFriend(InvitationPosterActivity.this, "",
                            Uri.fromFile(new File(
                                    AppHelper.getInstance().getTbbFolderPath() + "/tbb_invitation.png")));
                }

                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
        shareView.findViewById(R.id.tv_moment).setVisibility(View.GONE);
        shareView.findViewById(R.id.tv_moment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Uri> uris = new ArrayList<>();
                uris.add(Uri.fromFile(new File(
                        AppHelper.getInstance().getTbbFolderPath() + "/tbb_invitation.png")));
                ShareUtil.ShareToWeixinFriendster(InvitationPosterActivity.this, "", uris);

                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
        shareView.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same split as WeChat: open QQ for text, send the saved PNG for a picture.
                if (shareAsPicture == false) {
                    ShareUtil.intentToQQ(InvitationPosterActivity.this);
                } else {
                    ShareUtil.ShareToQQ(InvitationPosterActivity.this, "",
                            Uri.fromFile(new File(
                                    AppHelper.getInstance().getTbbFolderPath() + "/tbb_invitation.png")));
                }

                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
        shareView.findViewById(R.id.tv_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weibo ignores shareAsPicture and always sends the PNG path.
                ShareUtil.ShareWeibo(InvitationPosterActivity.this, "",
                        Uri.fromFile(new File(
                                AppHelper.getInstance().getTbbFolderPath() + "/tbb_invitation.png")));
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
        shareView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
        // The inflated view is attached once; later shows reuse it.
        shareDialog.setView(shareView);
    }

    @OnClick({R.id.bt_invite_code, R.id.bt_invite_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_invite_code:
                shareAsPicture = false;
                // The text ends with the short link when one arrived (otherwise the long link) and
                // the current inviteCode.
                String str = "";
                if (shareType == 1) {
                    str = "使用【示例应用】购物";
                    str += "\n自用省钱";
                    str += "\n分享赚钱";
                    str += "\n淘宝、京东、线下商品应有尽有";
                    str += "\n【赚钱链接】" + (shortUrlModel != null ? shortUrlModel.getUrl() : shareUrl);
                    str += "\n--------------------";
                    str += "\n点击链接打开或复制这条信息，" + inviteCode + "，打开【示例应用】即可注册";
                } else {
                    str = "【示例应用】";
                    str += "\n互联共享，成就非凡";
                    str += "\n【互联链接】" + (shortUrlModel != null ? shortUrlModel.getUrl() : shareUrl);
                    str += "\n--------------------";
                    str += "\n点击链接打开，" + inviteCode + "，填入相应信息即可互联";
                }

                // Uses the legacy ClipboardManager.setText, which replaces the clipboard content
                // with plain text.
                final ClipboardManager clip = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
                clip.setText(str); // 复制
                // The same text is also kept in the app preferences under "SP_KEY_CLIPBOARD_STR".
                TBBApplication.getInstance().appPrefs.setObject("SP_KEY_CLIPBOARD_STR", str);
                ToastUtil.showShort(this, "复制成功");
                showShareDialog();
                break;
            case R.id.bt_invite_pic:
                // Before any poster has loaded, pageViews is empty, so 0 >= 0 and the tap does
                // nothing and leaves shareAsPicture as it was.
                if (currentPage >= pageViews.size()) {
                    break;
                }
                shareAsPicture = true;
                // The file is written before the dialog opens, and every picture share reads this
                // same path.
                BitmapUtil.saveBitmapOnly(getDrawingBitmap(pageViews.get(currentPage).findViewById(R.id.rl_poster)),
                        AppHelper.getInstance().getTbbFolderPath(), "tbb_invitation.png");
                showShareDialog();
                break;
        }
    }

    /**
     * 获取图片
     */
    private Bitmap getDrawingBitmap(View view) {
        // Captures the view's current drawing, including the QR overlay inside rl_poster, through
        // its drawing cache.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Scales and fades pages by their distance from the centre: at 0 the page is full size and
     * opaque, and at ±1 or beyond it is 0.7 scale and 0.5 alpha.
     */
    private class ScalePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {

            // Pages more than one position away get the same values as at exactly ±1, so nothing
            // jumps when a page crosses that boundary.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha((float) 0.5);
                page.setScaleX((float) 0.7);
                page.setScaleY(0.7f);
            } else if (position > 1) { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha((float) 0.5);
                page.setScaleX((float) 0.7);
                page.setScaleY((float) 0.7);
            } else {

                // position在[-1,0]和[0,1]之间

                float rate = Math.max((float) 0.7, 1 - Math.abs(position));

                // Both branches compute 1 - 0.3 * |position|, e.g. -0.5 and 0.5 both give 0.85.
                if (position < 0) {
                    float scale = 1 + 0.3f * position;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                } else {
                    float scale = 1 - 0.3f * position;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }

                // Alpha falls from 1 at the centre to its 0.5 floor at |position| 0.3 and stays
                // there, e.g. position 0.2 gives rate 0.8 and alpha about 0.67.
                page.setAlpha((rate - 0.7f) / 0.3f * 0.5f + 0.5f);
            }
        }
    }

    /**
     * Unregisters the login listener and recycles the cached QR bitmap once the activity is
     * finished with.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserCenter.getInstance().getUserDataManager().unregister(this);

        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
    }

    @Override
    public void onUserLogin(PostLoginResponseModel resp) {
        loadInviteData();
    }
}
