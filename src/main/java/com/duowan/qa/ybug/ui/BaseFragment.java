/*
 * Base class for the tool's own fragments, marked with YBugUiTypeInterface. It shows a blocking
 * progress dialog and calls ServiceLauncher.startService with the fragment's activity and a fixed
 * code of 1, 2, 4 or 5.
 */
package com.duowan.qa.ybug.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.qa.ybug.R;
import com.duowan.qa.ybug.bugInterface.TouchDelegate;

public abstract class BaseFragment extends KFragment implements TouchDelegate.YBugUiTypeInterface {

    private Dialog progressDialog;


    public Dialog getProgressDialog(int resId) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.btg_view_global_progress, null);
        TextView pname = contentView.findViewById(R.id.progress_name);
        // A resId of 0 or less hides the label instead of setting its text.
        if (resId > 0) {
            pname.setText(resId);
        } else {
            pname.setVisibility(View.GONE);
        }
        // Each call builds and shows a new dialog and keeps only the latest, so dismissDialog
        // closes only the most recent one.
        progressDialog = new Dialog(getActivity(), R.style.btg_progress_dialog);
        progressDialog.setContentView(contentView);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    public void dismissDialog(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }



    public void startService4(){
        ServiceLauncher.startService(getKFragmentActivity(), 4);
    }

    public void startService5(){
        ServiceLauncher.startService(getKFragmentActivity(), 5);
    }

    public void startService1(){
        ServiceLauncher.startService(getKFragmentActivity(), 1);
    }

    public void startService2(){
        ServiceLauncher.startService(getKFragmentActivity(), 2);
    }


}
