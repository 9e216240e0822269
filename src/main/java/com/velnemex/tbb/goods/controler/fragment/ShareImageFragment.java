/*
 * Shows a share card for a product that arrives as a serialized ShareBean under the "data"
 * argument, and lets the user pick which image leads the card. onCreateView binds the views,
 * builds the horizontal image picker and then fills the card. The picker and its click handler
 * both work on imgBeans: the handler changes each item's check flag and swaps the main image. The
 * share button renders the scroll view to a PNG in the app folder and then opens a bottom dialog
 * whose share entries pass that same file to ShareUtil. The dialog is built once and reused.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torririx.quickutils.utils.BitmapUtil;
import com.torririx.quickutils.utils.ShareUtil;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.views.BottomDialog;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.goods.controler.adapter.ShareImgSelectAdapter;
import com.velnemex.tbb.goods.model.bean.ShareBean;
import com.velnemex.tbb.goods.model.bean.ShareImgBean;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.velnemex.tbb.utils.view.ResizableImageView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareImageFragment extends TbbBaseFragment {


    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.iv_share_main)
    ResizableImageView ivShareMain;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_normal_price)
    TextView tvNormalPrice;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.ll_qr)
    LinearLayout llQr;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.bt_share)
    Button btShare;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_price_title)
    TextView tvPriceTitle;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Backing list for the image picker. It is filled in bindShareData, and the click handler
     * changes its items' check flags.
     */
    private List<ShareImgBean> imgBeans = new ArrayList<>();
    private ShareImgSelectAdapter adapter;

    /**
     * Read from the arguments in bindShareData. The price texts and the QR listener read it
     * afterwards.
     */
    private ShareBean shareBean;
    /**
     * Created on the first share click and kept for later ones.
     */
    private BottomDialog shareDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_image, container, false);
        // Binding has to come first because setupRecycler and bindShareData both use the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        // The adapter is attached to rvContent here, and the list it was given is filled
        // afterwards in bindShareData.
        setupRecycler();


        bindShareData();


        return view;
    }

    private void bindShareData() {
        // The cast throws ClassCastException if the "data" argument holds some other Serializable.
        shareBean = (ShareBean) getArguments().getSerializable("data");
        // Copies the bean's images into the picker list. The first of them becomes the main image
        // at the end of this method.
        if (shareBean != null)
            imgBeans.addAll(shareBean.getImgBeanList());
        tvGoodsName.setText(shareBean.getGoodsName());
        // The type code chooses which price rows show. Type 1 hides the normal price, its title
        // and the final price. Types 2, 4 and 5 fill the normal price, each with its own label.
        // Type 3 hides only the normal price. Any other value leaves the rows as the layout has
        // them.
        if (shareBean.getType() == 1) {
            tvNormalPrice.setVisibility(View.GONE);
            tvPriceTitle.setVisibility(View.GONE);
            tvFinalPrice.setVisibility(View.GONE);
        } else if (shareBean.getType() == 2)
            tvNormalPrice.setText("原价：￥" + AppHelper.formatDouble(shareBean.getNormalPrice()));
        else if (shareBean.getType() == 3)
            tvNormalPrice.setVisibility(View.GONE);
        else if (shareBean.getType() == 4)
            tvNormalPrice.setText("淘宝价：￥" + AppHelper.formatDouble(shareBean.getNormalPrice()));
        else if (shareBean.getType() == 5)
            tvNormalPrice.setText("京东价：￥" + AppHelper.formatDouble(shareBean.getNormalPrice()));

        // The coupon row is hidden when the coupon text is empty. Otherwise it shows the text
        // unchanged.
        if (StringUtils.isEmpty(shareBean.getCouponsPrice()))
            tvCoupons.setVisibility(View.GONE);
        else
            tvCoupons.setText(shareBean.getCouponsPrice());
        // The final price text is set for every type, including type 1, whose row was hidden
        // above.
        tvFinalPrice.setText("￥" + AppHelper.formatDouble(shareBean.getCurrentPrice()));


        //生成二维码
        ivQr.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first means this code runs only on the first pre-draw
                // pass, so the QR bitmap is created once and later draws keep it.
                ivQr.getViewTreeObserver().removeOnPreDrawListener(this);
                //在这可以获取到imgView的宽高

                Bitmap qrImage = CodeUtils.createImage(shareBean.getUrl(), ivQr.getWidth(), ivQr.getHeight(),
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                //给二维码设置bitmap
                ivQr.setImageBitmap(qrImage);
                // Returning true lets this draw pass go ahead.
                return true;
            }
        });

        // Shows the first image as the main image. With no images, the main view is left unset.
        if (imgBeans.size() > 0)
            loadMainImage(imgBeans.get(0).getImgUrl());
    }

    /**
     * Lays the picker out as a single horizontal row backed by imgBeans.
     */
    private void setupRecycler() {

        adapter = new ShareImgSelectAdapter(context, imgBeans);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvContent.setLayoutManager(manager);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clearing every flag before setting the tapped one leaves one checked item. For
                // example, tapping position 2 of 4 leaves only item 2 checked. The whole list then
                // redraws, and the main image switches to that item's URL.
                for (int i = 0; i < imgBeans.size(); i++) {
                    imgBeans.get(i).setCheck(false);
                }
                imgBeans.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                loadMainImage(imgBeans.get(position).getImgUrl());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        rvContent.setAdapter(adapter);

    }

    private void loadMainImage(String url) {
        GoodImageUtils.getInstance().displayImageNocut(context, ivShareMain, url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the view hierarchy is gone. The binding throws if it is
        // unbound twice.
        unbinder.unbind();
    }

    @OnClick(R.id.bt_share)
    public void onViewClicked(View view) {
        // Only the share button is routed to this method, so the switch has one case.
        switch (view.getId()) {
            case R.id.bt_share:
                // The bitmap from BitmapUtil.getBitmapByView is saved as tbb_share.png in the app
                // folder before the dialog opens, because each share entry reads that file.
                BitmapUtil.saveBitmapOnly(BitmapUtil.getBitmapByView(scrollView), AppHelper.getInstance().getTbbFolderPath(), "tbb_share.png");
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
        // Inflated with no parent. It is handed to the dialog once every listener is set.
        final View shareView = View.inflate(context, R.layout.dialog_share_bottom, null);
        // Each share entry builds its path from the app folder plus "/tbb_share.png", the same
        // name onViewClicked saves, and dismisses the dialog if it is still showing.
        shareView.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //local
                ShareUtil.ShareToWeixinFriend(context, "", Uri.fromFile(new File(AppHelper.getInstance().getTbbFolderPath() + "/tbb_share.png")));

                if (shareDialog != null && shareDialog.isShowing())
                    shareDialog.dismiss();
            }
        });
        // This entry is set to GONE. Its listener below passes a list holding one URI rather than
        // a single URI.
        shareView.findViewById(R.id.tv_moment).setVisibility(View.GONE);
        shareView.findViewById(R.id.tv_moment).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //local
                ArrayList<Uri> uris = new ArrayList<>();
                uris.add(Uri.fromFile(new File(AppHelper.getInstance().getTbbFolderPath() + "/tbb_share.png")));
                ShareUtil.ShareToWeixinFriendster(context, "", uris);

                if (shareDialog != null && shareDialog.isShowing())
                    shareDialog.dismiss();
            }
        });
        shareView.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //local
                ShareUtil.ShareToQQ(context, "", Uri.fromFile(new File(AppHelper.getInstance().getTbbFolderPath() + "/tbb_share.png")));
                if (shareDialog != null && shareDialog.isShowing())
                    shareDialog.dismiss();

            }
        });
        shareView.findViewById(R.id.tv_weibo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //local
                ShareUtil.ShareWeibo(context, "", Uri.fromFile(new File(AppHelper.getInstance().getTbbFolderPath() + "/tbb_share.png")));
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
