/*
 * Serves gift bitmaps from memory, falling back to disk and refilling memory on a miss, while
 * logging the running memory hit rate.
 */
package com.yy.ourtimes.util.gift_cache;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

public class GiftCacheUtils {
	
	private static final String TAG=GiftCacheUtils.class.getSimpleName();
	
	private Context context;
	private BitmapCache cache;
	
    public static enum CacheType{
    	REF,LRU,
    }
    
    /**
     * Floats so hitCount/totalCount divides without truncation; e.g. 3 hits in 4 calls logs 0.75.
     */
    private float hitCount=0,totalCount=0;//内存命中率统计
    private String cacheName;
    /**
     * 获取实例
     */
    public static GiftCacheUtils create(Context context,CacheType type,String cacheName){
    	Log.d(TAG,"init======================================cache");
    	return new GiftCacheUtils(context,type,cacheName);
    }
    
	private GiftCacheUtils(Context context,CacheType type,String cacheName) {
		super();
		this.context = context;
		// A null type or LRU both select the LRU cache; only REF picks the reference-based one.
		if (type!=null&&type==CacheType.REF) {
			cache = new ReferenceBitmapCache(context);
		}else{
			cache = new LruBitmapCache(context);
		}
		this.cacheName = cacheName;
	}
	/**
	 * 获取bitmap
	 */
	public BitmapDrawable getBitmap(String url){
		++totalCount;
		BitmapDrawable ret=cache.getFromMemCache(url);
		if (ret==null) {
			ret=cache.getFromDisk(url);
			// Refilling memory lets the next request for this url hit there.
			cache.addToMemCache(url, ret);
		}else{
			++hitCount;
		}
		Log.d(TAG,cacheName+" hit rate:"+(hitCount/totalCount)+", hit:"+hitCount+",total:"+totalCount);
		return ret;
	}
}
