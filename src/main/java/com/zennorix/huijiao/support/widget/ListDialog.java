package com.zennorix.huijiao.support.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A menu of lines; a tap closes it and then tells the listener which line. show() shows it.
 */
public class ListDialog {

    private final AlertDialog dialog;

    public ListDialog(Context context, String[] items, final AdapterView.OnItemClickListener listener) {
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        dialog = new AlertDialog.Builder(context).setView(list).create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
