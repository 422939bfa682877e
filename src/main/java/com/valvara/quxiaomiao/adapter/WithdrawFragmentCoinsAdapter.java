/*
 * Binds each GoldRedemption option to a cell: the selected state on the item view and its
 * redemption text.
 */
package com.valvara.quxiaomiao.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvara.quxiaomiao.R;
import com.valvara.quxiaomiao.entry.WithdrawBean;

import java.util.List;

/** The coin withdraw options: each amount, framed while selected. */
public class WithdrawFragmentCoinsAdapter extends BaseQuickAdapter<WithdrawBean.GoldRedemption, BaseViewHolder> {

    public WithdrawFragmentCoinsAdapter(int layoutResId, List<WithdrawBean.GoldRedemption> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WithdrawBean.GoldRedemption item) {
        holder.itemView.setSelected(item.isSelect());
        // The 元 unit is appended to the text as given, so "10" shows as "10元", and a null text
        // would show as "null元".
        holder.setText(R.id.tv_redemption_text, item.getRedemptionText() + "元");
    }
}
