package com.yy.ourtimes.activity.live;

import android.view.Gravity;
import android.view.View;

import com.yy.ourtimes.R;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.widget.PopupWindow.MorePopupWindow;
import com.yy.ourtimes.widget.PopupWindow.ReportPopupWindow;

/**
 * The report icon of the user card: the "more" menu offers the report, then the report menu asks
 * for the reason. The host of the room is reported as the live, anyone else as a user.
 */
public class ReportClickListener implements View.OnClickListener {

    private final UserCardDialog dialog;

    public ReportClickListener(UserCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View anchor) {
        MorePopupWindow more = new MorePopupWindow(dialog.getActivity());
        more.resetView(false);
        more.onlyReport();
        more.setReportListener(new MorePopupWindow.MoreActionListener() {
            @Override
            public void onClick() {
                showReasons(anchor);
            }
        });
        more.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    private void showReasons(View anchor) {
        ReportPopupWindow reasons = new ReportPopupWindow(dialog.getActivity());
        reasons.setReportListener(new ReportPopupWindow.ReportTypeListener() {
            @Override
            public void onReport(String reportType) {
                report(reportType);
            }
        });
        reasons.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    final void report(String reason) {
        UserInfo userInfo = dialog.getBuilder().userInfo;
        LoadingDialog.showForActivity(dialog.getActivity(), dialog.getString(R.string.dealing));
        if (dialog.liveModel.getHostUid() == userInfo.getUid()) {
            dialog.liveModel.reportLive(reason);
        } else {
            dialog.userModel.reportUser(userInfo.getUid(), reason);
        }
    }
}
