/*
 * Picture code entry page of the withdrawal flow. The image is fetched from codeUrl with a
 * timestamp appended and both caches skipped, and a value from the Set-Cookie header is kept.
 * Submit passes the typed code, that cookie and the host's request parameters back through the
 * callback. Tapping the image fetches a fresh one, and setCodeUrlAndRequestMap reloads it when the
 * host shows the page again with new values. The root view consumes touches, and hiding the page
 * closes the keyboard.
 */
package com.zennorix.huijiao.profit.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennelia.baseall.imageloader.interf.DrawableCallBack;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.yy.ourtimes.R;

import java.util.Map;

/**
 * 验证图形码
 */

@SuppressLint("ValidFragment")
public class FragmentPictureCodeVerify extends Fragment implements View.OnTouchListener {
    private String codeUrl;
    /**
     * Value taken from the last loaded image's Set-Cookie header; null until such an image has
     * loaded.
     */
    private String cookie;
    private IWithdrawFragmentInterface callback;
    private EditText codeInput;
    private ImageView codeImageView;
    private Button submitButton;
    /**
     * Supplied by the host and sent back unchanged on submit.
     */
    private Map<String,String> requestParams;

    public void setInterface(IWithdrawFragmentInterface callback) {
        this.callback = callback;
    }

    public static FragmentPictureCodeVerify newInstance(String codeUrl) {
        FragmentPictureCodeVerify fragment = new FragmentPictureCodeVerify();
        Bundle bundle = new Bundle();
        bundle.putString("url", codeUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the URL and params and reloads the picture if the views exist. This may run before
     * onCreateView, when the views are still null.
     */
    public void setCodeUrlAndRequestMap(String url,Map<String,String> map){
        LogUtil.i("FragmentPictureCodeVerify","setCodeUrlAndRequestMap");
        requestParams = map;
        codeUrl = url;
        if (codeImageView != null) {
            reset();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("FragmentPictureCodeVerify", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i("FragmentPictureCodeVerify", "onCreateView");
        View view = inflater.inflate(R.layout.ho, null);
        initViews(view);
        // Loads the first picture as soon as the views exist; later loads come from taps on the
        // image or from reset.
        refreshCode();
        return view;
    }

    private void initViews(View view) {
        // Reads the URL given to newInstance, replacing any URL stored by an earlier
        // setCodeUrlAndRequestMap.
        codeUrl = getArguments().getString("url");
        LogUtil.i("FragmentPictureCodeVerify", "initView code url=" + codeUrl);
        codeImageView = view.findViewById(R.id.bt_verycode_image);
        codeInput = view.findViewById(R.id.et_input_vercode);
        submitButton = view.findViewById(R.id.bt_submit_vercode);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputVerCode = codeInput.getText().toString();
                // Blank input shows a prompt instead of calling the host.
                if (StringUtil.isNotBlank(inputVerCode)) {
                    callback.clickSubmitButtonInPictureCodeFragment(inputVerCode,cookie,requestParams);
                } else {
                    ToastUtil.showToast("请输入上图中的验证码", 1);
                }
            }
        });

        codeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshCode();
            }
        });
        view.setOnTouchListener(this);
        codeInput.requestFocus();
    }

    private void refreshCode() {
        LogUtil.i("FragmentPictureCodeVerify", "refreshCode");
        String url = buildCodeUrl();
        ImageLoader.getInstance().load(url).context(getActivity())
                .skipLocalCache(true)
                .skipMemoryCache(true)
                .drawable(new DrawableCallBack.Adapter() {
                    @Override
                    public void onDrawableLoaded(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable) {
                        codeImageView.setImageDrawable(drawable);
                        String str = ImageLoader.getInstance().getCurrSetCookie();
                        if (!TextUtils.isEmpty(str)) {
                            LogUtil.i("cookie1 received");
                            // 从 Set-Cookie 中取出第一个值
                            String[] arr = str.split("=");
                            // For a header like k=abc; Path=/, splitting on = gives k, abc; Path
                            // and /, and cutting the second part at ; leaves abc. A header with no
                            // ; in that part uses it whole.
                            if (arr[1].indexOf(";") != -1) {
                                String[] arr2 = arr[1].split(";");
                                cookie = arr2[0];
                            } else {
                                cookie = arr[1];
                            }

                        }
                    }
                });
    }

    private String buildCodeUrl() {
        LogUtil.i("FragmentPictureCodeVerify", "getUrl");
        if (null != codeImageView && null != codeInput) {
            // Clears old input once the views exist, since it was typed for the previous image.
            codeInput.setText("");
        }
        StringBuffer buffer = new StringBuffer();
        // The current time in milliseconds is appended to codeUrl, so each request has a different
        // URL and, with the caches skipped, fetches a new image rather than a stored one.
        buffer.append(codeUrl).append(System.currentTimeMillis());
        return buffer.toString();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i("FragmentPictureCodeVerify", "onStart");
    }

    @Override
    public void onDestroy() {
        LogUtil.i("FragmentPictureCodeVerify", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch that reaches the root so it does not pass to views
        // underneath.
        return true;
    }

    public void reset() {
        LogUtil.i("FragmentPictureCodeVerify", "reset");
        refreshCode();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("FragmentPictureCodeVerify", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Input is cleared whenever the page pauses.
        codeInput.setText("");
        LogUtil.i("FragmentPictureCodeVerify", "onPause");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            ContextUtil.hideSoftKeyboard(getActivity(),codeInput);
        }
    }
}
