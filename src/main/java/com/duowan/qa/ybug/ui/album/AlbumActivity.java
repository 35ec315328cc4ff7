package com.duowan.qa.ybug.ui.album;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.qa.ybug.R;
import com.duowan.qa.ybug.util.KCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Grid of the images ybug keeps, newest first, each with a tick; up to selectCount can be ticked. Done hands the
 * ticked ones to the caller; back cancels.
 */
public class AlbumActivity extends Activity {
    private Album.MultipleWrapper request;
    private final List<AlbumFile> files = new ArrayList<>();
    private final ArrayList<AlbumFile> checked = new ArrayList<>();
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = Album.choice;
        if (request == null) {
            finish();
            return;
        }
        setContentView(R.layout.btg_activity_album);
        if (request.checkedList != null) {
            checked.addAll(request.checkedList);
        }
        files.addAll(listImages(new File(KCache.getCapturePath())));
        for (AlbumFile file : checked) {
            if (!files.contains(file)) {
                files.add(file);
            }
        }
        if (request.widget != null) {
            findViewById(R.id.album_bar).setBackgroundColor(request.widget.getToolBarColor());
            ((TextView) findViewById(R.id.album_title)).setTextColor(request.widget.getTitleColor());
        }
        doneButton = findViewById(R.id.album_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (request.result != null) {
                    request.result.onAction(new ArrayList<>(checked));
                }
            }
        });
        GridView grid = findViewById(R.id.album_grid);
        grid.setNumColumns(request.columnCount);
        grid.setAdapter(new ImageAdapter());
        showCount();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (request.cancel != null) {
            request.cancel.onAction("cancel");
        }
    }

    private void showCount() {
        String limit = request.selectCount == Integer.MAX_VALUE ? "" : "/" + request.selectCount;
        doneButton.setText(getString(R.string.btg_album_done, checked.size() + limit));
    }

    static List<AlbumFile> listImages(File dir) {
        List<AlbumFile> images = new ArrayList<>();
        File[] list = dir.listFiles();
        if (list == null) {
            return images;
        }
        Arrays.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : list) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".png")) {
                images.add(new AlbumFile(file.getAbsolutePath(), "image/png"));
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                images.add(new AlbumFile(file.getAbsolutePath(), "image/jpeg"));
            }
        }
        return images;
    }

    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.btg_item_album, parent, false);
            final AlbumFile file = files.get(position);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            ((ImageView) item.findViewById(R.id.album_image)).setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
            final CheckBox check = (CheckBox) item.findViewById(R.id.album_check);
            check.setChecked(checked.contains(file));
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!check.isChecked()) {
                        checked.remove(file);
                    } else if (checked.size() >= request.selectCount) {
                        check.setChecked(false);
                        Toast.makeText(AlbumActivity.this, getString(R.string.btg_album_check_limit, request.selectCount),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        checked.add(file);
                    }
                    showCount();
                }
            });
            return item;
        }
    }
}
