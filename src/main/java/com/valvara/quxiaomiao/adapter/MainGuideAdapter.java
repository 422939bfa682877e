/*
 * Binds each MainMenuBean to a tab cell: the selected state on the item view, the name, and one of
 * two icon URLs loaded with Glide.
 */
package com.valvara.quxiaomiao.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.entry.MainMenuBean;

import java.util.List;

/** The bottom tab bar: each tab's name and icon, the click icon while selected. */
public class MainGuideAdapter extends BaseQuickAdapter<MainMenuBean, BaseViewHolder> {

    public MainGuideAdapter(int layoutResId, List<MainMenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MainMenuBean item) {
        // The selected flag is set on the item view at every bind, so a recycled cell never keeps
        // an earlier tab's state.
        holder.itemView.setSelected(item.isSelect());
        holder.setText(R.id.tv_menu_name, item.getName());
        // The icons are picture URLs from the tab config; the logo stands in until one loads.
        Glide.with(getContext()).load(item.isSelect() ? item.getIconClick() : item.getIconDefault())
                .placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo)
                .into((ImageView) holder.getView(R.id.iv_menu_icon));
    }
}
