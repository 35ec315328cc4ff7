package com.zennorix.huijiao.dynamic.select;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.dynamic.bean.Photo;
import com.zennorix.huijiao.dynamic.publish.GalleryAdapter;
import com.zennorix.huijiao.dynamic.publish.PublishActivity;
import com.zennorix.huijiao.utils.ToastUtil;
import com.yy.ourtimes.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chooses pictures of the device (the camera's and the pictures folder, newest first) for a post:
 * no more than 9 in all with the INTENT_KEY_SELETED_NUM ones chosen before. "完成" answers with the
 * chosen ones as PublishActivity.SELECT_PHOTOES.
 */
public class PhotoSelectActivity extends BaseActivity implements GalleryAdapter.GalleryAdapterInterface {

    public static final String INTENT_KEY_SELETED_NUM = "INTENT_KEY_SELETED_NUM";
    private static final int MAX_PHOTOS = 9;

    private final List<Photo> photos = new ArrayList<>();
    private final ArrayList<Photo> selected = new ArrayList<>();
    private int maxSelect;
    private GalleryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_activity_photo_select);
        maxSelect = MAX_PHOTOS - getIntent().getIntExtra(INTENT_KEY_SELETED_NUM, 0);
        setTitle("选择图片");
        setTitleFunction("完成", v -> {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(PublishActivity.SELECT_PHOTOES, selected);
            setResult(RESULT_OK, data);
            finish();
        });
        photos.addAll(findPhotos());
        GridView grid = findViewById(R.id.gv_photo_select);
        adapter = new GalleryAdapter(this, this, selected::contains);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Photo photo = photos.get(position);
            if (selected.contains(photo)) {
                selected.remove(photo);
            } else if (selected.size() >= maxSelect) {
                ToastUtil.showToast("最多只能选择" + MAX_PHOTOS + "张图片");
            } else {
                selected.add(photo);
            }
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.tv_photo_select_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public List<Photo> getGalleryData() {
        return photos;
    }

    private static List<Photo> findPhotos() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<Photo> list = new ArrayList<>();
        for (File file : files) {
            list.add(new Photo(file.getAbsolutePath()));
        }
        return list;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                collect(child, files);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")) {
                files.add(child);
            }
        }
    }
}
