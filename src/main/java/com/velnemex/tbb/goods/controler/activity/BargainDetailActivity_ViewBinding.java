/*
 * Binds the views of a bargain detail screen to the fields of a BargainDetailActivity and connects
 * four of them to its onViewClicked handler. The constructor finds every view by id under the
 * given source view and casts it to the field's type. For the four clickable views it also keeps
 * the View in a private field, so that unbind can later remove the listener. unbind sets every
 * target field to null, removes those four listeners and then drops the target, so it works only
 * once and a second call throws. The constructor is marked to run on the UI thread, and it expects
 * the layout to contain every id.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnemex.tbb.R;
import com.velnemex.tbb.utils.pileview.PileAvertView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Declared on T, so the same binding fills the fields of BargainDetailActivity or of any subclass
 * of it.
 */
public class BargainDetailActivity_ViewBinding<T extends BargainDetailActivity> implements Unbinder {
    /**
     * Held from construction until unbind. A null value means the bindings were already cleared,
     * which is what unbind's guard checks.
     */
    protected T target;

    /**
     * The four View fields exist only so unbind can remove the click listeners that the
     * constructor attached.
     */
    private View viewInvite;

    private View viewHome;

    private View viewFavorite;

    private View viewBuy;

    @UiThread
    public BargainDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A temporary used only for the four clickable views, each of which is found, stored and
        // given a listener in turn.
        View view;
        // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is of the
        // wrong type. The quoted text names the field in that error.
        target.advPager = Utils.findRequiredViewAsType(source, R.id.adv_pager, "field 'advPager'", ViewPager.class);
        target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", LinearLayout.class);
        target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
        target.tvBarginName = Utils.findRequiredViewAsType(source, R.id.tv_bargin_name, "field 'tvBarginName'", TextView.class);
        target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tvActivityTime'", TextView.class);
        target.tvCurrentPriceBig = Utils.findRequiredViewAsType(source, R.id.tv_current_price_big, "field 'tvCurrentPriceBig'", TextView.class);
        target.tvNormalPrice = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'tvNormalPrice'", TextView.class);
        target.downloadItemProgressBar = Utils.findRequiredViewAsType(source, R.id.download_item_progressBar, "field 'downloadItemProgressBar'", ProgressBar.class);
        target.ivBarginHead = Utils.findRequiredViewAsType(source, R.id.iv_bargin_head, "field 'ivBarginHead'", CircleImageView.class);
        target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
        // Clickable views are first looked up untyped, so the same View object can get the
        // listener and be stored for unbind. castView then gives the typed field.
        view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onViewClicked'");
        target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
        viewInvite = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks. doClick passes the
        // clicked view on, so onViewClicked has to tell the four views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.pileAvert = Utils.findRequiredViewAsType(source, R.id.pile_avert, "field 'pileAvert'", PileAvertView.class);
        target.tvBargainDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_bargain_detail_content, "field 'tvBargainDetailContent'", TextView.class);
        target.rvBargainPile = Utils.findRequiredViewAsType(source, R.id.rv_bargain_pile, "field 'rvBargainPile'", RelativeLayout.class);
        target.tvBargainEndTime = Utils.findRequiredViewAsType(source, R.id.tv_bargain_end_time, "field 'tvBargainEndTime'", TextView.class);
        target.tvBargainDisUseDate = Utils.findRequiredViewAsType(source, R.id.tv_bargain_dis_use_date, "field 'tvBargainDisUseDate'", TextView.class);
        target.tvBargainRule = Utils.findRequiredViewAsType(source, R.id.tv_bargain_rule, "field 'tvBargainRule'", TextView.class);
        target.tvBargainDescription = Utils.findRequiredViewAsType(source, R.id.tv_bargain_description, "field 'tvBargainDescription'", TextView.class);
        target.llImageContent = Utils.findRequiredViewAsType(source, R.id.ll_image_content, "field 'llImageContent'", LinearLayout.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.llMyBargainRecord = Utils.findRequiredViewAsType(source, R.id.ll_my_bargain_record, "field 'llMyBargainRecord'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
        target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
        viewHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // cbFavorite is a CheckBox. A click toggles its checked state before the listener forwards
        // the click to onViewClicked.
        view = Utils.findRequiredView(source, R.id.cb_favorite, "field 'cbFavorite' and method 'onViewClicked'");
        target.cbFavorite = Utils.castView(view, R.id.cb_favorite, "field 'cbFavorite'", CheckBox.class);
        viewFavorite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
        target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        viewBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvDay through tvSecond are bound as separate day, hour, minute and second text views.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.tvHours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'tvHours'", TextView.class);
        target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
        target.tvBargainShop = Utils.findRequiredViewAsType(source, R.id.tv_bargain_shop, "field 'tvBargainShop'", TextView.class);
        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        target.tvActivityAddress = Utils.findRequiredViewAsType(source, R.id.tv_activity_address, "field 'tvActivityAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The guard makes a second unbind fail loudly instead of dereferencing cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field means the activity no longer holds references to these views after
        // unbinding.
        target.advPager = null;
        target.viewGroup = null;
        target.rlAd = null;
        target.tvBarginName = null;
        target.tvActivityTime = null;
        target.tvCurrentPriceBig = null;
        target.tvNormalPrice = null;
        target.downloadItemProgressBar = null;
        target.ivBarginHead = null;
        target.tvCurrentPrice = null;
        target.tvInvite = null;
        target.pileAvert = null;
        target.tvBargainDetailContent = null;
        target.rvBargainPile = null;
        target.tvBargainEndTime = null;
        target.tvBargainDisUseDate = null;
        target.tvBargainRule = null;
        target.tvBargainDescription = null;
        target.llImageContent = null;
        target.tvProgress = null;
        target.llMyBargainRecord = null;
        target.tvHome = null;
        target.cbFavorite = null;
        target.tvBuy = null;
        target.tvUserName = null;
        target.tvDay = null;
        target.tvHours = null;
        target.tvMinute = null;
        target.tvSecond = null;
        target.tvBargainShop = null;
        target.ivPhone = null;
        target.tvActivityAddress = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // holds the captured target.
        viewInvite.setOnClickListener(null);
        viewInvite = null;
        viewHome.setOnClickListener(null);
        viewHome = null;
        viewFavorite.setOnClickListener(null);
        viewFavorite = null;
        viewBuy.setOnClickListener(null);
        viewBuy = null;

        // Done last, so a later unbind call hits the guard above.
        this.target = null;
    }
}
