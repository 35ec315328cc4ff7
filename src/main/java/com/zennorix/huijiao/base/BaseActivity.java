package com.zennorix.huijiao.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.support.widget.LoadingDialog;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.network.loopj.HttpRequestBuilder;
import com.yy.ourtimes.R;

/**
 * Base of the huijiao screens: the screen's layout goes under a title bar (back button, title and
 * a right-hand function), all in the root layout activity_base_root_layout, where fragments can be
 * laid over the screen. It also offers toasts and requests that show a progress dialog.
 */
public class BaseActivity extends RxAppCompatActivity {

    /**
     * Whether the screen is between onResume and onPause.
     */
    protected boolean foreground;

    /**
     * Requests of this screen.
     */
    protected final Net net = new Net();

    private View windowView;
    private boolean addFragment;
    private TextView titleText;
    private View titleBar;
    private View backButton;
    private TextView rightFunction;
    private boolean finishOnTitleBack = true;
    /** setNoTitleBar was asked for, maybe before the screen's layout was set. */
    private boolean noTitleBar;
    private LoadingDialog requestProgress;

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.hj_activity_base);
        windowView = findViewById(R.id.hj_base_window);
        FrameLayout content = findViewById(R.id.hj_base_content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar = findViewById(R.id.hj_base_title_bar);
        if (noTitleBar) {
            titleBar.setVisibility(View.GONE);
        }
        titleText = findViewById(R.id.hj_base_title);
        rightFunction = findViewById(R.id.hj_base_right_function);
        backButton = findViewById(R.id.actionbar_ll_back);
        backButton.setOnClickListener(this::onBackPressed);
        titleText.setText(getTitle());
        setTitleBackEnable(true);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        foreground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (requestProgress != null && requestProgress.isShowing()) {
            requestProgress.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The root layout, which holds the window view and the fragments laid over it.
     */
    public View getRootView() {
        return findViewById(R.id.activity_base_root_layout);
    }

    /**
     * The screen's own view (title bar and layout) inside the root layout; its layout params are
     * FrameLayout ones.
     */
    public View getWindowView() {
        return windowView;
    }

    /**
     * A fragment was laid over the screen full screen (moving the window view and setting window
     * flags); the back key takes it away and sets the screen back.
     */
    public void setAddFragment(boolean addFragment) {
        this.addFragment = addFragment;
    }

    @Override
    public void onBackPressed() {
        if (addFragment && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            addFragment = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (windowView != null) {
                ((FrameLayout.LayoutParams) windowView.getLayoutParams()).setMargins(0, 0, 0, 0);
                windowView.requestLayout();
            }
        }
        super.onBackPressed();
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Whether the screen is for a signed-in user; the sign-in screens say no.
     */
    public boolean isAfterLoginPage() {
        return true;
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Shows the title bar's back button, which finishes the screen.
     */
    public void setTitleBackEnable(boolean enable) {
        setTitleBackEnableNoFinish(enable, true);
    }

    /**
     * Shows or hides the title bar's back button; with finish false it does what the system back
     * key does instead of finishing the screen.
     */
    public void setTitleBackEnableNoFinish(boolean enable, boolean finish) {
        finishOnTitleBack = finish;
        if (backButton != null) {
            backButton.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The title bar's back button was pressed.
     */
    public void onBackPressed(View v) {
        if (finishOnTitleBack) {
            finish();
        } else {
            onBackPressed();
        }
    }

    public void setNoTitleBar() {
        noTitleBar = true;
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a text function on the right of the title bar.
     */
    public void setTitleFunction(String text, View.OnClickListener listener) {
        if (rightFunction != null) {
            rightFunction.setText(text);
            rightFunction.setOnClickListener(listener);
            rightFunction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a picture function on the right of the title bar.
     */
    public void setTitleFunction(int iconResId, View.OnClickListener listener) {
        if (rightFunction != null) {
            rightFunction.setText("");
            rightFunction.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
            rightFunction.setOnClickListener(listener);
            rightFunction.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleFunctionEnable(boolean enable) {
        if (rightFunction != null) {
            rightFunction.setEnabled(enable);
        }
    }

    public void hideRightTitleFunction() {
        if (rightFunction != null) {
            rightFunction.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a screen of class cls with the intent's extras.
     */
    public static void skipTo(Context context, Class<?> cls, Intent intent) {
        Intent it = intent == null ? new Intent() : intent;
        it.setClass(context, cls);
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    /**
     * Opens a screen of class cls with the intent's extras, for its result under requestCode.
     */
    public static void skipToForResult(Activity activity, Class<?> cls, int requestCode, Intent intent) {
        Intent it = intent == null ? new Intent() : intent;
        it.setClass(activity, cls);
        activity.startActivityForResult(it, requestCode);
    }

    /**
     * The screen's window and root layout show no background of their own, so what is behind a
     * dialog-like screen shows through.
     */
    public void setNoBackground() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View root = getRootView();
        if (root != null) {
            root.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
        if (windowView != null) {
            windowView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
    }

    /**
     * Shows the request progress dialog with no message, until dismissProgressDialog.
     */
    public void showProgressDialog() {
        showRequestProgress("");
    }

    public void dismissProgressDialog() {
        dismissRequestProgress();
    }

    private void showRequestProgress(String message) {
        if (isFinishing()) {
            return;
        }
        if (requestProgress == null) {
            requestProgress = new LoadingDialog(this);
            requestProgress.setCancelable(false);
            requestProgress.setCanceledOnTouchOutside(false);
        }
        requestProgress.setMessage(message);
        requestProgress.show();
    }

    private void dismissRequestProgress() {
        if (requestProgress != null && requestProgress.isShowing() && !isFinishing()) {
            requestProgress.dismiss();
        }
    }

    /**
     * Requests of the screen; while one with a progress message runs, the message is shown.
     */
    public class Net {

        /**
         * Sends key, value, ... pairs to url; the callback gets the JSON answer on the main thread.
         *
         * @param progressMsg  shown while waiting, or null for none
         * @param highPriority sent before normal requests
         * @param withCookie   the account also goes in a Cookie header
         */
        public void post(String url, final String progressMsg, boolean highPriority, boolean withCookie,
                         final JsonResponseCallback callback, Object... params) {
            JsonResponseCallback cb = callback;
            if (progressMsg != null) {
                showRequestProgress(progressMsg);
                cb = new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject response) {
                        dismissRequestProgress();
                        return callback == null || callback.onSuccess(response);
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        dismissRequestProgress();
                        return callback == null || callback.onFail(response);
                    }
                };
            }
            new HttpRequestBuilder(url)
                    .setCallback(cb)
                    .highPriority(highPriority)
                    .withCookie(withCookie)
                    .addParams(params)
                    .build()
                    .execute();
        }
    }
}
