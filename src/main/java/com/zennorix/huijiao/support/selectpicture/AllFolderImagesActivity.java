package com.zennorix.huijiao.support.selectpicture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks a picture from the device's picture folders (Pictures and DCIM, with their sub-folders),
 * newest first. The result carries its "path"; with needCut the picture is cut first.
 */
public class AllFolderImagesActivity extends BaseActivity {

    private static final int REQUEST_CUT = 1;

    private final List<File> images = new ArrayList<>();
    private boolean needCut;

    /**
     * @param single  one picture is picked
     * @param needCut the picked picture is cut square before it is returned
     */
    public static void skipToForResult(Activity activity, boolean single, boolean needCut, int requestCode) {
        Intent intent = new Intent(activity, AllFolderImagesActivity.class);
        intent.putExtra("single", single);
        intent.putExtra("needCut", needCut);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needCut = getIntent().getBooleanExtra("needCut", false);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File image : images) {
            names.add(image.getParentFile().getName() + "/" + image.getName());
        }
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("相册里没有图片");
            empty.setPadding(32, 32, 32, 32);
            setContentView(empty);
        } else {
            ListView list = new ListView(this);
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            list.setOnItemClickListener((parent, view, position, id) -> pick(images.get(position)));
            setContentView(list);
        }
        setTitle("相册");
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                images.add(file);
            }
        }
    }

    private void pick(File image) {
        if (needCut) {
            CutImageActivity.skipToForResult(this, image.getAbsolutePath(), false, REQUEST_CUT);
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", image.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CUT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
