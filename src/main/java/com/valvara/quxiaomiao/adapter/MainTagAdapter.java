/*
 * Binds each MainTagBean to a tag cell, setting its name and the item view's selected state from
 * isSelect.
 */
package com.valvara.quxiaomiao.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.entry.MainTagBean;

import java.util.List;

/** The home page's tag strip: each tag's name, framed while selected. */
public class MainTagAdapter extends BaseQuickAdapter<MainTagBean, BaseViewHolder> {

    public MainTagAdapter(int layoutResId, List<MainTagBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MainTagBean item) {
        // Selection is reapplied at every bind, so a recycled cell never keeps another tag's
        // frame.
        holder.itemView.setSelected(item.isSelect());
        holder.setText(R.id.tv_tag, item.getName());
    }
}
