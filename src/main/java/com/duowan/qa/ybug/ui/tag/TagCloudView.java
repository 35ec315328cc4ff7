package com.duowan.qa.ybug.ui.tag;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.duowan.qa.ybug.ui.TagView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Layer over the screenshot that holds the tags, each laid out with its ripple centred on the point it marks. A tag
 * in the right half of the layer puts its label left of the point.
 */
public class TagCloudView extends FrameLayout {
    private final Map<TagView, Point> anchors = new LinkedHashMap<>();

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public TagView newTag(int x, int y, String des, int typeDrawResId, int priorityDrawResId) {
        TagView tagView = new TagView(getContext());
        tagView.setText(des);
        tagView.setRippleViewResource(typeDrawResId, priorityDrawResId);
        if (x > getWidth() / 2) {
            tagView.setDir(1);
            tagView.caluInLeftScreen(des, x);
        } else {
            tagView.setDir(0);
            tagView.caluInRightScrenn(des, getWidth() - x);
        }
        anchors.put(tagView, new Point(x, y));
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tagView;
    }

    public List<TagView> getTagViews() {
        return new ArrayList<>(anchors.keySet());
    }

    public void removeTagView(TagView tagView) {
        anchors.remove(tagView);
        removeView(tagView);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (Map.Entry<TagView, Point> entry : anchors.entrySet()) {
            TagView tagView = entry.getKey();
            Point anchor = entry.getValue();
            int offset = tagView.getAnchorOffset().x;
            int w = tagView.getMeasuredWidth();
            int h = tagView.getMeasuredHeight();
            int l = tagView.getDir() == 0 ? anchor.x - offset : anchor.x + offset - w;
            int t = anchor.y - h / 2;
            tagView.layout(l, t, l + w, t + h);
        }
    }

    /**
     * What the screen that shows the cloud does with it: a new tag at a tapped point, and the menu of a tag.
     */
    public interface TagManipulator {
        void popTagViewMenu(TagView tagView);

        void addNewTag(int x, int y);
    }
}
