/*
 * Supplies full-screen zoomable image pages to an Android Gallery from a list of maps, one map per
 * image, and writes loading state back into those same maps. Each map may carry "bigUrl",
 * "smallUrl", "localPath" and optional "width"/"height". Load callbacks store progress under "p",
 * "t", "q" and "bigImage", and forward it to an optional percent listener. Remote big URLs are
 * resized to half the screen width, or 400 when that half is zero, and getItemPath, getItemUrl and
 * downLoadNextBigImage repeat that calculation to resolve the same address. viewPositions ties
 * each recycled view to its latest position so late callbacks do not paint into a reused view.
 */
package com.zennorix.huijiao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennelia.baseall.imageloader.interf.DrawableCallBack;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.networkold.ScreenUtil;
import com.zennorix.huijiao.support.selectpicture.ZoomImageView;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.config.BaseListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public class ImageGalleryAdapter extends BaseListAdapter {
    /**
     * Backing list, also shrunk in place by deleteImagesWithLongValue; each map in it is also
     * written by the load callbacks in getView.
     */
    ArrayList<HashMap<String, Object>> items;
    /**
     * Edge size passed as both width and height when a thumbnail URL is built for an item without
     * "width"; the constructor always replaces the default.
     */
    private float thumbSize = 75.0f;
    private LoadImagePercentListener percentListener;
    /**
     * Maps each bound view to the position it last showed; weak keys let views the Gallery drops
     * be collected.
     */
    private final WeakHashMap<View, Integer> viewPositions = new WeakHashMap<>();

    public interface LoadImagePercentListener {
        void onLoadImagePercent(int percent, int p, int t, int index, boolean isError);
    }

    public void setOnLoadImagePercentListener(LoadImagePercentListener listener) {
        this.percentListener = listener;
    }

    public ImageGalleryAdapter(Context context, ArrayList<HashMap<String, Object>> items, float bottomThumbSize) {
        super(context);
        this.context = context;
        // A context that implements the listener is adopted automatically; a later
        // setOnLoadImagePercentListener call replaces it.
        if (context instanceof LoadImagePercentListener) {
            this.percentListener = (LoadImagePercentListener) context;
        }
        this.items = items;
        this.thumbSize = bottomThumbSize;
    }

    /**
     * Collects matches first and removes them afterwards, which avoids a
     * ConcurrentModificationException from removing during iteration. The value under key must be
     * a Long or the cast throws. Example: "id" values 5, 7, 5 with value 5 returns 2 and leaves
     * one map. It never calls notifyDataSetChanged.
     */
    public int deleteImagesWithLongValue(long value, String key) {
        if (this.items == null) {
            return 0;
        }
        List<HashMap<String, Object>> deleteItems = new ArrayList();
        for (HashMap<String, Object> item : this.items) {
            if (item.containsKey(key) && ((Long) item.get(key)).longValue() == value) {
                deleteItems.add(item);
            }
        }
        int ret = deleteItems.size();
        if (ret <= 0) {
            return ret;
        }
        this.items.removeAll(deleteItems);
        return ret;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public HashMap<String, Object> getItem(int position) {
        // Out-of-range positions yield null rather than throwing.
        return (position < 0 || position >= this.items.size()) ? null : (HashMap) this.items.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ZoomImageView zoomImageView;
        if (convertView != null) {
            zoomImageView = (ZoomImageView) convertView;
            // A recycled view is cleared before rebinding so the previous image is not shown for
            // the new position.
            zoomImageView.clearCache();
        } else {
            zoomImageView = new ZoomImageView(this.context);
        }
        // Recorded before any load starts so the callback check below compares against the newest
        // binding of this view.
        this.viewPositions.put(zoomImageView, Integer.valueOf(position));
        zoomImageView.setLayoutParams(new Gallery.LayoutParams(-1, -1));
        final HashMap<String, Object> _item = getItem(position);
        if (_item != null) {
            String url;
            if (_item.containsKey("bigUrl") && _item.get("bigUrl") != null) {
                url = _item.get("bigUrl").toString();
                if (url.startsWith("http")) {
                    String resultUrl;
                    // Integer division gives zero only for widths 0 or 1, which then fall back to
                    // 400; a 1080-pixel screen requests width 540.
                    if (ScreenUtil.getDisWidth() / 2 == 0) {
                        resultUrl = com.zennorix.huijiao.utils.ImageLoader.getDynamicPicByWidth(url, 400);
                    } else {
                        resultUrl = com.zennorix.huijiao.utils.ImageLoader.getDynamicPicByWidth(url, ScreenUtil.getDisWidth() / 2);
                    }
                    final ZoomImageView zoomImageView2 = zoomImageView;
                    // Progress stores p and t, marks q false, and reports them narrowed to int
                    // along with the position.
                    ImageLoader.getInstance().load(resultUrl).context(this.context).addProgressListener((percent, p, t) -> {
                        _item.put("p", p);
                        _item.put("t", t);
                        _item.put("q", false);
                        if (ImageGalleryAdapter.this.percentListener != null) {
                            ImageGalleryAdapter.this.percentListener.onLoadImagePercent(percent, (int) p, (int) t, position, false);
                        }
                    }).drawable(new DrawableCallBack() {
                        public void onDrawableLoaded(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable) {
                            // Paints only if the view is still bound to this position; the map
                            // updates and the listener call below happen either way.
                            if (Integer.valueOf(position).equals(ImageGalleryAdapter.this.viewPositions.get(zoomImageView2))) {
                                zoomImageView2.setImageDrawable(drawable);
                            }
                            _item.put("p", Integer.valueOf(100));
                            _item.put("t", Integer.valueOf(100));
                            _item.put("q", Boolean.valueOf(false));
                            // Marks the item as fully loaded so the next getView for this position
                            // takes the MATRIX branch instead of showing a thumbnail.
                            _item.put("bigImage", Boolean.valueOf(true));
                            if (ImageGalleryAdapter.this.percentListener != null) {
                                ImageGalleryAdapter.this.percentListener.onLoadImagePercent(100, 100, 100, position, false);
                            }
                        }

                        public void onDrawableFailed(Exception e, Drawable errorDrawable) {
                            boolean isError = true;
                            _item.put("p", Integer.valueOf(100));
                            _item.put("t", Integer.valueOf(100));
                            // q true records failure, and the listener receives isError true with
                            // a full 100 percent.
                            _item.put("q", Boolean.valueOf(true));
                            if (ImageGalleryAdapter.this.percentListener != null) {
                                ImageGalleryAdapter.this.percentListener.onLoadImagePercent(100, 100, 100, position, isError);
                            }
                        }
                    });
                    // A "bigImage" value must be a Boolean; when it is set from an earlier
                    // completed load, matrix scaling is used for zooming.
                    if (_item.containsKey("bigImage") && ((Boolean) _item.get("bigImage")).booleanValue()) {
                        zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
                    } else if (this.items != null) {
                        // Show the thumbnail while the big image is loading
                        HashMap<String, Object> item = (HashMap) this.items.get(position);
                        url = item.get("smallUrl").toString();
                        // With a stored size, both "width" and "height" must be Integers and build
                        // a pixel-sized WebP URL; otherwise a square thumbSize URL is used.
                        if (item.containsKey("width")) {
                            url = com.zennorix.huijiao.utils.ImageLoader.getTrueLoadUrlUsePxDynamicWebp(url, ((Integer) item.get("width")).intValue(), ((Integer) item.get("height")).intValue());
                        } else {
                            url = com.zennorix.huijiao.utils.ImageLoader.getTrueLoadUrl(url, this.thumbSize, this.thumbSize);
                        }
                        com.zennorix.huijiao.utils.ImageLoader.loadBitmapWithSubImageView(url, zoomImageView);
                    }
                } else {
                    // Non-http big URLs load directly with no progress reporting.
                    ImageLoader.getInstance().load(url).into(zoomImageView);
                }
            } else if (_item.containsKey("localPath")) {
                // Reached when "bigUrl" is absent or null.
                ImageLoader.getInstance().load(_item.get("localPath").toString()).into(zoomImageView);
            }
        }
        return zoomImageView;
    }

    /**
     * Resolves the same resized URL getView requested, maps it through ContextUtil.makeFilePath,
     * and returns that file's absolute path only if it exists. Otherwise it returns null,
     * including when "bigUrl" is not http.
     */
    public String getItemPath(int position) {
        HashMap<String, Object> item = getItem(position);
        String path;
        if (item.containsKey("bigUrl")) {
            String url = item.get("bigUrl").toString();
            if (url.startsWith("http")) {
                if (ScreenUtil.getDisWidth() / 2 == 0) {
                    url = com.zennorix.huijiao.utils.ImageLoader.getDynamicPicByWidth(url, 400);
                } else {
                    url = com.zennorix.huijiao.utils.ImageLoader.getDynamicPicByWidth(url, ScreenUtil.getDisWidth() / 2);
                }
                File file = getFile(url);
                if (file.exists()) {
                    return file.getAbsolutePath();
                }
            }
        } else if (item.containsKey("localPath")) {
            File file2 = getFile(item.get("localPath").toString());
            if (file2.exists()) {
                return file2.getAbsolutePath();
            }
        }
        return null;
    }

    public File getFile(String fileName) {
        return new File(ContextUtil.makeFilePath(fileName));
    }

    /**
     * Returns the resized URL for http big images, the raw "bigUrl" otherwise, or "localPath" when
     * there is no "bigUrl" key.
     */
    public String getItemUrl(int position) {
        HashMap<String, Object> item = getItem(position);
        if (item.containsKey("bigUrl")) {
            String loadUrl = item.get("bigUrl").toString();
            if (loadUrl.startsWith("http")) {
                if (ScreenUtil.getDisWidth() / 2 == 0) {
                    return com.zennorix.huijiao.utils.ImageLoader.getDynamicPicByWidth(loadUrl, 400);
                }
                return com.zennorix.huijiao.utils.ImageLoader.getDynamicPicByWidth(loadUrl, ScreenUtil.getDisWidth() / 2);
            }
            return loadUrl;
        }
        return item.get("localPath").toString();
    }

    /**
     * Prefetches two images for the item at position + 1: its thumbnail, then its resized big
     * image. Each loads into a throwaway ImageView built on the application context, so only the
     * image cache is filled. Example: position 3 of 5 items prefetches item 4, while position 4
     * prefetches nothing.
     */
    public void downLoadNextBigImage(int position) {
        if (this.items != null && position + 1 < this.items.size()) {
            HashMap<String, Object> _item = (HashMap) this.items.get(position + 1);
            // The thumbnail step requires a non-null "smallUrl".
            if (!(_item == null || _item.get("smallUrl") == null)) {
                String loadUrl = _item.get("smallUrl").toString();
                if (_item.containsKey("width")) {
                    loadUrl = com.zennorix.huijiao.utils.ImageLoader.getTrueLoadUrlUsePxDynamicWebp(loadUrl, ((Integer) _item.get("width")).intValue(), ((Integer) _item.get("height")).intValue());
                } else {
                    loadUrl = com.zennorix.huijiao.utils.ImageLoader.getTrueLoadUrl(loadUrl, this.thumbSize, this.thumbSize);
                }
                ImageLoader.getInstance().load(loadUrl).into(new ImageView(BLHJApplication.app));
            }
        }
        // Same bound as above written differently; the big-image step additionally needs a
        // non-empty http "bigUrl".
        if (position >= 0 && position < this.items.size() - 1) {
            HashMap<String, Object> _item2 = getItem(position + 1);
            if (_item2 != null && _item2.get("bigUrl") != null) {
                String url = _item2.get("bigUrl").toString();
                if (!StringUtil.isEmpty(url)) {
                    if (url.startsWith("http")) {
                        if (ScreenUtil.getDisWidth() / 2 == 0) {
                            url = com.zennorix.huijiao.utils.ImageLoader.getDynamicPicByWidth(url, 400);
                        } else {
                            url = com.zennorix.huijiao.utils.ImageLoader.getDynamicPicByWidth(url, ScreenUtil.getDisWidth() / 2);
                        }
                        ImageLoader.getInstance().load(url).into(new ImageView(BLHJApplication.app));
                    }
                }
            }
        }
    }
}
