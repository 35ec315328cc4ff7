/*
 * Lists the user's friends found through phone contacts or Weibo, as chosen by the UserSource
 * argument, with a follow or unfollow action on each. Loading goes through the refresh layout:
 * startLoad or the empty-state button calls manualRefresh, and onRefresh, which is registered as
 * the layout's callback, asks FriendModel to load friends for the source. Weibo friends are
 * converted to Contacts and uploaded, and the server's answer comes back through
 * uploadContactsSuccess, which reuses loadFriendsSuccess. A non-empty list is sorted by pinyin off
 * the main thread and then shown. An empty or failed load shows the empty layout or a toast.
 * Callbacks are matched by this fragment's hashCode, and follow changes are broadcast through
 * NotificationCenter and applied to the adapter in onFollowStatusChange.
 */
package com.yy.ourtimes.activity.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.AppConstants;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseFragment;
import com.yy.ourtimes.adapter.FriendsAdapter;
import com.yy.ourtimes.dialog.ConfirmDialog;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.dialog.OptionDialog;
import com.yy.ourtimes.entity.Contact;
import com.yy.ourtimes.entity.UserSource;
import com.yy.ourtimes.entity.WeiboFriend;
import com.yy.ourtimes.model.FriendModel;
import com.yy.ourtimes.model.SocialModel;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.callback.LoginCallback;
import com.yy.ourtimes.model.callback.LookUpNewFriendsCallback;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.permission.contact.ContactPermissionUtils;
import com.yy.ourtimes.statistics.CommonStatHelper;
import com.yy.ourtimes.util.ListUtils;
import com.yy.ourtimes.util.ErrorActions;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.util.FollowUtils;
import com.yy.ourtimes.widget.CustomButton;
import com.yy.ourtimes.widget.MyListView.MyListView2;
import com.yy.ourtimes.widget.refreshlayout.RefreshLayoutHost;
import com.yy.ourtimes.widget.refreshlayout.SwipeRefreshLayoutEx;
import com.yy.ourtimes.wxapi.WXEntryActivity;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LookUpFriendsFragment extends BaseFragment implements View.OnClickListener, OptionDialog.OptionListener,
        LoginCallback.SnsLogin, LookUpNewFriendsCallback.FollowStatusChange,
        LookUpNewFriendsCallback.LoadFriends, LookUpNewFriendsCallback.LoadLocalContacts,
        LookUpNewFriendsCallback.LoadWeiboFriends, LookUpNewFriendsCallback.UploadContacts,
        UserInfoCallback.CancelFollowSomeBody, UserInfoCallback.FollowSomeBody,
        RefreshLayoutHost.RefreshListener {

    private static final String TAG = "LookUpFriendsFragment";

    private static final String FRIEND_TYPE_ARG = "ARG_FRIEND_TYPE";

    /**
     * Set once from the arguments in onCreate. startLoad, reloadFriends, onClick and
     * showEmptyState all switch on it, and any source other than PHONE or WEIBO does nothing in
     * those switches.
     */
    private UserSource friendSource;

    private SwipeRefreshLayoutEx refreshLayout;
    private MyListView2 listView;

    FriendsAdapter friendsAdapter;
    /**
     * Taken from onAttach, and used for toasts, model calls and the adapter.
     */
    private Context context;

    private View emptyLayout;

    private TextView emptyText;

    private CustomButton emptyButton;

    @InjectBean
    private UserModel userModel;

    @InjectBean
    private FriendModel friendModel;

    @InjectBean
    private SocialModel socialModel;

    private boolean weiboTokenExpired;

    /**
     * Gives other classes in this package a way to reach the private follow handler.
     */
    static void followClicked(LookUpFriendsFragment fragment, Contact contact) {
        fragment.onFollowClicked(contact);
    }

    /**
     * The source is stored as a Serializable argument, so readArguments can read it back if the
     * fragment is recreated.
     */
    public static LookUpFriendsFragment newInstance(UserSource source) {
        LookUpFriendsFragment fragment = new LookUpFriendsFragment();
        Bundle args = new Bundle();

        args.putSerializable(FRIEND_TYPE_ARG, source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments();
    }

    private void readArguments() {
        // The fragment must be created through newInstance, otherwise there are no arguments to
        // read.
        friendSource = (UserSource) getArguments().getSerializable(FRIEND_TYPE_ARG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        contentView = inflater.inflate(R.layout.fragment_lookup_friends, container, false);

        initViews();
        // A load starts every time the view is created.
        startLoad();

        return contentView;
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayoutEx) findView(R.id.srl_lookup_friends);
        // Disabling the layout turns off the pull gesture, so refreshes only start from code.
        refreshLayout.setEnabled(false);
        refreshLayout.setCallBack(this);

        emptyLayout = findView(R.id.layout_empty);
        emptyLayout.setVisibility(View.GONE);
        emptyText = findView(R.id.tv_content);
        emptyButton = findView(R.id.btn_empty);
        emptyButton.setOnClickListener(this);

        listView = (MyListView2) findView(R.id.listview);
        // The list shows this layout by itself when the adapter is empty. The prompt methods also
        // make it visible directly.
        listView.setEmptyView(emptyLayout);
        friendsAdapter = new FriendsAdapter(context, friendSource);
        friendsAdapter.setFollowListener(new FriendsListener(this));
        listView.setAdapter(friendsAdapter);
    }

    private void startLoad() {
        switch (friendSource) {
            case PHONE:
                loadPhoneContacts();
                break;
            case WEIBO:
                refreshWeiboFriends();
                break;
            default:
                break;
        }
    }

    private void loadPhoneContacts() {
        // When contact permission is missing or denied, the upload prompt is shown instead of
        // loading, and its button retries through manualRefresh.
        if (friendSource == UserSource.PHONE && (!ContactPermissionUtils.hasPermission(context)
                || ContactPermissionUtils.isDenied(context))) {
            showUploadPrompt();
        } else {
            refreshLayout.manualRefresh();
        }
    }

    private void refreshWeiboFriends() {
        refreshLayout.manualRefresh();
    }

    private void reloadFriends() {
        switch (friendSource) {
            case PHONE:
                requestPhoneFriends();
                break;
            case WEIBO:
                requestWeiboFriends();
                break;
            default:
                break;
        }
    }

    private void requestWeiboFriends() {
        friendModel.loadWeiboFriends(context, hashCode());
    }

    private void requestPhoneFriends() {
        friendModel.loadPhoneFriends(context, hashCode());
    }

    @Override
    public void loadFriendsSuccess(List<Contact> contacts, int requestId) {
        if (requestId == hashCode()) {
            // The refresh indicator is hidden here only in the empty case. A non-empty list goes
            // on to sortAndShow.
            if (ListUtils.isEmpty(contacts)) {
                showEmptyState();
                hideRefreshing();
            } else {
                sortAndShow(contacts);
            }
        }
    }

    private void sortAndShow(List<Contact> contacts) {
        // PrepareContactsAction runs on an io thread, the list is delivered on the main thread to
        // ShowContactsSubscriber, and any error is logged under TAG.
        Observable.just(contacts).doOnNext(new PrepareContactsAction(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowContactsSubscriber(this),
                        ErrorActions.logError(TAG));
    }

    final void sortByPinyin(List<Contact> contacts) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITH_TONE_MARK);
        format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_U_UNICODE);

        // Sorts the given list in place.
        Collections.sort(contacts, new PinyinComparator(this));
    }

    @Override
    public void loadFriendsFailed(int resCode, String msg, int requestId) {
        if (requestId == hashCode()) {
            hideRefreshing();

            ToastUtils.show(context, R.string.lookup_load_failed);
        }
    }

    @Override
    public void uploadContactsSuccess(List<Contact> contacts, int requestId) {
        // Uploaded results are handled exactly like a plain load, including the request id check.
        loadFriendsSuccess(contacts, requestId);
    }

    @Override
    public void uploadContactsFailed(int resCode, String msg, int requestId) {
        if (requestId == hashCode()) {
            // Unlike the other failure handlers, this one stops the indicator with
            // setRefreshing(false) rather than completeRefresh.
            refreshLayout.setRefreshing(false);

            ToastUtils.show(context, R.string.lookup_load_failed);
        }
    }

    @Override
    public void loadContactsSuccess(List<Contact> contacts, int requestId) {
    }

    @Override
    public void loadContactsPermissionDenied(int resCode, String msg, int requestId) {
        if (hashCode() == requestId) {
            // Shows the upload prompt behind a confirm-only dialog explaining the denial.
            showUploadPrompt();
            new ConfirmDialog.Builder().setMessage(getString(R.string.read_contact_denied)).
                    hideCancelButton().build().showInFragment(this);
            hideRefreshing();
        }
    }

    @Override
    public void loadContactsFailed(int resCode, String msg, int requestId) {
        if (requestId == hashCode()) {
            hideRefreshing();

            ToastUtils.show(context, R.string.lookup_load_failed);
        }
    }

    @Override
    public void loadWeiboFriendsSuccess(List<WeiboFriend> friends, int requestId) {
        if (requestId == hashCode()) {
            if (ListUtils.isEmpty(friends)) {
                hideRefreshing();
                showEmptyState();
            } else {
                List<Contact> contacts = convertWeiboFriends(friends);
                // Weibo friends are uploaded rather than shown directly, and the matched list
                // returns through uploadContactsSuccess.
                friendModel.uploadFriends(context, contacts, friendSource, hashCode());
            }
        }
    }

    /**
     * Each friend becomes a Contact holding its screen name and a one-item list containing its
     * numeric id as text. For example, id 12345 becomes ["12345"].
     */
    private List<Contact> convertWeiboFriends(List<WeiboFriend> weiboFriends) {
        List<Contact> contacts = new ArrayList<>();
        for (WeiboFriend friend : weiboFriends) {
            contacts.add(new Contact(friend.getScreenName(),
                    Arrays.asList(String.valueOf(friend.getId()))));
        }
        return contacts;
    }

    @Override
    public void loadWeiboFriendsFailed(int resCode, String msg, int requestId) {
        if (requestId == hashCode()) {
            hideRefreshing();

            ToastUtils.show(context, R.string.lookup_load_failed);
        }
    }

    @Override
    public void onWeiboTokenExpired(int requestId) {
        if (requestId == hashCode()) {
            // The prompt's button then starts a Weibo-only login, and success comes back through
            // onSnsLoginSuccess.
            weiboTokenExpired = true;

            hideRefreshing();
            showBindWeiboPrompt();
        }
    }

    private void onFollowClicked(Contact contact) {
        // For a contact already followed, the unfollow dialog opens with this fragment as its
        // listener. Otherwise a loading dialog is shown and a follow request is sent, tagged with
        // this fragment's id and the LOOK_UP_FRIENDS source.
        if (contact.isHasFollowed()) {
            FollowUtils.showUnfollowDialog(getActivity(), contact.getUid(), this);
        } else {
            LoadingDialog.showForActivity(getActivity(), getString(R.string.rank_following));
            userModel.follow(contact.getUid(), hashCode(), CommonStatHelper.FollowFrom.LOOK_UP_FRIENDS);
        }
    }

    @Override
    public void cancelFollowSomeBodySuccess(long uid, int requestId) {
        LoadingDialog.cancelLoading();
        // The change is broadcast to every FollowStatusChange observer, including this fragment,
        // which updates its adapter.
        NotificationCenter.INSTANCE
                .getObserver(LookUpNewFriendsCallback.FollowStatusChange.class)
                .onFollowStatusChange(uid, false);
    }

    @Override
    public void cancelFollowSomeBodyFailed(long uid, int requestId, String msg, int resCode) {
        if (hashCode() == resCode) {
            LoadingDialog.cancelLoading();
            ToastUtils.show(context, R.string.rank_unfollow_failed);
        }
    }

    @Override
    public void followSomeBodySuccess(long uid, int requestId) {
        LoadingDialog.cancelLoading();
        NotificationCenter.INSTANCE
                .getObserver(LookUpNewFriendsCallback.FollowStatusChange.class)
                .onFollowStatusChange(uid, true);
    }

    @Override
    public void followSomeBodyFailed(long uid, String msg, int requestId, int resCode) {
        // A failure is only handled when its request id matches this fragment.
        if (hashCode() == requestId) {
            LoadingDialog.cancelLoading();
            ToastUtils.show(context, R.string.rank_follow_failed);
        }
    }

    @Override
    public void onFollowStatusChange(long uid, boolean isFollowed) {
        friendsAdapter.updateFollowStatus(uid, isFollowed);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_empty:
                // The button's action depends on the source: for PHONE it retries the load, and
                // for WEIBO it starts a Weibo-only login.
                switch (friendSource) {
                    case PHONE:
                        refreshLayout.manualRefresh();
                        break;
                    case WEIBO:
                        WXEntryActivity.startLogin(context, AppConstants.LoginType.WEIBO_ONLY_LOGIN);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * The same empty layout serves the upload prompt, the Weibo bind prompt and the empty state,
     * each with its own text and button setup.
     */
    private void showUploadPrompt() {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyButton.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.upload_contacts_tips);
        emptyButton.setText(R.string.btn_upload_contacts);
    }

    private void showBindWeiboPrompt() {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyButton.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.bind_weibo_tips);
        emptyButton.setText(R.string.btn_bind_weibo);
    }

    private void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        // The button is hidden because an empty result offers no action.
        emptyButton.setVisibility(View.GONE);

        switch (friendSource) {
            case PHONE:
                emptyText.setText(R.string.empty_phone_users);
                break;
            case WEIBO:
                emptyText.setText(R.string.empty_weibo_users);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSnsLoginSuccess(int requestId) {
        // Only the Weibo tab reloads after an SNS login.
        if (friendSource == UserSource.WEIBO) {
            hideRefreshing();

            refreshLayout.manualRefresh();
        }
    }

    @Override
    public void onSnsLoginFailed(int resCode, String msg) {
        hideRefreshing();
    }

    @Override
    public void onRefresh() {
        reloadFriends();
    }

    @Override
    public void onLoadMore() {
    }

    final void hideRefreshing() {
        refreshLayout.completeRefresh();
    }

    @Override
    public void onOptionSelected(int position, OptionDialog.Option option) {
        LoadingDialog.showForActivity(getActivity(), getString(R.string.rank_unfollowing));
        // The chosen option's itemId is used as the uid to unfollow, and the loading dialog is
        // closed in the cancel-follow callbacks.
        userModel.cancelFollow(option.itemId, hashCode());
    }
}
