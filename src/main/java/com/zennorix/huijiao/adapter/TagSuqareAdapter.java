package com.zennorix.huijiao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorix.huijiao.bean.CurOnlineUser;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.networkold.UserListParams;
import com.zennorix.huijiao.utils.ImageLoader;
import com.zennorix.huijiao.utils.StringUtil;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the tag square: first the tag (its name, description, number of users, the button
 * that adds it to or takes it from the signed-in user, and the other tags to go on to), then, until
 * the user has seen it, what tags are; then the users with the tag, and last a footer that loads
 * more or tells there are no more.
 */
public class TagSuqareAdapter extends BaseAdapter {

    public interface TagSuqareAdapterInterface {
        void onClickAddTag(View v);

        void onClickTag(int id, String name);

        void onClickLoadMore();

        boolean isLoadMoreEnable();
    }

    public static final int TYPE_TAG = 0;
    public static final int TYPE_EXPLAIN = 1;
    public static final int TYPE_USER = 2;
    public static final int TYPE_FOOTER = 3;

    private static final int FOOTER_IDLE = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_DISABLED = 2;

    private final Activity activity;
    private final TagSuqareAdapterInterface adapterInterface;
    private final UserListParams params;
    private final List<CurOnlineUser> users = new ArrayList<>();
    private SuperPowerTag tag;
    private boolean showExplain;
    private int selectedTagId;
    private int footerState = FOOTER_IDLE;

    public TagSuqareAdapter(Activity activity, TagSuqareAdapterInterface adapterInterface, UserListParams params) {
        this.activity = activity;
        this.adapterInterface = adapterInterface;
        this.params = params;
    }

    public void setSelectedTagId(int tagId) {
        this.selectedTagId = tagId;
        notifyDataSetChanged();
    }

    /**
     * @param isViewTagsExplain 0 while the user has not seen what tags are
     */
    public void setTagPerson(List<CurOnlineUser> list, SuperPowerTag superPowerTag, int isViewTagsExplain) {
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        tag = superPowerTag;
        showExplain = isViewTagsExplain == 0;
    }

    public void addTagPerson(List<CurOnlineUser> list) {
        users.addAll(list);
    }

    public CurOnlineUser getLastUser() {
        return users.isEmpty() ? null : users.get(users.size() - 1);
    }

    public void setTagAddSuccess() {
        if (tag != null) {
            tag.setAdded(1);
            tag.setUserCount(tag.getUserCount() + 1);
        }
        notifyDataSetChanged();
    }

    public void setTagDeleteSuccess() {
        if (tag != null) {
            tag.setAdded(0);
            tag.setUserCount(Math.max(0, tag.getUserCount() - 1));
        }
        notifyDataSetChanged();
    }

    public void setFooterLoading() {
        footerState = FOOTER_LOADING;
        notifyDataSetChanged();
    }

    public void resetFooterView() {
        footerState = FOOTER_IDLE;
        notifyDataSetChanged();
    }

    public void setFooterDisableState() {
        footerState = FOOTER_DISABLED;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return (tag == null ? 0 : 1) + (showExplain ? 1 : 0);
    }

    /** The rows; 0 while there is no user (the square then shows its empty sign). */
    @Override
    public int getCount() {
        return users.isEmpty() ? 0 : headerCount() + users.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        int index = position - headerCount();
        return index >= 0 && index < users.size() ? users.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getCount() - 1) {
            return TYPE_FOOTER;
        }
        if (tag != null && position == 0) {
            return TYPE_TAG;
        }
        return position < headerCount() ? TYPE_EXPLAIN : TYPE_USER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_TAG:
                return tagView(convertView);
            case TYPE_EXPLAIN:
                return convertView != null ? convertView : View.inflate(activity, R.layout.hj_tag_square_explain, null);
            case TYPE_FOOTER:
                return footerView(convertView);
            default:
                return userView((CurOnlineUser) getItem(position), convertView);
        }
    }

    private View tagView(View convertView) {
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.hj_tag_square_header, null);
        ((TextView) view.findViewById(R.id.tv_tag_square_name)).setText(tag.getTagName());
        ((TextView) view.findViewById(R.id.tv_tag_square_desc)).setText(tag.getDescription());
        ((TextView) view.findViewById(R.id.tv_tag_square_count)).setText(tag.getUserCount() + "人拥有这个标签");
        TextView add = view.findViewById(R.id.tv_tag_square_add);
        add.setSelected(tag.getAdded() == 1);
        add.setText(tag.getAdded() == 1 ? "已添加" : "添加标签");
        add.setOnClickListener(adapterInterface::onClickAddTag);
        LinearLayout others = view.findViewById(R.id.ll_tag_square_tags);
        others.removeAllViews();
        if (tag.getTags() != null) {
            for (final SuperPowerTag.Tag other : tag.getTags()) {
                TextView item = (TextView) View.inflate(activity, R.layout.hj_dynamic_tag_item, null);
                item.setText(other.getTagName());
                item.setSelected(other.getTagId() == selectedTagId);
                item.setOnClickListener(v -> adapterInterface.onClickTag(other.getTagId(), other.getTagName()));
                others.addView(item);
            }
        }
        return view;
    }

    private View footerView(View convertView) {
        TextView view = (TextView) (convertView != null ? convertView : View.inflate(activity, R.layout.hj_tag_square_footer, null));
        if (footerState == FOOTER_LOADING) {
            view.setText("正在加载…");
            view.setOnClickListener(null);
        } else if (footerState == FOOTER_DISABLED) {
            view.setText("没有更多了");
            view.setOnClickListener(null);
        } else {
            view.setText("点击加载更多");
            view.setOnClickListener(v -> {
                if (adapterInterface.isLoadMoreEnable()) {
                    setFooterLoading();
                    adapterInterface.onClickLoadMore();
                }
            });
        }
        return view;
    }

    private View userView(CurOnlineUser user, View convertView) {
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.hj_tag_square_user, null);
        ((TextView) view.findViewById(R.id.tv_tag_user_nickname)).setText(user.getNickname());
        StringBuilder detail = new StringBuilder(user.getSex() == 1 ? "男" : user.getSex() == 0 ? "女" : "");
        if (user.getAge() > 0) {
            detail.append(" ").append(user.getAge()).append("岁");
        }
        if (StringUtil.isNotEmpty(user.getCity())) {
            detail.append(" ").append(user.getCity());
        }
        ((TextView) view.findViewById(R.id.tv_tag_user_detail)).setText(detail.toString().trim());
        ((TextView) view.findViewById(R.id.tv_tag_user_sign)).setText(user.getSign());
        ImageLoader.loadCircleImageWithUrl(user.getSmallUrl(), view.findViewById(R.id.iv_tag_user_avatar), false);
        return view;
    }
}
