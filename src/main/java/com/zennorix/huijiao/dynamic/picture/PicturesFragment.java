/*
 * Shows a list of image maps in a swipeable full-screen gallery with a page counter, a download
 * progress bar and a failure icon. addTo (or setData) must supply the list and start position
 * before onActivityCreated, which builds the adapter from them and finds the views in the host
 * activity. Two paths keep the overlay in step: selecting an item reads the progress and failure
 * state held in that item's map, and the adapter's load-percent callback updates it live, but only
 * for the selected item. A single tap, or the subclass's delete action, leaves through back
 * navigation, which pops the back-stack entry addTo created.
 */
package com.zennorix.huijiao.dynamic.picture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.adapter.ImageGalleryAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.networkold.ScreenUtil;
import com.zennorix.huijiao.support.selectpicture.ImageGallery;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.PictureUtils;
import com.zennorix.huijiao.utils.restart.RestartAppWhileRestoreFragment;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PicturesFragment extends RestartAppWhileRestoreFragment implements ImageGalleryAdapter.LoadImagePercentListener, ImageGallery.OnSingleTapListener {

    private static final String TAG = "PicturesFragment";
    protected ImageGallery imageGallery;
    protected ImageGalleryAdapter imageAdapter;
    /**
     * Set in onAttach; when it is null, onSingleTap opens MainActivity instead of going back.
     */
    private Activity hostActivity;
    private int initialPosition;
    /**
     * Given to the adapter once in onActivityCreated, so a later setData only replaces this field
     * and does not reach the gallery.
     */
    private ArrayList<HashMap<String, Object>> imageList;

    private View percentBackground;
    private View percentForeground;
    private View failIcon;
    private TextView percentText;
    private TextView titleText;

    /**
     * Read again from the gallery each time the progress bar is sized.
     */
    private int galleryWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.cm, null);
        // Inflating with rootView as parent attaches the title layout to it and returns rootView,
        // so the title lookup searches the whole root.
        View bigPicTitle = inflater.inflate(R.layout.ds, rootView);
        titleText = bigPicTitle.findViewById(com.yy.pushsvc.R.id.title);

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These views are looked up on the activity, not on the fragment root, so they must
        // already be in the activity's hierarchy when this runs.
        percentBackground = getActivity().findViewById(R.id.v_percent_background);
        percentForeground = getActivity().findViewById(R.id.v_percent_foreground);
        failIcon = getActivity().findViewById(R.id.iv_fail);
        percentText = getActivity().findViewById(R.id.tv_percent);
        imageGallery = getActivity().findViewById(R.id.gallery);
        imageGallery.setVerticalFadingEdgeEnabled(false);
        imageGallery.setHorizontalFadingEdgeEnabled(false);
        imageGallery.setOnSingleTapListener(this);
        // Built from the list setData stored; without an earlier setData the adapter gets null.
        imageAdapter = new ImageGalleryAdapter(getActivity(), imageList, 55.0F);
        imageAdapter.setOnLoadImagePercentListener(this);
        imageGallery.setAdapter(imageAdapter);
        int pos = initialPosition;
        // Opens at the requested picture, so 2 shows the third one.
        imageGallery.setSelection(pos);
        imageGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> av, View view, int position, long id) {
                // The counter is 1-based: index 2 of 5 images shows 3/5, and with a single image
                // it is hidden.
                int curItem = imageGallery.getSelectedItemPosition() + 1;
                int imageCount = imageAdapter.getCount();
                LogUtil.i(TAG, "onItemSelected " + curItem + "/" + imageCount);
                if (imageCount > 1) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(curItem + "/" + imageCount);
                } else {
                    titleText.setVisibility(View.GONE);
                }

                HashMap<String, Object> data = imageAdapter.getItem(position);
                if (null != data) {
                    // The fail icon shows only when the item's q flag is true and the item is not
                    // marked as a small image.
                    if (data.containsKey("q") && (Boolean) data.get("q") && (!data.containsKey("smallImage") || !(Boolean) data.get("smallImage"))) {
                        failIcon.setVisibility(View.VISIBLE);
                    } else {
                        failIcon.setVisibility(View.GONE);
                        // No t entry means no progress is known for this item, so the bar is
                        // hidden; whenever t is present, p must be too.
                        if (!data.containsKey("t")) {
                            percentBackground.setVisibility(View.GONE);
                            percentForeground.setVisibility(View.GONE);
                            percentText.setVisibility(View.GONE);
                        } else {
                            int p = (Integer) data.get("p");
                            int t = (Integer) data.get("t");
                            // p equal to t means the load has finished.
                            if (t == p) {
                                percentBackground.setVisibility(View.GONE);
                                percentForeground.setVisibility(View.GONE);
                                percentText.setVisibility(View.GONE);
                            } else {
                                percentBackground.setVisibility(View.VISIBLE);
                                percentForeground.setVisibility(View.VISIBLE);
                                percentText.setVisibility(View.VISIBLE);
                                // Integer math: p=30, t=120 gives 25%, and with galleryWidth 1080
                                // the bar is 270 wide. galleryWidth is taken from the laid-out
                                // gallery here.
                                galleryWidth = imageGallery.getWidth();
                                percentText.setText((p * 100 / t) + "%");
                                // The long cast keeps the product from overflowing int: 1080 ×
                                // 3,000,000 is over 2^31 − 1.
                                percentForeground.getLayoutParams().width = (int) ((long) galleryWidth * p / t);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        imageGallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onLongClickPic(position);
                // Returning true consumes the long press.
                return true;
            }
        });

    }

    /**
     * Must be called before the fragment reaches onActivityCreated; addTo does this before
     * committing.
     */
    public void setData(ArrayList<HashMap<String, Object>> imageList, int initialPosition) {
        this.imageList = imageList;
        this.initialPosition = initialPosition;
    }

    /**
     * 长按图片
     *
     * @param position 图片对应的位置
     */
    public void onLongClickPic(int position) {
        // Skipped when the fragment is detached, since the save dialog needs an activity.
        if (getActivity() != null) {
            String smallPicUrl = imageAdapter.getItemUrl(position);
            String localSmallPicPath = imageAdapter.getItemPath(position);
            PictureUtils.showDynamicSavePicture(getActivity(), smallPicUrl, localSmallPicPath);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onLoadImagePercent(int percent, int currLength, int totalLength, int position, boolean isFail) {
        // Progress for any item other than the selected one is ignored.
        if (position == imageGallery.getSelectedItemPosition()) {
            if (isFail) {
                percentBackground.setVisibility(View.GONE);
                percentForeground.setVisibility(View.GONE);
                percentText.setVisibility(View.GONE);

                HashMap<String, Object> data = imageAdapter.getItem(position);
                // On failure the icon shows only when smallImage is present and false.
                if (data.containsKey("smallImage") && !(Boolean) data.get("smallImage")) {
                    failIcon.setVisibility(View.VISIBLE);
                } else {
                    failIcon.setVisibility(View.GONE);
                }
            } else {
                failIcon.setVisibility(View.GONE);
                // Once currLength reaches totalLength the bar is hidden; before that the text
                // shows the reported percent and the bar width comes from the lengths, so 540 of
                // 1000 on a 1080-wide gallery gives 583.
                if (currLength < totalLength) {
                    percentBackground.setVisibility(View.VISIBLE);
                    percentForeground.setVisibility(View.VISIBLE);
                    percentText.setVisibility(View.VISIBLE);
                    percentText.setText(percent + "%");
                    galleryWidth = imageGallery.getWidth();
                    percentForeground.getLayoutParams().width = (int) ((long) galleryWidth * currLength / totalLength);
                } else {
                    percentBackground.setVisibility(View.GONE);
                    percentForeground.setVisibility(View.GONE);
                    percentText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onSingleTap(ImageGallery gallery) {
        // With a host activity, back pops this fragment; otherwise MainActivity is brought
        // forward, and FLAG_ACTIVITY_REORDER_TO_FRONT reuses an existing instance.
        if (hostActivity != null) {
            hostActivity.onBackPressed();
        } else {
            Intent tt = new Intent();
            tt.setClass(BLHJApplication.app, MainActivity.class);
            tt.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(tt);
        }
    }

    public void addTo(FragmentActivity activity, int id, ArrayList<HashMap<String, Object>> imageList, int initialPosition) {
        // The data is stored first so that onActivityCreated finds it.
        setData(imageList, initialPosition);
        FragmentTransaction pictureTransaction = activity.getSupportFragmentManager().beginTransaction();
        // The pop uses the same enter and exit animations, so closing mirrors opening.
        pictureTransaction.setCustomAnimations(R.anim.m, R.anim.n, R.anim.m, R.anim.n);
        pictureTransaction.add(id, this);
        // The back-stack entry lets back navigation remove this fragment.
        pictureTransaction.addToBackStack(null);
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost that the transaction may not be restored.
        pictureTransaction.commitAllowingStateLoss();
        // Full screen hides the status bar while the viewer is open.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // For BaseActivity hosts, the window view gets a top margin from ScreenUtil.getS and the
        // window may lay out over the whole screen and past its limits.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setAddFragment(true);
            FrameLayout.LayoutParams windowViewLayoutParams = (FrameLayout.LayoutParams) ((BaseActivity) activity).getWindowView().getLayoutParams();
            windowViewLayoutParams.setMargins(0, ScreenUtil.getS(activity), 0, 0);
            ((BaseActivity) activity).getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
