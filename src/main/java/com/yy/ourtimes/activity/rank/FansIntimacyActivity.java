/*
 * Shows the fans of one idol ranked by intimacy, with the idol pinned as the first row, the
 * viewer's own rank in a separate row, and load-more paging capped at 999 entries. onCreate reads
 * the extras, applies full screen if requested, builds the views and requests page 1. The model
 * answers through getIntimacyListSuccess or getIntimacyListFailed, and answers are matched by this
 * activity's hashCode as the request id. The requesting flag allows one request in flight at a
 * time. When the screen is opened from a live room, it saves page 1 in LiveModel, broadcasts the
 * anchor's value, and closes when the live ends.
 */
package com.yy.ourtimes.activity.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.independentlogin.LoginManager;
import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.adapter.IntimacyFansAdapter;
import com.yy.ourtimes.entity.IntimacyInfo;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.LiveModel;
import com.yy.ourtimes.model.callback.LiveCallbacks;
import com.yy.ourtimes.model.callback.rank.RankListCallback;
import com.yy.ourtimes.model.rank.IntimacyModel;
import com.yy.ourtimes.widget.Toolbar.ToolbarEx;
import com.yy.ourtimes.widget.refreshlayout.RefreshLayoutHost;
import com.yy.ourtimes.widget.refreshlayout.SwipeRefreshLayoutEx;

import java.util.ArrayList;
import java.util.List;

