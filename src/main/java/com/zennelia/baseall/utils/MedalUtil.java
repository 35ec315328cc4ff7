package com.zennelia.baseall.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader;

import java.io.File;

/**
 * The member (VIP) medal shown beside a user's name.
 */
public class MedalUtil {

    /**
     * Shows the medal of a member (memberType above 0) with its icon; hides it for anyone else or
     * when the icon is unknown.
     */
    public static void updateVipMedal(ImageView medalView, int memberType, String memberIcon) {
        if (medalView == null) {
            return;
        }
        if (memberType > 0 && !TextUtils.isEmpty(memberIcon)) {
            medalView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(memberIcon).into(medalView);
        } else {
            medalView.setVisibility(View.GONE);
        }
    }

    /**
     * The folder the app keeps the medals' and other pictures it makes in (huijiao/medal on the
     * external storage), made when missing.
     */
    public static String getPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "huijiao/medal");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
