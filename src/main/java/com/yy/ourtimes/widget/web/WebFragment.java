/*
 * Hosts a WebView page and connects it to native features: gift purchase, payment, account login
 * verification, sharing, file upload and full-screen video. onCreateView builds the WebView,
 * writes an authorization cookie from the current user id and token, reads share text from the
 * hosting activity's intent, exposes NativeJSObject to page scripts as "nativeApp" and loads url
 * with a version query parameter added. Page calls into the bridge open native dialogs or screens.
 * Their asynchronous results (pay, gift, login, share, activity results) return to the page by
 * reloading it or by running JavaScript such as loginVerifySuccess() or webApi.shareCallback(n).
 * The webView field is created in onCreateView and nulled in onDestroy, and the callbacks use it
 * directly, so they rely on arriving while the view exists.
 */
package com.yy.ourtimes.widget.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.privonix.platform.FP;
import com.zalsaza.live.utils.NetworkUtils;
import com.yy.android.independentlogin.LoginManager;
import com.yy.android.sharesdk.ShareErrorUtil;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.AppConstants;
import com.yy.ourtimes.MyApplication;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseFragment;
import com.yy.ourtimes.activity.income.AccountVerActivity;
import com.yy.ourtimes.dialog.ConfirmDialog;
import com.yy.ourtimes.dialog.PayOptionDialog;
import com.yy.ourtimes.entity.UserSource;
import com.yy.ourtimes.entity.gift.SendGiftMessage;
import com.yy.ourtimes.event.LoginEvent;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.access.AccessChecker;
import com.yy.ourtimes.model.callback.GiftCallback;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.model.callback.PayCallbacks;
import com.yy.ourtimes.model.callback.ShareCallback;
import com.yy.ourtimes.model.gift.GiftPayModel;
import com.yy.ourtimes.model.income.IncomeModel;
import com.yy.ourtimes.model.nav.NavigationHelper;
import com.yy.ourtimes.pay.PayType;
import com.yy.ourtimes.util.AppUtils;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.PopupWindow.SharePopupWindow;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the dialog, payment, gift, login and share listener interfaces so the fragment itself
 * receives every asynchronous result and can route it back to the page.
 */
