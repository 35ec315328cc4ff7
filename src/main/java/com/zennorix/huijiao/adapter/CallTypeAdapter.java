/*
 * Lays out play types as pages of a nine-slot grid for a pager and tracks a single selected slot.
 * Each page view is inflated once per position, bound from the slice of playTypes starting at
 * position times 9, kept in viewCache and reused until destroyItem drops it. All slots share one
 * click listener, which reads the slot's list index from its tag, moves the selection indicator
 * from the previous selectedView to the clicked slot and passes the game id to the handler. Slot
 * backgrounds come from each play type's comma-separated color.
 */
package com.zennorix.huijiao.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennorix.huijiao.bean.PlayType;
import com.zennorix.huijiao.call.CallTypePage;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.yy.ourtimes.R;

import java.util.HashMap;
import java.util.List;

public class CallTypeAdapter extends PagerAdapter {
    private List<PlayType> playTypes;
    /**
     * Parallel tables: slot j of a page uses iconIds[j], textIds[j] and layoutIds[j].
     */
    int[] iconIds = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9};
    int[] textIds = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9};
    int[] layoutIds = {R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6, R.id.rl7, R.id.rl8, R.id.rl9};

    /**
     * The slot whose call_type_view is visible; it is shared across all pages, so selecting a slot
     * on one page hides the indicator on another.
     */
    private View selectedView;
    private CallTypePage.CallTypePageHandler handler;
    private Activity activity;
    private View.OnClickListener clickListener;
    private HashMap<Integer, View> viewCache = new HashMap<>();

    public CallTypeAdapter(List<PlayType> playTypes, Activity activity, CallTypePage.CallTypePageHandler handler) {
        this.playTypes = playTypes;
        this.handler = handler;
        this.activity = activity;
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the index into playTypes, not the slot number; for example, the
                // fourth slot on page 1 carries 12.
                int index = (int) v.getTag(R.id.tag_first);
                // Game id 9999 only shows a toast; the selection and the handler are left
                // untouched.
                if (playTypes.get(index).getGameId() == 9999) {
                    ToastUtil.showToast("更多精彩，敬请期待。");
                    return;
                }
                if (selectedView != null) {
                    selectedView.findViewById(R.id.call_type_view).setVisibility(View.GONE);
                }
                v.findViewById(R.id.call_type_view).setVisibility(View.VISIBLE);
                selectedView = v;
                LogUtil.i("CallTypeAdapter", playTypes.toString());
                handler.clickCallType(playTypes.get(index).getGameId());
            }
        };
    }

    @Override
    public int getCount() {
        LogUtil.i("CallTypeAdapter", "数据集合：" + playTypes);
        // Number of pages of nine slots, rounded up; for example, 20 play types give 3 pages and
        // an empty list gives 0.
        return (int) Math.ceil(playTypes.size() * 1.0 / 9);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Drops the cached page and removes it from the container.
        container.removeView((View) object);
        viewCache.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached page is added back as it is, keeping its bindings and whatever selection
        // indicator it showed.
        if (viewCache.get(position) != null) {
            container.addView(viewCache.get(position));
            return viewCache.get(position);
        } else {
            View view = View.inflate(activity, R.layout.call_type_page, null);
            for (int j = 0; j < 9; j++) {
                // Slots past the end of the list stay as inflated; for example, with 20 play
                // types, page 2 binds slots 0 and 1 (indices 18 and 19) and skips slots 2 through
                // 8.
                if (position * 9 + j >= playTypes.size()) {
                    continue;
                }
                int id1 = iconIds[j];
                int id2 = textIds[j];
                int id3 = layoutIds[j];
                ImageView imageView = view.findViewById(id1);
                RelativeLayout layout = view.findViewById(id3);
                layout.setTag(R.id.tag_first, position * 9 + j);
                PlayType playType = playTypes.get(position * 9 + j);
                String color = playType.getColor();
                // A null or blank color leaves the layout's own background.
                if (color != null && color.trim().length() > 0) {
                    setItemBackground(playType, layout, color, position * 9 + j);
                }

                layout.setOnClickListener(clickListener);
                // The first slot of page 0 becomes selected whenever that page is built.
                if (position == 0 && id1 == R.id.iv1) {
                    selectedView = layout;
                    selectedView.findViewById(R.id.call_type_view).setVisibility(View.VISIBLE);
                }
                // The first two slots of page 0 get a background and the click listener but no
                // icon or name from the data.
                if ((position == 0 && id1 == R.id.iv1) || (position == 0 && id1 == R.id.iv2)) {
                    continue;
                }
                ImageLoader.getInstance().load(playTypes.get(position * 9 + j).getIcon()).
                        placeholder(R.drawable.call_type_default_icon)
                        .error(R.drawable.call_type_default_icon)
                        .into(imageView);
                ((TextView) view.findViewById(id2)).setText(playTypes.get(position * 9 + j).getName());
            }
            container.addView(view);
            viewCache.put(position, view);
            return view;
        }
    }

    /**
     * 按 "r,g,b" 颜色字符串设置圆角背景和按压背景，圆角取自尺寸资源；
     * 16以下SDK按位置使用固定背景资源
     */
    @SuppressLint("NewApi")
    private void setItemBackground(PlayType playType, RelativeLayout layout, String color, int position) {
        // From API 16 the color string is split into red, green and blue parts; fewer than three
        // parts or a non-numeric part throws. For example, "255,128,0" gives 0xFFFF8000 normally
        // and 0x7FFF8000, at half alpha, while pressed.
        if (Build.VERSION.SDK_INT >= 16) {
            String[] colors = color.split(",");
            int cornerRadius = activity.getResources().getDimensionPixelSize(R.dimen.call_type_corner_radius);
            int colorInt = Color.argb(255, Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2]));
            int colorPre = Color.argb(127, Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2]));
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(colorInt);
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(cornerRadius);
            GradientDrawable shapePre = new GradientDrawable();
            shapePre.setColor(colorPre);
            shapePre.setShape(GradientDrawable.RECTANGLE);
            shapePre.setCornerRadius(cornerRadius);
            // The pressed state is added before the empty state set, because the empty set matches
            // every state and the first matching entry wins.
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                    shapePre);
            stateListDrawable.addState(new int[]{},
                    shape);
            layout.setBackground(stateListDrawable);
        } else {
            //兼容16以下
            if (position == 0) {
                layout.setBackgroundResource(R.drawable.call_type_bg_first);
            } else if (position == 1) {
                layout.setBackgroundResource(R.drawable.call_type_bg_second);
            } else if (position == 2) {
                layout.setBackgroundResource(R.drawable.call_type_bg_default);
            } else {
                layout.setBackgroundResource(R.drawable.call_type_bg_default);
            }
        }
    }
}
