/*
 * Shows a focusable, full-width popup anchored to the bottom of the screen, which lists gift
 * entries in a vertical RecyclerView over a dark translucent backdrop. The constructor builds
 * every view once, so setData and show can be called in either order afterwards. setData passes
 * the list to the adapter and, in the same call, shows the empty-state layout only when
 * ListUtils.isEmpty reports the list empty.
 */
package com.yy.ourtimes.widget.giftlistview;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.yy.ourtimes.R;
import com.yy.ourtimes.entity.gift.GiftShowInfo;
import com.yy.ourtimes.util.DensityUtil;
import com.yy.ourtimes.util.ListUtils;

import java.util.List;

public class GiftListView extends PopupWindow {

    private static final String TAG = "GiftListView";
    private static final int LIST_SIZE = 30;
    private static final int HEIGHT_IN_DP = 209;

    private RecyclerView mRvGifts;

    private GiftListAdapter mAdapter;

    private View mContentView;

    private View mEmptyView;

    private FragmentActivity mContext;

    public GiftListView(FragmentActivity activity) {
        this.mContext = activity;
        init();
    }

    private void init() {
        setupViews();
    }

    private void setupViews() {
        setFocusable(true);
        // 0xB0000000 is ARGB black with alpha 0xB0 (176 of 255), so content behind the popup stays
        // faintly visible.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.popup_gift_list, null);
        setContentView(mContentView);
        // The fixed height is given in dp and converted to pixels, so the popup keeps the same
        // physical height on screens of different density.
        setHeight(DensityUtil.dpToPx(HEIGHT_IN_DP));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.GiftListAnimation);

        mRvGifts = mContentView.findViewById(R.id.rv_gifts);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvGifts.setLayoutManager(linearLayoutManager);
        // The adapter is created empty here; it only gets rows when setData is called.
        mAdapter = new GiftListAdapter(mContext);
        mRvGifts.setAdapter(mAdapter);

        mEmptyView = mContentView.findViewById(R.id.layout_empty);
    }

    public static GiftListView newInstance(FragmentActivity activity) {
        return new GiftListView(activity);
    }

    public void setData(List<GiftShowInfo> dataList) {
        mAdapter.setData(dataList);

        // Toggling the empty layout here keeps it in step with the adapter, since setData is the
        // only place the shown list changes.
        mEmptyView.setVisibility(ListUtils.isEmpty(dataList) ? View.VISIBLE : View.GONE);
    }

    public void show(View parent) {
        // Zero offsets with BOTTOM gravity put the popup flush with the bottom edge; the parent
        // view is used only to find the window to attach to.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void release() {
    }
}
