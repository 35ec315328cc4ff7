/*
 * Shows the users who carry a chosen tag and lets the viewer add that tag to, or remove it from,
 * their own profile. onCreate reads the tag from the intent and the saved sex and city filters,
 * builds the list, then starts a pull refresh whose listener calls refreshUsers. Showing the
 * footer calls loadMoreUsers, which pages through the same endpoint using the last loaded user's
 * timestamp. Both requests share loadState, which lets only one page load run at a time, and both
 * end by updating the empty-list icon and the footer. Add and delete requests share the requesting
 * flag, and clicking another tag in the adapter changes tagId and refreshes again.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.action.AddTagAction;
import com.zennorix.huijiao.action.DeleteTagAction;
import com.zennorix.huijiao.adapter.TagSuqareAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.CurOnlineUser;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.manager.TagManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.message.applycall.presenter.ApplyCallPresenter;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.networkold.ScreenUtil;
import com.zennorix.huijiao.networkold.UserListParams;
import com.zennorix.huijiao.ui.activity.control.PersonalHomepageDialogs;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.MyUserInfoActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.ErrorHandler;
import com.zennorix.huijiao.utils.CityUtil;
import com.zennorix.support.delayloaderview.DelayLoaderListView;
import com.zennorix.support.pullrefresh.ui.PullRefreshHelper;
import com.zennorix.support.pullrefresh.ui.PullToRefreshBase;
import com.yy.ourtimes.R;

import java.util.List;

/**
 * Opened through skipTo, which puts "tagId" and "tagName" into the intent that loadParams reads.
 */
public class TagSuqareActivity extends BaseActivity {
    private static final String TAG = "TagSuqareActivity";

    private DelayLoaderListView refreshListView;
    private ListView                   listView;
    private TagSuqareAdapter           adapter;
    private View loadFailIcon;  //列表为空时显示
    /**
     * Row of the last item click, handed to updateView in onResume; it starts at 0 before any
     * click.
     */
    private int                        clickPosition = 0;

