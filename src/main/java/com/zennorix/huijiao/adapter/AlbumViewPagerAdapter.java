package com.zennorix.huijiao.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennorix.huijiao.dynamic.publish.GalleryAdapter;

/**
 * The pages of the chosen pictures' preview, one picture a page; a tap on one is told to the
 * click callback.
 */
public class AlbumViewPagerAdapter extends PagerAdapter {

    public interface ClickCallBack {
        void onImageClick(int position);
    }

    private final Context context;
    private GalleryAdapter.GalleryAdapterInterface adapterInterface;
    private ClickCallBack clickCallBack;

    public AlbumViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setAdapterInterface(GalleryAdapter.GalleryAdapterInterface adapterInterface) {
        this.adapterInterface = adapterInterface;
        notifyDataSetChanged();
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    @Override
    public int getCount() {
        return adapterInterface == null || adapterInterface.getGalleryData() == null ? 0 : adapterInterface.getGalleryData().size();
    }

    /** Pages are made again after a picture is deleted. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().load(adapterInterface.getGalleryData().get(position).getPath()).into(imageView);
        imageView.setOnClickListener(v -> {
            if (clickCallBack != null) {
                clickCallBack.onImageClick(position);
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
