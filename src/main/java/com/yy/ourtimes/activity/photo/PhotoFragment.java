/*
 * Lets the user pick a photo from a grid and crop it. The grid lists paths from FileCache, with a
 * camera entrance as its header. Choosing a photo loads it into the ClipImageView and animates the
 * crop area through a Timer-driven HeightAnimTask, while a Handler turns show-clip and hide-clip
 * messages into showClip and exitClipMode calls. Entering and leaving clip mode toggles the next
 * button, the area above the list and the bottom safe space, and reports to the host through
 * ClipListener, which the host activity must implement. clipAndFinish turns the crop into a bitmap
 * of the output size, then either hands it over or saves it and hands over the path.
 */
package com.yy.ourtimes.activity.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.ourtimes.R;
import com.yy.ourtimes.activity.BaseFragment;
import com.yy.ourtimes.adapter.PhotoAdapter;
import com.yy.ourtimes.adapter.decoration.GiftItemDecoration;
import com.yy.ourtimes.image.ImageLoader;
import com.yy.ourtimes.util.BitmapUtil;
import com.yy.ourtimes.util.FileCache;
import com.yy.ourtimes.widget.ClipView.ClipImageView;
import com.yy.ourtimes.widget.PopupWindow.AlbumPopupWindow;
import com.yy.ourtimes.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 照片裁剪 - 碎片
 */
public class PhotoFragment extends BaseFragment {
    private static final String TAG = "PhotoFragment";

    /**
     * 显示图片的列数
     */
    private static final int SPAN_COUNT = 3;
    private static final String MARGIN_BOTTOM_KEY = "marginBottom";
    private static final String NEED_EDIT_KEY = "needEdit";
    private static final String NEED_CROP_KEY = "needCrop";
    private static final String NEED_CROP_CIRCLE_KEY = "needCropCirlce";
    /**
     * The Timer driving the current height animation; startHeightAnimation replaces it and
     * onDetach cancels it.
     */
    Timer timer;
    boolean needEdit;
    boolean needCrop;
    boolean needCropCircle;
    /**
     * Pixel height forced on the bottom safe space; 0 keeps the layout's own height.
     */
    private int marginBottom;
    private View rootView;
    View cropView;
    PhotoAdapter photoAdapter;   /* 图片列表数据适配器 */
    ClipImageView clipImageView;
    RecyclerView recyclerView;
    ClipListener listener;       /* 点击选择按钮回调 */
    TextView rightButton;
    View moreView;               /* 底部列表上方空白区域 */

    private ImageView cameraEntrance; /* 拍照入口 */
    ImageView centerIcon;
    AlbumPopupWindow albumPopup; /* 相册列表 */
    private View bottomSpace;    /* 安全边距对应位置 */
    private Bitmap croppedBitmap;

    /**
     * 图片路径列表
     */
    private List<String> photoPaths = new ArrayList<>();

    /**
     * 输出图片宽带
     */
    private int outputWidth = 1080;
    /**
     * 输出图片高度
     */
    private int outputHeight = 1080;

    private final int ANIM_DURATION = 150;
    /**
     * Used as the Timer period, so the animation task runs at once and then every 10 ms.
     */
    private final int CLIP_HEIGHT_STEP = 10;

    /**
     * 创建一个新实例
     *
     * @param needEdit       是否处理完图片回调后回到编辑界面
     * @param needCrop       是否需要显示截取界面
     * @param needCropCircle 是否裁剪成圆形
     */
    public static PhotoFragment newInstance(boolean needEdit, boolean needCrop, boolean needCropCircle) {
        // A margin of 0 leaves the bottom safe space at its layout height.
        return newInstance(needEdit, needCrop, needCropCircle, 0);
    }

