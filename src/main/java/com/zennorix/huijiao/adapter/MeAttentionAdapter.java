/*
 * Lists followed users with one extra footer row that drives paging. The adapter owns its friends
 * list: setData replaces the contents and addData appends, while single-row edits also notify the
 * view. The footer's appearance comes from three flags the caller sets, hasMoreData,
 * loadMoreFailed and loading. Rendering the footer while online can itself call onLoadMore. A tap
 * on a row opens that user's profile, and a long press asks for confirmation and then cancels the
 * follow through one of two paths chosen by the friend's type.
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
import com.zennorix.huijiao.bean.RelationResponse;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.relation.MeRelationManager;
import com.zennorix.huijiao.relation.RelationPost;
import com.zennorix.huijiao.support.widget.ConfirmDialog;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ErrorHandler;
import com.zennorix.huijiao.utils.ImageLoader;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

public class MeAttentionAdapter extends BaseAdapter {
    private Context context;
    private List<Friend> friends;
    /**
     * Starts true so the first footer render may request a page.
     */
    private boolean hasMoreData = true;
    private MyListener listener;
    private boolean loadMoreFailed = false;
    /**
     * Guards against duplicate onLoadMore calls; only the caller sets it.
     */
    private boolean loading = false;

    public interface MyListener {
        void onLoadMore();
    }

    public MeAttentionAdapter(Context c) {
        this.context = c;
        this.friends = new ArrayList();
    }

    public MyListener getmListener() {
        return this.listener;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void setLoadMoreFailed(boolean loadMoreFailed) {
        this.loadMoreFailed = loadMoreFailed;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Returns the internal list itself, so edits to it change what the adapter shows.
     */
    public List<Friend> getDataSource() {
        return this.friends;
    }

    public void setListener(MyListener listener) {
        this.listener = listener;
    }

    /**
     * Scans from the end for the last positive attention timestamp. Example: [900, 0, 0] returns
     * 900, and an empty list returns 0. If no entry is positive, the value of index 0 is returned
     * because it is the last one read.
     */
    public long getLastAttentionTimeStamp() {
        int nSize = this.friends.size();
        long ts = 0;
        if (nSize <= 0) {
            return 0;
        }
        for (int i = nSize - 1; i >= 0; i--) {
            ts = ((Friend) this.friends.get(i)).getAttentionTimeStamp();
            if (ts > 0) {
                return ts;
            }
        }
        return ts;
    }

    /**
     * Copies into the existing list, so a reference from getDataSource stays valid; the argument
     * must be non-null, and no notify is issued.
     */
    public void setData(List<Friend> friends) {
        LogUtil.i("MeAttentionAdapter", "setData+friends.size=" + friends.size());
        this.friends.clear();
        this.friends.addAll(friends);
    }

    /**
     * Appends without notifying; the caller refreshes the view.
     */
    public void addData(List<Friend> friends) {
        this.friends.addAll(friends);
    }

    /**
     * New follows appear at the top.
     */
    public void addFriend(Friend friend) {
        if (this.friends != null) {
            this.friends.add(0, friend);
            notifyDataSetChanged();
        }
    }

    /**
     * Updates only the first friend with a matching id, and notifies even when none matches.
     */
    public void changeFriend(int userId, String remarkName) {
        if (this.friends != null) {
            int i = 0;
            while (i < this.friends.size()) {
                if (((Friend) this.friends.get(i)).getUserId() == userId) {
                    ((Friend) this.friends.get(i)).setRemarkName(remarkName);
                    break;
                }
                i++;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first matching friend; nothing changes when the id is absent.
     */
    public void deleteFriend(int userId) {
        if (this.friends != null) {
            int position = -1;
            int i = 0;
            while (i < this.friends.size() && ((Friend) this.friends.get(i)).getUserId() != userId) {
                i++;
            }
            if (i < this.friends.size()) {
                position = i;
            }
            if (position != -1) {
                this.friends.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Example: 20 friends give 21 rows, the last being the footer; an empty list gives 0, so no
     * footer renders and no page is requested.
     */
    public int getCount() {
        // One extra row for the load-more footer when there is data
        int cnt = this.friends.size();
        if (cnt == 0) {
            cnt = 0;
        } else {
            cnt++;
        }
        LogUtil.i("MeAttentionAdapter", "getCount()" + cnt);
        return cnt;
    }

    /**
     * Always null; rows are read from getDataSource instead.
     */
    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Rows past the friends list are the footer (type 1), which matches the two view types
     * reported below.
     */
    public int getItemViewType(int position) {
        return position < this.friends.size() ? 0 : 1;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public View getView(int position, View contentView, ViewGroup arg2) {
        ViewHolder viewHolder;
        if (getItemViewType(position) == 0) {
            View convertView;
            // A recycled view without a ViewHolder tag is not reused and a fresh row is inflated
            // instead.
            if (contentView != null) {
                viewHolder = (ViewHolder) contentView.getTag();
                convertView = viewHolder == null ? null : contentView;
            } else {
                convertView = contentView;
                viewHolder = null;
            }
            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.m6, null);
                viewHolder = new ViewHolder();
                viewHolder.vipMedal = (ImageView) convertView.findViewById(R.id.vip_medal);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                viewHolder.callIconLayout = (RelativeLayout) convertView.findViewById(R.id.iv_call_icon_layout);
                viewHolder.callLine = convertView.findViewById(R.id.friend_info_call_line);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.ageContainer = convertView.findViewById(R.id.ageContainer);
                viewHolder.genderIcon = (ImageView) convertView.findViewById(R.id.ivGenderIcon);
                viewHolder.ageText = (TextView) convertView.findViewById(R.id.tvAge);
                viewHolder.cityText = (TextView) convertView.findViewById(R.id.tv_city);
                viewHolder.signText = (TextView) convertView.findViewById(R.id.tv_sign);
                convertView.setTag(viewHolder);
            }
            final Friend friend = (Friend) this.friends.get(position);
            MedalUtil.updateVipMedal(viewHolder.vipMedal, friend.getMemberType(), friend.getMemberIcon());
            // Value 4 is INVISIBLE, which hides the call icon and line but keeps their space.
            viewHolder.callIconLayout.setVisibility(4);
            viewHolder.callLine.setVisibility(4);
            // Requests a 55 by 55 avatar.
            String avatarUrl = com.zennorix.huijiao.utils.ImageLoader.getTrueLoadUrl(friend.getSmallUrl(), 55.0f, 55.0f);
            ImageView imageView = viewHolder.avatar;
            ImageLoader.loadImageWithUrl(avatarUrl, imageView, false);
            viewHolder.nameText.setText(friend.getRemarkName());
            // Official accounts get the official mark in place of age and gender styling.
            if (UserInfoUtil.isUserFromOffical(friend.getUserId())) {
                ErrorHandler.setOfficalMark(viewHolder.ageContainer, viewHolder.genderIcon, viewHolder.ageText);
            } else {
                ErrorHandler.setAgeTextViewBackgroundByAge(friend.getSex(), friend.getAge(), viewHolder.ageText, viewHolder.ageContainer, viewHolder.genderIcon);
            }
            viewHolder.cityText.setText(friend.getCity());
            viewHolder.signText.setText(friend.getSign());
            // Listeners are reattached on every bind so they capture the friend for this position,
            // not one from the view's earlier use.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.FOLLOWING_LIST_ITEM_CLICK, new String[]{"" + friend.getUserId(), "12"});
                    // Casts the context to Activity, so the adapter must be built with an Activity
                    // for taps to work.
                    FriendUserInfoActivity.skipTo((Activity) MeAttentionAdapter.this.context, friend.getUserId(), "\u6211\u5173\u6ce8\u7684", ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromFollowingList.value());
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View arg0) {
                    MeAttentionAdapter.this.showCancelAttentionDialog(friend.getType(), friend.getUserId());
                    // Returning true consumes the long press so the click handler does not also
                    // fire.
                    return true;
                }
            });
            contentView = convertView;
        } else {
            // The footer is always inflated fresh; any recycled view passed in is ignored.
            View contentView2 = View.inflate(this.context, R.layout.sw, null);
            contentView = contentView2;
            final ProgressBar progressBar = (ProgressBar) contentView2.findViewById(R.id.pull_to_load_footer_progressbar);
            final TextView hintTextView = (TextView) contentView2.findViewById(R.id.pull_to_load_footer_hint_textview);
            // Failure shows a tap-to-retry hint. With no failure and a network connection, a
            // spinner shows and the next page is requested immediately. With no failure and no
            // network, the views keep their layout defaults.
            if (this.hasMoreData) {
                if (this.loadMoreFailed) {
                    progressBar.setVisibility(8);
                    hintTextView.setText("\u70b9\u51fb\u52a0\u8f7d\u66f4\u591a");
                    hintTextView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (!MeAttentionAdapter.this.loading && MeAttentionAdapter.this.listener != null) {
                                MeAttentionAdapter.this.listener.onLoadMore();
                            }
                        }
                    });
                } else if (ContextUtil.checkNetworkConnection(false)) {
                    progressBar.setVisibility(0);
                    hintTextView.setText("\u6570\u636e\u52a0\u8f7d\u4e2d...");
                    hintTextView.setOnClickListener(null);
                    // Each footer redraw reaches this call, so repeat requests are stopped only if
                    // the caller sets loading once a load begins.
                    if (!this.loading && this.listener != null) {
                        this.listener.onLoadMore();
                    }
                }
            } else {
                progressBar.setVisibility(8);
                hintTextView.setText("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                hintTextView.setOnClickListener(null);
            }
        }
        return contentView;
    }

    /**
     * The cancel button gets no action; only the confirm button triggers cancelAttention2.
     */
    private void showCancelAttentionDialog(final int type, final int userId) {
        new ConfirmDialog(this.context, "\u63d0\u793a", "\u786e\u5b9a\u8981\u53d6\u6d88\u5bf9TA\u7684\u5173\u6ce8\u5417?", "\u53d6\u6d88", "\u786e\u5b9a", null, new View.OnClickListener() {
            public void onClick(View v) {
                MeAttentionAdapter.this.cancelAttention2(type, userId);
            }
        }).show();
    }

    /**
     * Type 0 goes through RelationPost, and on success it lowers the stored follow count for the
     * current user, for example 12 to 11, or from an absent key 0 to -1. Type 1 goes through
     * MeRelationManager, and on success it updates FriendManager with the returned relation. Any
     * other type does nothing, and neither path removes the row from this adapter.
     */
    private void cancelAttention2(int type, int userId) {
        if (type == 0) {
            RelationPost.cancelAttentionTo(userId, new Runnable() {
                public void run() {
                    String key = "meAttentionTotalNum" + UserInfoUtil.getMyUserId();
                    ContextUtil.setIntConfig(key, ContextUtil.getIntConfig(key, 0) - 1);
                    ToastUtil.showToast("\u53d6\u6d88\u5173\u6ce8\u6210\u529f\uff01");
                }
            }, new Runnable() {
                public void run() {
                    ToastUtil.showToast("\u53d6\u6d88\u5173\u6ce8\u5931\u8d25");
                }
            });
        }
        if (type == 1) {
            MeRelationManager.getInstance().cancelAttention(userId, new MeRelationManager.OperaListener() {
                public void onSuccess(RelationResponse responseResult) {
                    FriendManager.updateRelationFromCancelAttentionResponse(responseResult.getUserId(), responseResult.relation);
                    ToastUtil.showToast("\u53d6\u6d88\u5173\u6ce8\u6210\u529f\uff01");
                }

                public void onFail() {
                    ToastUtil.showToast("\u53d6\u6d88\u5173\u6ce8\u5931\u8d25");
                }
            });
        }
    }

    /**
     * Caches a row's child views, stored as the row's tag so rebinding skips findViewById.
     */
    class ViewHolder {
        ImageView vipMedal;
        ImageView avatar;
        RelativeLayout callIconLayout;
        View callLine;
        TextView nameText;
        View ageContainer;
        ImageView genderIcon;
        TextView ageText;
        TextView cityText;
        TextView signText;
    }
}
