/*
 * Binds each SelectedDrawCashBean to an item_draw_cash cell, showing its reward item's value as
 * text.
 */
package com.valvara.quxiaomiao.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.entry.SelectedDrawCashBean;

import java.util.List;

/** The cash lottery's 3x3 grid: each prize's text; the centre cell has no prize and stays blank. */
public class DrawCashAdapter extends BaseQuickAdapter<SelectedDrawCashBean, BaseViewHolder> {

    public DrawCashAdapter(List<SelectedDrawCashBean> data) {
        super(R.layout.item_draw_cash, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SelectedDrawCashBean item) {
        // A bean with no reward item gets an empty string, which also clears text left in a
        // recycled cell.
        holder.setText(R.id.tv_value, item.getRewardItem() == null ? "" : item.getRewardItem().getValue());
    }
}
