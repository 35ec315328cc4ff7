package com.zennorix.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine pictures in rows of three (one alone shows at its own proportions, at most two thirds
 * of the width); a tap on one is told with its index.
 */
public class NineImageView extends ViewGroup {

    public interface OnImageClickListener {
        void onImageClick(int index);
    }

    private static final int MAX = 9;
    private static final int COLUMNS = 3;

    private final int gap;
    private final List<String> urls = new ArrayList<>();
    private int singleWidth;
    private int singleHeight;
    private OnImageClickListener listener;

    public NineImageView(Context context) {
        this(context, null);
    }

    public NineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The size a picture of size "width*height" shows at in the grid, width first: the width of a
     * cell (a third of the screen), and the height in the picture's proportion (a square when the
     * size is not known).
     */
    public static int[] formatImageSize(Context context, String size) {
        int cell = context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
        int[] result = {cell, cell};
        if (size != null) {
            String[] parts = size.split("\\*");
            try {
                int width = Integer.parseInt(parts[0].trim());
                int height = Integer.parseInt(parts[1].trim());
                if (width > 0 && height > 0) {
                    result[1] = cell * height / width;
                }
            } catch (RuntimeException e) {
                // not a size: a square cell
            }
        }
        return result;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * The pictures' addresses; the first one's size ("width*height", or null) sets how a single
     * picture shows.
     */
    public void setImages(List<String> list, String firstSize) {
        removeAllViews();
        urls.clear();
        if (list != null) {
            urls.addAll(list.subList(0, Math.min(MAX, list.size())));
        }
        int[] size = formatImageSize(getContext(), firstSize);
        singleWidth = size[0] * 2;
        singleHeight = size[1] * 2;
        for (int i = 0; i < urls.size(); i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFE8E8E8);
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onImageClick(index);
                }
            });
            addView(image);
            ImageLoader.getInstance().load(urls.get(i)).into(image);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        if (count == 1) {
            int w = Math.min(singleWidth, width * 2 / 3);
            int h = singleWidth == 0 ? w : w * singleHeight / singleWidth;
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, h);
            return;
        }
        int cell = (width - gap * (COLUMNS - 1)) / COLUMNS;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        int rows = (count + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int w = getChildAt(i).getMeasuredWidth();
            int h = getChildAt(i).getMeasuredHeight();
            int left = (i % COLUMNS) * (w + gap);
            int top = (i / COLUMNS) * (h + gap);
            getChildAt(i).layout(left, top, left + w, top + h);
        }
    }
}
