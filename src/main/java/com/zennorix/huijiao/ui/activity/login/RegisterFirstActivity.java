/*
 * Collects the profile a newly signed-in user must complete (head image, nickname, sex, birthday
 * and city) and submits it before the main screen opens. onCreate prefills the form from
 * third-party login data passed in the intent, or else from the locally stored current user, and
 * starts a location lookup when no valid city is known. Every edit, picker choice, upload result
 * or location fix calls updateFinishButton, which runs validateInput silently; the finish button
 * runs it again with dialogs and then posts the profile. The head image must finish uploading, and
 * when Constant.MODIFY_HEAD_URL_ENABLED is set also be saved by a second request, before
 * headUploaded lets validation pass. Pressing back offers only a logout that returns to the login
 * screen.
 */
package com.zennorix.huijiao.ui.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennelia.baseall.imageloader.interf.BitmapCallBack;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.app.location.LocationManagerHolder;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.hotline.download.FileDownloader;
import com.zennorix.huijiao.interf.SimpleTextWatcher;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.newlogin.protocol.LogoutHelper;
import com.zennorix.huijiao.service.DownLoadService;
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity;
import com.zennorix.huijiao.support.selectpicture.CutImageActivity;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.support.widget.LoadingDialog;
import com.zennorix.huijiao.support.widget.MessageDialog;
import com.zennorix.huijiao.ui.dialog.BLCityPickerDialog;
import com.zennorix.huijiao.ui.dialog.BLDatePickerDialog;
import com.zennorix.huijiao.ui.dialog.PopUpMenuDialog;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.upload.IUploadListener;
import com.zennorix.huijiao.upload.ImageUploader;
import com.zennorix.huijiao.utils.CityUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ErrorHandler;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.ProfileSourceManager;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.utils.pingtai.PlatformUserCache;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.yy.ourtimes.R;

import java.io.File;

import org.json.JSONException;

/**
 * Screen state lives in fields shared by the click handlers, pickers, upload callbacks and the
 * location receiver. validateInput reads the views back into nickname, sex and birthday, so those
 * fields hold the last validated values when submitUserInfo builds its request.
 */
public class RegisterFirstActivity extends BaseActivity implements View.OnClickListener {

    private ImageView headImage;
    private TextView sexText;
    private TextView cityText;
    private TextView birthdayText;
    private LinearLayout headEditLayout;
    private Button finishButton;
    private Resources resources;

    private String nickname;
    /**
     * -1 means no sex chosen yet; 1 is set for "男" and 0 for "女", the same values later sent to
     * the server and stored on the user.
     */
    private int sex = -1;
    /**
     * A city counts as chosen only when this is at least 1; -1 marks none, and validateInput
     * refuses anything below 1.
     */
    private int cityId = -1;
    private String birthday;

    /**
     * Created on first use by showLogoutProgress and reused afterwards; closed again when a logout
     * request fails.
     */
    LoadingDialog logoutDialog;

    private BLDatePickerDialog birthdayPickerDialog;
    private BLCityPickerDialog cityPickerDialog;
    private EditText nickNameInput;
    private RelativeLayout headArea;
    private int loginType;
    private String thirdPartyUserInfo;
    /**
     * Holds the camera output path between launching the camera and onActivityResult, and after an
     * upload the local path of the uploaded image. It is saved in onSaveInstanceState so it
     * survives the activity being recreated while the camera is open.
     */
    private String photoPath = null;

    /**
     * True only after configureLocation applied its options without an exception; startLocation
     * starts the client only then.
     */
    private boolean locationOptionSet;
    private LocationClient locationClient;
    private LocationReceiver locationReceiver;

    /**
     * Used only for the delayed keyboard call in onCreate; onDestroy clears its queue.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Gate for the whole form: set only once an existing head image has loaded or a new one has
     * been uploaded (and saved, when head URL saving is enabled). Until then validation fails at
     * its first check.
     */
    private boolean headUploaded;

    private PopUpMenuDialog sexMenuDialog;
    private PopUpMenuDialog photoMenuDialog;

