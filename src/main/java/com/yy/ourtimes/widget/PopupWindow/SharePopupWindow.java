/*
 * Shows a full-width share panel whose targets sit four per row in a RecyclerView grid, built from
 * three parallel arrays of type codes, icons and labels. The constructor flag can leave out the
 * first target, the one with type 199. enableAppShare and unEnableAppShare dim or restore that
 * target through the adapter, which then rebinds its rows. Callers can replace the panel title and
 * register a share callback that takes a type code and a cancel callback. Item clicks and
 * dismissal go to helper objects built with this window.
 */
package com.yy.ourtimes.widget.PopupWindow;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends BasePopupWindow {
    private Context mContext;
    private View mMenuView;
    private TextView sharePanelTitle;
    ShareDoListener mOnDoShareListener;
    ShareCancelListener mOnCancelListener;

    private ShareAdapter adapter;

    boolean hasShare = false;

    public SharePopupWindow(Context context) {
        this(context, false);
    }

    public SharePopupWindow(Context context, boolean excludeMe) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView(inflater, excludeMe);
        setContentView(mMenuView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopupAnimation);

    }

    /**
     * This array is parallel to iconOffId and stringId: index i in each describes the same target,
     * so all three must keep the same order and length.
     */
    private int []typeArray = {199, 5, 200, 7, 6, 8};

    private int[] iconOffId = {R.drawable.share_me_off, R.drawable.share_wechat_off,
            R.drawable.share_pyq_off, R.drawable.share_sina_off, R.drawable.share_qq_off,
            R.drawable.share_qqzone_off};

    private int[] stringId = {R.string.share_me, R.string.share_wechat, R.string.share_friend_circle,
            R.string.share_sina, R.string.share_qq ,R.string.share_qqzone};

    private List<ShareItem> createShareItems(boolean excludeMe) {
        List<ShareItem> itemList = new ArrayList<ShareItem>();
        // Starting at 1 drops index 0, the type 199 entry. With excludeMe true the list holds five
        // items with types 5, 200, 7, 6 and 8; otherwise it holds all six.
        for (int i = excludeMe ? 1 : 0; i < stringId.length; i++) {
            itemList.add(new ShareItem(typeArray[i], iconOffId[i], mContext.getString(stringId[i])));
        }
        return itemList;
    }

    private void initView(LayoutInflater inflater, boolean excludeMe) {
        mMenuView = inflater.inflate(R.layout.popup_window_share, null);

        sharePanelTitle = mMenuView.findViewById(R.id.tv_share_panel_title);
        RecyclerView recyclerView = mMenuView.findViewById(R.id.recycler_share);
        // The grid has four columns, so six items fill one full row and two cells of the next,
        // while five items fill one row and one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        List<ShareItem> itemList = createShareItems(excludeMe);
        adapter = new ShareAdapter(itemList);
        adapter.setItemListener(new ShareItemListener(this));

        recyclerView.setAdapter(adapter);

        setOnDismissListener(new ShareDismissListener(SharePopupWindow.this));
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, so the layout's own title text stays.
        if (sharePanelTitle != null && !TextUtils.isEmpty(title)) {
            sharePanelTitle.setText(title);
        }
    }

    public void unEnableAppShare() {
        adapter.setAppShareEnabled(false);
    }

    public void enableAppShare() {
        adapter.setAppShareEnabled(true);
    }

    public void setOnDoShareListener(ShareDoListener listener) {
        mOnDoShareListener = listener;
    }

    public void setOnCancelListener(ShareCancelListener listener) {
        mOnCancelListener = listener;
    }

    public interface ShareCancelListener {
        void onCancel();
    }

    public interface ShareDoListener {
        void doShare(int type);
    }

    /**
     * enabled starts true and only setAppShareEnabled changes it; the view holder reads it on
     * every bind.
     */
    public static class ShareItem {
        public ShareItem(int type, int iconRes, String text) {
            this.type = type;
            this.iconRes = iconRes;
            this.text = text;
        }

        public int type;
        public int iconRes;
        public String text;
        public boolean enabled = true;
    }

    public static class ShareAdapter extends BaseRecyclerAdapter<ShareItem> {
        public ShareAdapter(List<ShareItem> items) {
            this.items = items;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share,
                    parent, false);
            return new ShareViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Whatever the base adapter binds runs before this item's text, icon and state are
            // applied.
            super.onBindViewHolder(holder, position);
            ShareItem item = getItem(position);
            holder.bind(item);
            holder.bindExtras(item);
        }

        public void setAppShareEnabled(boolean enabled) {
            // The loop stops at the first type 199 item and refreshes the whole list. If that item
            // was excluded, nothing matches, so neither the flag nor the views change.
            for (int i = 0; i < items.size(); i++) {
                ShareItem item = items.get(i);
                // 199 is the in-app share type
                if (item.type == 199) {
                    item.enabled = enabled;
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        private class ShareViewHolder extends BaseViewHolder {
            private TextView titleView;
            private ImageView iconView;
            public ShareViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_share_item);
                iconView = itemView.findViewById(R.id.iv_share_item);
            }

            @Override
            public void bind(ShareItem data) {
                applyItemState(data);
            }

            @Override
            public void bindExtras(ShareItem data) {
                onBindExtras(data);
            }

            /**
             * Both branches set alpha and the enabled state because holders are recycled. Without
             * the else branch, a view once dimmed to 0.5 and disabled would stay that way when
             * reused for an enabled item.
             */
            public void applyItemState(ShareItem data) {
                titleView.setText(data.text);
                iconView.setImageResource(data.iconRes);
                if (!data.enabled) {
                    iconView.setAlpha(0.5f);
                    titleView.setAlpha(0.5f);
                    itemView.setEnabled(false);
                } else {
                    iconView.setAlpha(1.0f);
                    titleView.setAlpha(1.0f);
                    itemView.setEnabled(true);
                }
            }

            /**
             * This is an empty hook, reached through bindExtras right after bind on every bind.
             */
            public void onBindExtras(ShareItem data) {
                // no extras;
            }
        }
    }
}
