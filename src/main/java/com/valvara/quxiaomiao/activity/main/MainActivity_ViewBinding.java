/*
 * Wires MainActivity's view fields to views found by id, and later releases them. The constructor
 * looks up each id under a root view and stores the typed result in the matching field of the
 * target. unbind clears every one of those fields and drops the target. Views must be bound before
 * MainActivity reads these fields, and unbind may be called only once per binding.
 */
package com.valvara.quxiaomiao.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.ui.NoScrollerViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity window. The content view must already be set for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class. The quoted field text is used only in that error message.
        target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'bottomMenu'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", NoScrollerViewPager.class);
        target.mClGuideBottom = Utils.findRequiredViewAsType(source, R.id.cl_guide_bottom, "field 'mClGuideBottom'", ConstraintLayout.class);
        target.mClGuide = Utils.findRequiredViewAsType(source, R.id.cl_guide, "field 'mClGuide'", ConstraintLayout.class);
        target.mClNotify = Utils.findRequiredViewAsType(source, R.id.cl_notify, "field 'mClNotify'", ConstraintLayout.class);
        target.mIvNotifyHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvNotifyHead'", ImageView.class);
        target.mTvNotifyName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvNotifyName'", TextView.class);
        target.mTvNotifyContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvNotifyContent'", TextView.class);
        target.mTvNotifyNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNotifyNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local and then nulling this.target means a second unbind finds null and
        // throws IllegalStateException.
        MainActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomMenu = null;
        target.viewPager = null;
        target.mClGuideBottom = null;
        target.mClGuide = null;
        target.mClNotify = null;
        target.mIvNotifyHead = null;
        target.mTvNotifyName = null;
        target.mTvNotifyContent = null;
        target.mTvNotifyNumber = null;
    }
}
