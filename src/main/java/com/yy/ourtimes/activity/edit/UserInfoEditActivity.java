/*
 * Shows the signed-in user's profile and lets them change avatar, nickname, ID, gender and intro.
 * The avatar path is a chain of callbacks: picking a picture returns a file path in
 * onActivityResult, which uploads it; the upload result becomes an avatar URL sent to
 * updateAvatar; updateInfoSuccess then redraws the screen and stores the returned UserInfo. Gender
 * goes through an option dialog and updateGender, and ends in the same success or failure
 * callbacks. Requests are tagged with this activity's hashCode so that failure toasts are shown
 * only for its own requests.
 */
package com.yy.ourtimes.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.androidlib.di.InjectBean;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseActivity;
import com.yy.ourtimes.activity.photo.SelectProfileActivity;
import com.yy.ourtimes.dialog.LoadingDialog;
import com.yy.ourtimes.dialog.OptionDialog;
import com.yy.ourtimes.entity.UserInfo;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.model.UserModel;
import com.yy.ourtimes.model.cache.CacheModel;
import com.yy.ourtimes.model.callback.UserInfoCallback;
import com.yy.ourtimes.util.FileCache;
import com.yy.ourtimes.util.StringUtils2;
import com.yy.ourtimes.util.ToastUtils;
import com.yy.ourtimes.widget.CircleImageView;

import java.util.Arrays;
import java.util.List;

/**
 * 个人信息编辑
 */
