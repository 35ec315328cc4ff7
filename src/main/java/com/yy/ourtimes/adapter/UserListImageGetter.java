package com.yy.ourtimes.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * The images in a user row's nickname: the source is a drawable resource id (the sex icon), drawn
 * at the size of the text.
 */
public class UserListImageGetter implements Html.ImageGetter {

    private final UserListAdapter adapter;
    private final Context context;

    public UserListImageGetter(UserListAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = context.getResources().getDrawable(Integer.parseInt(source));
        int size = (int) (14 * context.getResources().getDisplayMetrics().scaledDensity);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
