package com.zennorix.huijiao.ui.dialog;

import android.app.Activity;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.PictureUtils;
import com.zennorix.huijiao.utils.UserInfoUtil;

/**
 * The menu of a post's picture shown full screen (a long press): save the picture, and for the
 * signed-in user's own post, delete the post after a confirmation.
 */
public class DynamicBigPicMenu {

    public interface DynamicBigPicMenuInterface {
        void onDeleteDynamic(Dynamic dynamic);

        String getSavePicUrl(int curPos);

        String getSavePicPath(int curPos);
    }

    private final Activity activity;
    private final Dynamic dynamic;
    private final int curPos;
    private final DynamicBigPicMenuInterface menuInterface;
    private final String pageId;

    /**
     * @param pageId the page the menu shows on: "96" the user's own post, "95" another's
     */
    public DynamicBigPicMenu(Activity activity, Dynamic dynamic, int curPos, DynamicBigPicMenuInterface menuInterface, String pageId) {
        this.activity = activity;
        this.dynamic = dynamic;
        this.curPos = curPos;
        this.menuInterface = menuInterface;
        this.pageId = pageId;
    }

    public void showMenu() {
        final boolean mine = dynamic != null && dynamic.getDynamicUserId() == UserInfoUtil.getMyUserIdInt();
        String[] items = mine ? new String[]{"保存图片", "删除动态"} : new String[]{"保存图片"};
        final PopUpMenuDialog[] menu = new PopUpMenuDialog[1];
        menu[0] = new PopUpMenuDialog(activity, null, items, index -> {
            menu[0].dismiss();
            if (index == 0) {
                PictureUtils.savePicture(menuInterface.getSavePicUrl(curPos), menuInterface.getSavePicPath(curPos));
            } else if (index == 1) {
                new DialogToast(activity, "提示", "确定删除这条动态吗?", "删除", "取消", null,
                        () -> menuInterface.onDeleteDynamic(dynamic));
            }
        });
        menu[0].show();
    }
}
