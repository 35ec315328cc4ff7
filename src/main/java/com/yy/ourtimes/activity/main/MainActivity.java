/*
 * Runs the main screen: a two-page pager holding a feed fragment and a discovery fragment,
 * switched by bottom tabs instead of swipes, under a themed toolbar and app bar with the user's
 * portrait. onCreate binds views and then runs initViews, which builds the pager and starts the
 * update check. The same setup runs again on onNewIntent, and a notice intent is then routed to a
 * live or web screen unless the navigation helper handles it first. The update callbacks pass the
 * force flag and the apk url into an optional or forced dialog, and each path that finishes the
 * update step tries to show a popup ad from a stored config. A Timer created in onResumeFragments
 * and cancelled in onPause polls both fragments' item lists, and fragment state callbacks shift a
 * fragment's view up while it shows loading, empty or fail views.
 */
package com.yy.ourtimes.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;

import com.zalsaza.live.utils.NetworkUtils;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.logging.Logger;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.ShareBaseActivity;
import com.yy.ourtimes.activity.WebViewActivity;
import com.yy.ourtimes.activity.feed.FeedMainFragment;
import com.yy.ourtimes.activity.live.WatchLiveActivity;
import com.yy.ourtimes.dialog.AdDialog;
import com.yy.ourtimes.dialog.DownLoadProgressDialog;
import com.yy.ourtimes.dialog.updateApkDialog;
import com.yy.ourtimes.entity.AdConfig;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.entity.WatchLiveInfo;
import com.yy.ourtimes.entity.feed.FeedItem;
import com.yy.ourtimes.entity.notification.FollowNoticeInfo;
import com.yy.ourtimes.entity.notification.NoticeConstants;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.cache.CacheModel;
import com.yy.ourtimes.model.ChannelManager;
import com.yy.ourtimes.model.income.IncomeModel;
import com.yy.ourtimes.model.NoticeModel;
import com.yy.ourtimes.model.theme.ThemeClient;
import com.yy.ourtimes.model.nav.NavigationHelper;
import com.yy.ourtimes.model.callback.NoticeCallback;
import com.yy.ourtimes.model.callback.PayCallbacks;
import com.yy.ourtimes.model.callback.UpdateApkCallback;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.statistics.DiscoveryStats;
import com.yy.ourtimes.statistics.FeedStats;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.util.AppUtils;
import com.yy.ourtimes.util.AssetUtils;
import com.yy.ourtimes.util.DensityUtil;
import com.yy.ourtimes.util.FileCache;
import com.yy.ourtimes.util.JsonUtils;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.util.VersionUtils;
import com.yy.ourtimes.widget.LmjPortrait;
import com.yy.ourtimes.widget.SimpleFragmentPagerAdapter;
import com.yy.ourtimes.widget.SwipeControllableViewPager;
import com.yy.ourtimes.widget.Toolbar.ToolbarExMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends ShareBaseActivity implements View.OnClickListener, BaseMainFragment.StateListener,
        AdDialog.AdDialogListener, com.yy.ourtimes.dialog.UpdateDialogListener, NoticeCallback.GetAdData, NoticeCallback.ThemeSkin,
        PayCallbacks.GetPayActivityEntity, UpdateApkCallback.ForceUpdateProgress, UpdateApkCallback.NeedForceUpdate,
        UpdateApkCallback.VersionUpdateCallback, UserInfoCallback.GetMyInfo,UserInfoCallback.updateMyUserInfoToSp {

    /**
     * Extra keys read by handleNoticeIntent: the lid is used for s_recommend notices, and the
     * serialized follow info is used for the two follow-start notice types.
     */
    public static final String EXTRA_LID_KEY = "EXTRA_LID";
    public static final String EXTRA_FOLLOW_NOTICE_INFO_KEY = "EXTRA_FOLLOW_NOTICE_INFO";

    /**
     * Extras giving the page address and caption passed to WebViewActivity for s_op_bc and s_act
     * notices.
     */
    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";

    private static final String TAG = "MainActivity";

    /**
     * Extra whose string value names a NoticeType constant. Its absence makes handleNoticeIntent
     * return at once.
     */
    private static final String DATA_TYPE_KEY = "dataType";

    /**
     * NEW_TASK allows starting from a non-activity context. CLEAR_TASK removes the task's existing
     * activities, so this screen becomes the task root.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts with no flags, so the caller stays below this screen on the back stack.
     */
    public static void startFromActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The caller's intent is launched as given, with its target and extras. setFlags replaces any
     * flags it already had with NEW_TASK alone.
     */
    public static void startWithIntent(Context context, Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @InjectBean
    private NoticeModel noticeModel;

    @InjectBean
    private UserModel userModel;

    /**
     * Used only by RefreshTask, which hands it the fragments' current lists for polling.
     */
    @InjectBean
    private CacheModel liveListModel;

    /**
     * Supplies the pay activity entity that decides whether the toolbar shows its red point.
     */
    @InjectBean
    IncomeModel activityModel;

    @InjectBean
    private ChannelManager startupModel;

    @InjectBean
    private ThemeClient themeManager;

    /**
     * Created in initViews. It is shown only for forced downloads and receives the progress text
     * from forceUpdate.
     */
    private DownLoadProgressDialog progressDialog;

    //get the data flow fragment
    private FeedMainFragment feedMainFragment;
    //get discovery fragment
    private DiscoveryFragment discoveryFragment1;
    private SwipeControllableViewPager contentPager;
    private ImageView liveButton;
    private ImageView bottomImage;
    private ImageView homeTab;
    private ImageView profileTab;
    private ImageView searchIcon;

    private LmjPortrait portraitView;
    ToolbarExMain toolbar;
    private AppBarLayout appBar;

    /**
     * Set to 0 and applied to the app bar when the already selected tab is tapped again.
     */
    int homeScrollOffset;
    int discoverScrollOffset;

    /**
     * Null while paused. onResumeFragments creates a timer only when this is null, so there is at
     * most one timer per resume.
     */
    private Timer refreshTimer;

    /**
     * 2 * 60 * 1000 = 120000 ms, the polling period after the first 5000 ms delay.
     */
    private final int refreshIntervalMs = 2 * 60 * 1000;


    /**
     * 56 dp converted to pixels. For example, at density 2 this is 112 px, and shiftFragmentUp
     * moves the view by -56.
     */
    private final int toolbarOffsetPx = DensityUtil.dip2px(56);

    /**
     * 0 means the feed page and 1 the discovery page. Tab icons, the title bar, the paired stats
     * calls and the re-tap logic all read it.
     */
    public int currentTab = 0;
    /**
     * Holds the last url accepted by onUpdateAPkUrl. onCancelUpdate stores it as ignored, and
     * forceUpdateError rebuilds the forced dialog from it.
     */
    private String pendingApkUrl = "";
    /**
     * Set by needForceUpdate. It stays false when that query fails, so the flow then offers only
     * the optional dialog.
     */
    private boolean forceUpdateRequired;
    /**
     * The ad most recently shown by showPopupAd, read by onAdDialogConfirm. It starts as an empty
     * PopupAd, not null.
     */
    private AdConfig.PopupAd popupAd = new AdConfig.PopupAd();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ourtimes);
        // bindViews must run first, because initViews calls refreshTabIcons on homeTab and
        // profileTab and later uses searchIcon.
        bindViews();
        initAndRouteIntent();
    }

    private void initAndRouteIntent() {
        initViews();
        // Notice extras are routed only when the navigation helper reports that it did not handle
        // the activity.
        if (!NavigationHelper.handleNavigation(MainActivity.this)) {
            Intent intent = getIntent();
            handleNoticeIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The cached user info is read again on every resume, and a fresh query is started when
        // the header url is empty. getMyInfoSuccess or updateMyUserInfo repaint the portrait when
        // newer data arrives.
        UserInfo userInfo = userModel.getCurrentUserInfo();
        if (StringUtils2.isEmpty(userInfo.getHeaderUrl())) {
            userModel.queryMyInfo();
        }
        portraitView.setImageResources(this, userInfo.getUid(), userInfo.getHeaderUrl(), userInfo.isVerified());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled java.util.Timer cannot schedule again, so the field is cleared and
        // onResumeFragments builds a new timer on the next resume.
        refreshTimer.cancel();
        refreshTimer = null;
        // This ends the page session for the current tab, pairing with the onPageStart call made
        // in onResumeFragments.
        if (currentTab == 0) {
            FeedStats.onPageEnd();
        } else {
            DiscoveryStats.onPageEnd();
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // RefreshTask runs on the Timer's own background thread, not the main thread. It first
            // fires after 5000 ms and then every refreshIntervalMs.
            refreshTimer.schedule(new RefreshTask(), 5000, refreshIntervalMs);
        }
        if (currentTab == 0) {
            FeedStats.onPageStart();
        } else {
            DiscoveryStats.onPageStart();
        }
    }

    private void setAppBarOffset(int offsetPx) {
        // The cast assumes the app bar sits directly in a CoordinatorLayout. The offset is applied
        // only when that layout has a behavior set.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior != null) {
            AppBarLayout.Behavior viewOffsetBehavior = behavior;
            // onClick passes 0 here, which puts the app bar back at its top, expanded position.
            viewOffsetBehavior.setTopAndBottomOffset(offsetPx);
        }
    }

    public void initViews() {

        toolbar = findViewById(R.id.toolbar);
        refreshTabIcons();
        appBar = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);

        ActionBar actionbar = getSupportActionBar();

        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(false);
        }

        // The red point appears only when the pay activity is enabled and has an entry image url
        // that differs from the url stored by AssetUtils. onGetPayActivityEntity applies the same
        // rule when fresh data arrives.
        if (null != activityModel.getPayActivityEntity() && activityModel.getPayActivityEntity().status) {
            if (!StringUtils2.isEmpty(activityModel.getPayActivityEntity().entryImgUrl)) {
                String imgPath = AssetUtils.getPayEntryImgUrl(this);
                if (!StringUtils2.isEqual(imgPath, activityModel.getPayActivityEntity().entryImgUrl)) {
                    toolbar.showRedPoint();
                }
            }
        }

        appBar.addOnOffsetChangedListener(new AppBarOffsetChangedListener(this));
        homeTab.setOnClickListener(this);
        findViewById(R.id.ll_main_home).setOnClickListener(this);
        profileTab.setOnClickListener(this);
        findViewById(R.id.ll_main_discover).setOnClickListener(this);

        contentPager = findViewById(R.id.vp_content);
        // Swiping is turned off, so within this class pages change only through setCurrentItem in
        // onClick.
        contentPager.setSwipeEnabled(false);
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        // The pager creates new fragment instances here. Their references reach this activity
        // through setFeedFragment and setDiscoveryFragment. initViews also runs on every
        // onNewIntent, which builds a new adapter and registers the listeners again.
        fragments.add(new FeedMainFragment());
        fragments.add(new DiscoveryFragment());
        adapter.setFragments(fragments);
        contentPager.setAdapter(adapter);
        contentPager.addOnPageChangeListener(new MainPageChangeListener(this));

        portraitView = findViewById(R.id.iv_profile);

        UserInfo userInfo = userModel.getCurrentUserInfo();
        if (StringUtils2.isEmpty(userInfo.getHeaderUrl())) {
            userModel.queryMyInfo();
        }
        portraitView.setImageResources(this, userInfo.getUid(), userInfo.getHeaderUrl(), userInfo.isVerified());
        portraitView.setOnClickListener(new PortraitClickListener(this));

        findViewById(R.id.iv_main_action).setOnClickListener(new MainActionClickListener(this));

        searchIcon.setOnClickListener(new SearchClickListener(this));
        progressDialog = new DownLoadProgressDialog(this, R.style.add_dialog);

        // Starts the update chain that ends in needForceUpdate or queryNeedForceUpdateError, then
        // initializes the channel manager.
        requestData();
        startupModel.init();
    }

    /**
     * A currentTab value other than 0 or 1 leaves both icons unchanged.
     */
    final void refreshTabIcons() {
        if (currentTab == 0) {
            homeTab.setImageDrawable(themeManager.getHomeSelectedDrawable());
            profileTab.setImageDrawable(themeManager.getDiscoverNormalDrawable());
        } else if (currentTab == 1) {
            homeTab.setImageDrawable(themeManager.getHomeNormalDrawable());
            profileTab.setImageDrawable(themeManager.getDiscoverSelectedDrawable());
        }
    }

    /**
     * Unlike refreshTabIcons, any non-zero tab is treated as discovery here. The search icon is
     * shown only on that page.
     */
    final void updateTitleBar() {
        if (currentTab == 0) {
            if (searchIcon != null) {
                searchIcon.setVisibility(View.GONE);
            }
            toolbar.setTitle(R.string.main_tab_feed);
            toolbar.setTitleTextBg(themeManager.getFeedTitleBg());
        } else {
            if (searchIcon != null) {
                searchIcon.setVisibility(View.VISIBLE);
                searchIcon.setImageDrawable(themeManager.getSearchIconDrawable());
            }
            toolbar.setTitle(R.string.main_tab_discover);
            toolbar.setTitleTextBg(themeManager.getDiscoverTitleBg());
        }
    }

    // 调用discoveryFragment实例化
    public void setDiscoveryFragment(DiscoveryFragment fragment) {
        discoveryFragment1 = fragment;
    }

    // 调用feedfragment实例化
    public void setFeedFragment(FeedMainFragment fragment) {
        feedMainFragment = fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets initAndRouteIntent's getIntent call see the new extras
        // instead of the launch intent.
        setIntent(intent);
        initAndRouteIntent();
    }

    private void handleNoticeIntent(Intent intent) {
        // Intents without a dataType extra are ignored. A value that is not a NoticeType
        // constant name gives type_null and is ignored as well.
        if (intent == null || intent.getStringExtra(DATA_TYPE_KEY) == null) {
            return;
        }
        NoticeConstants.NoticeType noticeType = NoticeConstants.NoticeType.valueOfForException(intent.getStringExtra(DATA_TYPE_KEY));
        switch (noticeType) {
            case f_jls_start:
            case f_ls_start:
                FollowNoticeInfo followNoticeInfo = (FollowNoticeInfo) intent.getSerializableExtra(EXTRA_FOLLOW_NOTICE_INFO_KEY);
                // The follow notice info is turned into the watch parameters, and the launch is
                // tagged as coming from a system notice.
                WatchLiveActivity.start(this, WatchLiveInfo.followInfoToWatchLiveInfo(followNoticeInfo), LiveStatHelper.WatchLiveFrom.SYSTEM_NOTICE);
                break;
            case s_op_bc:
            case s_act:
                String url = intent.getStringExtra(URL_KEY);
                String title = intent.getStringExtra(TITLE_KEY);
                WebViewActivity.start(this, url, title);
                break;
            case s_recommend:
                String lid = intent.getStringExtra(EXTRA_LID_KEY);
                // For recommendations, only the lid from the extras is passed to the watch screen.
                WatchLiveActivity.start(this, WatchLiveInfo.onlyFidToWatchLiveInfo(lid), LiveStatHelper.WatchLiveFrom.SYSTEM_NOTICE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab has two ids, the container and its icon, and both reach the same case.
        // setCurrentItem with false switches pages without a smooth scroll.
        switch (v.getId()) {
            case R.id.ll_main_home:
            case R.id.iv_main_home:
                // Tapping the tab that is already selected scrolls its list to the top and moves the
                // app bar back to offset 0 before the pager is set.
                if (currentTab == 0) {
                    feedMainFragment.scrollToTop();
                    homeScrollOffset = 0;
                    setAppBarOffset(homeScrollOffset);
                }
                contentPager.setCurrentItem(0, false);
                FeedStats.reportTabClick();
                break;
            case R.id.ll_main_discover:
            case R.id.iv_main_profile:
                if (currentTab == 1) {
                    discoveryFragment1.scrollToTop();
                    discoverScrollOffset = 0;
                    setAppBarOffset(discoverScrollOffset);
                }
                contentPager.setCurrentItem(1, false);
                DiscoveryStats.reportTabClick();
                break;
            default:
                break;

        }

    }

    @Override
    public void getMyInfoSuccess(UserInfo userInfo) {
        // portraitView is null until initViews has run, and the callback may carry no user.
        if(userInfo!=null&&portraitView!=null){
            portraitView.setImageResources(MainActivity.this, userInfo.getUid(), userInfo.getHeaderUrl(), userInfo.isVerified());

        }
    }

    @Override
    public void getMyInfoFailed(int code, String msg) {

    }

    private void requestData() {
        // Only the force-update query is started here. Its result comes back through
        // needForceUpdate or queryNeedForceUpdateError.
        noticeModel.checkForceUpdate();

    }

    @Override
    public void onUpdateAPkUrl(String url, int instanceId) {
        // queryApkUrl is called with this activity's hashCode, so only a response to this
        // instance's own query is handled.
        if (hashCode() == instanceId) {
            pendingApkUrl = url;
            // skip the optional prompt if the user already ignored this apk for the installed version
            if (!(VersionUtils.getIgnoredApkUrl(this).equals(url) && VersionUtils.getIgnoredVersionCode(getApplicationContext()) == AppUtils.getVersionCode(getApplicationContext()))) {
                if (!forceUpdateRequired) {
                    updateApkDialog.UpdateBuilder mUpdateApkBuilder = new updateApkDialog.UpdateBuilder();
                    mUpdateApkBuilder.setApkUrl(url);
                    mUpdateApkBuilder.setTitle(getResources().getString(R.string.settings_update));
                    mUpdateApkBuilder.setCancelable(false);
                    mUpdateApkBuilder.build().show(this);
                }
            }

            // The forced dialog ignores the stored ignore state. This activity is registered for
            // progress callbacks before the dialog is shown.
            if (forceUpdateRequired) {
                updateApkDialog.UpdateBuilder mForceUpdateApkBuilder = new updateApkDialog.UpdateBuilder();
                mForceUpdateApkBuilder.setApkUrl(url);
                mForceUpdateApkBuilder.setForce();
                mForceUpdateApkBuilder.setTitle(getResources().getString(R.string.settings_update));
                noticeModel.setForceUpdateProgress(this);
                mForceUpdateApkBuilder.setCancelable(false);
                mForceUpdateApkBuilder.build().show(this);
            }

        }

    }

    @Override
    public void onUpdateError() {
        // With no update to offer, the flow moves straight on to the popup ad.
        showPopupAd();
    }

    @Override
    public void onUpdateNoNeed() {
        showPopupAd();
    }

    @Override
    public void onConfirmUpdate(int id) {
        // A progress dialog is shown only in forced mode. An optional download runs while the
        // popup ad is tried straight away.
        if (forceUpdateRequired && progressDialog != null) {
            progressDialog.setIsCanceled(false);
            progressDialog.show();
            progressDialog.setMsg(getResources().getString(R.string.settings_update_new));
        }
        noticeModel.downloadApk();
        if (!forceUpdateRequired) {
            showPopupAd();
        }
    }

    @Override
    public void onCancelUpdate(int id) {
        // Storing both values makes onUpdateAPkUrl skip the optional prompt for this same url
        // until the installed version code changes.
        VersionUtils.setIgnoredApkUrl(getApplicationContext(), pendingApkUrl);
        VersionUtils.setIgnoredVersionCode(getApplicationContext(), AppUtils.getVersionCode(getApplicationContext()));
        showPopupAd();
    }

    @Override
    public void forceUpdate(int percents) {
        if (progressDialog != null) {
            // The value is shown as text with a percent sign, for example 42 becomes "42%".
            progressDialog.updateProgress(percents + "%");
        }
    }

    @Override
    public void forceUpdateEnd() {
        if (progressDialog != null) {
            progressDialog.dialogDismiss();
            // The activity finishes only when a progress dialog exists to dismiss.
            finish();
        }
    }

    @Override
    public void forceUpdateError() {
        ToastUtils.show(this, getResources().getString(R.string.settings_update_error));
        if (progressDialog != null) {
            progressDialog.dialogDismiss();
        }
        // After a failed forced download, the same non-cancelable forced dialog is built again
        // from pendingApkUrl, so the user can only retry.
        updateApkDialog.UpdateBuilder mForceUpdateApkBuilder = new updateApkDialog.UpdateBuilder();
        mForceUpdateApkBuilder.setApkUrl(pendingApkUrl);
        mForceUpdateApkBuilder.setForce();
        mForceUpdateApkBuilder.setTitle(getResources().getString(R.string.settings_update));
        noticeModel.setForceUpdateProgress(this);
        mForceUpdateApkBuilder.setCancelable(false);
        mForceUpdateApkBuilder.build().show(this);
    }



    @Override
    public void needForceUpdate(boolean needForceUpdate) {
        forceUpdateRequired = needForceUpdate;

        // Without a network no url query is made, so none of the later dialogs or the popup ad
        // follow from this call.
        if (NetworkUtils.isNetworkAvailable()) {
            noticeModel.queryApkUrl(hashCode());
        }
    }

    @Override
    public void queryNeedForceUpdateError() {
        if (NetworkUtils.isNetworkAvailable()) {
            noticeModel.queryApkUrl(hashCode());
        }
    }

    @Override
    public void getAdDataSuccess() {
        // Success and failure of the ad data request both lead to an attempt to show the popup ad.
        showPopupAd();
    }

    @Override
    public void getAdDataFailed(int code, String msg) {
        showPopupAd();
    }

    /**
     * For each fragment that has registered and holds a non-empty list, its list is passed to the
     * cache model together with the fragment's hashCode as the key.
     */
    private class RefreshTask extends TimerTask {

        @Override
        public void run() {
            // update live list fragment
            if (feedMainFragment != null) {
                List<FeedItem> feedPollingList = feedMainFragment.getLiveShows();
                if (feedPollingList != null && !feedPollingList.isEmpty()) {
                    liveListModel.updatePollingList(feedPollingList, feedMainFragment.hashCode());
                }
            }

            if (discoveryFragment1 != null) {
                List<FeedItem> discoveryPollingList = discoveryFragment1.getItems();
                if (discoveryPollingList != null && !discoveryPollingList.isEmpty()) {
                    liveListModel.updatePollingList(discoveryPollingList, discoveryFragment1.hashCode());
                }
            }
        }
    }

    /**
     * Picks the first ad in the stored JSON config whose time window strictly contains the current
     * time, that has not been shown, and whose image is cached. It shows that ad, marks it shown
     * and saves the config back, so at most one ad appears per call and each ad appears at most
     * once.
     */
    private void showPopupAd() {
        String str = AssetUtils.getAdConfig(getContext2());
        AdConfig config = JsonUtils.fromJson(str, AdConfig.class);
        if (config == null || config.popupAds == null) {
            return;
        }
        for (int i = 0; i < config.popupAds.size(); i++) {
            AdConfig.PopupAd ad = config.popupAds.get(i);
            if (ad.startTime < System.currentTimeMillis() && System.currentTimeMillis() < ad.endTime && !ad.isShowed
                    && FileCache.isCached(ad.imgUrl)) {
                //show ad dialog
                popupAd = ad;
                // get(i) is the same object as ad, so popupAd also carries isShowed true when the
                // config is saved.
                config.popupAds.get(i).isShowed = true;
                AdDialog.AdBuilder adBuilder = new AdDialog.AdBuilder();
                adBuilder.setImagePath(FileCache.getCachePath(ad.imgUrl));
                adBuilder.setImageUrl(ad.imgUrl);
                adBuilder.create().showInActivity(this);
                AssetUtils.saveAdConfig(MainActivity.this, JsonUtils.toJson(config));
                Logger.info(TAG, "ad dialog has showed--------->ad info is:" + String.valueOf(config.popupAds.get(i)));
                return;
            }
        }
        Logger.info(TAG, "ad dialog not show--------->");
    }

    @Override
    public void onAdDialogConfirm(int id) {
        if (popupAd != null) {
            // jumpType 1 opens a web page and 2 opens a live show. Any other value does nothing on
            // confirm.
            if (popupAd.jumpType == 1) {
                WebViewActivity.start(MainActivity.this, popupAd.jumpUrl, popupAd.title);
            } else if (popupAd.jumpType == 2) {
                AdConfig.PopupAd.LiveShow liveShow = popupAd.liveShow;
                if (liveShow != null) {
                    // A non-empty jumpLid takes priority over the live show's own lid.
                    String fid = StringUtils2.isEmpty(popupAd.jumpLid) ? liveShow.lid : popupAd.jumpLid;
                    WatchLiveActivity.start(MainActivity.this, new WatchLiveInfo(liveShow.uid, liveShow.nick, liveShow.headerUrl,
                            liveShow.verified, liveShow.hasFollowed, liveShow.sid, fid, ""), LiveStatHelper.WatchLiveFrom.AD_DIALOG);
                } else {
                    // With no live show details, only jumpLid is passed to the watch screen.
                    WatchLiveActivity.start(MainActivity.this, new WatchLiveInfo(popupAd.jumpLid), LiveStatHelper.WatchLiveFrom.AD_DIALOG);
                }
            }
        }
    }

    @Override
    public void onAdDialogCancel(int id) {

    }

    @Override
    public void updateMyUserInfo(UserInfo userInfo) {
        if(portraitView!=null && userInfo !=null){
            portraitView.setImageResources(MainActivity.this, userInfo.getUid(), userInfo.getHeaderUrl(), userInfo.isVerified());
        }
    }

    public void bindViews() {
        liveButton = findViewById(R.id.iv_main_live);
        homeTab = findViewById(R.id.iv_main_home);
        profileTab = findViewById(R.id.iv_main_profile);
        bottomImage = findViewById(R.id.iv_main_buttom);
        searchIcon = findViewById(R.id.iv_search_icon);
        // Starts hidden because the feed tab, shown first, has no search. updateTitleBar toggles
        // it afterwards.
        searchIcon.setVisibility(View.GONE);
    }

    /**
     * Repaints every themed view from the theme manager and re-runs both tab-dependent updates, so
     * it can be called whenever the skin changes.
     */
    public void applyThemeSkin() {
        liveButton.setImageDrawable(themeManager.getLiveButtonDrawable());
        refreshTabIcons();
        updateTitleBar();
        bottomImage.setImageDrawable(themeManager.getBottomBarDrawable());
        if (searchIcon != null) {
            searchIcon.setImageDrawable(themeManager.getSearchIconDrawable());
        }
    }

    @Override
    public void themeSkinBeginAct() {
        applyThemeSkin();
    }

    private  void shiftFragmentUp(Fragment fragment) {
        if (getSupportActionBar() != null && fragment.getView() != null) {
            // The shift uses integer division. For example, a 112 px offset gives a translation of
            // -56 px. Nothing happens before an action bar is set or while the fragment has no
            // view.
            fragment.getView().setTranslationY(-toolbarOffsetPx / 2);
        }
    }

    private void resetFragmentOffset(Fragment fragment ) {
        if (fragment != null && fragment.getView() != null) {
            // Clears any earlier shift once the fragment shows real content.
            fragment.getView().setTranslationY(0);
        }
    }

    @Override
    public void onShowFailView(Fragment toShift) {
        // Loading, empty and fail states all use the same upward shift.
        shiftFragmentUp(toShift);
    }

    @Override
    public void onShowEmptyView(Fragment toShift) {
        shiftFragmentUp(toShift);
    }

    @Override
    public void onShowLoadingView(Fragment toShift) {
        shiftFragmentUp(toShift);
    }

    @Override
    public void onShowContentView(Fragment toShift) {
        resetFragmentOffset(toShift);
    }

    @Override
    public void onGetPayActivityEntity() {
        // A disabled entity or one with an empty image url hides the point. A differing url shows
        // it, and an unchanged url or a null entity leaves it as it is.
        if (null != activityModel.getPayActivityEntity()) {
            if (!activityModel.getPayActivityEntity().status
                    || StringUtils2.isEmpty(activityModel.getPayActivityEntity().entryImgUrl)) {
                toolbar.hideRedPoint();
            } else {
                String imgPath = AssetUtils.getPayEntryImgUrl(this);
                if (!StringUtils2.isEqual(imgPath, activityModel.getPayActivityEntity().entryImgUrl)) {
                    toolbar.showRedPoint();
                }
            }
        }
    }
}
