package com.zennorix.huijiao.purse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorix.huijiao.purse.bean.PurseIconAmount;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The amounts to choose from, one row each (the ME coins and their price); tapping a row tells the
 * listener which amount was chosen.
 */
public class ChoosePayAmountAdapter extends RecyclerView.Adapter<ChoosePayAmountAdapter.AmountHolder> {

    public interface PurseAmountSelected {
        void onPurseAmoutSelected(PurseIconAmount iconAmount);
    }

    private final Context context;
    private final List<PurseIconAmount> iconAmountList = new ArrayList<>();
    private PurseAmountSelected amountSelected;

    public ChoosePayAmountAdapter(Context context) {
        this.context = context;
    }

    public void setmIconAmountList(List<PurseIconAmount> iconAmounts) {
        iconAmountList.clear();
        if (iconAmounts != null) {
            iconAmountList.addAll(iconAmounts);
        }
        notifyDataSetChanged();
    }

    public void setPurseIconAmountSelected(PurseAmountSelected listener) {
        amountSelected = listener;
    }

    @Override
    public AmountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AmountHolder(LayoutInflater.from(context).inflate(R.layout.hj_item_choose_pay_amount, parent, false));
    }

    @Override
    public void onBindViewHolder(AmountHolder holder, int position) {
        final PurseIconAmount iconAmount = iconAmountList.get(position);
        holder.coinsView.setText(iconAmount.virtualCoin + "ME币");
        holder.rmbView.setText("¥" + iconAmount.rmb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountSelected != null) {
                    amountSelected.onPurseAmoutSelected(iconAmount);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return iconAmountList.size();
    }

    static class AmountHolder extends RecyclerView.ViewHolder {
        final TextView coinsView;
        final TextView rmbView;

        AmountHolder(View itemView) {
            super(itemView);
            coinsView = itemView.findViewById(R.id.hj_pay_amount_coins);
            rmbView = itemView.findViewById(R.id.hj_pay_amount_rmb);
        }
    }
}
