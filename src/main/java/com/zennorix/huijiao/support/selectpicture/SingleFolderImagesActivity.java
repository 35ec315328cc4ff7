package com.zennorix.huijiao.support.selectpicture;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zennorix.huijiao.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a picture from one folder ("folder", a path). The result carries its "path".
 */
public class SingleFolderImagesActivity extends BaseActivity {

    private final List<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String folder = getIntent().getStringExtra("folder");
        File[] files = folder == null ? null : new File(folder).listFiles();
        List<String> names = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                    images.add(file);
                    names.add(file.getName());
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("path", images.get(position).getAbsolutePath());
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(list);
        setTitle(folder == null ? "" : new File(folder).getName());
    }
}