public class FansIntimacyActivity extends BaseActivity implements View.OnClickListener,
        LiveCallbacks.OnLiveEndClearWindow, RankListCallback.FansIntimacyCallBack,
        RefreshLayoutHost.RefreshListener {

    private static final String FULL_SCREEN_EXTRA = "EXTRA_FULL_SCREEN";
    private static final String IDOL_ID_EXTRA = "EXTRA_IDOL_ID";
    private static final String FROM_LIVE_EXTRA = "EXTRA_FROM_LIVE";

    private ImageView emptyView;

    private RecyclerView fansRecyclerView;

    private SwipeRefreshLayoutEx refreshLayout;

    private IntimacyFansAdapter fansAdapter;

    /**
     * Upper bound on the entries the adapter holds. onLoadMore stops requesting once the bound is
     * reached, and appended pages are trimmed back to it.
     */
    private static final int MAX_FANS_COUNT = 999;

    /**
     * 1-based page of the latest request. It is reset to 1 or incremented when the request is
     * sent, not when the answer arrives.
     */
    private int page = 1;

    /**
     * Set in requestFans and cleared in finishLoading on success or failure. While it is true,
     * further requests are dropped.
     */
    private boolean requesting;

    private boolean fullScreen;

    private long idolId;

    private boolean fromLive; // 是否从直播界面跳转

    @InjectBean
    private IntimacyModel intimacyModel;

    @InjectBean
    private LiveModel liveModel3;

    public static void start(Context ctx, long idolId) {
        startWithScreen(ctx, idolId, false);
    }

    /**
     * Always sets both the full-screen and the from-live extras. Unlike startWithScreen, it does
     * not cast ctx to Activity.
     */
    public static void startFromLive(Context ctx, long idolId) {
        Intent intent = new Intent(ctx, FansIntimacyActivity.class);
        intent.putExtra(IDOL_ID_EXTRA, idolId);
        intent.putExtra(FULL_SCREEN_EXTRA, true);
        intent.putExtra(FROM_LIVE_EXTRA, true);
        ctx.startActivity(intent);
    }

    public static void startWithScreen(Context ctx, long idolId, boolean fullScreen) {
        Intent intent = new Intent(ctx, FansIntimacyActivity.class);
        intent.putExtra(IDOL_ID_EXTRA, idolId);

        // ctx must be an Activity because of this cast. In the non-full-screen case, the caller's
        // own window loses its full-screen flag before this screen opens.
        Activity activity = (Activity) ctx;
        if (fullScreen) {
            intent.putExtra(FULL_SCREEN_EXTRA, true);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before the flag check, because fullScreen is only known from the intent.
        readExtras();
        if (fullScreen) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_fans_intimacy);

        initViews();
        requestFans(true);
    }

    private void readExtras() {
        Intent intent = getIntent();
        fullScreen = intent.getBooleanExtra(FULL_SCREEN_EXTRA, false);
        // idolId is 0 when the extra is missing.
        idolId = intent.getLongExtra(IDOL_ID_EXTRA, 0);
        fromLive = intent.getBooleanExtra(FROM_LIVE_EXTRA, false);
    }

    private void initViews() {
        //初始化标题
        initToolbar();
        emptyView = findView(R.id.iv_empty);
        selfItemView = findView(R.id.layout_self_item);
        selfItemView.setOnClickListener(this);
        rankBackground = findView(R.id.rank_bg);
        selfRankValue = findView(R.id.tv_self_rank_value);
        selfRankText = findView(R.id.tv_self_rank);
        rankDiffText = findView(R.id.tv_rank_diff);
        selfSexIcon = findView(R.id.iv_self_sex);
        selfVerifiedIcon = findView(R.id.iv_self_verified);
        selfAvatar = findView(R.id.iv_self_avatar);
        selfNickname = findView(R.id.tv_self_nickname);
        selfUsername = findView(R.id.tv_self_username);
        fansRecyclerView = findView(R.id.rv_fans_list);
        fansRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives the live state once, when it is created.
        fansAdapter = new IntimacyFansAdapter(this, liveModel3.getLiveState());
        fansRecyclerView.setAdapter(fansAdapter);
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setCallBack(this);
        fansRecyclerView.addOnScrollListener(new FansScrollListener(this));
    }

    private void initToolbar() {
        ToolbarEx toolbarEx = findViewById(R.id.toolbar);
        setSupportActionBar(toolbarEx);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle(getString(R.string.title_fans_intimacy));
        }
    }

    /* 绑定亲密度信息 */
    private void bindIntimacy(IntimacyInfo intimacy) {
        //找出主播
        buildAnchorFan(intimacy);
        bindSelfRank(intimacy);
    }

    View selfItemView;
    private ImageView selfAvatar;
    private TextView selfNickname;
    private TextView selfUsername;
    private TextView selfRankValue;
    private TextView selfRankText;
    private TextView rankDiffText;
    private ImageView selfVerifiedIcon;
    private ImageView selfSexIcon;
    private View rankBackground;

    private void bindSelfRank(IntimacyInfo intimacy) {
        // When the viewer is the idol, the self row is hidden. When the viewer is not the idol but
        // the returned uid is 0 or less, nothing here changes, so the row keeps its earlier state.
        if (idolId == LoginManager.getInstance().getUid()) {
            selfItemView.setVisibility(View.GONE);
            hasSelfRank = false;
        } else {
            if (intimacy.getUid() > 0) {
                //设置自己信息
                hasSelfRank = true;
                selfItemView.setVisibility(View.VISIBLE);
                selfVerifiedIcon.setVisibility(intimacy.isVerified() ? View.VISIBLE : View.GONE);
                int selfRank = intimacy.getRank();
                boolean top100 = false;
                // A rank of 0 or below means unranked, so the rank text is hidden and the styling
                // switch is skipped. Ranks 1 to 3 get small white text over rank_bg, and other
                // ranks get larger tinted text without it.
                if (selfRank > 0) {
                    selfRankText.setText(String.valueOf(selfRank));
                    top100 = true;
                } else {
                    selfRankText.setVisibility(View.INVISIBLE);
                }

                if (top100) {
                    switch (selfRank) {
                        case 1:
                        case 2:
                        case 3:
                            selfRankText.setTextSize(10);
                            selfRankText.setTextColor(Color.WHITE);
                            rankBackground.setVisibility(View.VISIBLE);
                            break;
                        default:
                            selfRankText.setTextSize(14);
                            selfRankText.setTextColor(getResources().getColor(R.color.rank_value_text_4));
                            rankBackground.setVisibility(View.GONE);
                            break;
                    }
                }

                ImageLoader.loadAvatar(intimacy.getHeaderUrl(), selfAvatar);
                selfSexIcon.setImageResource(intimacy.getSex() == 1 ? R.drawable.sex_boy : R.drawable.sex_girl);
                selfUsername.setText(intimacy.getUserName());
                selfNickname.setText(intimacy.getNick());
                String hotRate = "";
                // The value is shown only for ranks 1 to 100. For example, rank 57 with a value of
                // 1200 shows "1200", while rank 0 or rank 150 shows the out-of-100 string.
                if (selfRank == 0 || selfRank > 100) {
                    hotRate = getString(R.string.rank_out_of_100);
                } else {
                    hotRate += intimacy.getValue();
                }
                selfRankValue.setText(String.valueOf(hotRate));
                // Looks up the rank last stored for the anchor uid, defaulting to selfRank so that
                // nothing is shown when none is stored. For example, a stored 8 and a self rank of
                // 5 give a difference of 3, an up icon and "3". A stored 4 and a self rank of 6
                // give -2, a down icon and "2".
                int anchorRank = queryRank(intimacy.getAnchorUid(), selfRank);
                if (idolId != LoginManager.getInstance().getUid() && anchorRank != 0 && selfRank != anchorRank) {
                    rankDiffText.setVisibility(View.VISIBLE);
                    int rankDiff = anchorRank - selfRank;
                    boolean rankUp = rankDiff > 0;
                    int rankUpRes = rankUp ? R.drawable.ic_rank_up : R.drawable.ic_rank_down;
                    rankDiffText.setCompoundDrawablesWithIntrinsicBounds(rankUpRes, 0, 0, 0);
                    rankDiffText.setText(String.valueOf(Math.abs(rankDiff)));
                    int colorRes = rankUp ? R.color.rank_up : R.color.rank_down;
                    rankDiffText.setTextColor(getResources().getColor(colorRes));
                } else {
                    rankDiffText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds a synthetic FanEntry of type 1 for the anchor, which page-1 binding inserts at index
     * 0 of the list. If the anchor uid is 0 or less, anchorFan keeps whatever value it had before.
     */
    private void buildAnchorFan(IntimacyInfo intimacy) {
        //设置主播信息
        if (intimacy.getAnchorUid() > 0) {
            anchorFan = new IntimacyInfo.FanEntry();
            anchorFan.setUid(intimacy.getAnchorUid());
            anchorFan.setHeaderUrl(intimacy.getAnchorHeaderUrl());
            anchorFan.setNick(intimacy.getAnchorNick());
            anchorFan.setValue(intimacy.getAnchorHotRate());
            if (fromLive) {
                // Only when the screen was opened from a live room, the anchor's hot rate is
                // pushed to every FansIntimacyValueCallBack observer.
                NotificationCenter.INSTANCE.getObserver(LiveCallbacks.FansIntimacyValueCallBack.class)
                        .onFansIntimacyValueUpdate(intimacy.getAnchorHotRate());
            }
            anchorFan.setSex(intimacy.getAnchorSex());
            anchorFan.setVerified(intimacy.isAnchorVerified());
            anchorFan.setType(1);
        }
    }

    @Override
    public void getIntimacyListSuccess(IntimacyInfo intimacy, int requestId) {
        // Only answers tagged with the id sent in requestFans are handled; answers with any other
        // id are ignored.
        if (hashCode() == requestId) {
            finishLoading();

            // finishLoading has already run, so a null payload only stops the indicators and
            // leaves the list as it was.
            if (intimacy == null) {
                return;
            }

            // A page 1 response replaces the whole list; any other response is appended as a
            // further page.
            if (page == 1) {
                bindIntimacy(intimacy);
                List<IntimacyInfo.FanEntry> fans = intimacy.getFansList();
                if (fans == null) {
                    fans = new ArrayList<>();
                }

                if (fromLive) {
                    // 保存直播界面的排行榜
                    saveFansList(fans);
                }
                // Emptiness is judged before the anchor row is inserted, so a list holding only
                // the anchor still shows the empty image.
                emptyView.setVisibility(fans.size() == 0 ? View.VISIBLE : View.GONE);
                fans.add(0, anchorFan);
                fansAdapter.setData(fans);
            } else {
                fansAdapter.addData(intimacy.getFansList());
                // For example, 990 held entries plus a page of 20 make 1010, and the list is cut
                // back to its first 999 entries.
                if (fansAdapter.getDataCount() >= MAX_FANS_COUNT) {
                    List<IntimacyInfo.FanEntry> subFans = fansAdapter.getData().subList(0, MAX_FANS_COUNT);
                    fansAdapter.setData(subFans);
                }
            }
        }
    }

    // 保存直播界面的排行榜
    private void saveFansList(List<IntimacyInfo.FanEntry> fans) {
        liveModel3.setLiveFansList(fans);
    }

    /**
     * Completes both the refresh and the load-more indicators, since either one may have started
     * the request.
     */
    private void finishLoading() {
        requesting = false;
        refreshLayout.completeRefresh();
        refreshLayout.completeLoadMore();
    }

    @Override
    public void getIntimacyListFailed(int resCode, String msg, int requestId) {
        if (hashCode() == requestId) {
            finishLoading();

        }
    }

    private void requestFans(boolean firstRequest) {
        if (requesting) {
            return;
        }
        requesting = true;

        // Computed only after the in-flight check, so a dropped load-more call does not advance
        // the page.
        page = firstRequest ? 1 : page + 1;
        intimacyModel.requestFansList(idolId, page, hashCode());
    }

    private int queryRank(long uid, int defValue) {
        // Looks up the last stored rank, scoped by this screen's page key.
        return intimacyModel.getLastRank(uid, defValue, getPageKey());
    }

    private IntimacyInfo.FanEntry anchorFan;
    boolean hasSelfRank;

    @Override
    public void onRefresh() {
        requestFans(true);
    }

    @Override
    public void onLoadMore() {
        // No request is sent once the cap is reached.
        if (fansAdapter.getDataCount() < MAX_FANS_COUNT) {
            requestFans(false);
        }
    }

    @Override
    public void OnLiveEndClearWindow() {
        // Only screens opened from a live room close when the live ends.
        if (fromLive) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

}
