/*
 * Full-screen pager that previews the photos being published, one page per photo. It shows an
 * "n/total" label, and each image tap slides a title bar up or down. The photo list is read
 * through a GalleryAdapterInterface, which may be supplied before or after attach. onAttach builds
 * the pager adapter and onViewCreated wires it, so an index stored by setItemIndex before the view
 * exists is applied once the pager is built. Deleting goes through a confirmation dialog that
 * calls the hosting PublishActivity, then refreshes the pager and the label.
 */
package com.zennorix.huijiao.dynamic.publish;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.zennorix.huijiao.adapter.AlbumViewPagerAdapter;
import com.zennorix.huijiao.ui.dialog.PopUpMenuDialog;
import com.yy.ourtimes.R;

/**
 * 相册页面中的图片详情页面
 *
 */
public class PreviewFragment extends Fragment implements View.OnClickListener {

    //图片列表控件
    private ViewPager galleryPager;
    //图片的页面指示
    private TextView pageNumView;
    //适配器，ViewPager用
    private AlbumViewPagerAdapter adapter;
    //适配器回调接口
    private GalleryAdapter.GalleryAdapterInterface adapterInterface;
    //顶部titleBar
    private View titleView;
    //标记titleBar是否是可见状态
    private boolean titleShown;
    //titleBar的显示/隐藏动画时长
    private long animDuration;
    //titleBar的高度
    private int titleHeight;
    //当前展示的位置
    private int itemIndex;
    //删除当前图片弹框
    private PopUpMenuDialog menuDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read only once; a later re-attach keeps the value already fetched.
        if (animDuration == 0) {
            animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        }
        // A new adapter is built on every attach. An interface set earlier through
        // setAdapterInterface is handed to it here, and one set later is handed over by
        // setAdapterInterface itself.
        adapter = new AlbumViewPagerAdapter(activity);
        if (adapterInterface != null) adapter.setAdapterInterface(adapterInterface);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h9, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.dynamic_publish_preview_title);
        view.findViewById(R.id.dynamic_publish_preview_back).setOnClickListener(this);
        view.findViewById(R.id.dynamic_publish_preview_delete).setOnClickListener(this);
        pageNumView = view.findViewById(R.id.dynamic_publish_preview_num);

        galleryPager = view.findViewById(R.id.dynamic_publish_preview_gallery);
        // setupPager needs the adapter from onAttach and the titleView found above, because its
        // tap callback measures and animates the title.
        setupPager();

        //初始化，titleBar显示
        titleShown = true;
        // Applies the index stored before the view existed; for example, index 2 with 5 photos
        // reads "3/5".
        showPageIndex(itemIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dismissed and dropped on stop, so the next delete tap builds a new one
        // against the current activity.
        if (menuDialog != null) {
            if (menuDialog.isShowing()) {
                menuDialog.dismiss();
            }
            menuDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_publish_preview_back:
                if (getActivity() != null) getActivity().onBackPressed();
                break;
            case R.id.dynamic_publish_preview_delete:
                if (getActivity() != null) {
                    // Built lazily on the first delete tap and reused until onStop clears it.
                    if (menuDialog == null) {
                        menuDialog = new PopUpMenuDialog(getActivity(), "要删除这张照片吗?", new String[]{"删除"}, new PopUpMenuDialog.OnClickMenuListener() {
                            @Override
                            public void clickMenuItem(int index) {
                                // Index 0 is the dialog's only entry, the delete action. The cast
                                // requires the host to be a PublishActivity. It removes the photo
                                // at itemIndex, and then notifyDataChange redraws the pages and
                                // the count.
                                if (index == 0) {
                                    ((PublishActivity) getActivity()).onPhotoDelete(itemIndex);
                                    //更改Preview图片列表
                                    notifyDataChange();
                                }
                                //关闭弹框
                                if (menuDialog != null) {
                                    // Dismissed after any entry, whether or not a photo was
                                    // removed.
                                    menuDialog.dismiss();
                                }
                            }
                        });
                    }
                    menuDialog.show();
                }
                break;

        }
    }

    public void setAdapterInterface(GalleryAdapter.GalleryAdapterInterface adapterInterface) {
        this.adapterInterface = adapterInterface;
        if (adapter != null) {
            adapter.setAdapterInterface(this.adapterInterface);
        }
    }

    public void notifyDataChange() {
        // Pages are reloaded from the interface's current list, and the label applies the
        // unchanged itemIndex to the new size; for example, deleting at index 1 out of 4 photos
        // shows "2/3".
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //更新页码
        showPageIndex(itemIndex);
    }

    public void setItemIndex(int index) {
        this.itemIndex = index;
        // The pager is null before the view exists, so the stored index is applied later by
        // setupPager and onViewCreated.
        if (galleryPager != null) galleryPager.setCurrentItem(itemIndex);
        showPageIndex(itemIndex);
    }

    /**
     * 显示当前图片的页码
     *
     * @param index
     */
    private void showPageIndex(int index) {
        // Does nothing until both the label view and the data interface exist. The label is
        // one-based: index 0 of 3 photos reads "1/3".
        if (pageNumView != null && adapterInterface != null) {
            pageNumView.setText((index + 1) + "/" + adapterInterface.getGalleryData().size());
        }
    }

    /**
     * 显示/隐藏titleBar
     */
    private void setTitleVisible(boolean visible) {
        if (visible) {
            // Sliding in runs from -titleHeight back to 0. fillAfter keeps the end position, since
            // a view animation changes only how the view is drawn, not where it sits.
            TranslateAnimation anim = new TranslateAnimation(0, 0, -titleHeight, 0);
            anim.setDuration(animDuration);
            anim.setFillAfter(true);
            titleView.startAnimation(anim);
            titleShown = true;
        } else {
            // Sliding out ends at -titleHeight and stays there through fillAfter, so the bar stays
            // hidden until the next tap.
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -titleHeight);
            anim.setDuration(animDuration);
            anim.setFillAfter(true);
            titleView.startAnimation(anim);
            titleShown = false;
        }
    }

    /**
     * ViewPager相关设置
     */
    private void setupPager() {
        galleryPager.setAdapter(adapter);

        adapter.setClickCallBack(new AlbumViewPagerAdapter.ClickCallBack() {
            @Override
            public void onImageClick(final int position) {
                // Measured on the first tap rather than at setup, because the title has no height
                // until it has been laid out.
                if (titleHeight == 0) titleHeight = titleView.getHeight();
                if (titleShown) {
                    //隐藏titleBar
                    setTitleVisible(false);
                } else {
                    //显示titleBar
                    setTitleVisible(true);
                }
            }
        });

        galleryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                //更新页码显示

                if (adapterInterface == null || adapterInterface.getGalleryData() == null) {
                    return;
                }
                // Tracking the selected page keeps itemIndex matched to the visible photo, so
                // delete and the label act on it. Page changes are ignored while no data interface
                // is set.
                itemIndex = position;
                showPageIndex(itemIndex);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Applies any index stored through setItemIndex before the pager existed.
        galleryPager.setCurrentItem(itemIndex);
    }
}
