package com.zennorix.huijiao.dynamic.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicPictureUrl;
import com.zennorix.huijiao.bean.LocalImage;
import com.zennorix.huijiao.dynamic.detail.DynamicDetailActivity;
import com.zennorix.huijiao.dynamic.my.DynamicMyActivity;
import com.zennorix.huijiao.dynamic.picture.DynamicPicturesFragment;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.service.PraiseManager;
import com.zennorix.support.NineImageView;
import com.yy.ourtimes.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of posts: the writer (a tap opens their posts), the time, the text, the pictures (a tap
 * shows them full screen), the voice's length, the praise (a tap praises or takes it back) and the
 * number of comments. A tap on the row opens the post with its comments.
 */
public class DynamicListAdapter extends BaseAdapter {

    private final FragmentActivity activity;
    private final List<Dynamic> dynamics = new ArrayList<>();

    public DynamicListAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setData(List<Dynamic> list) {
        dynamics.clear();
        addData(list);
    }

    public void addData(List<Dynamic> list) {
        if (list != null) {
            for (Dynamic dynamic : list) {
                if (!dynamics.contains(dynamic)) {
                    dynamics.add(dynamic);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Takes a deleted post out of the list. */
    public void remove(int dynamicUserId, long dynamicId) {
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            if (dynamics.get(i).getDynamicUserId() == dynamicUserId && dynamics.get(i).getDynamicId() == dynamicId) {
                dynamics.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dynamics.size();
    }

    @Override
    public Dynamic getItem(int position) {
        return dynamics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : View.inflate(activity, R.layout.hj_dynamic_item, null);
        final Dynamic dynamic = getItem(position);
        bind(activity, row, dynamic);
        row.setOnClickListener(v -> DynamicDetailActivity.skipTo(activity, dynamic));
        return row;
    }

    /**
     * Shows a post in a row of hj_dynamic_item, with the taps on its parts.
     */
    public static void bind(final FragmentActivity activity, View row, final Dynamic dynamic) {
        TextView nickname = row.findViewById(R.id.tv_dynamic_item_nickname);
        nickname.setText(dynamic.getUser() == null ? String.valueOf(dynamic.getDynamicUserId()) : dynamic.getUser().getNickname());
        nickname.setOnClickListener(v -> DynamicMyActivity.skipTo(activity, dynamic.getDynamicUserId(), 0));
        ((TextView) row.findViewById(R.id.tv_dynamic_item_time)).setText(
                new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(dynamic.getDynamicCreateOn())));
        ((TextView) row.findViewById(R.id.tv_dynamic_item_content)).setText(dynamic.getContent());

        NineImageView images = row.findViewById(R.id.niv_dynamic_item_images);
        List<String> urls = new ArrayList<>();
        String firstSize = null;
        if (dynamic.getImgList() != null && !dynamic.getImgList().isEmpty()) {
            for (DynamicPictureUrl picture : dynamic.getImgList()) {
                urls.add(picture.getSmallUrl());
            }
            firstSize = dynamic.getImgList().get(0).getSize();
        } else if (dynamic.getLocalImagesFromJson() != null) {
            for (LocalImage image : dynamic.getLocalImagesFromJson()) {
                urls.add(image.getLocalImagePath());
            }
        }
        images.setImages(urls, firstSize);
        images.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
        images.setOnImageClickListener(index ->
                new DynamicPicturesFragment().addTo(activity, R.id.activity_base_root_layout, dynamic, index));

        TextView voice = row.findViewById(R.id.tv_dynamic_item_voice);
        voice.setVisibility(dynamic.audio == null ? View.GONE : View.VISIBLE);
        if (dynamic.audio != null) {
            voice.setText(activity.getString(R.string.hj_dynamic_voice_length, dynamic.audio.getDuration() / 1000));
        }

        TextView praise = row.findViewById(R.id.tv_dynamic_item_praise);
        praise.setText(activity.getString(R.string.hj_dynamic_praise_count, dynamic.getPraiseCount()));
        praise.setSelected(dynamic.getIsPraise() == 1);
        praise.setOnClickListener(v -> {
            PraiseManager.MyDynamic myDynamic = new PraiseManager.MyDynamic(dynamic.getDynamicUserId(),
                    dynamic.getDynamicId(), dynamic.getDynamicCreateOn());
            if (dynamic.getIsPraise() == 1) {
                PraiseManager.getInstance().cancelPraise(myDynamic);
            } else {
                PraiseManager.getInstance().praise(myDynamic);
            }
        });
        ((TextView) row.findViewById(R.id.tv_dynamic_item_comment)).setText(
                activity.getString(R.string.hj_dynamic_comment_count, dynamic.getCommentCount()));

        TextView status = row.findViewById(R.id.tv_dynamic_item_status);
        int state = dynamic.getDynamicStatus();
        status.setVisibility(state == DynamicManager.STATUS_SENT ? View.GONE : View.VISIBLE);
        status.setText(state == DynamicManager.STATUS_SENDING ? R.string.hj_dynamic_sending : R.string.hj_dynamic_send_failed);
    }
}
