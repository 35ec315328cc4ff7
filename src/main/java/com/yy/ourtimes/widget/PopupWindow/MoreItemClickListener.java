package com.yy.ourtimes.widget.PopupWindow;

import android.view.View;

import com.yy.ourtimes.R;

/**
 * Closes the "more" menu and runs the action of the item tapped: delete, report or share (cancel
 * only closes).
 */
public class MoreItemClickListener implements View.OnClickListener {

    private final MorePopupWindow popup;

    public MoreItemClickListener(MorePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        MorePopupWindow.MoreActionListener action = null;
        int id = v.getId();
        if (id == R.id.more_delete) {
            action = popup.deleteListener;
        } else if (id == R.id.more_report) {
            action = popup.reportListener;
        } else if (id == R.id.more_share) {
            action = popup.shareListener;
        }
        if (action != null) {
            action.onClick();
        }
    }
}
