/*
 * Shows withdrawal records in a RecyclerView, one row per record. setWithdrawHistory takes a keyed
 * map of records and caches its key list. getItemCount and onBindViewHolder both read that list,
 * so position i shows the record stored under the i-th key, in the order getKeys returns. Each row
 * shows the formatted amount, time, account and a status text whose colour comes from statusColor.
 * Until data is set, the list is empty.
 */
package com.zennorix.huijiao.profit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorix.huijiao.profit.bean.WithdrawRecordData;
import com.zennorix.huijiao.purse.bean.IntegerLargerOrderMap;
import com.zennorix.huijiao.utils.config.AppConfig;
import com.yy.ourtimes.R;

import java.util.List;

/**
 * 提现列表的ADapter
 */

public class WithdrawHistoryAdapter extends RecyclerView.Adapter<WithdrawHistoryAdapter.WithdrawHistoryViewHolder> {
    private Context context;
    private IntegerLargerOrderMap<WithdrawRecordData> withdrawRecords;
    /**
     * Key order captured when the map is set; adapter positions index into this list, and each key
     * is then resolved through withdrawRecords.
     */
    private List<Long> recordKeys;

    public WithdrawHistoryAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * A null map leaves the previous records and keys in place, but the list is still told to
     * redraw.
     */
    public void setWithdrawHistory(IntegerLargerOrderMap<WithdrawRecordData> records) {
        if (null != records) {
            withdrawRecords = records;
            recordKeys = withdrawRecords.getKeys();
        }
        notifyDataSetChanged();
    }

    /**
     * Delegates to the default, so all rows share a single view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Zero until setWithdrawHistory has received a non-null map.
        return null == recordKeys ? 0 : recordKeys.size();
    }

    @Override
    public void onBindViewHolder(WithdrawHistoryViewHolder holder, int i) {
        if (i < recordKeys.size()) {
            WithdrawRecordData data = withdrawRecords.value(recordKeys.get(i));
            if (null != data) {
                // The amount is formatted with the app's RMB string resource and then suffixed
                // with 元.
                holder.amountView.setText(String.format(context.getString(R.string.text_format_rmb_1_point), data.rmb) + "元");
                holder.timeView.setText(data.time);
                holder.accountView.setText(data.withdrawAccount);
                holder.statusView.setText(statusText(data.status));
                holder.statusView.setTextColor(statusColor(data.status));
            } else {
                if (!AppConfig.DEBUG) {
                    throw new RuntimeException("PursePayHistoryAdapter:unknown data");
                }
            }
        }
    }

    /**
     * FAILED and any value not listed fall through to the failure text, so only SUCCEED and
     * WITHDRAWING get their own wording.
     */
    private String statusText(WithdrawRecordData.Status status) {
        String text;
        switch (status) {
            case SUCCEED:
                text = "已到账";
                break;
            case WITHDRAWING:
                text = "提现中";
                break;
            case FAILED:
            default:
                text = "提现失败";
                break;
        }
        return text;
    }

    /**
     * Only SUCCEED gets the first colour; withdrawing, failed and any other status share the
     * second.
     */
    private int statusColor(WithdrawRecordData.Status status) {
        int color;
        switch (status) {
            case SUCCEED:
                color = context.getResources().getColor(R.color.fq);
                break;
            case WITHDRAWING:
            case FAILED:
            default:
                color = context.getResources().getColor(R.color.fp);
                break;
        }
        return color;
    }

    class WithdrawHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView amountView;
        TextView timeView;
        TextView accountView;
        TextView statusView;

        WithdrawHistoryViewHolder(View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.pay_count);
            timeView = itemView.findViewById(R.id.pay_time);
            accountView = itemView.findViewById(R.id.purse_pay_channel);
            statusView = itemView.findViewById(R.id.pay_status);
        }
    }

    @Override
    public WithdrawHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.mw, viewGroup, false);
        return new WithdrawHistoryViewHolder(itemView);
    }
}
