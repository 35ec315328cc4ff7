/*
 * Builds a full-width popup menu with delete, report, share and cancel rows inflated from one
 * layout. All four rows share one click listener, while touch and dismiss handling go to helper
 * objects that are given this window. Callers register one callback per action with the setters,
 * then use resetView to show either delete or report, and onlyReport to hide the share row.
 */
package com.yy.ourtimes.widget.PopupWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.ourtimes.R;

public class MorePopupWindow extends BasePopupWindow {
	
	private Context mContext;
	View mMenuView;
	/**
	 * These are package-private and stay null until the matching setter runs.
	 */
	MoreActionListener deleteListener;
	MoreActionListener reportListener;
	MoreActionListener shareListener;
	private TextView tvDelete;
    private TextView tvReport;
	
	public interface MoreActionListener{
		void onClick();
	}
	
	public MorePopupWindow(Context context) {  
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        // initView has to come before setContentView because it is what assigns mMenuView.
        initView(inflater);
        this.setContentView(mMenuView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);  
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);  
        this.setAnimationStyle(R.style.PopupAnimation);  
    }  
	
	private void initView(LayoutInflater inflater) {
		mMenuView = inflater.inflate(R.layout.popup_window_more, null);
		mMenuView.setOnTouchListener(new MoreTouchListener(MorePopupWindow.this));
        
        this.setOnDismissListener(new MoreDismissListener(MorePopupWindow.this));
        
        tvDelete = mMenuView.findViewById(R.id.more_delete);
        // itemOnClickListener is already non-null here. Its field initializer runs after super()
        // returns and before the rest of the constructor body that calls initView.
        tvDelete.setOnClickListener(itemOnClickListener);
        tvReport = mMenuView.findViewById(R.id.more_report);
        tvReport.setOnClickListener(itemOnClickListener);
        mMenuView.findViewById(R.id.more_share).setOnClickListener(itemOnClickListener);
        mMenuView.findViewById(R.id.more_cancel).setOnClickListener(itemOnClickListener);
	}
	
	private View.OnClickListener itemOnClickListener = new MoreItemClickListener(MorePopupWindow.this);
	
	public void setDeleteListener(MoreActionListener listener){
		deleteListener = listener;
	}
	
	public void setShareListener(MoreActionListener listener){
		shareListener = listener;
	}
	
	public void setReportListener(MoreActionListener listener){
		reportListener = listener;
	}

	/**
	 * Exactly one of the two rows stays visible: true shows delete and hides report, false does
	 * the reverse.
	 */
	public void resetView(boolean isDelete) {
		if (isDelete) {
			tvDelete.setVisibility(View.VISIBLE);
			tvReport.setVisibility(View.GONE);
		} else {
			tvReport.setVisibility(View.VISIBLE);
			tvDelete.setVisibility(View.GONE);
		}
	}
	
	public void onlyReport(){
		mMenuView.findViewById(R.id.more_share).setVisibility(View.GONE);
	}
}
