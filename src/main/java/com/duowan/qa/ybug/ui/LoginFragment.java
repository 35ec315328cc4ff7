/*
 * Screen where the user sets the reporter name. It shows the current reporter from AppConfig, and
 * on confirm checks the typed name through Uploader.checkUser while a progress dialog is shown. On
 * success the name is stored in AppConfig and in preferences, and the host activity is finished.
 * On error only a toast is shown and the screen stays open. Callback results reach the screen as
 * messages posted to a Handler, which turns them into toasts.
 */
package com.duowan.qa.ybug.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.qa.ybug.R;
import com.duowan.qa.ybug.util.AppConfig;
import com.duowan.qa.ybug.util.PreferenceUtil;
import com.duowan.qa.ybug.util.Uploader;

public class LoginFragment extends BaseFragment {
    private static String TAG = LoginFragment.class.getSimpleName();


    private TextView usernameText;
    private Button cancelButton;
    private Button finishButton;
    private TextView reporterText;

    @Override
    protected int getLayoutResId() {
        return R.layout.btg_fragment_login;
    }


    @Override
    protected void initViews(ViewGroup rootView, Bundle bundle) {
        reporterText = rootView.findViewById(R.id.reporter);
        cancelButton = rootView.findViewById(R.id.cancelButton);
        finishButton = rootView.findViewById(R.id.finishButton);

        // Shows the reporter value that AppConfig holds at the time the views are built.
        reporterText.setText("当前报告人：" + AppConfig.singleton().getReporter());
        usernameText = rootView.findViewById(R.id.usernameText);

        cancelButton.setOnClickListener(new CancelClickListener(this));
        finishButton.setOnClickListener(new ConfirmClickListener(this));

    }

    /**
     * Called by KFragmentActivity.addTo when another fragment is pushed over this one; after the
     * base handling it calls startService2.
     */
    @Override
    public void onAdd(LifeCyclePacket packet) {
        super.onAdd(packet);
        startService2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returning false makes KFragmentActivity.onBackPressed stop before popping, so Back does
     * nothing while this is the top fragment.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    class CancelClickListener implements View.OnClickListener {
        final LoginFragment outer;

        CancelClickListener(LoginFragment outer) {
            this.outer = outer;
        }

        /**
         * Cancel finishes the whole host activity rather than popping this fragment.
         */
        @Override
        public void onClick(View v) {
            getKFragmentActivity().finish();
        }
    }

    class ConfirmClickListener implements View.OnClickListener {
        final LoginFragment outer;

        ConfirmClickListener(LoginFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View v) {
            // The progress dialog stays up until one of the callbacks below calls dismissDialog.
            LoginFragment.this.getProgressDialog(0);

            Uploader.getInstance().checkUser(outer.usernameText.getText().toString(), new Uploader.IUploadCallBack() {
                @Override
                public void success() {
                    // The toast goes through the handler, so it is shown on the handler's thread
                    // whatever thread runs this callback. It is queued before the activity is
                    // finished.
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 121;
                    msg.obj = getString(R.string.btg_set_reporter_success);
                    handler.sendMessage(msg);
                    LoginFragment.this.dismissDialog();
                    AppConfig.singleton().setReporter(outer.usernameText.getText().toString());

                    // Saves the name under a fixed preference key as well as in the in-memory
                    // AppConfig value; commit() writes it before returning.
                    PreferenceUtil.getEdit( LoginFragment.this.getContext() ).putString( "x-io.ybug.library-reporter", usernameText.getText().toString() ).commit();
                    //用户登录成功后需要finish此页面
                    getKFragmentActivity().finish();
                }

                @Override
                public void onError(int code, String message) {
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 121;
                    msg.obj = getString(R.string.btg_set_reporter_error);
                    handler.sendMessage(msg);
                    LoginFragment.this.dismissDialog();
                }
            });

        }
    }

    /**
     * Created without a Looper argument, so it handles messages on the thread that constructed the
     * fragment. A message with arg1 121 is shown as a short toast of msg.obj, and every other
     * message is ignored.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 121:
                    Toast.makeText(LoginFragment.this.getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

}
