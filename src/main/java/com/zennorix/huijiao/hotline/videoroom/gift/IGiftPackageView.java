package com.zennorix.huijiao.hotline.videoroom.gift;

/**
 * The gift panel as its panes (told by their index) see it: a pane tells it when its views are
 * made, its pages for the page indicator, and the gift chosen in it.
 */
public interface IGiftPackageView {

    void initViewFinish(int fragmentPosition);

    void setFlowIndicator(int pageCount, int fragmentPosition);

    void setFlowIndicatorSelectedPos(int pagePosition);

    /** The gift chosen in the pane (null: none any more). */
    void selectedItemChanged(GiftModel.GiftItemData gift, int fragmentPosition);

    /** Clears the choices of the panes other than fragmentPosition. */
    void clearSelected(int fragmentPosition);
}
