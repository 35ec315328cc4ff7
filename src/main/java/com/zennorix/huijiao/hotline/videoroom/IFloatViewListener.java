/*
 * Callbacks for a tap on a floating view and on its close button.
 */
package com.zennorix.huijiao.hotline.videoroom;

import android.view.View;

public interface IFloatViewListener {
    void viewClick(View view);

    void closeButtonClick(View closeButton);
}
