package com.yy.ourtimes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.pay.WithdrawRecord;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The user's withdrawals, newest first as the server gives them: the sum in yuan (amount is in
 * fen), the account it went to and the day.
 */
public class WithdrawRecordAdapter extends RecyclerView.Adapter<WithdrawRecordAdapter.RecordHolder> {

    private final Context context;
    private List<WithdrawRecord> data = new ArrayList<>();

    public WithdrawRecordAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WithdrawRecord> records) {
        data = records == null ? new ArrayList<WithdrawRecord>() : new ArrayList<>(records);
        notifyDataSetChanged();
    }

    public void addData(List<WithdrawRecord> records) {
        if (records != null) {
            data.addAll(records);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_withdraw_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        WithdrawRecord record = data.get(position);
        holder.amount.setText(String.format(context.getString(R.string.income_money_format),
                new BigDecimal(record.amount).movePointLeft(2).toPlainString()));
        holder.account.setText(record.account == null ? "" : record.account);
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(record.createTime)));
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView amount;
        final TextView account;
        final TextView time;

        RecordHolder(View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.tv_amount);
            account = itemView.findViewById(R.id.tv_account);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
