/*
 * Backs a list of friends who follow the user, with one extra footer row appended whenever the
 * list has at least one entry. Callers fill the list with setData or addData and set the
 * hasMoreData, loadMoreFailed and loading flags. getView reads those flags each time it draws the
 * footer, and it asks the registered MyListener for the next page while more data exists, nothing
 * has failed and loading is false. getLastAttentionTimeStamp exposes the attention time stamp of
 * the last loaded friend. deleteFriend and changeFriend edit rows in place and refresh the list.
 */
package com.zennorix.huijiao.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennelia.baseall.utils.MedalUtil;
import com.zennorix.huijiao.bean.Friend;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ErrorHandler;
import com.zennorix.huijiao.utils.ImageLoader;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

public class AttentionMeAdapter extends BaseAdapter {
    /**
     * True until setHasMoreData(false) is called; while true the footer shows either a loading
     * state or a tap-to-retry state instead of the end-of-list text.
     */
    private boolean hasMoreData = true;
    /**
     * Only consulted when hasMoreData is true; when set, the footer waits for a tap instead of
     * starting a load on its own.
     */
    private boolean loadMoreFailed = false;
    private Context context;
    private List<Friend> dataSource;

    public AttentionMeAdapter(Context context) {
        this.context = context;
        dataSource = new ArrayList<Friend>();
    }

    public void setHasMoreData(boolean hasMoreData) {
        LogUtil.i("AttentionMeAdapter", "hasMoreData=" + hasMoreData);
        this.hasMoreData = hasMoreData;
    }

    public void setLoadMoreFailed(boolean loadMoreFailed) {
        LogUtil.i("AttentionMeAdapter", "loadMoreFailed=" + loadMoreFailed);
        this.loadMoreFailed = loadMoreFailed;
    }

    public void setLoading(boolean loading) {
        LogUtil.i("AttentionMeAdapter", "setLoading=" + loading);
        this.loading = loading;
    }

    public List<Friend> getDataSource() {
        return this.dataSource;
    }

    public void setListener(MyListener listener) {
        LogUtil.i("AttentionMeAdapter", "setListener=null?" + (listener == null));
        mListener = listener;
    }

    /**
     * Returns 0 for an empty list, otherwise the attention time stamp of the last friend in list
     * order; for example, three friends give the third friend's stamp.
     */
    public long getLastAttentionTimeStamp() {
        int size = dataSource.size();
        LogUtil.i("AttentionMeAdapter", "当前 mFriends size " + size);
        return size == 0 ? 0 : dataSource.get(dataSource.size() - 1).getAttentionTimeStamp();
    }

    /**
     * Replaces the whole list without calling notifyDataSetChanged, so the rows change on screen
     * only after the caller notifies.
     */
    public void setData(List<Friend> friends) {
        this.dataSource.clear();
        this.dataSource.addAll(friends);
    }

    /**
     * Appends after the existing friends, also without notifying; the footer stays last because
     * getCount places it after all friends.
     */
    public void addData(List<Friend> friends) {
        this.dataSource.addAll(friends);
    }

