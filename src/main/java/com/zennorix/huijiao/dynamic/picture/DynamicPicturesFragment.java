/*
 * Opens a dynamic's pictures in a full-screen viewer and adds a dynamic-specific long-press menu.
 * Both addTo overloads turn the dynamic's remote picture list, or its locally stored images when
 * there is no remote list, into the per-image maps the gallery reads. Each overload then remembers
 * the dynamic and a page id and either attaches this fragment through the parent's addTo or hands
 * the list to ImageDetailLauncher. The long-press menu reads the remembered dynamic and page id,
 * so it needs one of the addTo overloads to have run first.
 */
package com.zennorix.huijiao.dynamic.picture;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicPictureUrl;
import com.zennorix.huijiao.bean.LocalImage;
import com.zennorix.huijiao.service.DynamicPublishManager;
import com.zennorix.huijiao.ui.ImageDetailLauncher;
import com.zennorix.huijiao.ui.dialog.DynamicBigPicMenu;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.support.NineImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Desc: 动态详情大图浏览页面
 */
public class DynamicPicturesFragment extends PicturesFragment {
    /**
     * Set by addTo and passed to the long-press menu.
     */
    private Dynamic dynamic;
    /**
     * Forwarded to DynamicBigPicMenu; addTo picks one of two values by whether the dynamic belongs
     * to the signed-in user.
     */
    private String pageId;

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * 长按图片
     *
     * @param curPos 当前点击的图片位置
     */
    @Override
    public void onLongClickPic(final int curPos) {
        // Replaces the parent's save-only menu; the callbacks answer the menu with the adapter's
        // URL or path for a position, so the menu acts on the same entry the gallery shows there.
        final DynamicBigPicMenu dynamicBigPicMenu = new DynamicBigPicMenu(getActivity(), dynamic, curPos, new DynamicBigPicMenu.DynamicBigPicMenuInterface() {

            @Override
            public void onDeleteDynamic(Dynamic dynamic) {
                // Backing out after the delete closes the viewer; in the fragment path it pops the
                // back-stack entry the parent's addTo added.
                DynamicPublishManager.getInstance().delDynamicAction(dynamic);
                //关闭大图
                getActivity().onBackPressed();
            }

            @Override
            public String getSavePicUrl(int curPos) {
                return imageAdapter.getItemUrl(curPos);

            }

            @Override
            public String getSavePicPath(final int pos) {
                return imageAdapter.getItemPath(pos);
            }
        }, pageId);
        if (dynamicBigPicMenu != null) {
            dynamicBigPicMenu.showMenu();
        }
    }


    /**
     * Java picks this overload over the Activity one when the argument is statically a
     * FragmentActivity, since it is the more specific type; it shows the pictures in this fragment
     * inside container id.
     */
    public void addTo(FragmentActivity activity, int id, Dynamic dynamic, int initPosition) {
        ArrayList<HashMap<String, Object>> imageList = new ArrayList<>();
        List<DynamicPictureUrl> imgList = dynamic.getImgList();
        int i = 0;
        // Remote pictures win; local images are used only when the remote list is null or empty,
        // and if both are empty the viewer opens with no items.
        if (imgList == null || imgList.isEmpty()) {
            List<LocalImage> localImageList = dynamic.getLocalImagesFromJson();
            if (localImageList != null && !localImageList.isEmpty()) {
                for (LocalImage localImage : localImageList) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("localPath", localImage.getLocalImagePath());
                    map.put("localWidth", localImage.getWidth());
                    map.put("localHeight", localImage.getHeight());
                    // dynamic_position is always 0 because a single dynamic is shown;
                    // dynamic_image_position is the picture's index, so the third picture gets 2.
                    map.put("dynamic_position", 0);
                    map.put("dynamic_image_position", i);
                    imageList.add(map);
                    i++;
                }
            }
        } else {

            for (DynamicPictureUrl dpu : imgList) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("bigUrl", dpu.getBigUrl());
                map.put("dynamic_position", 0);
                map.put("dynamic_image_position", i);
                map.put("smallUrl", dpu.getSmallUrl());
                // formatImageSize gives the display width at index 0 and the height at index 1 for
                // this activity.
                int[] imageSize = NineImageView.formatImageSize(activity, dpu.getSize());
                map.put("width", imageSize[0]);
                map.put("height", imageSize[1]);

                imageList.add(map);
                i++;
            }
        }
        this.dynamic = dynamic;
        // The page id depends on whether the dynamic's owner is the current user.
        setPageId(dynamic.getDynamicUserId() == UserInfoUtil.getMyUserIdInt() ? "96" : "95");
        // Runs after the list is built, because the parent stores it through setData and then
        // commits the fragment transaction.
        addTo(activity, id, imageList, initPosition);
    }


    /**
     * Builds the same list as the FragmentActivity overload, but opens the pictures in a separate
     * screen through ImageDetailLauncher, so this fragment is never attached.
     */
    public void addTo(Activity activity, int id, Dynamic dynamic, int initPosition) {
        ArrayList<HashMap<String, Object>> imageList = new ArrayList<>();
        ArrayList<DynamicPictureUrl> dpuList = new ArrayList<>();
        int i = 0;
        List<DynamicPictureUrl> imgList = dynamic.getImgList();
        if (imgList != null) {
            for (i = 0; i < imgList.size(); i++) {
                dpuList.add(imgList.get(i));
            }
        }
        // The copy loop above advanced i, so it is reset to number the images from 0.
        i = 0;
        if (imgList == null || imgList.isEmpty()) {
            List<LocalImage> localImageList = dynamic.getLocalImagesFromJson();
            if (localImageList != null && !localImageList.isEmpty()) {
                for (LocalImage localImage : localImageList) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("localPath", localImage.getLocalImagePath());
                    map.put("localWidth", localImage.getWidth());
                    map.put("localHeight", localImage.getHeight());
                    map.put("dynamic_position", 0);
                    map.put("dynamic_image_position", i);
                    imageList.add(map);
                    i++;
                }
            }
        } else {

            for (DynamicPictureUrl dpu : imgList) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("bigUrl", dpu.getBigUrl());
                map.put("dynamic_position", 0);
                map.put("dynamic_image_position", i);
                map.put("smallUrl", dpu.getSmallUrl());
                int[] imageSize = NineImageView.formatImageSize(activity, dpu.getSize());
                map.put("width", imageSize[0]);
                map.put("height", imageSize[1]);

                imageList.add(map);
                i++;
            }
        }

        this.dynamic = dynamic;
        setPageId(dynamic.getDynamicUserId() == UserInfoUtil.getMyUserIdInt() ? "96" : "95");

        ImageDetailLauncher.toImageDetailActivity(activity, imageList, initPosition, dynamic);

    }
}
