/*
 * Plain Dialog that shows a download progress text and a message; only the themed constructor
 * inflates the layout and looks up the two text views.
 */
package com.yy.ourtimes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yy.ourtimes.R;

/**
 * 下载进度条弹窗
 */
public class DownLoadProgressDialog extends Dialog {

    private  TextView tvMsg;
    private TextView tvDownload;


    public DownLoadProgressDialog(Context context) {
        super(context);
    }

    /**
     * Views are found only here, so with the one-argument constructor both text fields stay null;
     * setMsg checks for that case.
     */
    public DownLoadProgressDialog(Context context, int theme) {
        super(context, theme);

        setContentView(R.layout.dialog_download_progress);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        tvDownload = findViewById(R.id.tv_progress);
        tvMsg = findViewById(R.id.tv_msg);
    }

    public void updateProgress(String num) {
        tvDownload.setText(num);
    }

    public void setMsg(String msg) {
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    /**
     * One flag controls both back-key cancelling and cancelling by touching outside.
     */
    public void setIsCanceled(boolean b) {
        this.setCancelable(b);
        this.setCanceledOnTouchOutside(b);
    }

    public void dialogDismiss() {
        this.dismiss();
    }
}
