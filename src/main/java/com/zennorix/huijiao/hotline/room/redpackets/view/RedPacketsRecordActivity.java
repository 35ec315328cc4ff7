package com.zennorix.huijiao.hotline.room.redpackets.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.room.redpackets.RedPacketsApi;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The red packets the user sent, newest first: the coins, the count and the wish of each.
 */
public class RedPacketsRecordActivity extends BaseActivity {

    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_red_packets_record);
        setTitle(R.string.red_packets_record_title);
        ListView list = findViewById(R.id.red_packets_record_list);
        emptyView = findViewById(R.id.red_packets_record_empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        RedPacketsApi.queryRecords(new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                rows.clear();
                JSONArray records = response.getJSONArray("records");
                for (int i = 0; records != null && i < records.size(); i++) {
                    JSONObject r = records.getJSONObject(i);
                    rows.add(getString(R.string.red_packets_record_row, r.getIntValue("money"), r.getIntValue("num"),
                            r.getString("text")));
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                return true;
            }

            @Override
            public boolean onFail(JSONObject response) {
                emptyView.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }
}
