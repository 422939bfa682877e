/*
 * Subclasses only name a string resource: getLayoutId names fragment_simple for BaseFragment, and
 * onCreateView writes the string into tv_title.
 */
package com.valvara.quxiaomiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvara.quxiaomiao.R;

/**
 * A fragment whose page shows only its title.
 */
public abstract class SimpleFragment extends BaseFragment {

    public abstract int getTitleId();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view must hold a TextView with id tv_title; otherwise the lookup gives null
        // or the cast fails, and creation throws.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getTitleId());
        return view;
    }
}