    /**
     * Taken from the intent (0 when absent) and replaced when the user picks another tag, so every
     * later request carries the new id.
     */
    private int tagId;
    /**
     * Both modes are sent as the "sex" and "city" parameters of each user query.
     */
    private int sexMode;
    private int cityMode;
    private String tagName;
    /**
     * Only overwritten when a refresh response carries tag info, so a response without it passes
     * the previous value on to showTagUsers.
     */
    private SuperPowerTag superPowerTag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_suqare);
        loadParams();
        initViews();
        // Starts a pull refresh, which reaches refreshUsers through refreshListener, so the list
        // loads without a manual pull.
        this.refreshListView.doPullRefreshing(true, 100L);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first, when clickPosition is still 0.
        this.refreshListView.updateView(clickPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadParams() {
        tagId = getIntent().getIntExtra("tagId", 0);
        tagName = getIntent().getStringExtra("tagName");

        // Filter keys are prefixed with the user id, so each account keeps its own saved filters.
        SharedPreferences sp = ContextUtil.getSP();
        String myUserId = UserInfoUtil.getMyUserId();
        User user=UserManager.getInstance().getCurrentLoginUser();
        // With no saved value the default depends on the logged-in user: sex 1 gives 0, any other
        // sex gives 1, and no logged-in user gives -1.
        sexMode = sp.getInt(myUserId + "CONDITION_SEX_MODE", user!=null ? (user.getSex()==1?0:1) : -1);
        // The saved city mode is only a switch; resolveCityCode turns it into the code actually
        // sent.
        cityMode = resolveCityCode(sp.getInt(myUserId + "CONDITION_CITY_MODE", 0));
    }

    /**
     * 城市模式不为-1时取当前城市对应的编码，取不到则为-1
     */
    private int resolveCityCode(int code) {
        // A stored -1 passes through unchanged; any other value, including the default 0, becomes
        // the code of the user's city, or -1 when that city is null or "".
        if (code != -1) {
            String city = UserInfoUtil.getMyCity();
            if (city != null && !"".equals(city)) {
                code = CityUtil.getLocationMsgForCity(UserInfoUtil.getMyCity());
            } else {
                code = -1;
            }

        }
        return code;
    }

    private void initViews() {
        UserListParams params = new UserListParams();

        // The adapter calls back into adapterInterface for tag clicks and load-more; it gets the
        // tag id so it can mark the selected tag.
        adapter = new TagSuqareAdapter(this, adapterInterface, params);
        adapter.setSelectedTagId(tagId);
        loadFailIcon = findViewById(R.id.laod_fail_icon);

        refreshListView = findViewById(R.id.listview);

        // Pull-up loading is off; paging is driven instead by scrollListener and the adapter's
        // load-more callback.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setOnRefreshListener(refreshListener);

        refreshListView.setOnScrollPositionChangedListener(scrollListener);

        listView = refreshListView.getRefreshableView();

        // Only rows of view type 2 are treated as users, so clicks on other rows are ignored after
        // clickPosition is stored.
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            clickPosition = position;

            int itemViewType = adapter.getItemViewType(position);
            LogUtil.i(TAG, "click position " + position + "/viewType " + itemViewType);
            if (itemViewType == 2) {
                CurOnlineUser user = (CurOnlineUser) adapter.getItem(position);
                if (user != null) {
                    // Tapping your own entry opens your own profile; anyone else opens the friend
                    // profile with the tag-square report source.
                    if (user.getUserId() == UserInfoUtil.getMyUserIdInt()) {
                        MyUserInfoActivity.skipTo(this, "");
                    } else {
                        FriendUserInfoActivity.skipToInOnlineUser(TagSuqareActivity.this, user, null, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromSuperPowerSquare.value());
                    }
                    // The event carries the clicked user's id and the fixed value "4".
                    NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.TAG_SQUARE_CLICK_USER, new String[]{user.getUserId() + "", "4"});

                }
            }

        });

        // A long press picks a dialog by relation to the user; returning true consumes the press,
        // so the normal click handler does not also run.
        listView.setOnItemLongClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            int itemViewType = adapter.getItemViewType(position);
            LogUtil.i(TAG, "click position " + position + "/viewType " + itemViewType);
            if (itemViewType == 2) {
                final CurOnlineUser user = (CurOnlineUser) adapter.getItem(
                        position);
                int relation = FriendManager.getInstance().getRelation(
                        user.getUserId());
                // You yourself and official accounts skip the relation check and get the plain
                // homepage dialog in the else branch.
                if (user.getUserId() != UserInfoUtil.getMyUserIdInt() && !UserInfoUtil.isUserFromOffical(
                        user.getUserId())) {
                    if (relation == 1) {
                        PersonalHomepageDialogs.showMessageCallMsgPersonalHomepage(
                                TagSuqareActivity.this, user.getUserId(),
                                user.getNickname(), user.getNickname(),
                                user.getSmallUrl());
                    } else if (relation == 0 || relation == 3) {
                        // For relations 0 and 3 the communication status decides: 3001 shows the
                        // message/call dialog, anything else starts an apply-call dialog.
                        if (FriendManager.getInstance()
                                .getUserCommunctionStatus(user.getUserId()) == 3001) {
                            PersonalHomepageDialogs.showMessageCallPersonalHomepage(
                                    TagSuqareActivity.this, user.getUserId(),
                                    user.getNickname());
                        } else {
                            ApplyCallPresenter applyCallPresenter = new ApplyCallPresenter();
                            applyCallPresenter.showApplyCallDialogWithCurOnlineUser(
                                    this, user);
                        }

                    } else if (relation == 2 || relation == 4) {
                        // Relations 2 and 4 only get the blacklist toast and open no dialog.
                        ToastUtil.showToast(
                                "提示:你已将对方拉入黑名单，请先将TA移除黑名单");
                    }
                } else {
                    PersonalHomepageDialogs.showMessagePersonalHomepage(
                            TagSuqareActivity.this, user.getUserId(),
                            user.getNickname(), user.getNickname(),
                            user.getSmallUrl());
                }
            }

            return true;
        });

        //隐藏分隔线
        listView.setDivider(null);

        refreshListView.setAdapter(adapter);
    }

    private void refreshUsers() {
        // Refresh and paging hit the same endpoint; the refresh sends no timestamp, so it asks for
        // the first page.
        String url = ContextUtil.makeUrlBeforeLogin("queryUserByRecentLogin.html");
        LogUtil.i(TAG, "刷新标签用户");
        BLHJApplication.post(url, null, false, false,
                new JsonResponseCallback() {
                    @Override
                    public boolean onFail(JSONObject jobj) {
                        // A failed refresh still ends the pull animation and sets loadState back
                        // to 0, so paging is not left blocked.
                        onRefreshFinished();
                        return ErrorHandler.handleFrequentlyAndSensitiveWordError(jobj);
                    }

                    @Override
                    public boolean onSuccess(JSONObject jobj) {
                        // Only a "success" result replaces the list; any other result leaves the
                        // old rows but still finishes the refresh below.
                        if ("success".equals(jobj.getString("result"))) {
                            String json = jobj.getJSONArray("Users").toString();
                            JSONObject superPowerTagInfoJson = jobj.getJSONObject("superPowerTagInfo");
                            if(null != superPowerTagInfoJson){
                                // Parsed tag details are also stored in TagManager so other
                                // screens can reuse them.
                                superPowerTag = JSON.parseObject(superPowerTagInfoJson.toString(),SuperPowerTag.class);
                                if(null != superPowerTag){
                                    TagManager.getInstance().saveTagsDetail(superPowerTag);
                                }
                            }
                            // getIntValue yields 0 when the key is missing; the flag is passed to
                            // the adapter unchanged.
                            int isViewTagsExplain = jobj.getIntValue("isViewTagsExplain");
                            showTagUsers(json, superPowerTag,isViewTagsExplain);
                        }

                        onRefreshFinished();
                        return true;
                    }
                }, "sex", sexMode, "city", cityMode, "tagId", tagId);
    }

    private void loadMoreUsers() {
        // loadState is set to 1 before the request, so the scroll listener and isLoadMoreEnable
        // refuse further loads until a callback resets it.
        if (loadState == 0) {
            loadState = 1;
            String url = ContextUtil.makeUrlBeforeLogin("queryUserByRecentLogin.html");
            // With an empty list the cursor is "0"; otherwise it is the timestamp of the last user
            // shown, so the server returns the users after that one.
            String timestamp = "0";

            CurOnlineUser user = adapter.getLastUser();
            if (user != null) {
                timestamp = user.getTimestamp();
                LogUtil.i(TAG, "最后一个人: " + user.getNickname());
            }
            LogUtil.i(TAG, "加载更多 timestamp=" + timestamp);
            BLHJApplication.post(url, null, false, false,
                    new JsonResponseCallback() {
                        @Override
                        public boolean onFail(JSONObject jobj) {
                            LogUtil.i(TAG, "onFail url:" + url);
                            updateFooterState(true);
                            return ErrorHandler.handleFrequentlyAndSensitiveWordError(jobj);
                        }

                        @Override
                        public boolean onSuccess(JSONObject jobj) {
                            LogUtil.i(TAG, "onSuccess url:" + url);
                            // A non-success result keeps canLoadMore true, which returns loadState
                            // to 0 so the next footer showing retries.
                            if (!"success".equals(jobj.getString("result"))) {
                                updateFooterState(true);
                                return true;
                            }
                            String json = jobj.getJSONArray("Users").toString();
                            List<CurOnlineUser> userList = JSON.parseArray(json,
                                    CurOnlineUser.class);
                                // A non-empty page is appended and paging stays open; an empty or
                                // null page sets loadState to 2, which stops paging until a
                                // refresh resets it.
                                if (userList != null && userList.size() > 0) {
                                    preloadAvatars(userList);
                                    updateFooterState(true);
                                } else {
                                    updateFooterState(false);
                                }
                            return true;
                        }
                    }, "sex", sexMode, "city", cityMode, "tagId", tagId,
                    "timestamp", timestamp);
        }
    }

    /**
     * Fires when the footer comes into view and only starts a load when idle; loadMoreUsers checks
     * loadState again itself.
     */
    DelayLoaderListView.OnScrollPositionChangedListener scrollListener = () -> {
        LogUtil.i(TAG, "onFooterShown");
        if (this.loadState == 0) {
            adapter.setFooterLoading();
            loadMoreUsers();
        }
    };

    PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshUsers();
            // setFirstload runs right after the request is sent, before its response arrives.
            refreshListView.setFirstload();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        }

    };

    public static void skipTo(Activity act, int tagId,String tagName) {
        LogUtil.i(TAG, "TAGID:" + tagId);
        Intent intent = new Intent();
        intent.putExtra("tagId", tagId);
        intent.putExtra("tagName",tagName);
        skipTo(act, TagSuqareActivity.class, intent);
    }

    TagSuqareAdapter.TagSuqareAdapterInterface adapterInterface=new TagSuqareAdapter.TagSuqareAdapterInterface() {
        @Override
        public void onClickAddTag(View v) {

            // The add button's selected state shows whether the tag is already on the profile:
            // selected means delete, unselected means add.
            if(v.isSelected()){
                deleteTag();
            }else {
                addTag();
            }



        }

        @Override
        public void onClickTag(int id,String name) {
            // Clicking the current tag just refreshes; another tag first updates the adapter's
            // selection and tagId so the refresh requests the new tag.
            if(id==tagId){
                refreshListView.doPullRefreshing(true, 0L);
            }else{
                adapter.setSelectedTagId(id);
                tagId = id;
                refreshListView.doPullRefreshing(true, 0L);
            }

        }

        @Override
        public void onClickLoadMore() {
            loadMoreUsers();
        }

        @Override
        public boolean isLoadMoreEnable() {
            // The adapter can only start load-more while idle; states 1 and 2 both disable it.
            return loadState == 0;
        }
    };

    /**
     * Only the refresh path resets a state-2 list back to 0, which re-opens paging after a reload.
     */
    private int loadState = 0;     //加载状态: 0 空闲, 1 加载中, 2 没有更多数据
    /**
     * Ends both pull animations, shows the empty icon when the adapter has no rows, stamps the
     * update time and makes paging idle again.
     */
    private void onRefreshFinished() {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();

        if (adapter.getCount() == 0) {
            LogUtil.i(TAG, "刷新数据失败");
            loadFailIcon.setVisibility(View.VISIBLE);
        } else {
            LogUtil.i(TAG, "刷新数据成功");
            loadFailIcon.setVisibility(View.GONE);
        }

        PullRefreshHelper.setLastUpdateTime(refreshListView);//更新刷新时间
        loadState = 0;
        adapter.resetFooterView();
    }

    /**
     * 列表"加载更多"状态改变
     * @param canLoadMore 是否还有更多数据
     */
    private void updateFooterState(boolean canLoadMore) {
        // The icon is checked after each page load too, so an empty list still shows it when
        // paging stops.
        if (adapter.getCount() == 0) {
            loadFailIcon.setVisibility(View.VISIBLE);
        } else {
            loadFailIcon.setVisibility(View.GONE);
        }

        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();

        // true resets the footer for another load; false sets state 2 and disables the footer.
        if (canLoadMore) {
            loadState = 0;
            adapter.resetFooterView();
        } else {
            loadState = 2;
            adapter.setFooterDisableState();
        }
    }
    /**
     * Shared by addTag and deleteTag so only one tag request runs at a time; each of their
     * callbacks clears it.
     */
    private boolean requesting = false;

    private void showTagUsers(String json,SuperPowerTag superpowerTag,int isViewTagsExplain) {
        // An empty string only shows a toast and keeps the current rows, but the list still
        // scrolls back to the top.
        if (json != null && json.length() > 0) {
            List<CurOnlineUser> userList = JSON.parseArray(json,
                    CurOnlineUser.class);
            // setTagPerson replaces the adapter's data, while the paging path appends with
            // addTagPerson.
            adapter.setTagPerson(userList,superpowerTag,isViewTagsExplain);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast("你所选条件没有数据");
        }
        listView.setSelection(0);
    }

    /**
     * 预加载前三个头像图片，然后追加到列表
     * @param userList 新加载的用户
     */
    private void preloadAvatars(List<CurOnlineUser> userList) {
        // Loads up to three avatars at a third of the screen width into ImageViews that are never
        // shown, then appends the whole page.
        int count = 0;
        for (CurOnlineUser user : userList) {
            ImageLoader.getInstance().load(user.getSmallUrl()).resize(
                    ScreenUtil.getDisWidth() / 3,
                    ScreenUtil.getDisWidth() / 3).into(new ImageView(this));
            count++;
            // The break comes after the load, so exactly three avatars are fetched when the page
            // has three or more; a page of two loads both.
            if (count >= 3) {   //预加载前三个头像图片
                break;
            }
        }
        adapter.addTagPerson(userList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Success marks the tag as added in the adapter and records it in TagManager; a server error
     * 617 shows the tag-limit toast.
     */
    private void addTag() {
        if (!requesting) {
            requesting = true;
            AddTagAction action = new AddTagAction();
            action.setTagId(TagSuqareActivity.this.tagId);
            action.setCallBack(new JsonResponseCallback() {

                @Override
                public boolean onSuccess(JSONObject jobj) {
                    requesting = false;
                    adapter.setTagAddSuccess();

                    TagManager.getInstance().addMyTag(TagSuqareActivity.this.tagId);
                    ToastUtil.showToast("添加标签成功");
                    return true;
                }

                @Override
                public boolean onFail(JSONObject jobj) {
                    requesting = false;
                    ToastUtil.showToast("添加标签失败");
                    return false;
                }

                @Override
                public boolean onServiceErr(int process, String msg) {
                    requesting = false;
                    if (process == 617) {
                        ToastUtil.showToast("标签数量达到上限");
                        return true;
                    } else {
                        // Server error codes other than 617 only clear requesting and return
                        // false, showing no toast here.
                        return false;
                    }

                }

            });
            action.excute();
        }

    }


    /**
     * Mirrors addTag: success unmarks the tag in the adapter and removes it from TagManager, and
     * server errors go to the default handler after requesting is cleared.
     */
    private void deleteTag() {
        if (!requesting) {
            requesting = true;
            DeleteTagAction deleteTagAction = new DeleteTagAction();
            deleteTagAction.setTagId(TagSuqareActivity.this.tagId);
            deleteTagAction.setCallBack(new JsonResponseCallback() {

                @Override
                public boolean onSuccess(JSONObject jobj) {
                    requesting = false;
                    adapter.setTagDeleteSuccess();
                    TagManager.getInstance().deleteMyTag(TagSuqareActivity.this.tagId);
                    ToastUtil.showToast("删除标签成功");
                    return true;
                }

                @Override
                public boolean onFail(JSONObject jobj) {
                    requesting = false;
                    ToastUtil.showToast("删除标签失败");
                    return false;
                }

                @Override
                public boolean onServiceErr(int process, String msg) {
                    requesting = false;
                    return super.onServiceErr(process, msg);
                }
            });
            deleteTagAction.excute();
        }

    }

}