public class UserInfoEditActivity extends BaseActivity implements View.OnClickListener,
        OptionDialog.OptionListener, UserInfoCallback.UpdateUserInfo, UserInfoCallback.UploadProfile {

    private static final String TAG = "UserInfoEditActivity";

    private ImageView ivBack;
    private RelativeLayout headViewLayout;
    private RelativeLayout idLayout;
    private RelativeLayout nickLayout;
    private RelativeLayout introLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout introDefaultLayout;
    private CircleImageView headView;
    private TextView nickText;
    private TextView sexText;
    private TextView introText;
    private TextView idText;

    /**
     * Latest known profile, read in onCreate and replaced on each successful update, so the ID and
     * gender guards in onClick always check the newest change counts.
     */
    private UserInfo userInfo;

    /**
     * Request code passed to SelectProfileActivity and checked again in onActivityResult.
     */
    private static final int REQUEST_CODE_PROFILE = 0;

    /**
     * Set when a picked picture is being uploaded; uploadProfileSuc acts only while it is true and
     * clears it afterwards.
     */
    private boolean profileChanged;

    /**
     * Full avatar URL built from the uploaded file name and sent to updateAvatar.
     */
    private String avatarUrl = "";
    /**
     * Local path of the picked picture, kept so the file can be deleted once the upload succeeds.
     */
    private String profilePath = "";

    @InjectBean
    private UserModel userModel;

    @InjectBean
    private CacheModel profileCache;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_userinfo);

        findViews();

        userInfo = userModel.getCurrentUserInfo();
        applyUserInfo(userInfo);
        setListeners();
        // Sets RESULT_OK (-1) from the start, so the caller sees success however this screen is
        // left.
        setResult(-1);
    }

    private void applyUserInfo(UserInfo userInfo) {
        ImageLoader.displayAvatar(this, userInfo.getHeaderUrl(), headView);
        showUserInfo(userInfo);
    }

    private void setListeners() {
        headViewLayout.setOnClickListener(this);
        headView.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        nickLayout.setOnClickListener(this);
        idLayout.setOnClickListener(this);
        introLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        introDefaultLayout.setOnClickListener(this);

    }

    private void findViews() {
        headView = this.findViewById(R.id.civ_edit_headview);
        ivBack = findViewById(R.id.iv_back);

        introText = this.findViewById(R.id.tv_intro_edit);
        sexText = this.findViewById(R.id.tv_sex_edit);
        nickText = this.findViewById(R.id.tv_nick_edit);
        idText = this.findViewById(R.id.tv_id_edit);

        headViewLayout = this.findViewById(R.id.rl_headView);
        nickLayout = this.findViewById(R.id.rl_nick);
        idLayout = this.findViewById(R.id.rl_id);
        introLayout = this.findViewById(R.id.rl_intro);
        sexLayout = this.findViewById(R.id.rl_sex);

        introDefaultLayout = this.findViewById(R.id.rl_intro_default);
    }

    /**
     * An empty or null signature shows the default intro row in place of the filled one. Sex 1 is
     * shown as boy and 2 as girl; any other value leaves the text as it is.
     */
    private void showUserInfo(UserInfo userInfo) {
        nickText.setText(userInfo.getNick());
        if (userInfo.getSignature() == null || "".equals(userInfo.getSignature())) {
            introDefaultLayout.setVisibility(View.VISIBLE);
            introLayout.setVisibility(View.GONE);
        } else {
            introDefaultLayout.setVisibility(View.GONE);
            introLayout.setVisibility(View.VISIBLE);
            introText.setText(userInfo.getSignature());

        }
        if (1 == userInfo.getSex()) {
            sexText.setText(R.string.edit_boy);
        } else if (2 == userInfo.getSex()) {
            sexText.setText(R.string.edit_girl);
        }
        // Hides the arrow once the ID has been changed, matching the onClick guard that blocks
        // further ID edits.
        if (userInfo.getChangeNameCount() >= 1) {
            findViewById(R.id.iv_id_comein).setVisibility(View.INVISIBLE);
        }
        if (userInfo.getChangeSexCount() >= 1) {
            findViewById(R.id.iv_sex_comeIn).setVisibility(View.INVISIBLE);
        }
        idText.setText(userInfo.getUsername());
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_headView:
                SelectProfileActivity.startSelect(this, REQUEST_CODE_PROFILE);
                break;
            case R.id.civ_edit_headview:
                SelectProfileActivity.startSelect(this, REQUEST_CODE_PROFILE);
                break;
            case R.id.rl_nick:
                NickEditActivity.startNickEdit(this);
                break;
            case R.id.rl_id:
                // Opens the ID editor only for a real user (uid not 0) who has not used their one
                // ID change.
                if (userInfo.getUid() != 0 && userInfo.getChangeNameCount() < 1) {
                    IdEditActivity.startIdEdit(this);
                }
                break;
            case R.id.rl_sex:
                // Gender can also be changed only once. The options carry values 1 and 2, the same
                // codes showUserInfo decodes, and the choice arrives in onOptionSelected.
                if (userInfo.getUid() != 0 && userInfo.getChangeSexCount() < 1) {
                    List<OptionDialog.Option> options = Arrays.asList(
                            new OptionDialog.Option(1, getString(R.string.gender_male)),
                            new OptionDialog.Option(2, getString(R.string.gender_female)));
                    OptionDialog.Builder builder = new OptionDialog.Builder();
                    builder.setOptions(options);
                    builder.setTitle(getString(R.string.gender_option_title));
                    OptionDialog dlg = builder.build();
                    dlg.showInActivity(this);
                }

                break;
            case R.id.rl_intro:
                IntroEditActivity.startIntroEdit(this);
                break;
            case R.id.rl_intro_default:
                IntroEditActivity.startIntroEdit(this);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PROFILE) {
                // The picker returns the chosen file under the "profilePath" extra.
                profilePath = data.getStringExtra("profilePath");
                LoadingDialog.showForActivity(this, getResources().getString(R.string.dialog_loading));
                profileChanged = true;
                if (!StringUtils2.isEmpty(profilePath)) {
                    userModel.uploadProfile(profilePath);
                }

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the "tmpProfile" cache entry when the screen is closed.
        profileCache.removeCache("tmpProfile");

    }

    @Override
    public void updateInfoSuccess(UserInfo userInfo, int resCode) {
        applyUserInfo(userInfo);
        this.userInfo = userInfo;
        NotificationCenter.INSTANCE.getObserver(UserInfoCallback.AvatarUpdate.class).onAvatarUpdated(userInfo.getHeaderUrl());
        LoadingDialog.cancelLoading();

    }

    @Override
    public void updateInfoFailed(int resCode, String errMsg, int reqId) {
        LoadingDialog.cancelLoading();
        // The loading dialog is always closed, but the error toast appears only when the failed
        // request was sent by this instance (reqId equals its hashCode).
        if (reqId == hashCode()) {
            ToastUtils.show(this, errMsg);
        }
    }

    @Override
    public void uploadProfileSuc(String url) {
        if (profileChanged) {
            avatarUrl = "http://images.example/" + url;
            userModel.updateAvatar(avatarUrl, hashCode());
            if (profilePath != null && profilePath.contains(getFilesDir().getAbsolutePath())) {
                FileCache.deleteFile(profilePath);
            }
        }
        profileChanged = false;
    }

    @Override
    public void uploadProfileFail(String errMsg) {
        LoadingDialog.cancelLoading();
        ToastUtils.show(this, errMsg);
    }

    @Override
    public void onOptionSelected(int position, OptionDialog.Option option) {
        LoadingDialog.showForActivity(this, getResources().getString(R.string.loading));
        userModel.updateGender(String.valueOf(option.value), hashCode());
    }
}
