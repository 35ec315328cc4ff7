/*
 * Displays one bullet row (message, nickname and avatar) and opens a user info card when the
 * nickname or avatar is tapped. populateView fills the row and tags both clickable views with the
 * UserInfo, which onClick reads back. The click also casts the constructor's context to
 * FragmentActivity, so the row must be built with one and populated before a tap is meaningful.
 */
package com.yy.ourtimes.widget.bulletview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.userInfo.UserInfoCardDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.statistics.LiveStatHelper;
import com.yy.ourtimes.widget.LargerRelativeLayout;

public class BulletItemView extends LargerRelativeLayout implements View.OnClickListener {

  private Context mContext;
  private View mContentView;
  private TextView mTvMessage;
  private TextView mTvNickname;
  private ImageView mIvAvatar;
  private String mLiveId;

  public BulletItemView(Context context) {
    super(context);
    initView(context);
  }

  public BulletItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public BulletItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    this.mContext = context;
    // Inflating with this as the root attaches the layout's children directly under this view, so
    // the lookups below search them.
    mContentView = LayoutInflater.from(context).inflate(R.layout.layout_bullet_view_item, this);
    mTvMessage = mContentView.findViewById(R.id.tv_msg);
    mTvNickname = mContentView.findViewById(R.id.tv_nickname);
    mIvAvatar = mContentView.findViewById(R.id.iv_avatar);
    mIvAvatar.setOnClickListener(this);
    mTvNickname.setOnClickListener(this);
  }

  public void populateView(String liveId, String message, UserInfo userInfo) {
    Log.d("bulletCache", "message:" + message);
    this.mLiveId = liveId;
    mTvMessage.setText(message);
    mTvNickname.setText(userInfo.getNick());
    ImageLoader.loadImage(userInfo.getHeaderUrl(), mIvAvatar);
    // Both clickable views carry the same UserInfo under R.id.item, and onClick reads it from
    // whichever view was tapped. mLiveId keeps the live id from the latest populateView call.
    mIvAvatar.setTag(R.id.item, userInfo);
    mTvNickname.setTag(R.id.item, userInfo);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_nickname:
      case R.id.iv_avatar:
        UserInfo userInfo = (UserInfo) v.getTag(R.id.item);
        LiveStatHelper.INSTANCE.statUserInfoCardClicked(mLiveId, "bullet_fragment");
        // Throws ClassCastException when the row was built with a context that is not a
        // FragmentActivity.
        UserInfoCardDialog.showCard((FragmentActivity) mContext, userInfo, true);
        break;
    }
  }
}
