package com.zennorix.huijiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zennorix.huijiao.base.BaseActivity;

/**
 * Picks the country of a phone number; the result carries "country_name" and "country_id" (the
 * calling code).
 */
public class CountryCodeActivity extends BaseActivity {

    private static final String[][] COUNTRIES = {
            {"中国", "86"}, {"中国香港", "852"}, {"中国澳门", "853"}, {"中国台湾", "886"},
            {"美国", "1"}, {"加拿大", "1"}, {"英国", "44"}, {"日本", "81"}, {"韩国", "82"},
            {"新加坡", "65"}, {"马来西亚", "60"}, {"澳大利亚", "61"}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        String[] labels = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            labels[i] = COUNTRIES[i][0] + "  +" + COUNTRIES[i][1];
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("country_name", COUNTRIES[position][0]);
            data.putExtra("country_id", COUNTRIES[position][1]);
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(list);
        setTitle("选择国家和地区");
    }

    @Override
    public boolean isAfterLoginPage() {
        return false;
    }
}
