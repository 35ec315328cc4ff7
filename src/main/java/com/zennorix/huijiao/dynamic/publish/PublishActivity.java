/*
 * Builds the screen for writing a post made of text plus either picked photos or one recorded
 * voice clip, and hands the result to the image or voice publish manager. The text box, topic
 * highlighting, photo grid, emoji panel, tag panel and voice panel all work off shared state in
 * this activity: inputType, the selected state of the four function buttons, voicePublishing,
 * voicePlaying, previewing, tagText and contentAfterTag. handleFunctionSwitch keeps the panels
 * apart: choosing photos turns off the voice button and recording turns off the album button. A
 * global layout listener watches the soft keyboard and moves the input state to match. The voice
 * save callback finishes the screen through a static Handler that holds the activity by soft
 * reference.
 */
package com.zennorix.huijiao.dynamic.publish;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.dynamic.bean.Photo;
import com.zennorix.huijiao.dynamic.module.DynamicInputModule;
import com.zennorix.huijiao.dynamic.module.DynamicRecordModule;
import com.zennorix.huijiao.dynamic.module.DynamicTagController;
import com.zennorix.huijiao.dynamic.voice.view.CountDownTextView;
import com.zennorix.huijiao.record.RecordManager;
import com.zennorix.huijiao.service.DynamicWithImagesPublishManager;
import com.zennorix.huijiao.service.DynamicWithVoicePublishManager;
import com.zennorix.huijiao.support.SafeClickListener;
import com.zennorix.huijiao.support.decoration.GridDecoration;
import com.zennorix.huijiao.support.widget.BackListenedEditText;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.networkold.ScreenUtil;
import com.zennorix.huijiao.utils.ConditionSimpleTimer;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.KeyboardMonitor1;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.ConfigPrefs;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.support.emojikeyboard.EmojiKeyboardFragment;
import com.zennorix.support.emojikeyboard.EmojiKeyboardGridFragment;
import com.me.emojilibrary.emoji.EmojiInputHelper;
import com.me.emojilibrary.emoji.Emojicon;
import com.yy.ourtimes.R;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Besides the click listener, it acts as the callback for the photo grid, the preview gallery and
 * the tag, record and input modules, which all receive this instance in initModules.
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener, GalleryAdapter.GalleryAdapterInterface, IDynamicCallback, PublishAdapter.PublishAdapterInterface {
    private static final String TAG = "PublishActivity";
    /** KEY:动态来源 */
    public static final String KEY_FROM_SOURCE = NewHiidoSDKUtil.KEY_FROM_SOURCE;
    /** KEY:话题文本 */
    public static final String KEY_TOPIC_TITLE = "KEY_TOPIC_TITLE";
    /** KEY:选中的图片 */
    public static final String SELECT_PHOTOES = "SELECTED_PHOTOES";
    /** REQUEST-CODE:选图 **/
    private static final int REQUEST_CODE_SELECT_PIC = 4094;
    private static final int REQUEST_CODE_SELECT_TAG = 0;

    private BackListenedEditText editText;
    private RecyclerView photoRecycler;
    private TextView tagButton;
    private ImageView emojiButton;
    private ImageView albumButton;
    private ImageView voiceButton;
    private View emojiRoot;
    private View voiceRoot;

    private View publishVoiceLayout;
    private ImageView voiceCloseButton;
    private CountDownTextView voiceDurationText;
    // 播放音频声波，由于用的是背景，使用ImageView
    private ImageView voiceWaveView;
    private AnimationDrawable waveAnimation;

    private ProgressDialog progressDialog;

    private String fromSource;
    /** 初始话题 */
    private String topicTitle;

    private DynamicTagController tagController;
    private DynamicInputModule inputModule;
    private DynamicRecordModule recordModule;

    /**
     * Pixel side of one photo cell, fixed once by computePhotoSize and used both by the adapter
     * and by the grid height in updatePhotoCount.
     */
    private int photoItemSize;
    /**
     * Holds the cell count that last sized the grid, not a row count. It starts at 0 and
     * updatePhotoCount always counts at least one cell, so the first call always sets the height.
     */
    private int photoRowCount;
    /**
     * The single photo list shared by the grid adapter, the preview gallery and the publish click.
     * Entries are added in onActivityResult and removed in onClickPhotoClose and onPhotoDelete.
     */
    private ArrayList<Photo> photos;
    private PublishAdapter photoAdapter;

    private EmojiKeyboardFragment emojiFragment;
    private KeyboardMonitor1 keyboardMonitor;

    /**
     * Topic chosen through selectTag. While it is non-empty, the text watcher expects the text to
     * start with it.
     */
    private String tagText = "";//显示的话题内容
    /**
     * Text without the leading tag. The watcher keeps it current, and selectTag and closeTag
     * rebuild the text box from it.
     */
    private String contentAfterTag = "";//不带话题的输入框内容

    private TextWatcher textWatcher;
    /**
     * Set only when restoreEmojiHeight finds a stored keyboard height. showEmojiFragment then uses
     * softInputHeight instead of a share of the root height.
     */
    private boolean keyboardHeightSaved;
    private boolean emojiHeightApplied;
    private int softInputHeight;
    /** 是否处于图片预览界面 */
    private boolean previewing;
    /**
     * True while a finished recording is waiting to be published. It makes the publish click take
     * the voice path, stops enableAlbumButton from working, and decides whether the voice panel
     * hides or shows the pending voice bar.
     */
    private boolean voicePublishing;
    /**
     * True between starting playback of the pending clip and stopping it by a click, by
     * playCompleted, or by the publish click.
     */
    private boolean voicePlaying;

    /**
     * 键盘状态
     * .default-无键盘（表情，键盘）
     * .emojiFragmet-显示表情状态
     * .keyboard-显示键盘状态
     */
    protected enum INPUT_TYPE {
        /**
         * NONE means neither the emoji panel nor the keyboard is up. EMOJI and KEYBOARD mean that
         * one of them is.
         */
        NONE, EMOJI, KEYBOARD,
    }
    protected INPUT_TYPE inputType = INPUT_TYPE.NONE;

    /**
     * 动态功能按钮
     */
    protected enum DYNAMIC_FUNCTION_TYPE {
        TAG, EMOJI, ALBUM, VOICE, OTHER
    }

    /**
     * The set belongs to this activity instance. showFragment uses it to decide whether to add or
     * only show a fragment.
     */
    private final Set<Fragment> attachedFragments = new HashSet<>();

    /**
     * Gate for the keyboard monitor's hide handling. showKeyboard sets it after a 500 ms delay and
     * hideKeyboard clears it at once.
     */
    private boolean inputWatching = false;

    /**
     * Created in onCreate with the no-argument constructor, so messages run on the main looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler;

    /**
     * Order matters here. topicTitle and photos must exist before initViews, because initViews
     * reads topicTitle for the highlight and sizes the grid from photos.size(). The modules need
     * the views that initViews has already found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av);
        topicTitle = getIntent().getStringExtra(KEY_TOPIC_TITLE);
        photos = new ArrayList<Photo>();
        handler = new PublishHandler(this);

        initViews();
        initModules();
        readIntent();
    }

    private void initModules() {
        View root = findViewById(R.id.dynamic_base_layout);
        // Each module gets the shared base layout, with this activity passed in both remaining
        // arguments.
        tagController = new DynamicTagController(root, this, this);
        recordModule = new DynamicRecordModule(root, this, this);
        inputModule = new DynamicInputModule(root, this, this);
    }

    private void readIntent() {
        if(getIntent() != null) {
            fromSource = getIntent().getStringExtra(KEY_FROM_SOURCE);
        }
    }

    /**
     * Wires the title bar publish action, back button, text box, photo grid, function buttons,
     * emoji container, keyboard monitor and voice bar.
     */
    private void initViews() {
        setTitle("发动态");
        setTitleFunction(R.drawable.wz, new SafeClickListener() {
            @Override
            public void onNotFastClick(View v) {
                LogUtil.i(TAG, "publish dynamic");
                // 先保存到数据库与图片缓存文件夹，再更新UI跳转，然后发布
                if(photos.size() > 0) {
                    // Photos win over voice: when any photo is present, only their file paths are
                    // sent and a pending voice clip is ignored.
                    ArrayList<String> paths = new ArrayList<>();
                    for(Photo photo : photos) {
                        paths.add(photo.getPath());
                    }
                    String content = editText.getText().toString();
                    // An empty text gets a default caption for image posts only; the voice path
                    // sends the text as typed.
                    if(StringUtil.isEmpty(content)) {
                        content = "分享图片";// 默认内容
                    }
                    // The dialog stays up until finishPublish or onSaveFail closes it.
                    showProgress();
                    DynamicWithImagesPublishManager.getInstance().saveAndPublishDynamicWithImages(PublishActivity.this, paths, content, PublishActivity.this, new DynamicWithImagesPublishManager.SaveAndPublishCallback() {
                        @Override
                        public void onSaveSuccess() {
                            LogUtil.i("发送动态#onSaveSuccess()");
                            // Closes the dialog, returns RESULT_OK and finishes before the stats
                            // event is reported.
                            finishPublish();
                            if(StringUtil.isNotEmpty(fromSource)) {
                                String isvip = "2";
                                if(UserInfoUtil.isVipUser()) {
                                    isvip = "1";
                                }

                                // The event fields are the source, a post kind ("1" for images),
                                // whether a topic came with the intent ("1" yes, "2" no) and VIP
                                // status ("1" yes, "2" no). The event is sent only when the intent
                                // carried a source.
                                NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.EVENT_PUBLISH_DYNAMIC, new String[]{fromSource, "1", StringUtil.isEmpty(topicTitle)? "2" : "1", isvip});
                            }
                        }

                        @Override
                        public void onSaveFail(int errorCode) {
                            // The dialog is closed for every failure code, but only code 1 shows a
                            // message, so other codes fail silently and leave the screen open.
                            dismissProgress();
                            if(errorCode == 1) {
                                ToastUtil.showToast("图片文件已损坏");
                            }
                        }
                    });
                } else if(voicePublishing){
                    // 发送完动态后，退出动态页面
                    String content = editText.getText().toString();
                    // Playback, the wave animation and the countdown are stopped before the mixed
                    // recording's path is passed to the voice publish manager.
                    if(voicePlaying){
                        waveAnimation.selectDrawable(0);
                        waveAnimation.stop();
                        RecordManager.getInstance().stopPlayRecorder();
                        voicePlaying = false;
                        voiceDurationText.stopTiming();
                    }
                    // No progress dialog is shown on this path, so the screen stays usable until
                    // the handler finishes it.
                    DynamicWithVoicePublishManager.getInstance().saveAndPublishDynamicWithVoice(
                            content, RecordManager.getInstance().getMixSavePath(),
                            recordModule.getRecordFileDuration(),
                            new DynamicWithVoicePublishManager.SaveAndPublishCallback() {
                                @Override
                                public void onSaveSuccess() {
                                    if (handler != null) {
                                        // Message 1 routes to finishPublish in PublishHandler
                                        // rather than calling it directly. Stats use "2" when the
                                        // accompaniment preference is on and "3" otherwise.
                                        handler.sendEmptyMessage(1);
                                        if (StringUtil.isNotEmpty(fromSource)) {
                                            boolean withMusic = ConfigPrefs.getInstance().getBoolean("DYNAMIC_VOICE_WITH_ACCOMPANY");
                                            String desc = withMusic ? "2" : "3";
                                            NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.EVENT_PUBLISH_DYNAMIC,
                                                    new String[]{fromSource, desc,
                                                            StringUtil.isEmpty(topicTitle) ? "2" : "1",
                                                            UserInfoUtil.isVipUser() ? "1" : "2"});
                                        }
                                    }
                                }

                                @Override
                                public void onSaveFail(int errorCode) {
                                    // Any failure code gives the same network message, and the
                                    // activity stays open with the clip still pending.
                                    ToastUtil.showToast("当前网络不可用，请检查你的网络设置");
                                }
                            });

                } else {
                    // Reached when there are no photos and no pending voice clip; text alone is
                    // not publishable.
                    ToastUtil.showToast("请至少上传一张图或一段语音哦！");
                }
            }
        });
        findViewById(R.id.actionbar_ll_back).setOnClickListener(new SafeClickListener() {
            @Override
            public void onNotFastClick(View v) {
                PublishActivity.this.onBackPressed();
            }
        });

        editText = findViewById(R.id.edit_text);
        // The back key inside the text box only closes the keyboard and moves focus to the grid;
        // the activity's own onBackPressed is not run.
        editText.setOnBackPressedListener(new BackListenedEditText.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                hideKeyboard();
                editText.clearFocus();
                photoRecycler.requestFocus();
            }
        });
        // Keeps the text at 300 characters or fewer and keeps contentAfterTag in step with the
        // text box and tagText.
        textWatcher = new TextWatcher() {
            private int start;
            private int end;

            // start is the offset where the edit begins, so the message appears when something is
            // typed at offset 300, meaning after an already full text.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //如果当前输入框输入字数超过指定的最大字数限制
                if (start == 300) {
                    //提示不能再输入字符
                    ToastUtil.showToast("字数已达上限");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                start = editText.getSelectionStart();
                end = editText.getSelectionEnd();
                // The watcher removes itself so that the delete, clear and append calls below do
                // not call it again. It is added back at the end.
                editText.removeTextChangedListener(textWatcher);
                // Removes characters just before the cursor until the length is 300. Example: 302
                // characters with the cursor at 150 deletes offsets 149 and then 148, and the
                // cursor ends at 148.
                while (s.length() > 300) {
                    s.delete(start - 1, end);
                    start--;
                    end--;
                }
                editText.setSelection(start);
                if (!StringUtil.isEmpty(tagText)) {
                    if (s.toString().contains(tagText)) {
                        // Assumes the text starts with the tag, so the tag's length is cut off the
                        // trimmed text. Example: tag "#x#" and text "#x# hi" give " hi".
                        contentAfterTag = s.toString().trim().substring(tagText.length());
                    } else {
                        // The tag has been edited away. The controller is told, tagText is
                        // dropped, and the box is rebuilt from the stored body with the cursor at
                        // 0.
                        tagController.resetTag(tagText);
                        tagText = "";
                        s.clear();
                        s.append(contentAfterTag.trim());
                        editText.setSelection(0);
                    }
                } else {
                    // With no tag, the whole text counts as body.
                    contentAfterTag = s.toString();
                }
                editText.addTextChangedListener(textWatcher);
            }
        };
        editText.addTextChangedListener(textWatcher);
        // The topic from the intent is highlighted and guarded only when one was passed in.
        if(!StringUtil.isEmpty(topicTitle)) {
            setupTopicHighlight();
        }

        photoRecycler = findViewById(R.id.dynamic_publish_recycler);
        // Three columns, with gaps taken from R.dimen.gr. The same dimension and column count are
        // passed to the decoration below so cells and gaps line up.
        photoItemSize = computePhotoSize(3, R.dimen.gr);
        photoAdapter = new PublishAdapter(this, photoItemSize);
        photoAdapter.setAdapterInterface(this);
        photoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        photoRecycler.setHasFixedSize(true);
        photoRecycler.addItemDecoration(new GridDecoration(this, R.dimen.gr, 3));
        photoRecycler.setAdapter(photoAdapter);
        // Sizes the grid at once, with one cell for an empty list.
        updatePhotoCount(photos.size());

        tagButton = findViewById(R.id.tv_dynamic_tag);
        tagButton.setOnClickListener(this);
        emojiButton = findViewById(R.id.iv_dynamic_emoji);
        emojiButton.setOnClickListener(this);
        albumButton = findViewById(R.id.iv_dynamic_album);
        albumButton.setOnClickListener(this);
        voiceButton = findViewById(R.id.iv_dynamic_voice);
        voiceButton.setOnClickListener(this);
        emojiRoot = findViewById(R.id.dynamic_emoji_root);
        // Must run after emojiRoot is found, because it may set that view's height.
        restoreEmojiHeight();
        findViewById(R.id.dynamic_base_layout).setOnClickListener(this);
        // The listener is removed again in onDestroy through stopMonitorKeyboard.
        monitorKeyboard();

        voiceRoot = findViewById(R.id.dynamic_voice_root);
        publishVoiceLayout = findViewById(R.id.ll_dynamic_publish_voice);
        publishVoiceLayout.setOnClickListener(this);
        voiceCloseButton = findViewById(R.id.iv_dynamic_publish_voice_close);
        voiceCloseButton.setOnClickListener(this);

        voiceDurationText = findViewById(R.id.tv_dynamic_voice_duration);
        voiceWaveView = findViewById(R.id.iv_dynamic_voice_play_wave);
        // The wave is the ImageView's background, so this cast needs the layout to use an
        // animation-list drawable there.
        waveAnimation = (AnimationDrawable) voiceWaveView.getBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the keyboard listener and releases the three modules before the input method
        // manager cleanup runs.
        stopMonitorKeyboard();
        releaseModules();
        ContextUtil.fixInputMethodManagerLeak(this);
    }

    private void releaseModules() {
        tagController.release();
        inputModule.release();
        recordModule.release();
    }

    /**
     * 图片预览中点返回，退回动态页面
     */
    @Override
    public void onBackPressed() {
        LogUtil.i(TAG, "onBackPressed, isPreviewing:" + previewing);
        // Every back press first closes the keyboard, emoji panel and voice panel.
        handleFunctionSwitch(DYNAMIC_FUNCTION_TYPE.OTHER);
        if(previewing) {
            previewing = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // super pops the PreviewFragment that showPreview put on the back stack. Clearing
            // FLAG_FULLSCREEN first and the layout flag and margin 200 ms later undoes
            // showPreview's window changes in two steps.
            super.onBackPressed();
            getWindowView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    ((FrameLayout.LayoutParams) getWindowView().getLayoutParams()).setMargins(0, 0, 0, 0);
                }
            }, 200);
        } else {
            // Leaves without asking only when the text and the photo list are both empty. A
            // pending voice clip alone still leads straight out.
            if(StringUtil.isEmpty(editText.getText().toString()) && photos.size() == 0) {
                super.onBackPressed();
            } else {
                showConfirmDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_SELECT_PIC && resultCode == RESULT_OK && data != null) {
            ArrayList<Photo> selectedPhotoes = data.getParcelableArrayListExtra(SELECT_PHOTOES);
            // New picks are added after the photos already chosen, then the grid is resized and
            // redrawn.
            photos.addAll(selectedPhotoes);
            updatePhotoCount(photos.size());
            photoAdapter.notifyDataSetChanged();
        }else if(requestCode == REQUEST_CODE_SELECT_TAG && resultCode == RESULT_OK && data != null){
            //选中某个话题
            selectTag(data.getStringExtra("tag"));
        }
    }

    // ======================================================================
    // ==================== PublishAdapterInterface =======================
    @Override
    public ArrayList<Photo> getPublishPhotoes() {
        return photos;
    }

    @Override
    public void onClickPhoto(int index) {
        showPreview(index);
    }

    @Override
    public void onClickPhotoClose(int index) {
        // Out-of-range or stale indexes are ignored, but the grid is still resized and redrawn.
        if(photos != null && index >= 0 && index < photos.size()) {
            photos.remove(index);
        }
        updatePhotoCount(photos.size());
        photoAdapter.notifyDataSetChanged();
    }
    // ====================================================================

    // ======================================================================
    // ===================== GalleryAdapterInterface ========================
    @Override
    public List<Photo> getGalleryData() {
        return photos;
    }
    // ====================================================================

    private void showPreview(int index) {
        // Closes the keyboard and shows the full-screen preview at the tapped index.
        hideKeyboard();
        PreviewFragment previewFragment = new PreviewFragment();
        previewFragment.setAdapterInterface(this);
        previewFragment.setItemIndex(index);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.m, R.anim.n, R.anim.m, R.anim.n);
        ft.add(R.id.activity_base_root_layout, previewFragment);
        // Putting the fragment on the back stack lets onBackPressed close it with
        // super.onBackPressed.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        // onBackPressed reads this flag to decide whether to undo the full-screen window settings.
        previewing = true;
        //处理预览时全屏的逻辑
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((FrameLayout.LayoutParams) getWindowView().getLayoutParams()).setMargins(0, ScreenUtil.getS(this), 0, 0);
        // Draws the window past the screen limits while the preview is up; onBackPressed clears
        // this after its 200 ms delay.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Fills the box with the intent's topic coloured with R.color.eg and puts the cursor after it.
     * It then adds a delete-key listener and a click listener so the topic is removed or skipped
     * as one unit.
     */
    private void setupTopicHighlight() {
        SpannableString span = new SpannableString(topicTitle);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.eg));
        span.setSpan(foregroundColorSpan, 0, topicTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setText(span);
        editText.setSelection(span.length());

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        LogUtil.i(TAG, "setOnKeyListener:selection--------1");
                        // On key down, the cursor offset is compared with the topic position that
                        // indexOf finds from loopIndex.
                        int selection = editText.getSelectionStart();
                        int loopIndex = 0;
                        // indexOf with loopIndex walks each occurrence of the topic. When the
                        // cursor lies inside or at the end of one, a delete key removes that
                        // topic as a whole and keeps the rest of the text; the key is then
                        // consumed.
                        for (int i = 0; i < editText.length(); i ++) {
                            loopIndex = editText.getText().toString().indexOf(topicTitle, loopIndex);
                            if (loopIndex != -1) {
                                // selection != 0 stops a delete at the very start of the text from
                                // removing a topic there. Example: topic "#ab#" (length 4) at 0
                                // with the cursor at 4 removes offsets 0–3 and moves the cursor to
                                // 0.
                                if (selection != 0 && selection >= loopIndex && selection <= loopIndex + topicTitle.length()) {
                                    String text = editText.getText().toString();
                                    // setText with a plain String drops the colour span. The text
                                    // colour is then set to R.color.az and true is returned so the
                                    // key does not also delete a character.
                                    editText.setText(text.substring(0, loopIndex) + text.substring(loopIndex + topicTitle.length()));
                                    editText.setSelection(loopIndex);
                                    editText.setTextColor(getResources().getColor(R.color.az));
                                    return true;
                                }
                            } else {
                                loopIndex = loopIndex + topicTitle.length();
                                LogUtil.i(TAG, "setOnKeyListener:selection--------3");
                            }
                        }
                    }
                }
                return false;
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that puts the cursor inside a topic moves it to the topic's end, so typing
                // cannot split the topic.
                int selection = editText.getSelectionStart();
                int loopIndex = 0;
                for (int i = 0; i < editText.length(); i ++) {
                    loopIndex = editText.getText().toString().indexOf(topicTitle, loopIndex);
                    if (loopIndex != -1) {
                        if (selection != 0 && selection >= loopIndex && selection <= loopIndex + topicTitle.length()) {
                            editText.setSelection(loopIndex + topicTitle.length());
                        }
                    } else {
                        loopIndex = loopIndex + topicTitle.length();
                    }
                }
            }
        });
    }

    /**
     * Called from the preview when a photo is deleted there. Removing the last photo while
     * previewing closes the preview through onBackPressed.
     */
    public void onPhotoDelete(int currentItem) {
        if(photos != null) {
            if(photos.size() > 0) {
                if(currentItem >= 0 && currentItem < photos.size()) {
                    photos.remove(currentItem);
                }
            }
            updatePhotoCount(photos.size());
            photoAdapter.notifyDataSetChanged();
            if(photos.size() == 0) {
                if(previewing) {
                    onBackPressed();
                }
            }
        }
    }

    // ========================工具类方法===========================
    public void showConfirmDialog() {
        // Only the positive button, "放弃", finishes the activity; no result is set, so the caller
        // gets the default cancelled result.
        new DialogToast(this, "提示", "你确定放弃发布吗?", "放弃",
                "继续发布", null, new DialogToast.OnClickDialogToastListener() {
            @Override
            public void onPositiveClick() {
                finish();
            }
        });
    }

    /**
     * Takes the screen width, subtracts two R.dimen.ku side margins and columns-1 R.dimen.gr gaps,
     * then divides by three. Example: 1080 px width, ku 15 px and gr 10 px give (1080 - 30 - 20) /
     * 3 = 343.
     */
    private int computePhotoSize(int columns, int gridIdealSizeId) {
        int ideaSize = getResources().getDimensionPixelSize(gridIdealSizeId);
        int screenHorizontalSpace = getResources().getDimensionPixelSize(R.dimen.ku) * 2;
        int horizontalSpace = ideaSize * (columns - 1);
        return (ScreenUtil.getDisWidth() - screenHorizontalSpace - horizontalSpace) / 3;
    }

    private void updatePhotoCount(int size) {
        // One extra cell is counted while there are fewer than nine photos. So 0 photos gives 1
        // cell, 8 gives 9, and 9 gives 9.
        if(size < 9) {
            size++;
        }
        if(size != photoRowCount) {
            photoRowCount = size;
            // Rounds cells up to whole rows of three. Example: 4 photos give 5 cells and 2 rows,
            // so the height is 2 * photoItemSize + 2 * paddingTop.
            int rowCount = photoRowCount / 3;
            if(photoRowCount % 3 > 0) {
                rowCount++;
            }
            photoRecycler.getLayoutParams().height = rowCount * photoItemSize + photoRecycler.getPaddingTop() * 2;
            photoRecycler.postInvalidate();
        }
    }

    /**
     * Shared end of a successful publish on both the image and the voice path.
     */
    private void finishPublish() {
        LogUtil.i("发送动态#onDynamicSaved()");
        dismissProgress();
        setResult(RESULT_OK);
        finish();
    }

    private void showProgress() {
        // The dialog is made again after each dismissal, because dismissProgress sets the field to
        // null.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在发布...");
        }
        progressDialog.show();
    }

    /**
     * The exception is caught because this may run from a publish callback after the window is
     * gone.
     */
    private void dismissProgress() {
        try {
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ================================== 内部类与数据结构 ========================================================
    public static class PublishHandler extends Handler {
        /**
         * A soft reference lets the activity be collected while messages are still queued.
         * Messages that arrive after that are dropped by the null check.
         */
        private SoftReference<PublishActivity> activityRef;
        public PublishHandler(PublishActivity activity) {
            activityRef = new SoftReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                switch (msg.what) {
                    // 1 finishes a successful publish; 2 shows the damaged image message, and no
                    // code in this class sends it.
                    case 1:
                        activityRef.get().finishPublish();
                        break;
                    case 2:
                        ToastUtil.showToast("图片文件已损坏");
                        break;
                }
            }
        }
    }

    // =================================== Voice Callback ==============================================
    @Override
    public void publishVoice() {
        // Called when a recording is done. hideVoicePanel runs while voicePublishing is still
        // false, so the pending voice bar has to be shown explicitly below.
        hideVoicePanel();
        publishVoiceLayout.setVisibility(View.VISIBLE);
        voicePublishing = true;
        // The duration is shown as whole seconds with an "s" suffix, for example "12s".
        voiceDurationText.setText(recordModule.getRecordFileDuration() + "s");
    }

    @Override
    public void cancelPublishVoice() {
        // Frame 0 is selected before stopping so the wave rests on its first picture.
        waveAnimation.selectDrawable(0);
        waveAnimation.stop();
        publishVoiceLayout.setVisibility(View.GONE);
        voicePublishing = false;
        voicePlaying = false;
    }

    @Override
    public void playCompleted() {
        // Puts the countdown back to the full clip length after playback ends by itself.
        waveAnimation.selectDrawable(0);
        waveAnimation.stop();
        voiceDurationText.stopTiming();
        voiceDurationText.setText(recordModule.getRecordFileDuration() + "s");
        voicePlaying = false;
    }

    //==========================================
    //================点击事件=========================
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.edit_text://点击输入框，弹出键盘
                onClickEditText();
                break;
            case R.id.iv_dynamic_emoji://点击表情按钮
                // Each function button toggles its own selection and clears the other three before
                // the shared switch logic runs.
                emojiButton.setSelected(!emojiButton.isSelected());
                albumButton.setSelected(false);
                voiceButton.setSelected(false);
                tagButton.setSelected(false);
                // The emoji button drives the inputType state machine first; handleFunctionSwitch
                // then hides the other panels only if the button ended up selected.
                onEmojiButtonClick();
                handleFunctionSwitch(DYNAMIC_FUNCTION_TYPE.EMOJI);
                break;
            case R.id.iv_dynamic_album:
                albumButton.setSelected(!albumButton.isSelected());
                emojiButton.setSelected(false);
                voiceButton.setSelected(false);
                tagButton.setSelected(false);
                handleFunctionSwitch(DYNAMIC_FUNCTION_TYPE.ALBUM);
                break;
            case R.id.iv_dynamic_voice://点击语音按钮
                voiceButton.setSelected(!voiceButton.isSelected());
                emojiButton.setSelected(false);
                albumButton.setSelected(false);
                tagButton.setSelected(false);
                handleFunctionSwitch(DYNAMIC_FUNCTION_TYPE.VOICE);
                break;
            case R.id.tv_dynamic_tag://点击话题按钮
                tagButton.setSelected(!tagButton.isSelected());
                emojiButton.setSelected(false);
                albumButton.setSelected(false);
                voiceButton.setSelected(false);
                handleFunctionSwitch(DYNAMIC_FUNCTION_TYPE.TAG);
                break;
            case R.id.dynamic_base_layout://点击空白背景，主要用于隐藏键盘
                handleFunctionSwitch(DYNAMIC_FUNCTION_TYPE.OTHER);
                break;
            case R.id.iv_dynamic_publish_voice_close:
                // 删除待发布的语音
                recordModule.cancelRecording();
                // voicePublishing must be cleared before enableAlbumButton, because
                // enableAlbumButton does nothing while a clip is pending.
                publishVoiceLayout.setVisibility(View.GONE);
                voicePublishing = false;
                enableAlbumButton();
                recordModule.showRecordUI();
                break;
            case R.id.ll_dynamic_publish_voice: // 点击播放动画
                // Toggles playback of the pending clip. Stopping shows the full duration again;
                // starting pauses recording, then begins playback and a countdown from the clip
                // length.
                if(voicePlaying) {
                    waveAnimation.selectDrawable(0);
                    waveAnimation.stop();
                    RecordManager.getInstance().stopPlayRecorder();
                    voicePlaying = false;
                    voiceDurationText.stopTiming();
                    voiceDurationText.setText(recordModule.getRecordFileDuration() + "s");
                } else {
                    // 开始播放
                    recordModule.pauseRecord();
                    waveAnimation.start();
                    RecordManager.getInstance().playRecorder();
                    voicePlaying = true;
                    // 设置时长并开始倒计时
                    voiceDurationText.setTime(recordModule.getRecordFileDuration());
                    voiceDurationText.startTiming();
                }
            default:
                break;
        }
    }

    /**
     * 输入框点击事件实现，要检测表情图标被选中，即表情页打开的情况，打开软键盘，然后关闭表情页
     */
    public void onClickEditText() {
        // Does nothing when the keyboard state is already set. Otherwise it closes the emoji panel
        // before opening the keyboard.
        LogUtil.i(TAG, "onClickEditText " + inputType);
        if(inputType != INPUT_TYPE.KEYBOARD) {
            inputType = INPUT_TYPE.KEYBOARD;
            hideEmojiFragment();
            showKeyboard();
        }
    }



    /**
     * 表情按钮的点击处理。
     */
    private void onEmojiButtonClick() {
        // Moves between states. NONE goes to EMOJI with a delayed panel. EMOJI goes to KEYBOARD
        // with only the panel hidden. KEYBOARD closes the keyboard, passes through NONE, and the
        // delayed task sets EMOJI once the panel shows.
        switch (inputType) {
            case NONE:
                // In the NONE case, the keyboard is hidden and the panel posted only while in the
                // foreground, but inputType becomes EMOJI either way.
                if(this != null && isForeground()) {
                    hideKeyboard();
                    postShowEmojiPanel(200);
                }
                inputType = INPUT_TYPE.EMOJI;
                break;
            case EMOJI:
                hideEmojiFragment();
                // hideEmojiFragment has just set NONE; this overwrites it with KEYBOARD even
                // though no keyboard is opened here.
                inputType = INPUT_TYPE.KEYBOARD;
                break;
            default: // KEYBOARD
                hideKeyboard();
                LogUtil.d("test_click_emoji", "onClickEmojiButton none");
                inputType = INPUT_TYPE.NONE;
                postShowEmojiPanel(200);
                break;
        }
    }

    /**
     * Runs after delayTime milliseconds, and only if the activity is in the foreground at that
     * moment; otherwise the panel is not shown and inputType is left as it is.
     */
    private void postShowEmojiPanel(long delayTime) {
        TaskExecutor.postToMainThread(new ConditionSimpleTimer.ConditionalRunnable() {
            @Override
            protected boolean canRun() {
                boolean foreground = (PublishActivity.this != null && PublishActivity.this.isForeground());
                LogUtil.i(TAG, "canRun(), foreground = " + foreground);
                return foreground;
            }

            @Override
            protected void realRun() {
                LogUtil.i(TAG, "realRun()");
                showEmojiFragment();
                inputType = INPUT_TYPE.EMOJI;
            }
        }, delayTime);
    }

    /**
     * 显示表情界面。
     */
    public void showEmojiFragment() {
        // The panel height is the stored keyboard height when one exists, otherwise two fifths of
        // the root view. Example: a 1920 px root gives 768 px.
        LogUtil.i(TAG, "showEmojFragment " + keyboardHeightSaved + " " + emojiHeightApplied);
        if(keyboardHeightSaved) {
            emojiRoot.getLayoutParams().height = softInputHeight;
            emojiHeightApplied = true;
            LogUtil.i(TAG, "showEmojFragment 1 " + softInputHeight);
        } else {
            int height = getRootView().getHeight() * 2 / 5;
            emojiRoot.getLayoutParams().height = height;
            LogUtil.i(TAG, "showEmojFragment 2 " + height);
        }
        // The fragment is created once and reused, so showFragment adds it only the first time.
        if(emojiFragment == null) {
            emojiFragment = EmojiKeyboardFragment.newInstance(new EmojiGridFragmentGridListener());
        }
        showFragment(emojiFragment, R.id.dynamic_emoji_root);
    }

    /**
     * 隐藏表情界面（仅界面）
     */
    public void hideEmojiFragment() {
        LogUtil.i(TAG, "hideEmojiFragment");
        // hideFragment ignores a null or never-added fragment, so this is safe to call before the
        // panel was ever shown; the button and inputType are still reset.
        hideFragment(emojiFragment, R.id.dynamic_emoji_root);
        emojiButton.setSelected(false);
        inputType = INPUT_TYPE.NONE;
    }

    private boolean isFragmentAttached(Fragment fragment) {
        return attachedFragments.contains(fragment);
    }

    /**
     * Applies the soft keyboard height that UserInfoUtil returns. A value of 0 or less leaves the
     * layout height and both flags unchanged.
     */
    private void restoreEmojiHeight() {
        softInputHeight = UserInfoUtil.getSoptInputHight();
        if (softInputHeight > 0) {
            emojiRoot.getLayoutParams().height = softInputHeight;
            emojiHeightApplied = true;
            keyboardHeightSaved = true;
        }
    }

    /**
     * Sends the grid's delete and emoji clicks to editText through EmojiInputHelper.
     */
    private class EmojiGridFragmentGridListener implements EmojiKeyboardGridFragment.OnGridListener, Serializable {

        @Override
        public void onDelete() {
            EmojiInputHelper.backspace(editText);
        }

        @Override
        public void onClickEmoji(Emojicon emojicon) {
            EmojiInputHelper.input(editText, emojicon);
        }
    }


    /**
     * Adds the fragment to layoutId on first use and only shows it after that, using
     * attachedFragments to tell which case applies. The container is made visible as well.
     */
    protected void showFragment(Fragment fragment, int layoutId) {

        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        LogUtil.i(TAG, "show fragment, name:" + fragment.toString());
        if (!isFragmentAttached(fragment)) {
            LogUtil.i(TAG, "add fragment, name:" + fragment.toString());
            ft.add(layoutId, fragment);
            attachedFragments.add(fragment);
        }
        findViewById(layoutId).setVisibility(View.VISIBLE);
        ft.show(fragment);
        // A plain commit, unlike showPreview's commitAllowingStateLoss, throws if state has
        // already been saved.
        ft.commit();
    }

    protected void hideFragment(Fragment fragment, int layoutId) {
        // Only an added and visible fragment is hidden. The container is set to GONE only when the
        // commit succeeds, because an IllegalStateException skips that line.
        if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
            try {
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.hide(fragment);
                ft.commit();
                findViewById(layoutId).setVisibility(View.GONE);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理功能按钮选择后的状态与互斥逻辑。
     */
    private void handleFunctionSwitch(DYNAMIC_FUNCTION_TYPE type) {
        // Applies the panel rules after a button's selection has changed; a selected button opens
        // its panel and closes the others.
        switch (type) {
            // Showing photos turns off the voice button. Deselecting turns it back on, but
            // enableVoiceButton allows that only when the photo list is empty.
            case ALBUM:
                if(albumButton.isSelected()) {
                    showPhotoList();
                    hideKeyboard();
                    hideTag();
                    hideEmojiFragment();
                    hideVoicePanel();
                    disableVoiceButton();
                } else {
                    hidePhotoList();
                    enableVoiceButton();
                }
                break;
            case TAG:
                if(tagButton.isSelected()) {
                    showTag();
                    hideKeyboard();
                    hideEmojiFragment();
                    hidePhotoList();
                    hideVoicePanel();
                    // Opening tags turns both the album and voice buttons back on, each within its
                    // own guard.
                    enableAlbumButton();
                    enableVoiceButton();
                } else {
                    hideTag();
                }
                break;
            // The voice panel appears after 200 ms and only in the foreground, while the other
            // panels close at once. The album button stays off until the panel is closed.
            case VOICE:
                if(voiceButton.isSelected()) {
                    // 录制界面，修改底部控制点和UI显示
                    postShowVoicePanel(200);
                    hideKeyboard();
                    hideTag();
                    hidePhotoList();
                    disableAlbumButton();
                    hideEmojiFragment();
                } else {
                    hideVoicePanel();
                    enableAlbumButton();
                }
                break;
            case EMOJI:
                // Emoji needs no panel call here, because onEmojiButtonClick has already shown or
                // hidden it.
                if(emojiButton.isSelected()) {
                    hideTag();
                    hidePhotoList();
                    hideVoicePanel();
                    enableAlbumButton();
                    enableVoiceButton();
                }
                break;
            case OTHER://隐藏键盘，表情页，语音面板
                // Used for taps on the blank background, back presses, and the keyboard closing
                // while watched: it closes the keyboard, emoji panel and voice panel.
                hideKeyboard();
                hideEmojiFragment();
                hideVoicePanel();
                enableAlbumButton();
                if(voiceButton.isSelected()) {
                    enableVoiceButton();
                }
            default:
                break;
        }
    }


    //============================== 键盘显示（或其他）的一些处理
    private void showKeyboard() {
        ContextUtil.showSoftKeyboard(this, editText);
        // inputWatching turns on 500 ms after the keyboard is asked to open; until then, a
        // hidden-keyboard report does not trigger the OTHER cleanup.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                inputWatching = true;
            }
        }, 500);
    }

    private void hideKeyboard() {
        ContextUtil.hideSoftKeyboard(this, editText);
        // Cleared at once, so a hide caused by this call is not handled again by the monitor.
        inputWatching = false;
    }

    private void monitorKeyboard() {
        if(keyboardMonitor == null) {
            keyboardMonitor = new KeyboardMonitor1();
        }
        // When a watched keyboard in KEYBOARD state disappears, the panels are cleared. Whenever
        // the keyboard appears, the emoji and voice panels close and inputType becomes KEYBOARD,
        // whatever the watch flag is.
        keyboardMonitor.addOnGlobalLayoutListener(findViewById(R.id.dynamic_base_layout), new KeyboardMonitor1.KeyboardStateListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (inputWatching) {
                    LogUtil.d("test_hide", "inputtype:" + inputType);
                    if (inputType == INPUT_TYPE.KEYBOARD) {
                        LogUtil.d("test_hide", "visible:" + visible);
                        if (!visible) {
                            handleFunctionSwitch(DYNAMIC_FUNCTION_TYPE.OTHER);
                        }
                    }
                }
                if (visible) {
                    hideEmojiFragment();
                    hideVoicePanel();
                    inputType = INPUT_TYPE.KEYBOARD;
                }
            }
        });
    }

    /**
     * keyboardMonitor is null only if monitorKeyboard never ran.
     */
    private void stopMonitorKeyboard() {
        if(keyboardMonitor != null) {
            keyboardMonitor.removeOnGlobalLayoutListener();
        }
    }

    private void postShowVoicePanel(long delayTime) {
        TaskExecutor.postToMainThread(new ConditionSimpleTimer.ConditionalRunnable() {
            @Override
            protected boolean canRun() {
                boolean foreground = (PublishActivity.this != null && PublishActivity.this.isForeground());
                LogUtil.i(TAG, "canRun(), foreground = " + foreground);
                return foreground;
            }

            @Override
            protected void realRun() {
                LogUtil.i(TAG, "realRun()");
                // While the recording panel is open, the pending voice bar is hidden;
                // hideVoicePanel shows it again.
                voiceRoot.setVisibility(View.VISIBLE);
                if(voicePublishing){
                    publishVoiceLayout.setVisibility(View.GONE);
                }
            }
        }, delayTime);
    }

    /**
     * Also clears the voice button's selection, so callers need not reset it.
     */
    private void hideVoicePanel(){
        voiceRoot.setVisibility(View.GONE);
        voiceButton.setSelected(false);
        if(voicePublishing){
            publishVoiceLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showPhotoList() {
        photoRecycler.setVisibility(View.VISIBLE);
    }

    private void hidePhotoList() {
        photoRecycler.setVisibility(View.GONE);
    }

    private void showTag() {
        tagController.showTag();
    }

    private void hideTag() {
        tagController.hideTag();
    }

    private void enableAlbumButton() {
        // The album stays off while a voice clip is pending, so photos and voice cannot be
        // combined.
        if(!voicePublishing) {
            albumButton.setEnabled(true);
        }
    }

    private void disableAlbumButton() {
        albumButton.setEnabled(false);
    }

    private void enableVoiceButton() {
        // Voice stays off while any photo is chosen.
        if(getPublishPhotoes().size() == 0) {
            voiceButton.setEnabled(true);
        }
    }

    private void disableVoiceButton() {
        voiceButton.setEnabled(false);
    }

    /**
     * Checks the current length plus the tag and one space against 300. Example: 290 characters
     * and a 5-character tag give 296, which is allowed.
     */
    @Override
    public void selectTag(String tagName){
        //如果加上选择的话题长度大于限制的长度，提示
        if(editText.getText().length() + (tagName + " ").length() > 300){
            ToastUtil.showToast("字数已达上限");
        }else {
            // tagText is set before setText so that the watcher, run by setText, finds the tag in
            // the new text and stores the body after it.
            tagText = tagName;
            //选择话题后，键盘显示，并高亮显示
            editText.requestFocus();
            // The new text is the tag, a space and the earlier body, with the tag highlighted. Any
            // tag that was there before is dropped, because contentAfterTag does not include it.
            editText.setText(StringUtil.getHighlightText(tagText + " " + contentAfterTag, tagText));
            editText.setSelection(editText.getText().toString().length());
            // Toggles the tag button's selection state and then closes the tag panel.
            tagButton.setSelected(!tagButton.isSelected());
            hideTag();
            showKeyboard();
            // The tag controller is told about the new tag only after the text and keyboard are
            // updated.
            tagController.updateTag(tagName);
        }
    }

    @Override
    public void closeTag(int index) {
        // Replaces the text with the stored body when the current tag is present. Once the text no
        // longer contains the tag, the watcher's reset branch tells the controller and clears
        // tagText.
        if(editText.getText().toString() != null && editText.getText().toString().indexOf(tagText) > -1){
            editText.setText(contentAfterTag);
        }
    }
}// END CLASS
