/*
 * Shows a full-width panel docked at the bottom of the screen with share, announcement,
 * red-package and gift-share-intro buttons. A tapped button hands its own view id to the
 * registered listener, and a tap on the outer layout asks the listener to dismiss. The window is
 * sized in onCreate, when the announcement and red-package visibility are also fixed. Because the
 * red-package choice reads roomType at creation, setRoomTypeRole must be called before the dialog
 * is first shown.
 */
package com.zennorix.huijiao.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennelia.baseall.utils.DisplayUtil;
import com.zennorix.huijiao.hotline.room.bean.AudienceStatus;
import com.zennorix.huijiao.hotline.videoroom.game.GameModule;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.yy.ourtimes.R;

public class AudioRoomMoreDialog extends BaseDialog {
    private LinearLayout ordinaryLayout;
    private TextView shareButton;
    private TextView announcementButton;
    private TextView redPackageButton;
    private TextView shareGiftIntroButton;
    private OnOrdinaryPanelClickListener clickListener;
    private int roomType;
    private AudienceStatus audienceStatus;
    private int role;

    public AudioRoomMoreDialog(Context context) {
        super(context, R.style.on);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gd);
        ordinaryLayout = findViewById(R.id.ordinary_layout);
        shareButton = findViewById(R.id.btn_share);
        announcementButton = findViewById(R.id.btn_announcement);
        redPackageButton = findViewById(R.id.btn_redpackage);
        shareGiftIntroButton = findViewById(R.id.btn_shareGiftIntroduction);
        // The static flag is read once, when the dialog is created, so a later change does not
        // affect a dialog that already exists.
        if (GameModule.announcementVisible) {
            announcementButton.setVisibility(View.VISIBLE);
        } else {
            announcementButton.setVisibility(View.GONE);
        }
        setCanceledOnTouchOutside(true);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Width is the display width in pixels and height is a fixed 85dp converted to pixels, so
        // the panel spans the screen bottom whatever the device.
        lp.width = win.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = DisplayUtil.dp2px(getContext(),85);
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.pj;
        win.setAttributes(lp);

        // Each button reports its own resource id, so one listener tells them apart by id; while
        // no listener is set, clicks do nothing.
        shareButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(R.id.btn_share);
            }
        });
        announcementButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(R.id.btn_announcement);
            }
        });
        redPackageButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(R.id.btn_redpackage);
            }
        });

        shareGiftIntroButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(R.id.btn_shareGiftIntroduction);
            }
        });
        // roomType keeps its default of 0 unless set earlier, which shows the button.
        redPackageVisible(roomType != 3);
        // Tapping the outer layout does not close the dialog by itself; the listener's onDismiss
        // has to do that.
        ordinaryLayout.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onDismiss();
            }
        });
    }

    public void setOnOrdinaryPanelClickListener(OnOrdinaryPanelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Before onCreate the button is null and the call has no effect; onCreate then sets visibility
     * from roomType.
     */
    public void redPackageVisible(boolean visible) {
        if (redPackageButton != null) {
            redPackageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only roomType is read here, in onCreate, so setting it after the dialog is created has no
     * effect on the red-package button.
     */
    public void setRoomTypeRole(int roomType, int role) {
        this.roomType = roomType;
        this.role = role;
    }

    public void setAudienceStatus(AudienceStatus audienceStatus) {
        this.audienceStatus = audienceStatus;
    }
    public interface OnOrdinaryPanelClickListener {
        void onItemClick(int resId);
        void onDismiss();
    }
}
