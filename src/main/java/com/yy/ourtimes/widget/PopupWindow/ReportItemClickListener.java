package com.yy.ourtimes.widget.PopupWindow;

import android.view.View;
import android.widget.TextView;

import com.yy.ourtimes.R;

/**
 * A report reason tapped goes to the report listener as its text; any item closes the menu.
 */
public class ReportItemClickListener implements View.OnClickListener {

    private final ReportPopupWindow popup;

    public ReportItemClickListener(ReportPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        int id = v.getId();
        if ((id == R.id.report_type1 || id == R.id.report_type2) && popup.reportListener != null) {
            popup.reportListener.onReport(((TextView) v).getText().toString());
        }
    }
}
