package com.duowan.qa.ybug.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.qa.ybug.R;
import com.duowan.qa.ybug.ui.TagStateView;

/**
 * The tag's issue type: 1 bug, 2 improvement; a tap switches it.
 */
public class TagTypeView extends TagStateView {
    private int type;

    public TagTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(1);
    }

    public int getType() {
        return type;
    }

    private void setType(int type) {
        this.type = type;
        setImage(type == 1 ? R.drawable.btg_icon_issue_type_bug : R.drawable.btg_icon_issue_type_improve);
        setText(type == 1 ? R.string.btg_tag_type_bug : R.string.btg_tag_type_improve);
    }

    @Override
    public void onClick(View v) {
        setType(type == 1 ? 2 : 1);
        super.onClick(v);
    }
}
