package com.zennorix.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An apprentice's card in a chat: a new-user mark, the apprentice's tags, and the button that
 * takes them on.
 */
public class StudentTagView extends LinearLayout {

    private final TextView newUserView;
    private final LinearLayout tagsView;
    private final Button button;

    public StudentTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        newUserView = new TextView(context);
        newUserView.setText("新用户");
        newUserView.setVisibility(GONE);
        addView(newUserView);
        tagsView = new LinearLayout(context);
        addView(tagsView);
        button = new Button(context);
        button.setText("收徒");
        addView(button);
    }

    /** The button's visibility (View.VISIBLE, INVISIBLE or GONE) on the card of the given user. */
    public void setBtnVisibility(int visibility, int userId) {
        button.setVisibility(visibility);
    }

    public void setCallBack(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setIsNewUser(boolean isNew) {
        newUserView.setVisibility(isNew ? VISIBLE : GONE);
    }

    public void setTabs(String[] tags) {
        tagsView.removeAllViews();
        for (String tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            tagView.setPadding(8, 0, 8, 0);
            tagsView.addView(tagView);
        }
    }
}