    /**
     * Intent data is read before the prefill choice because a non-empty third-party payload routes
     * to fillThirdPartyInfo instead of fillUserInfo. The finish button starts disabled and is
     * re-evaluated on every nickname keystroke. The location receiver is registered only from
     * permissionGranted, so if the permission is refused, no receiver from this screen is attached
     * to a started location client. The keyboard is shown after a 500 ms delay on the main
     * handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.i("RegisterFirstActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cb);
        loadIntentData();
        resources = getResources();
        headImage = findViewById(R.id.iv_head);
        nickNameInput = findViewById(R.id.et_nick_name);
        nickNameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateFinishButton();
            }
        });
        sexText = findViewById(R.id.tv_sex);
        cityText = findViewById(R.id.tv_select_city);
        birthdayText = findViewById(R.id.tv_edit_my_info_birth);

        headEditLayout = findViewById(R.id.ll_head_edit);
        headArea = findViewById(R.id.rl_head_area);
        headArea.setOnClickListener(this);
        finishButton = findViewById(R.id.bt_finish);
        finishButton.setOnClickListener(this);
        finishButton.setEnabled(false);

        findViewById(R.id.rl_select_sex).setOnClickListener(this);
        findViewById(R.id.ll_select_city).setOnClickListener(this);
        findViewById(R.id.ll_edit_my_info_birth).setOnClickListener(this);
        locationClient = LocationManagerHolder.getInstance().getLocationClient();
        locationReceiver = new LocationReceiver();
        PermissionHelper.showPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionListener() {
            @Override
            public void permissionGranted() {
                LocationManagerHolder.getInstance().getLocationClient().registerLocationListener(locationReceiver);
            }

            @Override
            public void permissionDenied() {

            }

            @Override
            public void permissionNeverAsked() {

            }
        });



        if (StringUtil.isNotEmpty(thirdPartyUserInfo)) {
            fillThirdPartyInfo();
        } else {
            fillUserInfo();
        }
        mainHandler.postDelayed(() -> ContextUtil.showSoftKeyboard(RegisterFirstActivity.this,nickNameInput),500);
        MainActivity.checkABTestSwitch();
    }

    /**
     * Clearing the handler first stops the delayed keyboard call from running on a destroyed
     * activity; removing the location listener keeps later fixes from reaching this screen.
     */
    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (locationReceiver != null && locationClient != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
        }
    }

    /**
     * Missing extras leave nickname, birthday and thirdPartyUserInfo null and cityId and loginType
     * at -1. fillUserInfo and refreshCity replace cityId whenever a current user exists, and
     * validateInput rereads nickname and birthday from the views, so the intent values only last
     * where none of those runs.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        nickname = intent.getStringExtra("nickName");
        cityId = intent.getIntExtra("cityId", -1);
        birthday = intent.getStringExtra("birthday");
        loginType = intent.getIntExtra("loginType", -1);
        thirdPartyUserInfo = intent.getStringExtra("thirdUserInfoForRegister");
        LogUtil.d("perfect_debug", "thirdUserInfoForRegisterStr:" + thirdPartyUserInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Prefills from the stored current user; nothing happens when there is none. The avatar is
     * fetched asynchronously, and once the bitmap arrives it counts as an uploaded head image,
     * hides the edit placeholder and re-checks the form. The stored city name is mapped to an id;
     * an id below 1, including the -1 forced for a blank city, starts a location lookup instead of
     * showing a name.
     */
    private void fillUserInfo() {
        UserManager um = UserManager.getInstance();
        User currentUser = um.getCurrentLoginUser();
        if (currentUser != null) {

            String url = currentUser.getSmallUrl();
            if (StringUtil.isNotBlank(url)) {
                ImageLoader.getInstance().load(url).context(this).bitmap(new BitmapCallBack.BitmapCallBackAdapter() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        headImage.setImageBitmap(bitmap);
                        headUploaded = true;
                        LogUtil.d("complete_debug", "imageLoaded.");

                        headEditLayout.setVisibility(View.GONE);
                        headImage.setVisibility(View.VISIBLE);
                        updateFinishButton();
                    }
                });
            }

            String curNickName = currentUser.getNickname();
            if (StringUtil.isNotBlank(curNickName)) {
                nickNameInput.setText(curNickName);
            }

            if (StringUtil.isBlank(currentUser.getCity())) {
                cityId = -1;
            } else {
                cityId = CityUtil.getLocationMsgForCity((currentUser.getCity()));
            }

            if (cityId >= 1) {
                cityText.setText(CityUtil.getLocaltionCityNameForCityId(cityId));
            } else {
                startLocation();
            }
            // The stored birthday replaces any intent value; a value with a time part is cut to
            // its date by parseBirthday, otherwise it is shown as stored.
            birthday = currentUser.getBirthday();
            if (StringUtil.isNotBlank(birthday)) {
                String tempBirthday = parseBirthday(birthday);
                if (StringUtil.isNotEmpty(tempBirthday)) {
                    birthday = tempBirthday;
                }
                birthdayText.setText(birthday);
            }
        }
    }

    /**
     * Returns the part before the space only when the text splits into exactly two parts, else
     * null. "1990-02-14 00:00:00" splits into two parts and gives "1990-02-14"; "1990-02-14" alone
     * gives one part and null, so the caller keeps the original text.
     */
    private String parseBirthday(String birthday) {
        String result = null;
        if (StringUtil.isNotEmpty(birthday)) {
            String[] date = birthday.split(" ");
            if (date != null && date.length == 2) {
                result = date[0];
            }
        }
        return result;
    }

    /**
     * Builds the menu once and reuses it. A picked row is turned into text through the string
     * array resource at the same position, and only after the confirm dialog warns that sex cannot
     * be changed after registration is that text shown and mapped to the sex field. Cancelling
     * just closes the menu and keeps the previous choice.
     */
    private void showSexDialog(final TextView sexText) {

        if (null == sexMenuDialog) {
            sexMenuDialog = new PopUpMenuDialog(this, "", new String[]{"男", "女"}, new PopUpMenuDialog.OnClickMenuListener() {
                @Override
                public void clickMenuItem(int position) {
                    final String sex = resources.getStringArray(R.array.l)[position];
                    new DialogToast(RegisterFirstActivity.this, "提示", "注册成功后，不允许修改性别，请慎重选择。", "确定", "取消", null, new DialogToast.OnRightClickListener() {
                        @Override
                        public void clickRight() {
                            sexText.setText(sex);
                            // Text other than these two labels is still displayed but leaves the
                            // sex field unchanged.
                            if ("男".equals(sex)) {
                                RegisterFirstActivity.this.sex = 1;
                            } else if ("女".equals(sex)) {
                                RegisterFirstActivity.this.sex = 0;
                            }
                            if (sexMenuDialog != null) {
                                sexMenuDialog.dismiss();
                            }
                            updateFinishButton();
                        }
                    }, new DialogToast.OnLeftClickListener() {
                        @Override
                        public void clickLeft(View view) {
                            if (sexMenuDialog != null) {
                                sexMenuDialog.dismiss();
                            }
                        }
                    });
                }
            });
        }
        sexMenuDialog.show();
    }

    /**
     * Silent validation, so no dialogs pop up while the user is still typing or picking.
     */
    private void updateFinishButton() {
        if (validateInput(false)) {
            finishButton.setEnabled(true);
        } else {
            finishButton.setEnabled(false);
        }
    }

    /**
     * Checks run in a fixed order (head image, nickname present, nickname length, sex, birthday,
     * city) and stop at the first failure, so at most one dialog is shown per call. Besides
     * answering, each call rewrites nickname, sex and birthday from the views, and those are the
     * values submitUserInfo later sends.
     */
    private boolean validateInput(boolean showMessageDialog) {
        boolean result = false;
        if(!headUploaded){
            if (showMessageDialog) {
                new MessageDialog(RegisterFirstActivity.this, "提示", "请上传头像", "确定").show();
            }
        }else{
            nickname = nickNameInput.getText().toString();
            if (StringUtil.isBlank(nickname)) {
                if (showMessageDialog) {
                    new MessageDialog(RegisterFirstActivity.this, "提示", "请设置昵称", "确定").show();
                }
            }else if (((StringUtil.isBlank(nickname)) ? 0 : nickname.length()) > 10) {
                if (showMessageDialog) {
                    new MessageDialog(RegisterFirstActivity.this, "提示", "昵称过长，最多输入10个字符", "确定").show();
                }
            }else {
                // Sex is re-derived from the displayed text, so a gender filled in from
                // third-party data counts once it reads "男" or "女". Any other text leaves the
                // field as it was, and -1 then fails the next check.
                final String tempSexText = sexText.getText().toString();
                if (StringUtil.isNotBlank(tempSexText)) {
                    if ("男".equals(tempSexText)) {
                        sex = 1;
                    } else if ("女".equals(tempSexText)) {
                        sex = 0;
                    }
                }
                if (sex == -1) {
                    if (showMessageDialog) {
                        new MessageDialog(RegisterFirstActivity.this, "提示", "请选择性别", "确定").show();
                    }
                } else {
                    birthday = birthdayText.getText().toString();
                    if (StringUtil.isBlank(birthday)) {
                        if (showMessageDialog) {
                            new MessageDialog(RegisterFirstActivity.this, "提示", "生日不能为空", "确定").show();
                        }
                    } else {
                        if (cityId < 1) {
                            if (showMessageDialog) {
                                new MessageDialog(RegisterFirstActivity.this, "提示", "请选择城市", "确定").show();
                            }
                        } else {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * The finish button submits only after a visible validation pass; the other ids open the sex
     * menu, the photo menu, the city picker or the birthday picker.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_finish) {
            if (validateInput(true)) {
                LogUtil.i("RegisterFirstActivity#modifyUserInfoRequest");
                submitUserInfo();
            }
        } else if (v.getId() == R.id.rl_select_sex) {
            showSexDialog(sexText);
        } else if (v.getId() == R.id.rl_head_area) {
            showPhotoDialog();
        } else if (v.getId() == R.id.ll_select_city) {
            // The picker is created once with a preselected default city and reused afterwards.
            if (cityPickerDialog == null) {
                cityPickerDialog = new BLCityPickerDialog(this, "北京市", new BLCityPickerDialog.OnOneChooseListener() {
                    public void onOneChoosen(String choice) {
                        String canonicalCity;
                        // A blank choice becomes an empty name before lookup, and surrounding
                        // spaces are trimmed; the resulting id is also kept as the view's tag.
                        if (StringUtil.isBlank(choice)) {
                            canonicalCity = "";
                        } else {
                            canonicalCity = choice.trim();
                        }
                        cityId = CityUtil.getLocationMsgForCity(canonicalCity);
                        cityText.setTag(cityId);
                        cityText.setText(canonicalCity);
                        // A fix still on its way no longer replaces the city chosen here.
                        locationClient.unRegisterLocationListener(locationReceiver);
                        updateFinishButton();
                    }
                }, null);
            }
            cityPickerDialog.show();

        } else if (v.getId() == R.id.ll_edit_my_info_birth) {
            if (birthdayPickerDialog == null) {
                // The picker first opens at 1990-2-14. The chosen parts are joined without
                // padding, so 1990, 2, 14 shows "1990-2-14", and that text is what validateInput
                // later reads as the birthday.
                birthdayPickerDialog = new BLDatePickerDialog(this, 1990, 2, 14, new BLDatePickerDialog.IDateListener() {
                    @Override
                    public void onDateChoosen(int year, int month, int day) {
                        birthdayText.setText(year + "-" + month + "-" + day);
                        updateFinishButton();
                    }
                }, null);
            }
            birthdayPickerDialog.show();
        }
    }


    /**
     * Row 0 stores a fresh cache path in photoPath and launches the camera with request code 0;
     * row 1 opens the album picker with request code 1. Both codes are matched in
     * onActivityResult, and the menu is closed after either choice.
     */
    private void showPhotoDialog() {
        if(null == photoMenuDialog) {
            photoMenuDialog = new PopUpMenuDialog(this, "",
                    new String[]{"拍摄", "从相册中选择"},
                    new PopUpMenuDialog.OnClickMenuListener() {
                        @Override
                        public void clickMenuItem(int position) {
                            if (position == 0) {
                                PermissionUtils.openCamera(RegisterFirstActivity.this, getCameraPath(), 0);
                            } else if (position == 1) {
                                AllFolderImagesActivity.skipToForResult(RegisterFirstActivity.this, true, false, 1);
                            }
                            if (photoMenuDialog != null)
                                photoMenuDialog.dismiss();
                        }

                        private String getCameraPath() {
                            photoPath = ContextUtil.getCameraCache();
                            return photoPath;
                        }
                    });
        }
        photoMenuDialog.show();
    }

    /**
     * Only RESULT_OK is handled. A camera result is checked for its file and then sent to cropping
     * with request code 2; album (1) and crop (2) results both carry the image path in the "path"
     * extra and go straight to upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // photoPath must still hold the camera path here, which is why it is saved and
                    // restored across recreation.
                    if (new File(photoPath).exists()) {
                        // 从相机获取，要裁片
                        CutImageActivity.skipToForResult(this, photoPath, false, 2);
                    } else {
                        showToast("保存图片失败！");
                    }
                    break;
                case 1:
                    uploadHeadImage(data.getStringExtra("path"));
                    break;
                case 2:
                    uploadHeadImage(data.getStringExtra("path"));
                    break;
            }
        }
    }

    /**
     * Keeps the path so that saveHeadUrl, which receives a null display URL from here, can show
     * this local image. A response code of -1002 skips the failure toast. When head URL saving is
     * enabled, a finished upload alone does not unlock the form, because headUploaded waits for
     * saveHeadUrl. Otherwise the local file is shown, the full-size URL is stored as the user's
     * small image and the form is re-checked.
     */
    private void uploadHeadImage(final String url) {
        this.photoPath = url;
        ImageUploader.getInstance().uploadImage(url)
                .setContext(BLHJApplication.app)
                .setType("10")
                .setOperation("1")
                .setShowProgress(true).setProgressTip("上传图片中...")
                .uploadListener(new IUploadListener.UploadListenerAdapter() {
                    @Override
                    public void onFailure(int requestType, int responseCode, String message) {
                        super.onFailure(requestType, responseCode, message);
                        if (responseCode != -1002) {
                            showToast("头像上传失败！");
                        }
                    }

                    @Override
                    public void onSuccess(int requestType, String fullSizePicUrl, String bigPicUrl, String smallPicUrl) {
                        super.onSuccess(requestType, fullSizePicUrl, bigPicUrl, smallPicUrl);
                        if (Constant.MODIFY_HEAD_URL_ENABLED) {
                            saveHeadUrl(fullSizePicUrl, smallPicUrl, bigPicUrl, null);
                        } else {
                            headUploaded = true;
                            ImageLoader.getInstance().load(photoPath).error(R.drawable.a09).into(headImage);
                            UserManager um = UserManager.getInstance();
                            User mUser = UserManager.getInstance().getCurrentLoginUser();
                            if (mUser != null) {
                                mUser.setSmallUrl(fullSizePicUrl);
                                um.updateUser(mUser);
                            }
                            headEditLayout.setVisibility(View.GONE);
                            headImage.setVisibility(View.VISIBLE);
                            showToast("图片上传成功!");
                            updateFinishButton();
                        }
                    }
                }).go();
    }

    /**
     * Any exception while building or applying the options leaves locationOptionSet false, so
     * startLocation will not start the client.
     */
    private void configureLocation() {
        try {
            LocationClientOption option = new LocationClientOption();
            // 设置定位模式
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 返回的定位结果是百度经纬度
            option.setCoorType("bd09ll");
            // 设置发起定位请求的间隔，int类型，单位ms
            option.setScanSpan(100);
            option.setNeedDeviceDirect(false);
            // 设置是否需要返回地址信息
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationOptionSet = true;
        } catch (Exception e) {
            e.printStackTrace();
            locationOptionSet = false;
        }

    }

    /**
     * Called only when no valid city id is known; if the options could not be set, a toast is
     * shown instead of starting.
     */
    private void startLocation() {
        configureLocation();
        if (locationOptionSet) {
            locationClient.start();
        } else {
            ToastUtil.showToast("请设置定位相关的参数");
        }
    }

    /**
     * Each fix may overwrite the shown city and cityId, including a city the user picked earlier,
     * unless the picker has already removed this listener.
     */
    public class LocationReceiver implements BDLocationListener {

        public void onReceiveLocation(final BDLocation mLocation) {
            String oldCity = cityText.getText().toString();
            String newCity = mLocation.getCity();
            // The text is replaced only when it differs from the fix's city, but cityId is
            // recomputed from the fix either way before the form is re-checked.
            if (oldCity != null && !oldCity.equals(newCity)) {
                cityText.setText(mLocation.getCity());
            }
            cityId = CityUtil.getLocationMsgForCity(newCity);
            LogUtil.i("RegisterFirstActivity", "onReceiveLocation, city:" + oldCity + ", cityId:" + cityId);
            updateFinishButton();
        }
    }

    private void onProfileCompleted(int loginType) {
        goToMainActivity();
    }

    /**
     * finish removes this screen, so going back from the main screen does not return here.
     */
    private void goToMainActivity() {
        final Intent intent = new Intent();
        intent.setClass(RegisterFirstActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private static final String MODIFY_USER_INFO_URL = "modifyUserInfo.html";

    /**
     * Sends the values that validateInput last copied into the fields, with the city as its
     * numeric id. On a "success" result it marks the profile source, writes those values to the
     * locally stored user, records a per-user "HAS_MODIFIED_SEX_ONCE" flag in shared preferences
     * and moves to the main screen; any other result returns false to the callback. Sensitive-word
     * and frequency errors are left to ErrorHandler, and any other failure shows a toast.
     */
    private void submitUserInfo() {
        final String api = ContextUtil.makeUrlBeforeLogin(MODIFY_USER_INFO_URL);
        final String userId = UserInfoUtil.getMyUserId();
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public boolean onSuccess(JSONObject response) {
                String result = response.getString("result");
                if ("success".equals(result)) {
                    markProfileSource();
                    ToastUtil.showToast("完善资料成功！", Toast.LENGTH_LONG);
                    UserManager um = UserManager.getInstance();
                    User mUser = UserManager.getInstance().getCurrentLoginUser();
                    if (mUser != null) {
                        mUser.setNickname(nickname);
                        mUser.setSex(sex);
                        // The stored user keeps a city name, so the submitted id is mapped back to
                        // its name.
                        mUser.setCity(CityUtil.getLocaltionCityNameForCityId(cityId));
                        mUser.setBirthday(birthday);
                        um.updateUser(mUser);
                    }
                    // The key ends with the user id, so the flag belongs to this account only.
                    ContextUtil.getSP().edit().putBoolean("HAS_MODIFIED_SEX_ONCE" + userId, true).commit();

                    onProfileCompleted(loginType);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onFail(JSONObject errorJsonObj) {
                // 违禁词提示和频繁操作提示
                if (!ErrorHandler.handleFrequentlyAndSensitiveWordError(errorJsonObj)) {
                    ToastUtil.showToast("完善资料失败", Toast.LENGTH_LONG);
                    if (errorJsonObj != null) {
                        String msg = errorJsonObj.getString("result");
                    }
                }
                return true;
            }
        };
        net.post(api, "正在完善资料...", false, false, callback,
                new Object[]{"nickname", nickname, "userId", userId, "sex", sex, "birthday", birthday, "city", cityId});
    }


    @Override
    public void setTitleBackEnable(boolean enable) {
        setTitleBackEnableNoFinish(enable,false);
    }

    /**
     * super is never called, so back never closes the screen directly. Confirming starts the
     * logout, and cancelling keeps the user on this screen.
     */
    @Override
    public void onBackPressed() {
        new DialogToast(RegisterFirstActivity.this, "提示", "确定返回并重新登录？", "确定", "取消", null, new DialogToast.OnRightClickListener() {
            @Override
            public void clickRight() {
                showLogoutProgress();
                logoutRequest();
            }
        }, null);
    }

    /**
     * With no stored user id (0), the logout is local only and goes straight to the login screen.
     * Otherwise the access token is taken only from a valid current account, empty otherwise, and
     * sent with the user id. On success the local logout runs and the login screen opens; on
     * failure the progress dialog is closed and the user stays here.
     */
    public void logoutRequest() {
        ContextUtil.getSPEditor().putString("loginweiboneedshare", "").commit();// 注销也去掉微博分享标记
        final String logoutUrl = ContextUtil.makeUrlBeforeLogin("logout.html");
        int intUserId = UserInfoUtil.getMyUserIdInt();
        int userId = 0;
        String accessToken = "";
        if (intUserId == 0) {
            LogoutHelper.onLogout();
            goToLoginActivity();
        } else {
            AccountManager am = AccountManager.getInstance();
            Account account = am.getCurrentAccount();
            if (am.isValidAccount(account)) {
                accessToken = account.getAccessToken();
            }

            if (intUserId == 0 && am.isValidAccount(account)) {
                userId = account.getUserId();
            } else {
                userId = intUserId;
            }
            BLHJApplication.post(logoutUrl, null, false, false, new JsonResponseCallback() {
                @Override
                public boolean onSuccess(JSONObject response) {
                    LogoutHelper.onLogout();
                    goToLoginActivity();
                    return true;
                }

                @Override
                public boolean onFail(JSONObject response) {
                    dismissLogoutProgress();
                    ToastUtil.showToast("注销失败，请重试", Toast.LENGTH_LONG);
                    return false;
                }
            }, "userId", userId, "accessToken", accessToken);
        }
    }

    /**
     * Skipped while finishing so no dialog is shown on a closing activity; not cancelable, so the
     * dialog cannot be dismissed while the logout request runs.
     */
    private void showLogoutProgress() {
        if (!isFinishing()) {
            if (logoutDialog == null) {
                logoutDialog = new LoadingDialog(this);
                logoutDialog.setMessage("正 在 注 销 . . .");
                logoutDialog.setCancelable(false);
                logoutDialog.setCanceledOnTouchOutside(false);
            }
            logoutDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private void dismissLogoutProgress() {
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
    }

    /**
     * Finishing here removes the profile screen from the back stack after logout.
     */
    private void goToLoginActivity() {
        Intent intent = new Intent(RegisterFirstActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {

        super.finish();
    }

    /**
     * Saves photoPath under "path" for onRestoreInstanceState to read back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("path", photoPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoPath = savedInstanceState.getString("path");
    }

    /**
     * The source is written only when it differs from 5.
     */
    private void markProfileSource() {
        if (ProfileSourceManager.getInstance().getSrcToCompleteProfile() != 5) {
            ProfileSourceManager.getInstance()
                    .setSrcToCompleteProfile(5);
        }
    }

    /**
     * Runs only for a login type of 1 or more with a payload; types 1, 2 and 3 pick the matching
     * parser. The cached third-party user strings are cleared after every such call, even for an
     * unknown type, so the payload is used only once.
     */
    private void fillThirdPartyInfo() {
        if (loginType >= 1 && StringUtil.isNotEmpty(thirdPartyUserInfo)) {
            switch (loginType) {
                case 1:
                    //qq登录
                    fillQqInfo(thirdPartyUserInfo);
                    break;
                case 2:
                    //新浪微博
                    fillWeiboInfo(thirdPartyUserInfo);
                    break;
                case 3:
                    //微信
                    fillWeixinInfo(thirdPartyUserInfo);
                    break;
                default:
                    //do nothing
                    break;
            }

            clearThirdPartyInfoCache();
        }
    }

    private void clearThirdPartyInfoCache() {
        //清除第三方缓存
        PlatformUserCache.getInstance().setWxUserInfoStr("");
        PlatformUserCache.getInstance().setWbUserInfoStr("");
        PlatformUserCache.getInstance().setQqUserInfoStr("");
    }

    /**
     * All three keys are read before the screen changes, so a missing key throws JSONException,
     * gets logged and leaves the form untouched. The gender text is shown as given and only counts
     * as a sex when it reads "男" or "女". The city comes from the stored user or a location lookup,
     * never from the payload.
     */
    private void fillQqInfo(String userInfo) {
        // qq注册
        try {
            org.json.JSONObject obj = new org.json.JSONObject(userInfo);
            if (obj != null) {
                String headUrl = obj.getString("figureurl_qq_2");
                String nickName = obj.getString("nickname");
                String gender = obj.getString("gender");
                if (StringUtil.isNotEmpty(headUrl)) {
                    loadThirdPartyHead(headUrl);
                }
                if (StringUtil.isNotEmpty(nickName)) {
                    nickNameInput.setText(nickName);
                }

                if (StringUtil.isNotEmpty(gender)) {
                    sexText.setText(gender);
                }

                refreshCity();
                updateFinishButton();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("RegisterFirstActivity", "parse qq user info error:" + e.getMessage());
        }
    }

    /**
     * Gender codes are mapped so that "m" and "n" become "男" and "f" becomes "女"; any other value
     * is shown unchanged and so does not set a sex. As in fillQqInfo, a missing key aborts before
     * any view changes.
     */
    private void fillWeiboInfo(String userInfo) {
        try {
            org.json.JSONObject obj = new org.json.JSONObject(userInfo);
            String headUrl = obj.getString("avatar_hd");
            String nickName = obj.getString("screen_name");
            String gender = obj.getString("gender");
            if (StringUtil.isNotEmpty(gender)) {
                switch (gender) {
                    case "m":
                        gender = "男";
                        break;
                    case "f":
                        gender = "女";
                        break;
                    case "n":
                        gender = "男";
                        break;
                    default:
                        //do nothing
                        break;
                }
            }

            if (StringUtil.isNotEmpty(headUrl)) {
                loadThirdPartyHead(headUrl);
            }
            if (StringUtil.isNotEmpty(nickName)) {
                nickNameInput.setText(nickName);
            }
            if (StringUtil.isNotEmpty(gender)) {
                sexText.setText(gender);
            }
            refreshCity();
            updateFinishButton();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("RegisterFirstActivity", "parse weibo user info error:" + e.getMessage());
        }
    }

    /**
     * The numeric sex is mapped with 2 as "女" and every other value, 1 included, as "男", so the
     * gender text is never empty here. A missing key, or a sex that cannot be read as an int,
     * throws JSONException before any view changes.
     */
    private void fillWeixinInfo(String userInfo) {
        //微信登录
        try {
            org.json.JSONObject obj = new org.json.JSONObject(userInfo);
            if (obj != null) {
                String headUrl = obj.getString("headimgurl");
                String nickName = obj.getString("nickname");
                int genderInt = obj.getInt("sex");
                String gender = "男";
                switch (genderInt) {
                    case 1:
                        gender = "男";
                        break;
                    case 2:
                        gender = "女";
                        break;
                    default:
                        gender = "男";
                        break;
                }
                if (StringUtil.isNotEmpty(headUrl)) {
                    loadThirdPartyHead(headUrl);
                }
                if (StringUtil.isNotEmpty(nickName)) {
                    nickNameInput.setText(nickName);
                }

                if (StringUtil.isNotEmpty(gender)) {
                    sexText.setText(gender);
                }

                refreshCity();
                updateFinishButton();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("RegisterFirstActivity", "parse weixin user info error:" + e.getMessage());
        }
    }

    /**
     * Created lazily by loadThirdPartyHead and reused afterwards.
     */
    private FileDownloader fileDownloader;

    /**
     * A locally cached copy of the image is uploaded directly; otherwise the file is downloaded
     * and then looked up again. A download that reports false shows nothing, while a reported
     * success with no file found shows a toast.
     */
    private void loadThirdPartyHead(String headUrl) {
        if (fileDownloader == null) {
            fileDownloader = new FileDownloader();
        }
        File file = fileDownloader.getNativeFile(headUrl);
        if (file != null && file.exists()) {
            uploadThirdPartyHead(file.getAbsolutePath());
        } else {
            fileDownloader.downloadFile(headUrl, new DownLoadService.ResultCallback() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        File file = fileDownloader.getNativeFile(headUrl);
                        if (file != null && file.exists()) {
                            uploadThirdPartyHead(file.getAbsolutePath());
                        } else {
                            showToast("设置第三方头像失败");
                        }
                    }
                }
            });
        }
    }

    /**
     * Follows the same flow as uploadHeadImage but for the downloaded third-party file. Its path
     * is passed to saveHeadUrl as the display URL, so photoPath is left untouched.
     */
    private void uploadThirdPartyHead(final String url) {
        ImageUploader.getInstance().uploadImage(url)
                .setContext(this)
                .setType("10")
                .setOperation("1")
                .setShowProgress(true).setProgressTip("处理第三方的头像中...")
                .uploadListener(new IUploadListener.UploadListenerAdapter() {
                    @Override
                    public void onFailure(int requestType, int responseCode, String message) {
                        super.onFailure(requestType, responseCode, message);
                        if (responseCode != -1002) {
                            showToast("头像上传失败！");
                        }
                    }

                    @Override
                    public void onSuccess(int requestType, String fullSizePicUrl, String bigPicUrl, String smallPicUrl) {
                        super.onSuccess(requestType, fullSizePicUrl, bigPicUrl, smallPicUrl);
                        if (Constant.MODIFY_HEAD_URL_ENABLED) {
                            saveHeadUrl(fullSizePicUrl, smallPicUrl, bigPicUrl, url);
                        } else {
                            headUploaded = true;
                            ImageLoader.getInstance().load(url).error(R.drawable.a09).into(headImage);
                            UserManager um = UserManager.getInstance();
                            User mUser = UserManager.getInstance().getCurrentLoginUser();
                            if (mUser != null) {
                                mUser.setSmallUrl(fullSizePicUrl);
                                um.updateUser(mUser);
                            }
                            headEditLayout.setVisibility(View.GONE);
                            headImage.setVisibility(View.VISIBLE);
                            showToast("头像上传成功!");
                            updateFinishButton();
                        }
                    }
                }).go();
    }

    /**
     * 保存图片链接到服务器
     *
     * @param url 本地显示用的图片路径，为空时显示 photoPath
     */
    @SuppressLint("CheckResult")
    private void saveHeadUrl(final String smallUrl, String writeUrl, String picUrl, final String url) {
        // With the callers' argument order, the upload's small URL is sent as "bucket" and its big
        // URL as "fileName", while its full-size URL is what gets stored as the user's small image
        // on success.
        Object[] params = {"type", 1, "bucket", writeUrl, "fileName", picUrl};
        LogUtil.i("bucket=" + writeUrl + " fileName=" + picUrl);
        // Only a successful response sets headUploaded, shows the image (the given path, or
        // photoPath when none was given) and re-checks the form. An unsuccessful response shows
        // the server message or a default text, and a request failure shows its message.
        BiLinNetWork.request(ContextUtil.makeUrlBeforeLogin("modifyHeadUrl.do"), "modifyHeadUrl", params).compose(bindToLifecycle()).compose(RxSchedulers.rxSchedulerObservable()).subscribe(loadResponse -> {
            if (loadResponse.isSuccess()) {
                headUploaded = true;
                ImageLoader.getInstance().load(url == null ? photoPath : url).error(R.drawable.a09).into(headImage);
                UserManager um = UserManager.getInstance();
                User mUser = UserManager.getInstance().getCurrentLoginUser();
                if (mUser != null) {
                    mUser.setSmallUrl(smallUrl);
                    um.updateUser(mUser);
                }
                headEditLayout.setVisibility(View.GONE);
                headImage.setVisibility(View.VISIBLE);
                showToast("头像上传成功!");
                updateFinishButton();
            } else {
                String msg = loadResponse.getMsg();
                LogUtil.i("RegisterFirstActivity修改头像失败 error = " + loadResponse.getMsg());
                ToastUtil.showToast(TextUtils.isEmpty(msg) ? "修改头像失败" : msg);
            }
        }, new BiLinNetWork.FailCallback() {
            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showToast("修改头像失败 :" + msg);
                LogUtil.i("RegisterFirstActivity", "修改头像失败=" + msg);
            }
        });
    }

    /**
     * Uses the same city resolution as fillUserInfo, run after a third-party prefill. With no
     * current user, the city stays as read from the intent and no location lookup starts.
     */
    private void refreshCity() {
        User currentUser = UserManager.getInstance().getCurrentLoginUser();
        if (currentUser != null) {
            if (StringUtil.isBlank(currentUser.getCity())) {
                cityId = -1;
            } else {
                cityId = CityUtil.getLocationMsgForCity((currentUser.getCity()));
            }

            LogUtil.d("RegisterFirstActivity","cityid:" + currentUser.getCity());
            if (cityId >= 1) {
                cityText.setText(CityUtil.getLocaltionCityNameForCityId(cityId));
            } else {
                startLocation();
            }
        }
    }
}
