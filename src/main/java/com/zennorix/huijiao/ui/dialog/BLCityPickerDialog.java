package com.zennorix.huijiao.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zennorix.huijiao.utils.CityUtil;

import java.util.List;

/**
 * Picks one city of CityUtil's list; the given city is marked at first.
 */
public class BLCityPickerDialog {

    public interface OnOneChooseListener {
        void onOneChoosen(String choice);
    }

    private final AlertDialog dialog;

    /**
     * @param cancelListener told when the dialog is closed without a choice, or null
     */
    public BLCityPickerDialog(Context context, String defaultCity, final OnOneChooseListener listener,
                              DialogInterface.OnCancelListener cancelListener) {
        final List<String> cities = CityUtil.getAllCityNames();
        int checked = cities.indexOf(defaultCity);
        dialog = new AlertDialog.Builder(context)
                .setTitle("选择城市")
                .setSingleChoiceItems(cities.toArray(new String[0]), checked, (d, which) -> {
                    d.dismiss();
                    if (listener != null) {
                        listener.onOneChoosen(cities.get(which));
                    }
                })
                .setOnCancelListener(cancelListener)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