public class WebFragment extends BaseFragment implements
        ConfirmDialog.ConfirmListener,
        PayOptionDialog.PayGiftListener,
        GiftCallback.SendGifts,
        LoginCallback.CheckVerficationCodeForBindAccount,
        LoginCallback.SnsLogin,
        PayCallbacks.PayForResult, ShareCallback.OnShare,
        SharePopupWindow.ShareCancelListener,
        SharePopupWindow.ShareDoListener {

    private static final String TAG = "WebFragment";

    /**
     * Page address; loadUrl sets it, and onCreateView loads it if it was set before the view
     * existed, so loadUrl may be called before or after the fragment creates its view.
     */
    private String url;

    /**
     * Optional header supplied by the host; onReceivedTitle fills it with the page title.
     */
    private TextView titleView;

    private WebView webView;

    /**
     * 服务端如果有包含此参数设置，则不自动添加
     */
    private static final String VERSION_PARAM = "ourtimesversion";

    @InjectBean
    private UserModel userModel;

    @InjectBean
    private com.yy.ourtimes.model.LoginManager loginModel;

    @InjectBean
    AccessChecker appInstallChecker;

    /**
     * Created when the fragment is constructed, so it posts to that thread's looper; share() uses
     * it to move work off the WebView bridge thread before touching the popup.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        webView = new WebView(getActivity());
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Cookies are written before any load so the first request already carries the
        // authorization cookie.
        syncCookies();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //只支持屏幕向下兼容显示
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // The page client and chrome client must be installed before loadUrl so the first page's
        // errors, title and file chooser go through them.
        webView.setWebViewClient(new WebPageClient());
        readShareArguments();
        // Page scripts reach the bridge as window.nativeApp; only methods marked
        // @JavascriptInterface are callable on newer platform versions.
        webView.addJavascriptInterface(new NativeJSObject(), "nativeApp");
        webView.setWebChromeClient(new FileChromeClient());
        if (url != null) {
            // The version parameter is added only here; later loadUrl calls load the string as
            // given.
            webView.loadUrl(appendVersionParam(url));
        }
        // share() posts its work through handler to the thread now running this method, so by the
        // time that work runs the popup has been assigned.
        sharePopup = new SharePopupWindow(getActivity(), true);
        sharePopup.setOnDoShareListener(this);
        sharePopup.setOnCancelListener(this);
        return webView;
    }

    /**
     * Builds "userId,token", URL-encodes it and stores it as the X-Web-Authorization cookie, then
     * flushes the cookie store. Example: user 123 with token abc gives the value 123%2Cabc. If
     * encoding throws, the raw string is used. It runs again after a successful login verification
     * so the page sees fresh credentials.
     */
    private void syncCookies() {
        CookieSyncManager.createInstance(getActivity().getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        String authorization = LoginManager.getInstance().getUserId() + "," + LoginManager.getInstance().getToken();
        try {
            authorization = URLEncoder.encode(authorization, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        cookieManager.setCookie(".yy.com", String.format("X-Web-Authorization=%s", authorization));
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Adds ourtimesversion=<versionName> unless the url already contains "ourtimesversion=".
     * "page" becomes "page?ourtimesversion=<v>", while "page?a=1" becomes
     * "page?a=1&ourtimesversion=<v>". A null url is returned unchanged.
     */
    public String appendVersionParam(String url) {
        if (url != null && !url.contains(VERSION_PARAM + "=")) {
            if (url.contains("?")) {
                url += String.format("&%s=%s", VERSION_PARAM, AppUtils.getVersionName(getContext()));
            } else {
                url += String.format("?%s=%s", VERSION_PARAM, AppUtils.getVersionName(getContext()));
            }
        }
        return url;
    }

    private Intent getActivityIntent() {
        return getActivity().getIntent();
    }

    /**
     * Share data comes from the hosting activity's intent, not from fragment arguments. Missing
     * extras leave the fields null. shareInfo is later handed to ImageLoader.downloadFile as the
     * image to fetch.
     */
    private void readShareArguments() {
        if (getActivityIntent() != null) {
            shareInfo = getActivityIntent().getStringExtra(EXTRA_SHARE_INFO);
            shareLink = getActivityIntent().getStringExtra(EXTRA_SHARE_LINK);
            shareTitle = getActivityIntent().getStringExtra(EXTRA_SHARE_TITLE);
            shareContent = getActivityIntent().getStringExtra(EXTRA_SHARE_CONTENT);
        }
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * Stores the url and loads it at once if the view exists. The share callbacks also send
     * javascript: URLs through here, and those then replace the stored url.
     */
    public void loadUrl(String url) {
        this.url = url;
        if (webView != null) {
            webView.loadUrl(this.url);
        }
    }

    /**
     * The view is detached from its parent before destroy() releases it. The field is cleared
     * afterwards.
     */
    @Override
    public void onDestroy() {
        webView.removeAllViews();
        ViewParent viewParent = webView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(webView);
        }
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    /**
     * Forwarding pause and resume lets the WebView stop and restart its page timers and media
     * along with the fragment.
     */
    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }

    /**
     * Called by the host on back. It first leaves full-screen video, then steps back in web
     * history, and otherwise returns false so the host handles back. customView and chromeClient
     * are assigned together in onShowCustomView, so a non-null customView means chromeClient is
     * set.
     */
    public boolean handleBackPressed() {
        if (customView != null) {
            chromeClient.onHideCustomView();
            return true;
        } else if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Keeps the chosen pay type for onSendGiftsSuc. When type 9 is chosen and the installation
     * check fails, the user sees a toast and the page reloads instead of a payment starting.
     */
    @Override
    public void onPayGiftConfirm(long propId, int payType) {
        this.payType = payType;
        if (payType == 9 && !AccessChecker.isInstalled(5)) {//微信支付
            ToastUtils.show(getActivity(), R.string.app_not_installed_wechat);
            webView.reload();
        } else {
            giftPayModel.payGift(getActivity(), propId, payType);
        }
    }

    /**
     * Reloading returns the page to its state before the purchase dialog.
     */
    @Override
    public void onPayGiftCancel() {
        webView.reload();
    }

    /**
     * A result of -10 starts a recharge with the returned confirm URL: payType 6 maps to ALI_PAY
     * and any other value to WE_CHAT_PAY, so a stored 9 gives WE_CHAT_PAY. A result of -8 shows
     * the limit toast. The page reloads for every result.
     */
    @Override
    public void onSendGiftsSuc(SendGiftMessage message) {
        if (message.getResult() == -10) {//未充值，先去充值
            payModel.recharge(getActivity(),
                    message.getConfirmUrl(), payType == 6 ? PayType.ALI_PAY : PayType.WE_CHAT_PAY);
        } else if (message.getResult() == -8) {//超过次数了
            ToastUtils.show(getActivity(), R.string.pay_gift_limit);
        }
        webView.reload();
    }

    @Override
    public void onSendGiftsFail(int errorType, String errorMsg) {

    }

    /**
     * Besides reloading, it posts a LoginEvent on the default EventBus so subscribers elsewhere
     * can refresh.
     */
    @Override
    public void paySuccess() {
        webView.reload();
        ToastUtils.show(getActivity(), R.string.buy_success);
        EventBus.getDefault().post(LoginEvent.create(6));
    }

    @Override
    public void payFailedWithMessage(String message) {
        ToastUtils.show(getActivity(), message);
        webView.reload();
    }

    @Override
    public void payFailed() {
        webView.reload();
        ToastUtils.show(getActivity(), R.string.buy_fail);
    }

    /**
     * Routes ConfirmDialog results by the request code given to the dialog builder. For
     * ACTION_LOGIN_VERIFY, the SNS login type is derived from the current user's source and passed
     * to snsLogin with this fragment's hashCode as the handle that onSnsLoginSuccess later checks.
     * loginType is kept so onActivityResult can forward the SDK's result.
     */
    @Override
    public void onConfirm(int action, Object actionInfo) {
        switch (action) {
            case REQUEST_VERIFY_ACCOUNT:
                AccountVerActivity.start(WebFragment.this, REQUEST_LOGIN_VERIFY);
                break;
            case ACTION_LOGIN_VERIFY:
                loginType = AppConstants.LoginType.fromUserSource(UserSource.valueOf(userModel.getCurrentUserInfo().getUserSource()));
                loginModel.snsLogin(getActivity(), loginType, hashCode(), false, true);
                break;
        }
    }

    @Override
    public void onCancel(int action) {

    }

    /**
     * Handles three kinds of results. File-chooser results go to the pending callback: the Uri[]
     * callback through handleFileChooserResult, or else the single-Uri callback, which receives
     * the data URI, or null on cancel or no data, and is then cleared. A non-OK verification
     * result tells the page loginVerifyFailed(), and an OK result does nothing here. Any other
     * request code goes to the ShareSdk handler that matches the stored loginType, and it is
     * dropped when loginType matches neither.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (uploadMessage != null || filePathCallback != null) {
                Uri result = data == null || resultCode != Activity.RESULT_OK
                        ? null : data.getData();
                if (filePathCallback != null) {
                    handleFileChooserResult(requestCode, resultCode, data);
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        } else if (requestCode == REQUEST_LOGIN_VERIFY) {
            if (resultCode != Activity.RESULT_OK) {
                webView.loadUrl("javascript:loginVerifyFailed()");
            }
        } else {
            if (loginType != null && loginType == AppConstants.LoginType.WEIBO) {
                ShareSdk.INSTANCE.handleWBCallback(requestCode, resultCode, data);
            } else if (loginType != null && loginType == AppConstants.LoginType.QQ) {
                ShareSdk.INSTANCE.handleQQCallback(requestCode, resultCode, data);
            }
        }
    }

    /**
     * On an OK result, the clip data yields one URI per item. A non-null data string then replaces
     * that list with a single URI. Example: three clip items and no data string give three URIs.
     * With a data string as well, the result is one URI. A cancel or a missing intent sends null.
     * The callback is cleared so the next chooser request gets a fresh one.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }

        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /**
     * Without a listener, onShowCustomView does not enter full screen and records no custom view.
     */
    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    /**
     * Share-popup cancel, unlike the ConfirmDialog onCancel(int) overload, tells the page the
     * share failed with shareCallback(0).
     */
    @Override
    public void onCancel() {
        loadUrl("javascript:webApi.shareCallback(0)");
    }

    /**
     * Methods here run on a WebView background thread when the page calls window.nativeApp.
     * share() hops to handler, and the others act directly.
     */
    public class NativeJSObject {

        @JavascriptInterface
        public void jumpLive(String sid) {
            NavigationHelper.toLive(getActivity(), sid);
        }

        /**
         * Expects JSON with an integer srcamount and a long propId. For example,
         * {"srcamount":6,"propId":12} opens the pay dialog with real money "6", gift 12 and
         * quantity 1. Malformed JSON or missing keys throw JSONException, which is printed, and no
         * dialog opens. The choice returns through onPayGiftConfirm or onPayGiftCancel.
         */
        @JavascriptInterface
        public void buyProduct(String srcData) {
            Logger.info(this, "buyProduct,data:%s", srcData);
            try {
                JSONObject jsonObject = new JSONObject(srcData);
                int srcamount = jsonObject.getInt("srcamount");
                long propId = jsonObject.getLong("propId");
                new PayOptionDialog.PayBuilder()
                        .setRealMoney(String.valueOf(srcamount))
                        .setGiftId(propId)
                        .setQuantity(1)
                        .createDialog()
                        .showInFragment(WebFragment.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.info(this, "buyproduct");
        }

        /**
         * The popup opens only if it exists and is not already showing, so repeated page calls do
         * not stack popups.
         */
        @JavascriptInterface
        public void share() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (sharePopup != null && !sharePopup.isShowing()) {
                        showSharePopup();
                    }
                }
            });
        }

        /**
         * Users whose source is PHONE go straight to AccountVerActivity, which answers in
         * onActivityResult. Other users first get a ConfirmDialog tagged ACTION_LOGIN_VERIFY,
         * which leads to the SNS login in onConfirm.
         */
        @JavascriptInterface
        public void loginVerify() {
            if (userModel.getCurrentUserInfo().getUserSource() == UserSource.PHONE.getValue()) {
                AccountVerActivity.start(WebFragment.this, REQUEST_LOGIN_VERIFY);
            } else {
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
                builder.setMessage(getResources().getString(R.string.income_withdraw_account_check));
                builder.setConfirmText(getResources().getString(R.string.income_withdraw_check));
                builder.setRequestCode(ACTION_LOGIN_VERIFY);
                builder.build().showInFragment(WebFragment.this);
            }
        }
    }

    /**
     * Set only by onShowCustomView and used by handleBackPressed to leave full screen.
     */
    private WebChromeClient chromeClient;

    private FullScreenListener fullScreenListener;

    /**
     * Intent extra keys that the launching code sets and readShareArguments reads.
     */
    public static final String EXTRA_SHARE_INFO = "shareInfo";

    public static final String EXTRA_SHARE_LINK = "shareLink";

    public static final String EXTRA_SHARE_TITLE = "shareTitle";

    public static final String EXTRA_SHARE_CONTENT = "shareContent";

    /**
     * Set in onConfirm before an SNS login and used to forward that login's activity result to
     * ShareSdk.
     */
    private AppConstants.LoginType loginType;

    String shareInfo;

    String shareLink;

    String shareTitle;

    String shareContent;

    /**
     * Last pay type chosen in the pay dialog, read by onSendGiftsSuc to pick the recharge channel.
     */
    private int payType;

    /**
     * Codes given to ConfirmDialog and matched in onConfirm, separate from the activity request
     * codes 13 and 14.
     */
    public static final int REQUEST_VERIFY_ACCOUNT = 1001;

    public static final int ACTION_LOGIN_VERIFY = 1002;

    @InjectBean
    private GiftPayModel giftPayModel;

    @InjectBean
    private IncomeModel payModel;

    /**
     * Pending upload callbacks: the single-Uri one from openFileChooser and the Uri[] one from
     * onShowFileChooser. Each is answered once and then cleared.
     */
    private ValueCallback<Uri> uploadMessage;

    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Full-screen video view and its callback, set while custom view mode is active and cleared
     * when it is hidden.
     */
    private View customView;

    private static final int REQUEST_FILE_CHOOSER = 13;

    private WebChromeClient.CustomViewCallback customViewCallback;

    private static final int REQUEST_LOGIN_VERIFY = 14;

    private SharePopupWindow sharePopup;

    /**
     * Leaves navigation to the default behaviour, ignores resource errors, and shows a toast after
     * a page finishes if no network is available.
     */
    private class WebPageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.info(this, "shouldOverrideUrlLoading");
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        }

        /**
         * Cancels on any certificate error, so such pages fail to load instead of proceeding.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.show(getContext(), R.string.http_error_no_network);
            }
        }
    }

    /**
     * Implemented by the host, which places the full-screen view in its own layout and removes it
     * when it is cancelled.
     */
    public interface FullScreenListener {

        void onFullScreen(View view);

        void onCancelFullScreen(View view);
    }

    private class FileChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            Logger.info(this, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType:%s, String capture)", acceptType);
            uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(FP.empty(acceptType) ? "*/*" : acceptType);
            WebFragment.this.startActivityForResult(Intent.createChooser(i, "File Browser"),
                    REQUEST_FILE_CHOOSER);
        }

        /**
         * Acts only while a custom view is recorded. It tells WebView the view is gone, notifies
         * the host, clears the state and shows the page again.
         */
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            Logger.info(this, "onHideCustomView");
            if (customView != null) {
                if (customViewCallback != null)
                    customViewCallback.onCustomViewHidden();
                if (fullScreenListener != null)
                    fullScreenListener.onCancelFullScreen(customView);
                customView = null;
                customViewCallback = null;
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logger.debug(this, consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId());
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * Only non-empty titles are applied, so a blank title keeps the previous header text.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!FP.empty(title) && titleView != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Any earlier custom view is reported hidden first. The page is hidden and the host shows
         * the view only when a full-screen listener exists. Setting chromeClient here lets
         * handleBackPressed hide it later.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            Logger.info(this, "onShowCustomView");
            if (customViewCallback != null)
                customViewCallback.onCustomViewHidden();
            if (fullScreenListener != null) {
                customView = view;
                webView.setVisibility(View.GONE);
                fullScreenListener.onFullScreen(view);
                customViewCallback = callback;
                chromeClient = this;
            }
        }

        /**
         * The overload with an orientation hint forwards to the two-argument version, so both
         * paths share the same state handling.
         */
        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            super.onShowCustomView(view, requestedOrientation, callback);
            Logger.info(this, "onShowCustomView,requestedOrientation:%d", requestedOrientation);
            onShowCustomView(view, callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            boolean isSet = false;
            Logger.info(this, "onShowFileChooser");
            WebFragment.this.filePathCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (fileChooserParams != null) {
                        String[] acceptTypes = fileChooserParams.getAcceptTypes();
                        if (acceptTypes != null && acceptTypes.length > 0) {
                            i.setType(acceptTypes[0]);
                            isSet = true;
                        }
                    }

                }
            } catch (Throwable e) {
                Logger.error(this, e);
            }
            if (!isSet) i.setType("*/*");
            WebFragment.this.startActivityForResult(Intent.createChooser(i, "File Browser"),
                    REQUEST_FILE_CHOOSER);
            return true;
        }
    }

    /**
     * Acts only on results carrying this fragment's hashCode, the handle passed to snsLogin in
     * onConfirm. The cookie is refreshed before the page is told of success.
     */
    @Override
    public void onSnsLoginSuccess(int handle) {
        if (hashCode() == handle) {
            Logger.info(TAG, "sns login success,begin bind -------->");
            syncCookies();
            webView.loadUrl("javascript:loginVerifySuccess()");
        }
    }

    /**
     * Shows the failure toast and calls the page's loginVerifyFailed().
     */
    @Override
    public void onSnsLoginFailed(int handle, String message) {
        Logger.info(TAG, "sns login failed -------->" + message);
        ToastUtils.show(getContext(),
                getActivity().getResources().getString(R.string.income_withdraw_check_failed));
        webView.loadUrl("javascript:loginVerifyFailed()");
    }

    /**
     * Like SNS success: it refreshes the cookie, then calls the page's loginVerifySuccess().
     */
    @Override
    public void onCheckVerificationCodeForBindAccountSuccess() {
        Logger.info(TAG, "phone ver success,begin bind -------->");
        syncCookies();
        webView.loadUrl("javascript:loginVerifySuccess()");
    }

    @Override
    public void onCheckVerificationCodeForBindAccountFailure(String errMsg) {
        Logger.info(TAG, "phone ver failed -------->" + errMsg);
    }

    /**
     * Shows the popup at the bottom of the activity's window and dims the background to 0.6 alpha.
     */
    public void showSharePopup() {
        if (sharePopup != null) {
            sharePopup.showAtLocation(getActivity().getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            sharePopup.backgroundAlpha(0.6f);
        }
    }

    /**
     * An OutOfMemoryError while starting the share is reported through onShareError, so the page
     * still receives shareCallback(0).
     */
    @Override
    public void doShare(int support) {
        try {
            doShareInternal(support);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            onShareError(support, getString(R.string.toast_share_fail), hashCode());
        }
    }

    private void doShareInternal(int support) {
        // loads the share image, then shares to the platform chosen by support
        ImageLoader.downloadFile(getActivity(), shareInfo, new ShareImageCallback(this, support));
    }

    /**
     * Closes the popup, reports success to the page with shareCallback(1) and shows a toast.
     */
    @Override
    public void onShareSuc(int platform, int type) {
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
        loadUrl("javascript:webApi.shareCallback(1)");
        ToastUtils.show(getActivity(), R.string.toast_share_success);
    }

    /**
     * Falls back to the application context when the activity is gone or finishing so the toast
     * can still show. The toast is skipped when the message equals
     * ShareErrorUtil.getErrorMessage(25), but the page always receives shareCallback(0).
     */
    @Override
    public void onShareError(int platform, String msg, int type) {
        ContextWrapper absoluteContext = getActivity();
        if (absoluteContext == null || getActivity().isFinishing()) {
            absoluteContext = MyApplication.APP_CONTEXT;
        }
        if (!StringUtils2.isEqual(msg, ShareErrorUtil.getErrorMessage(25))) {
            ToastUtils.show(absoluteContext, msg);
        }
        loadUrl("javascript:webApi.shareCallback(0)");
    }
}
