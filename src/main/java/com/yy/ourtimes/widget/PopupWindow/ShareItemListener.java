package com.yy.ourtimes.widget.PopupWindow;

import com.yy.ourtimes.adapter.BaseRecyclerAdapter;

/**
 * A share target tapped in the share panel: its listener shares there.
 */
public class ShareItemListener implements BaseRecyclerAdapter.OnItemClickListener<SharePopupWindow.ShareItem> {

    private final SharePopupWindow popupWindow;

    public ShareItemListener(SharePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(int position, SharePopupWindow.ShareItem item) {
        if (!item.enabled) {
            return;
        }
        popupWindow.hasShare = true;
        if (popupWindow.mOnDoShareListener != null) {
            popupWindow.mOnDoShareListener.doShare(item.type);
        }
    }
}
