/*
 * Base activity that sizes the toolbar title and back icon and passes every activity launch
 * through a login gate. If the target class implements NeedLoginListener and no user is logged in,
 * it opens LoginActivity and replays the held launch after login returns. On each resume it reads
 * the clipboard. New text of ten or more characters is cleared from the clipboard and sent either
 * to the code-mapping service or to the Taobao decryption service, and the result is shown in a
 * dialog. The pending intent and request code are instance fields shared by the launch and result
 * paths.
 */
package com.velnemex.tbb.basic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.torririx.quickutils.core.controler.BaseBarActivity;
import com.torririx.quickutils.utils.SizeUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.velnemex.tbb.constanst.TbbRequestCode;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.common.CommonManager;
import com.velnemex.tbb.common.model.request.CodeMappingRequestModel;
import com.velnemex.tbb.common.model.response.CodeMappingResponseModel;
import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.taobao.controller.activity.TaobaoGoodsSearchListActivity;
import com.velnemex.tbb.taobao.model.request.TaobaoDecryptionRequestModel;
import com.velnemex.tbb.taobao.model.response.TaobaoDecryptionBean;
import com.velnemex.tbb.user.controller.LoginActivity;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.view.AutoSearchDialog;
import com.velnemex.tbb.utils.view.CodeCheckedDialog;
import com.zhy.http.okhttp.OkHttpUtils;

public class TbbBaseBarActivity extends BaseBarActivity {

    /**
     * toolbar的view
     */
    private View toolbarView;
    /**
     * Inflated lazily and cached by getHomepageToolBarView, like toolbarView.
     */
    private View homepageToolBarView;

