/*
 * Binds one user's portrait, sex icon and nickname from a UserInfo into the inflated picker
 * layout. setUserInfo is the only public entry and fills all three parts in one call. Loading the
 * portrait image is handed to ImageLoader.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.entity.UserInfo;

public class PickerPortraitView extends RelativeLayout {

  private ImageView ivPortrait;
  private ImageView ivSex;
  private TextView tvNick;

  public PickerPortraitView(Context context) {
    super(context);
    initView(context);
  }

  public PickerPortraitView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public PickerPortraitView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    inflate(context, R.layout.view_picker_portrait, this);
    ivPortrait = findViewById(R.id.iv_picker_portrait);
    ivSex = findViewById(R.id.iv_picker_sex);
    tvNick = findViewById(R.id.tv_picker_nick);
  }

  private void setIvPortrait(String headerUrl) {
    ImageLoader.loadPortrait(headerUrl, ivPortrait);
  }


  /**
   * Any value other than 1, including 0 or an unknown code, shows the female icon.
   */
  private void setSex(int sex) {
    // 1 is male
    if (sex == 1) {
      ivSex.setImageResource(R.drawable.ic_male_24);
    } else {
      ivSex.setImageResource(R.drawable.ic_female_24);
    }
  }

  private void setNick(String nick) {
    tvNick.setText(nick);
  }

  public void setUserInfo(UserInfo userInfo) {
    // userInfo must be non-null. Each call overwrites all three parts, so a reused view keeps
    // nothing from its previous user.
    setIvPortrait(userInfo.getHeaderUrl());
    setSex(userInfo.getSex());
    setNick(userInfo.getNick());
  }

}
