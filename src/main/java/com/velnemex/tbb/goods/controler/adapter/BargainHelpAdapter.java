/*
 * Lists the members who helped with a bargain, one item_help_bargain row per
 * BargainRecordHelpMemberBean. Each row shows the member's head image, name and the amount they
 * bargained off with a currency sign. It also shows a time text built from the record's update
 * time.
 */
package com.velnemex.tbb.goods.controler.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torririx.quickutils.utils.TransitionTime;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.response.BargainRecordHelpMemberBean;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BargainHelpAdapter extends CommonAdapter<BargainRecordHelpMemberBean> {

    private Context context;

    /**
     * 构造函数
     *
     * @param context    上下文
     * @param datas      数据源
     */
    public BargainHelpAdapter(Context context, List<BargainRecordHelpMemberBean> datas) {
        super(context, R.layout.item_help_bargain, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, BargainRecordHelpMemberBean bargainRecordHelpMemberBean, int position) {
        GoodImageUtils.getInstance().displayImage(context, (ImageView) holder.getView(R.id.iv_head), bargainRecordHelpMemberBean.getImageUrl());
        holder.setText(R.id.tv_name, bargainRecordHelpMemberBean.getName());
        // The bargained amount goes through AppHelper.formatDouble before the "￥" prefix is added.
        holder.setText(R.id.tv_bargain_price, "￥" + AppHelper.formatDouble(bargainRecordHelpMemberBean.getBargainedPrice()));
        // TransitionTime.getSimpleTimeDesc turns the update time into the displayed text, so the
        // raw value is never shown.
        holder.setText(R.id.tv_time, TransitionTime.getSimpleTimeDesc(bargainRecordHelpMemberBean.getUpdateTime()));
    }
}
