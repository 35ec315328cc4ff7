package com.duowan.qa.ybug.ui.album;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.qa.ybug.R;

import java.util.ArrayList;

/**
 * The picked images one page each, opened at currentPosition; when checkable, each has a tick. Done hands back the
 * ones still ticked.
 */
public class GalleryActivity extends Activity {
    private Album.GalleryWrapper request;
    private final ArrayList<AlbumFile> files = new ArrayList<>();
    private final ArrayList<AlbumFile> checked = new ArrayList<>();
    private TextView title;
    private CheckBox check;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = Album.gallery;
        if (request == null || request.checkedList == null || request.checkedList.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.btg_activity_gallery);
        files.addAll(request.checkedList);
        checked.addAll(files);
        title = findViewById(R.id.gallery_title);
        if (request.widget != null) {
            findViewById(R.id.gallery_bar).setBackgroundColor(request.widget.getToolBarColor());
            title.setTextColor(request.widget.getTitleColor());
        }
        check = findViewById(R.id.gallery_check);
        check.setVisibility(request.checkable ? View.VISIBLE : View.GONE);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumFile file = files.get(current);
                if (check.isChecked()) {
                    checked.add(file);
                } else {
                    checked.remove(file);
                }
            }
        });
        findViewById(R.id.gallery_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<AlbumFile> result = new ArrayList<>();
                for (AlbumFile file : files) {
                    if (checked.contains(file)) {
                        result.add(file);
                    }
                }
                finish();
                if (request.result != null) {
                    request.result.onAction(result);
                }
            }
        });
        ViewPager pager = findViewById(R.id.gallery_pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        current = Math.max(0, Math.min(request.currentPosition, files.size() - 1));
        pager.setCurrentItem(current, false);
        showPage(current);
    }

    private void showPage(int position) {
        current = position;
        title.setText((position + 1) + "/" + files.size());
        check.setChecked(checked.contains(files.get(position)));
    }

    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GalleryActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            imageView.setImageBitmap(BitmapFactory.decodeFile(files.get(position).getPath(), options));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
