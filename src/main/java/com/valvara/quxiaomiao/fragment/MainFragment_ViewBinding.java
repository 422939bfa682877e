/*
 * Wires MainFragment's eleven view fields from the inflated layout in the constructor and nulls
 * them in unbind, with target acting as the already-cleared marker.
 */
package com.valvara.quxiaomiao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvara.quxiaomiao.R;

/**
 * Binds MainFragment's view fields in its inflated view and clears them on unbind.
 */
public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it so that a second call is refused.
     */
    public MainFragment target;

    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        target.mTvPocketWithDraw = Utils.findRequiredViewAsType(source, R.id.tv_pocket_withdraw, "field 'mTvPocketWithDraw'", TextView.class);
        target.mTvPocketInteger = Utils.findRequiredViewAsType(source, R.id.tv_pocket_integer, "field 'mTvPocketInteger'", TextView.class);
        target.mTvPocketDecimal = Utils.findRequiredViewAsType(source, R.id.tv_pocket_decimal, "field 'mTvPocketDecimal'", TextView.class);
        target.mTvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'mTvCoins'", TextView.class);
        target.mTvMoneyWithDraw = Utils.findRequiredViewAsType(source, R.id.tv_money_withdraw, "field 'mTvMoneyWithDraw'", TextView.class);
        target.mIvPocket = Utils.findRequiredViewAsType(source, R.id.iv_pocket, "field 'mIvPocket'", ImageView.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountDown'", TextView.class);
        target.mIvCountDown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'mIvCountDown'", ImageView.class);
        // The tag list is a RecyclerView and the content pager a ViewPager; changing either widget
        // in the layout means changing the field type and the class argument together.
        target.mRvTag = Utils.findRequiredViewAsType(source, R.id.rv_main_tag, "field 'mRvTag'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_main_content, "field 'viewPager'", ViewPager.class);
        target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so a repeated unbind
        // throws instead of clearing twice.
        MainFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's fields are null, so any later callback that touches them gets
        // a null view.
        target.mTvPocketWithDraw = null;
        target.mTvPocketInteger = null;
        target.mTvPocketDecimal = null;
        target.mTvCoins = null;
        target.mTvMoneyWithDraw = null;
        target.mIvPocket = null;
        target.mTvCountDown = null;
        target.mIvCountDown = null;
        target.mRvTag = null;
        target.viewPager = null;
        target.mClRoot = null;
    }
}
