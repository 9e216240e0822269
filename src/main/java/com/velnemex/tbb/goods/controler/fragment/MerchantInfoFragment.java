/*
 * Fills four text views with the name, address, phone and business hours of the merchant held by
 * the host MerchantDetailActivity, reading it once when the view is created. Views are bound with
 * ButterKnife in onCreateView and released in onDestroyView.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torririx.quickutils.utils.DateUtil;
import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.goods.controler.activity.MerchantDetailActivity;
import com.velnemex.tbb.goods.model.response.MerchantBean;

/**
 * 商家详情页面 商家信息子页面
 */

public class MerchantInfoFragment extends TbbBaseFragment {
    @BindView(R.id.pull_layout)
    PullLayoutView pullLayout;
    /**
     * Returned by ButterKnife.bind; calling unbind in onDestroyView sets the bound view fields
     * back to null.
     */
    Unbinder unbinder;

    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.tv_merchant_address)
    TextView tvMerchantAddress;
    @BindView(R.id.tv_merchant_phone)
    TextView tvMerchantPhone;
    @BindView(R.id.tv_merchant_time)
    TextView tvMerchantTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A maximum pull-down distance of 0 keeps this page from being dragged down.
        pullLayout.setPullDownMaxDistance(0);

        showMerchantInfo();

        return view;
    }

    /**
     * 展示商家信息
     */
    public void showMerchantInfo() {
        // The host must be a MerchantDetailActivity. While its merchant is null, nothing is
        // written and the views keep their layout defaults.
        if (((MerchantDetailActivity) context).merchant != null) {
            MerchantBean merchant = ((MerchantDetailActivity) context).merchant;
            tvMerchantName.setText(merchant.getName());
            tvMerchantAddress.setText(merchant.getAddress());
            tvMerchantPhone.setText(merchant.getMobile());
            // Opening and closing times are formatted with the same DateUtil.FORMAT_HM pattern and
            // joined with a tilde into one range.
            tvMerchantTime.setText(DateUtil.getCustomTime(merchant.getBusinessStart(), DateUtil.FORMAT_HM) + "~" + DateUtil.getCustomTime(merchant.getBusinessEnd(), DateUtil.FORMAT_HM));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }
}
