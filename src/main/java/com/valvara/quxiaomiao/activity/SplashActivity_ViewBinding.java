/*
 * The one-argument constructor searches the activity's decor view, the two-argument one any given
 * root; both write straight into the activity's fields, and unbind undoes exactly those four
 * writes.
 */
package com.valvara.quxiaomiao.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvara.quxiaomiao.R;

/**
 * Binds SplashActivity's view fields and clears them on unbind. One instance serves one activity.
 */
public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // The decor view holds the content set by setContentView, so this constructor must run
        // after the activity's layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so dropping one of these ids from the layout breaks the splash screen at
        // start.
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mTvJson = Utils.findRequiredViewAsType(source, R.id.tv_json, "field 'mTvJson'", TextView.class);
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mSplashContainer'", ConstraintLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields makes any second unbind throw rather than null the
        // activity's fields again.
        SplashActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTips = null;
        target.mTvJson = null;
        target.mSplashContainer = null;
        target.progressBar = null;
    }
}
