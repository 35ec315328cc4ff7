package com.zennorix.huijiao.support.selectpicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.utils.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Cuts the middle square out of a picture; the result carries the cut picture's "path".
 */
public class CutImageActivity extends BaseActivity {

    private String path;

    /**
     * @param saveToAlbum the cut picture is also copied to the Pictures folder
     */
    public static void skipToForResult(Activity activity, String path, boolean saveToAlbum, int requestCode) {
        Intent intent = new Intent(activity, CutImageActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("saveToAlbum", saveToAlbum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("path");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(BitmapFactory.decodeFile(path));
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button use = new Button(this);
        use.setText("使用");
        use.setOnClickListener(v -> cut());
        root.addView(use);
        setContentView(root);
        setTitle("裁剪");
    }

    private void cut() {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            showToast("图片无法打开");
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        File out = new File(getCacheDir(), "cut_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            showToast("保存图片失败！");
            return;
        }
        if (getIntent().getBooleanExtra("saveToAlbum", false)) {
            File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (album != null && (album.exists() || album.mkdirs())) {
                FileUtils2.fileChannelCopy(out, new File(album, out.getName()));
            }
        }
        Intent data = new Intent();
        data.putExtra("path", out.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}
