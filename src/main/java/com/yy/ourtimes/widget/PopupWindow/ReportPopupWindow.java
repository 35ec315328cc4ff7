/*
 * Builds a full-width popup with two report-type rows and a cancel row, inflated from its own
 * layout. The three rows share one click listener, and touch and dismiss handling go to helpers
 * that receive this window. Callers register a ReportTypeListener, whose onReport takes a type
 * string.
 */
package com.yy.ourtimes.widget.PopupWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.ourtimes.R;

public class ReportPopupWindow extends BasePopupWindow {

    private Context mContext;
    View mMenuView;
    ReportTypeListener reportListener;

    TextView tvReportType1;
    TextView tvReportType2;

    public interface ReportTypeListener {
        void onReport(String reportType);
    }

    public ReportPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView(inflater);
        // mMenuView is only assigned inside initView, so that call must come first.
        this.setContentView(mMenuView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.PopupAnimation);
    }

    private void initView(LayoutInflater inflater) {
        mMenuView = inflater.inflate(R.layout.popup_window_report, null);
        mMenuView.setOnTouchListener(new ReportTouchListener(ReportPopupWindow.this));

        this.setOnDismissListener(new ReportDismissListener(ReportPopupWindow.this));

        tvReportType1 = mMenuView.findViewById(R.id.report_type1);
        // itemOnClickListener is set by this point because field initializers run before the
        // constructor body that calls initView.
        tvReportType1.setOnClickListener(itemOnClickListener);
        tvReportType2 = mMenuView.findViewById(R.id.report_type2);
        tvReportType2.setOnClickListener(itemOnClickListener);
        mMenuView.findViewById(R.id.report_cancel).setOnClickListener(itemOnClickListener);
    }

    private View.OnClickListener itemOnClickListener = new ReportItemClickListener( ReportPopupWindow.this);

    public void setReportListener(ReportTypeListener listener){
        reportListener = listener;
    }


}
