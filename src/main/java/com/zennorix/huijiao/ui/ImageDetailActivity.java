package com.zennorix.huijiao.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.dynamic.picture.DynamicPicturesFragment;
import com.zennorix.huijiao.dynamic.picture.PicturesFragment;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pictures full screen (EXTRA_IMAGES, from EXTRA_POSITION), a post's with the post (EXTRA_DYNAMIC)
 * for the menu of its pictures. Closing the pictures closes the screen.
 */
public class ImageDetailActivity extends BaseActivity {

    public static final String EXTRA_IMAGES = "image_list";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_DYNAMIC = "dynamic";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        setNoTitleBar();
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        Dynamic dynamic = (Dynamic) getIntent().getSerializableExtra(EXTRA_DYNAMIC);
        if (savedInstanceState == null && dynamic != null) {
            new DynamicPicturesFragment().addTo(this, R.id.activity_base_root_layout, dynamic, position);
        } else if (savedInstanceState == null) {
            ArrayList<HashMap<String, Object>> images = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra(EXTRA_IMAGES);
            new PicturesFragment().addTo(this, R.id.activity_base_root_layout, images, position);
        }
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            }
        });
    }
}