    /**
     * 按用户ID移除列表中的好友并刷新
     */
    public void deleteFriend(int userId) {
        if (dataSource == null) {
            return;
        }

        // Holds the index of the first friend with the id; it stays -1 when none matches, and then
        // the list is neither changed nor refreshed.
        int iPosition = -1;
        for (int i = 0, len = dataSource.size(); i < len; i++) {
            if (dataSource.get(i).getUserId() == userId) {
                iPosition = i;
                break;
            }
        }

        if(iPosition != -1){
            dataSource.remove(iPosition);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // One footer row follows the friends, but none is shown for an empty list; for example, 3
        // friends give 4 rows, with the footer at position 3.
        return dataSource.size() == 0 ? 0 : dataSource.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Positions inside the friend list are type 0 rows and the position just past it is the
        // type 1 footer; getViewTypeCount returns 2 to match.
        if (position < dataSource.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View myView;
        if (getItemViewType(position) == 0) {
            ViewHolder holder = null;
            myView = convertView;
            // A recycled view is reused only if it carries a ViewHolder tag; otherwise a fresh row
            // is inflated, so holder is never null below.
            if (myView != null) {
                holder = (ViewHolder) myView.getTag();
                if (holder == null) {
                    myView = null;
                }
            }
            if (myView == null) {
                myView = View.inflate(context, R.layout.item_attention_me, null);
                holder = new ViewHolder();
                holder.vipMedal = (ImageView) myView.findViewById(R.id.vip_medal);
                holder.avatar = (ImageView) myView
                        .findViewById(R.id.iv_avatar);
                holder.callIconLayout = (RelativeLayout) myView.findViewById(R.id.iv_call_icon_layout);
                holder.callLine = myView.findViewById(R.id.friend_info_call_line);
                holder.nameText = (TextView) myView.findViewById(R.id.tv_name);
                holder.ageText = (TextView) myView.findViewById(R.id.tvAge);
                holder.ageContainer = myView.findViewById(R.id.ageContainer);
                holder.genderIcon = (ImageView) myView.findViewById(R.id.ivGenderIcon);
                holder.cityText = (TextView) myView.findViewById(R.id.tv_city);
                holder.signText = (TextView) myView.findViewById(R.id.tv_sign);
                myView.setTag(holder);
            }

            final Friend friend = dataSource.get(position);
            MedalUtil.updateVipMedal(holder.vipMedal,
                    friend.getMemberType(), friend.getMemberIcon());

            // The call icon and its divider line are hidden on every row of this list.
            holder.callIconLayout.setVisibility(View.INVISIBLE);
            holder.callLine.setVisibility(View.INVISIBLE);
            // The small avatar URL is passed through getTrueLoadUrl with 55 and 55 before it is
            // loaded.
            ImageLoader.loadImageWithUrl(ImageLoader.getTrueLoadUrl(friend.getSmallUrl(), 55, 55), holder.avatar, false);
            holder.nameText.setText(friend.getRemarkName());

            // Official accounts get the official mark in place of the sex and age badge.
            if(UserInfoUtil.isUserFromOffical(friend.getUserId())){
                ErrorHandler.setOfficalMark(holder.ageContainer, holder.genderIcon, holder.ageText);
            }else{
                ErrorHandler.setAgeTextViewBackgroundByAge(friend.getSex(), friend.getAge(), holder.ageText, holder.ageContainer, holder.genderIcon);
            }
            holder.cityText.setText(friend.getCity());
            holder.signText.setText(friend.getSign());
            // A new listener is set on every bind, so a recycled row always opens the friend it
            // currently shows.
            myView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.ATTENTION_ME_ITEM_CLICK,new String[]{friend.getUserId()+"","13"});
                    // The cast requires the constructor's context to be an Activity; any other
                    // context throws ClassCastException on click.
                    FriendUserInfoActivity.skipTo((Activity) context, friend.getUserId(), "关注我的",
                            ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromFollowMeList.value());
                }
            });

        } else {
            // The footer is inflated anew on each call, and convertView is not reused for it.
            myView = View.inflate(context, R.layout.pull_to_load_footer, null);
            ProgressBar progressBar;
            TextView textView;
            progressBar = myView.findViewById(R.id.pull_to_load_footer_progressbar);
            textView = myView.findViewById(R.id.pull_to_load_footer_hint_textview);
            LogUtil.i("AttentionMeAdapter", "getView:hasMoreData=" + hasMoreData);
            if (hasMoreData) {
                LogUtil.i("AttentionMeAdapter", "hasMoreData=" + hasMoreData);
                // After a failed load the footer waits for a tap, which calls onLoadMore under the
                // same loading and listener checks.
                if (loadMoreFailed) {
                    progressBar.setVisibility(View.GONE);
                    textView.setText("点击加载更多");
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!loading && mListener != null) {
                                mListener.onLoadMore();
                            }
                        }
                    });
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    textView.setText("数据加载中...");
                    textView.setOnClickListener(null);
                    LogUtil.i("AttentionMeAdapter", "getView:mListener==null?" + (mListener == null));
                    LogUtil.i("AttentionMeAdapter", "getView:loading--->" + loading);
                    // Drawing the footer starts the next page load. onLoadMore runs every time the
                    // footer is drawn while loading is false, so the loading flag is what stops
                    // repeated draws from repeating the request.
                    if (!loading && mListener != null) {
                        mListener.onLoadMore();
                    }
                }
            } else {
                // With no more data the footer shows only the end text and takes no taps.
                progressBar.setVisibility(View.GONE);
                textView.setText("没有更多数据了");
                textView.setOnClickListener(null);
            }
        }
        return myView;
    }

    /**
     * Receives load-more requests from the footer; it is null until setListener is called, and
     * while it is null the footer skips the request.
     */
    private MyListener mListener;
    /**
     * Changed only through setLoading; the footer never resets it, so it stays true until the
     * caller sets it back.
     */
    private boolean loading = false;

    /**
     * Callback the footer uses to ask for the next page.
     */
    public static interface MyListener {
        public void onLoadMore();
    }

    /**
     * Renames the first friend with the id and refreshes; notifyDataSetChanged runs even when no
     * friend matches.
     */
    public void changeFriend(int userId, String remarkName) {
        if (dataSource == null) {
            return;
        }
        for (int i = 0; i < dataSource.size(); i++) {
            if (dataSource.get(i).getUserId() == userId) {
                dataSource.get(i).setRemarkName(remarkName);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps a row's child views so a recycled row is rebound without repeating the findViewById
     * lookups.
     */
    class ViewHolder {
        ImageView avatar,vipMedal;
        RelativeLayout callIconLayout;
        View callLine;
        TextView nameText,ageText;
        View ageContainer;
        ImageView genderIcon;
        TextView cityText;
        TextView signText;
    }
}