    /**
     * Holds the most recent launch so it can be replayed after login; requestCode -1 marks a plain
     * startActivity.
     */
    private Intent intent;
    private Integer requestCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBarView();
    }

    /**
     * 设置toolbar样式
     */
    private void initToolBarView() {
        // The dimension is converted from pixels back to sp because setTextSize(float) takes sp.
        getTitleView().setTextSize(SizeUtils.px2sp(this, getResources().getDimensionPixelSize(R.dimen.sp_17)));
        setCustomBack(R.mipmap.back, null);


    }

    /**
     * 获取toolbar的view
     *
     * @return toolbar的view
     */
    public View getToolBarView() {
        // Inflated once with no parent and cached, so setBack and setRightIcon attach listeners to
        // the same view; this method does not add it to the window.
        if (toolbarView == null) {
            toolbarView = getLayoutInflater().inflate(R.layout.view_search, null);
        }
        return toolbarView;
    }

    public View getHomepageToolBarView() {
        if (homepageToolBarView == null) {
            homepageToolBarView = getLayoutInflater().inflate(R.layout.view_homepage_search, null);
        }
        return homepageToolBarView;
    }


    /**
     * 设置统一返回箭头
     */
    public void setBack() {
        // Assumes view_search contains ib_bar_back; clicking it just finishes this activity.
        getToolBarView().findViewById(R.id.ib_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置右边图标
     */
    public void setRightIcon(int resId, View.OnClickListener onClickListener) {
        Drawable ri_draw = getResources().getDrawable(resId);
        if (ri_draw != null) {
            // Bounds must be set explicitly because setCompoundDrawables draws a drawable that has
            // no bounds at zero size; the icon goes to the left of tv_right's text.
            ri_draw.setBounds(0, 0, ri_draw.getMinimumWidth(), ri_draw.getMinimumHeight());
            ((TextView) getToolBarView().findViewById(R.id.tv_right)).setCompoundDrawables(ri_draw, null, null, null);
            ((TextView) getToolBarView().findViewById(R.id.tv_right)).setPadding(
                    getResources().getDimensionPixelSize(R.dimen.dp_11), 0, getResources().getDimensionPixelSize(R
                            .dimen.dp_15), 0);
            ((TextView) getToolBarView().findViewById(R.id.tv_right)).setOnClickListener(onClickListener);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Reset to -1 so an earlier startActivityForResult code is not reused;
        // super.startActivityForResult with -1 behaves like a plain start.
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

    /**
     * Uses reflection to decide: it loads the target class by name and checks whether it
     * implements NeedLoginListener. An intent with no component, or a class that fails to load,
     * counts as not needing login. The original intent stays in the field so onActivityResult can
     * replay it.
     */
    private void startActivityBlock() {
        boolean isActNeedLogin = false;
        try {
            if (intent != null && intent.getComponent() != null)
                isActNeedLogin = NeedLoginListener.class.isAssignableFrom(Class.forName(intent.getComponent()
                        .getClassName()));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Example: a logged-out user opens an activity implementing NeedLoginListener, so
        // LoginActivity starts with LoginRequestCode while the original intent waits in the field.
        if (!LoginUserHolder.getInstance().isLoggedIn() && isActNeedLogin) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            super.startActivityForResult(loginIntent, TbbRequestCode.LoginRequestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 登录返回后，延迟重新启动原先被拦截的页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login result that carries data triggers a replay; with null data the held intent
        // is not relaunched.
        if (requestCode == TbbRequestCode.LoginRequestCode) {
            if (data == null) {
                return;
            }
            // After a 1000 ms delay behind a progress dialog, startActivityBlock checks the login
            // state again, so a user still logged out is sent to login once more. The replay uses
            // whatever intent and requestCode the fields hold at that moment.
            showProgressDialog();
            final Handler handler = new android.os.Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                    startActivityBlock();
                }
            }, 1000);
        }
    }

    /**
     * 全局匹配复制url或淘口令的处理
     */
    @Override
    protected void onResume() {
        super.onResume();
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is read; an item without text becomes an empty string, which
        // then fails the ten-character check.
        if (clipboard != null && clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0) {
            String tempCopy;
            if (clipboard.getPrimaryClip().getItemAt(0) == null || clipboard.getPrimaryClip().getItemAt(0).getText() == null) {
                tempCopy = "";
            } else {
                tempCopy = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            }

            //上一次复制的字符
            String lastCopy = TBBApplication.getInstance().appPrefs.getObject("SP_KEY_CLIPBOARD_STR", String.class);

            // Runs only for text of at least ten characters that differs from the stored last
            // copy, or when no last copy is stored. Clearing the clipboard first means the next
            // resume sees empty text and does not process the same text again.
            if ((lastCopy == null && tempCopy.length() >= 10) ||
                    (lastCopy != null && tempCopy.length() >= 10 && !lastCopy.equals(tempCopy))){
                //清除之前的保存的剪切板
                clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
                //开始调用解口令接口
                if(tempCopy.contains("€")){
                    //为了避免邦满满淘口令中的€后直接跟着中文字符，进行程序强行加入分割标识符（.）
                    String payCode = "."+tempCopy+".";
                    // The dots keep a code at either end from being lost, because split drops
                    // trailing empty strings. Example: "€ABCDEFGHIJKL€" becomes
                    // ".€ABCDEFGHIJKL€.", which splits into [".", "ABCDEFGHIJKL", "."]: three
                    // parts with a 12-character middle, so it is handled as the app's own code.
                    // Text containing € without that shape falls back to Taobao parsing.
                    String[] payCodes = payCode.split("€");
                    //为了避免邦满满淘口令前面直接跟着中文字符，采用split后，至少有3个数组资源，长度为12为符合邦满满口令位数
                    if(payCodes.length>=3 && payCodes[1].length() == 12){
                        //为邦满满口令
                        parsingTbbCode(payCodes[1]);
                    }else{
                        //走的线上转链
                        parsingTaobaoCode(tempCopy);
                    }
                }else{
                    //走的线上转链
                    parsingTaobaoCode(tempCopy);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the OkHttp requests tagged with this activity before it is torn down.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * 邦满满专属口令
     * @param code
     */
    private void parsingTbbCode(String code){
        CodeMappingRequestModel requestModel = new CodeMappingRequestModel();
        requestModel.setKey(code);
        // When data is non-null, the dialog shows the key, and clicking it passes theValue to
        // AppHelper.handleUrl, with a toast if that returns false. Null data shows nothing.
        CommonManager.getInstance().getDataManager().getCodeMapping(this, requestModel, new DefaultHttpCallback<CodeMappingResponseModel>() {
            @Override
            public void onSuccess(final CodeMappingResponseModel data) {
                super.onSuccess(data);
                if(data!=null) {
                    final CodeCheckedDialog dialog = new CodeCheckedDialog(TbbBaseBarActivity.this, "兔邦邦口令：" + data.getTheKey(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tbbUrl = data.getTheValue();
                            if (!AppHelper.getInstance().handleUrl(
                                    TbbBaseBarActivity.this, tbbUrl)) {
                                ToastUtil.showShort(TbbBaseBarActivity.this, "口令解析失败");
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

    }

    /**
     * A result with a title offers a search for that title. Null data, a null title or a failed
     * request instead open AutoSearchDialog with the raw clipboard text.
     */
    private void parsingTaobaoCode(final String code){
        TaobaoDecryptionRequestModel requestModel = new TaobaoDecryptionRequestModel();
        requestModel.setPara(code);
        TaobaoManager.getInstance().getDataManager().getTaobaoDecryption(this, requestModel, new DefaultHttpCallback<TaobaoDecryptionBean>() {
            @Override
            public void onSuccess(final TaobaoDecryptionBean data) {
                super.onSuccess(data);
                if (data != null && data.getTitle() != null) {
                    // 口令解析成功
                    final CodeCheckedDialog dialog = new CodeCheckedDialog(TbbBaseBarActivity.this, data.getTitle(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TbbBaseBarActivity.this, TaobaoGoodsSearchListActivity.class);
                            intent.putExtra("search_key", data.getTitle());
                            // This goes through the overridden startActivity, so the login gate
                            // also applies to the search page.
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                } else {
                    //口令解析失败
                    final AutoSearchDialog dialog = new AutoSearchDialog(TbbBaseBarActivity.this, code);
                    dialog.show();
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                final AutoSearchDialog dialog = new AutoSearchDialog(TbbBaseBarActivity.this, code);
                dialog.show();
            }
        });
    }
}
