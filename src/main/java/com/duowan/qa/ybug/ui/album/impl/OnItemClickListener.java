package com.duowan.qa.ybug.ui.album.impl;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
