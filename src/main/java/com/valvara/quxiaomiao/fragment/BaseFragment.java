/*
 * Splits fragment setup into per-view steps and per-instance steps. initPresenter and initView run
 * every time a view is created, while loadData and initOpenChest run once per fragment object.
 * Unregistering happens in onDestroy, not onDestroyView, so a subscription made in loadData lasts
 * as long as the instance.
 */
package com.valvara.quxiaomiao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the views, then runs initPresenter
 * and initView, and the first time only loadData and initOpenChest. Subclasses register with
 * EventBus themselves; the base unregisters them on destroy.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach, so it is null before the fragment is attached; startActivity(Class) depends
     * on it.
     */
    protected Context mContext;
    /**
     * An instance field, not saved state, so a fragment the system recreates starts again with
     * false and loads afresh.
     */
    private boolean loaded;

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    public void initView() {
    }

    public void loadData() {
    }

    public void initOpenChest() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initPresenter and initView so that both can use the bound view
        // fields.
        ButterKnife.bind(this, view);
        initPresenter();
        initView();
        // Both may register with EventBus, which throws on a second registration.
        if (!loaded) {
            loaded = true;
            loadData();
            initOpenChest();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first because subclasses that never registered also pass through here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds an explicit Intent from mContext, so it can be used only after onAttach.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }
}