    /**
     * 创建一个新实例
     *
     * @param needEdit       是否处理完图片回调后回到编辑界面
     * @param needCrop       是否需要显示截取界面
     * @param needCropCircle 是否裁剪成圆形
     * @param marginBottom   裁剪界面底部安全空白区域大小(像素)
     */
    public static PhotoFragment newInstance(boolean needEdit, boolean needCrop, boolean needCropCircle, int marginBottom) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putBoolean(NEED_EDIT_KEY, needEdit);
        args.putBoolean(NEED_CROP_KEY, needCrop);
        args.putBoolean(NEED_CROP_CIRCLE_KEY, needCropCircle);
        args.putInt(MARGIN_BOTTOM_KEY, marginBottom);
        fragment.setArguments(args);
        return fragment;
    }

    public PhotoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            needEdit = getArguments().getBoolean(NEED_EDIT_KEY);
            needCrop = getArguments().getBoolean(NEED_CROP_KEY);
            needCropCircle = getArguments().getBoolean(NEED_CROP_CIRCLE_KEY);
            // Each value falls back to its default when absent; without any arguments, every flag
            // stays false and the margin stays 0.
            marginBottom = getArguments().getInt(MARGIN_BOTTOM_KEY, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_photo, container, false);
        bottomSpace = rootView.findViewById(R.id.bottom_space);
        cropView = rootView.findViewById(R.id.rl_crop);
        // Only a positive margin overrides the safe space's layout height.
        if (marginBottom > 0) {
            bottomSpace.getLayoutParams().height = marginBottom;
        }

        initViews();
        return rootView;
    }

    /**
     * 设置输出图片的尺寸
     */
    public void setOutputSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
    }

    private void initCameraEntrance() {
        // A square view is used as the adapter's header, so the camera entrance sits before the
        // photos in the grid. It reacts through a touch listener rather than a click listener.
        cameraEntrance = new SquareImageView(getContext());
        cameraEntrance.setAdjustViewBounds(false);
        cameraEntrance.setScaleType(ImageView.ScaleType.CENTER);
        cameraEntrance.setImageResource(R.drawable.camera_entrance);


        cameraEntrance.setOnTouchListener(new CameraEntranceTouchListener(this));

    }

    /**
     * The camera entrance is built before setHeaderView needs it. initToolbar sets rightButton,
     * which onResume and the clip-mode methods use.
     */
    private void initViews() {
        albumPopup = new AlbumPopupWindow(getActivity());
        albumPopup.setOnAlbumListener(new AlbumSelectListener(this));
        initCameraEntrance();
        initToolbar(getString(R.string.photo_all_cache));
        moreView = rootView.findViewById(R.id.ll_more);
        clipImageView = rootView.findViewById(R.id.civ_crop);
        recyclerView = rootView.findViewById(R.id.recyclerView_photo);
        // The photo list is read synchronously while the view is being created.
        photoPaths = FileCache.listPhotoPaths(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        recyclerView.addItemDecoration(new GiftItemDecoration(getContext()));
        photoAdapter = new PhotoAdapter(getContext());
        photoAdapter.setHeaderView(cameraEntrance);
        photoAdapter.setData(photoPaths);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new PhotoItemClickListener(this));
        moreView.setOnClickListener(new MoreClickListener(this));
        moreView.setOnTouchListener(new MoreTouchListener(this));
        recyclerView.setOnTouchListener(new PhotoListTouchListener(this));
    }

    private void animateHeight(View view, int height) {
        // Passes -1 as the position; enterClipMode scrolls the grid only for positions of 0 or
        // more.
        startHeightAnimation(view, height, -1);
    }

    private void startHeightAnimation(View view, int height, int position) {
        // Any running timer is cancelled first, so two tasks never resize views at the same time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();

        // The task gets the fragment, the target view, the height argument and the item position.
        // It repeats every CLIP_HEIGHT_STEP ms until the timer is cancelled.
        timer.schedule(new HeightAnimTask(this, view, height, position), 0, CLIP_HEIGHT_STEP);
    }

    final void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Reassigning the params makes the view request a new layout, which changing the height
        // field alone would not do.
        params.height = height;
        view.setLayoutParams(params);
    }

    final void exitClipMode() {
        // Both clip-mode methods call the listener, so they must not run after onDetach has
        // cleared it.
        listener.onClipCancel();
        rightButton.setVisibility(View.GONE);
        bottomSpace.setVisibility(View.VISIBLE);
        moreView.setVisibility(View.GONE);
    }

    final void enterClipMode(int position) {
        listener.onClipBegin();
        rightButton.setVisibility(View.VISIBLE);
        bottomSpace.setVisibility(View.GONE);
        moreView.setVisibility(View.VISIBLE);
        // A negative position skips scrolling.
        if (position >= 0) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    public void showClip(int position) {
        // The adapter item is cast to String; a null or empty path is ignored, so nothing is
        // loaded or animated.
        String path = (String) photoAdapter.getItem(position);
        if (path != null && !path.isEmpty()) {
            clipImageView.isJusted = false;
            ImageLoader.load(getActivity(), path, clipImageView);
            startHeightAnimation(cropView, ANIM_DURATION, position);
        }
    }

    public void setPhotos(List<String> photos) {
        // Needs the view to exist, since photoAdapter is created only in onCreateView.
        photoPaths = photos;
        photoAdapter.setData(photoPaths);
    }

    private void initToolbar(String title) {
        View toolbar = rootView.findViewById(R.id.toolbar);
        ImageView ivBarLeft = rootView.findViewById(R.id.iv_bar_left);
        ivBarLeft.setImageResource(R.drawable.icon_white_cancel);
        TextView tvBarCenter = rootView.findViewById(R.id.tv_bar_center);
        centerIcon = rootView.findViewById(R.id.iv_bar_center);
        centerIcon.setVisibility(View.VISIBLE);
        tvBarCenter.setText(title);
        // The title area's listener also receives the toolbar view.
        rootView.findViewById(R.id.ll_bar_center).setOnClickListener(new AlbumTitleClickListener(this, toolbar));
        ivBarLeft.setOnClickListener(new CancelClickListener(this));
        rightButton = rootView.findViewById(R.id.tv_bar_right);
        // The next button starts hidden and appears only in clip mode.
        rightButton.setVisibility(View.GONE);
        rightButton.setText(getString(R.string.photo_next));
        rightButton.setOnClickListener(new NextClickListener(this));
    }

    final void clipAndFinish() {
        // The clipped bitmap is then cropped and scaled to outputWidth × outputHeight, which is
        // 1080 × 1080 unless setOutputSize changed it.
        croppedBitmap = clipImageView.clip();
        croppedBitmap = BitmapUtil.cropAndScale(croppedBitmap, outputWidth, outputHeight, true);

        if (needEdit) {
            listener.onClipFinish(croppedBitmap);
        } else {
            // When saving returns null, the listener is not called and the host gets no result.
            String path = FileCache.saveToCache(getActivity(), croppedBitmap);
            if (path != null) {
                listener.onGetPath(path);
            }
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // A host that does not implement ClipListener makes the cast fail, and the rethrown
            // exception names the host activity.
            listener = (ClipListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * onClipBegin and onClipCancel come from entering and leaving clip mode. clipAndFinish calls
     * onClipFinish when needEdit is set, and otherwise calls onGetPath after a successful save.
     */
    public interface ClipListener {
        void onClipBegin();

        void onClipCancel();

        void onClipFinish(Bitmap clippedImg);

        void onGetPath(String path);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enabled on each resume, so the next button is usable again when the fragment comes
        // back.
        rightButton.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup reference is cleared only when it was showing; a hidden popup stays
        // referenced.
        if (albumPopup != null && albumPopup.isShowing()) {
            albumPopup.dismiss();
            albumPopup = null;
        }
        if (handler != null) {
            // Pending show and hide messages are dropped, so neither runs against views that are
            // already destroyed.
            handler.removeMessages(MSG_SHOW_CLIP);
            handler.removeMessages(MSG_HIDE_CLIP);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The timer is cancelled so no animation task keeps running for a detached fragment. With
        // handler and listener cleared, a later clip-mode call would throw NullPointerException.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        handler = null;
        listener = null;
    }

    /**
     * MSG_SHOW_CLIP carries the item position under "position" in its data bundle; MSG_HIDE_CLIP
     * needs no data.
     */
    private final int MSG_SHOW_CLIP = 1;
    private final int MSG_HIDE_CLIP = 2;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_CLIP) {
                int position = msg.getData().getInt("position");
                showClip(position);
            } else if (msg.what == MSG_HIDE_CLIP) {
                exitClipMode();
            }
        }
    };


}
