/*
 * Builds a share text for a product from a ShareBean passed under the "data" argument and shows it
 * in an editable field. The share button copies the field's current text to the clipboard and to
 * app preferences, then opens a bottom share dialog. onCreateView binds the views, loads the bean
 * and then composes the text. The dialog entries either call ShareUtil with only the context or
 * pass the field's text as it reads when tapped, so any edits the user made are what get shared.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torririx.quickutils.utils.ShareUtil;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.BottomDialog;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.goods.model.bean.ShareBean;
import com.velnemex.tbb.utils.AppHelper;

public class ShareTextFragment extends TbbBaseFragment {

    @BindView(R.id.et_share_content)
    EditText etShareContent;
    @BindView(R.id.bt_share)
    Button btShare;
    Unbinder unbinder;

    /**
     * Set from the arguments in loadShareBean. buildShareText reads it right afterwards.
     */
    private ShareBean shareBean;
    /**
     * Built on the first share click and reused afterwards.
     */
    private BottomDialog shareDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_text, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The order matters: buildShareText reads shareBean, so the bean has to be loaded first.
        loadShareBean();
        buildShareText();
        return view;
    }

    private void loadShareBean() {
        // The cast throws ClassCastException if the "data" argument holds some other Serializable.
        shareBean = (ShareBean) getArguments().getSerializable("data");
    }

    private void buildShareText() {
        // The text is built by appending lines. For type 3 or an unknown type nothing is appended,
        // and the field ends up empty.
        String shareText = "";
        // Type 1 gives the name, the coupon line only when its text is non-empty and the
        // commission line only when it is above zero, then the URL and the code, all framed by
        // dashed rules.
        if (shareBean.getType() == 1) {
            shareText += shareBean.getGoodsName();
            shareText += "\n--------------------";
            if (!StringUtils.isEmpty(shareBean.getCouponsPrice()))
                shareText += "\n【优惠券】" + shareBean.getCouponsPrice();
            if (shareBean.getCommission() > 0)
                shareText += "\n【下单佣金】" + AppHelper.formatDouble(shareBean.getCommission()) + "元";
            shareText += "\n【店铺链接】" + shareBean.getUrl();
            shareText += "\n--------------------";
            shareText += "\n点击链接打开或复制这条信息，" + shareBean.getCode() + "，打开【兔邦邦】即可查看";

        } else if (shareBean.getType() == 2) {
            // Type 2 lists both prices through formatDouble, then the URL and the commission. Here
            // the commission line is always added, and its value is appended as it is; for
            // example, 1.5 appears as "1.5".
            shareText += shareBean.getGoodsName();
            shareText += "\n--------------------";
            shareText += "\n【在售价】" + AppHelper.formatDouble(shareBean.getNormalPrice()) + "元";
            shareText += "\n【折后价】" + AppHelper.formatDouble(shareBean.getCurrentPrice()) + "元";
            shareText += "\n【下单链接】" + shareBean.getUrl();
            shareText += "\n【下载兔邦邦再省】" + shareBean.getCommission() + "元";
            shareText += "\n--------------------";
            shareText += "\n点击链接打开或复制这条信息，" + shareBean.getCode() + "，打开【兔邦邦】即可查看";
        } else if (shareBean.getType() == 3) {

        } else if (shareBean.getType() == 4) {
            // Type 4 has no URL line, and its closing line carries only the code.
            shareText += shareBean.getGoodsName();
            shareText += "\n--------------------";
            shareText += "\n【在售价】" + AppHelper.formatDouble(shareBean.getNormalPrice()) + "元";
            shareText += "\n【券后价】" + AppHelper.formatDouble(shareBean.getCurrentPrice()) + "元";
            shareText += "\n【下载兔邦邦再省】" + shareBean.getCommission() + "元";
            shareText += "\n--------------------";
            shareText += "\n复制这条信息，" + shareBean.getCode() + "，打开【兔邦邦】或者【手机淘宝】即可查看";

        } else if (shareBean.getType() == 5) {
            // Type 5 includes the URL line but ends without the code.
            shareText += shareBean.getGoodsName();
            shareText += "\n--------------------";
            shareText += "\n【在售价】" + AppHelper.formatDouble(shareBean.getNormalPrice()) + "元";
            shareText += "\n【券后价】" + AppHelper.formatDouble(shareBean.getCurrentPrice()) + "元";
            shareText += "\n【下单链接】" + shareBean.getUrl();
            shareText += "\n【下载兔邦邦再省】" + shareBean.getCommission() + "元";
            shareText += "\n--------------------";
            shareText += "\n点击链接打开，即可查看";
        }
        // The user may edit this text. The share click and the dialog entries read the field, not
        // this local string.
        etShareContent.setText(shareText);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. The binding throws if it is unbound twice.
        unbinder.unbind();
    }

    @OnClick(R.id.bt_share)
    public void onViewClicked(View view) {
        // Only the share button is routed to this method, so the switch has one case.
        switch (view.getId()) {
            case R.id.bt_share:
                //复制
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the field's current text, edits included, to the system clipboard.
                clipboard.setText(etShareContent.getText().toString());
                // The same text is also stored in app preferences under SP_KEY_CLIPBOARD_STR.
                TBBApplication.getInstance().appPrefs.setObject("SP_KEY_CLIPBOARD_STR", etShareContent.getText().toString());
                ToastUtil.showShort(context, "复制成功");
                // The dialog opens after the copy, so the clipboard already holds the text
                // whenever an entry is tapped.
                showShareDialog();
                break;
        }
    }


    private void showShareDialog() {
        // The dialog is built on the first call and reused by later ones.
        if (shareDialog == null)
            createShareDialog();
        shareDialog.show();
    }

    private void createShareDialog() {
        shareDialog = new BottomDialog(context);
        final View shareView = View.inflate(context, R.layout.dialog_share_bottom, null);
        // This entry passes no text, only the context, to ShareUtil.intentToWechat, and then
        // dismisses the dialog if it is still showing.
        shareView.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ShareUtil.intentToWechat(context);
                if (shareDialog != null && shareDialog.isShowing())
                    shareDialog.dismiss();
            }
        });
        // This entry is set to GONE. Its listener passes the field text with a null URI list.
        shareView.findViewById(R.id.tv_moment).setVisibility(View.GONE);
        shareView.findViewById(R.id.tv_moment).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ShareUtil.ShareToWeixinFriendster(context, etShareContent.getText().toString(), null);
                if (shareDialog != null && shareDialog.isShowing())
                    shareDialog.dismiss();
            }
        });
        // Like the first entry, this one passes only the context.
        shareView.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ShareUtil.intentToQQ(context);
                if (shareDialog != null && shareDialog.isShowing())
                    shareDialog.dismiss();

            }
        });
        // Passes the field's current text with a null URI.
        shareView.findViewById(R.id.tv_weibo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ShareUtil.ShareWeibo(context, etShareContent.getText().toString(), null);
                if (shareDialog != null && shareDialog.isShowing())
                    shareDialog.dismiss();

            }
        });
        // The close entry only dismisses the dialog.
        shareView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (shareDialog != null && shareDialog.isShowing())
                    shareDialog.dismiss();
            }
        });
        // Attached last, after all listeners are in place.
        shareDialog.setCustomView(shareView);
    }
}
