/*
 * Builds a layered avatar inside one inflated layout: a rounded avatar image, with a frame, a hat,
 * an SVGA animation and a corner badge placed over it. The constructor reads sizes and margins
 * from styled attributes and applies them, and the public setters then load images through
 * ImageUtil or ImageLoader and switch visibility. The frame and the SVGA animation take turns:
 * starting or showing the animation hides the frame, and a parse error, disabling volume or
 * hideSvgaImage changes the frame's visibility again. Every method reads the current visibility of
 * these views, so the order of calls decides what is shown.
 */
package com.zennorix.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennelia.baseall.imageloader.ImageLoader;
import com.zennelia.baseall.imageloader.interf.DrawableCallBack;
import com.zennelia.baseall.utils.DisplayUtil;
import com.zennelia.baseall.widget.rclayout.RCImageView;
import com.zennorix.huijiao.activity.R;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ImageUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * 包含背景框，饰品，头像的头像view
 */
public class AdornHeaderView extends RelativeLayout {

	private RCImageView avatarView; // 头像

	private ImageView avatarFrame; // 头像框

	private ImageView hatView; // 头像饰品(头盔等)

	private ImageView levelIcon; // 头像角标

	private SVGAImageView svgaImageView;

	public AdornHeaderView(Context context) {
		this(context, null);
	}

	public AdornHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdornHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The numbers passed to the getters are positions in the AdornHeaderView styleable array.
		// When an attribute is absent, its default is used, and the defaults of 100 and 120 are
		// raw pixels, not dp.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.AdornHeaderView);
		int headerWidth = ta.getDimensionPixelSize(6, 100);
		int headerHeight = ta.getDimensionPixelSize(4, 100);
		int frameWidth = ta.getDimensionPixelSize(1, 120);
		int frameHeight = ta.getDimensionPixelSize(0, 120);
		int levelIconWidth = ta.getDimensionPixelSize(3,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int levelIconHeight = ta.getDimensionPixelSize(2,
				DisplayUtil.dp2px(context, 11));
		int headerLeft = ta.getDimensionPixelSize(7, 0);
		int headerTop = ta.getDimensionPixelSize(10, 0);
		int frameLeft = ta.getDimensionPixelSize(8, 0);
		int frameBottom = ta.getDimensionPixelSize(11, 0);
		int levelIconRight = ta.getDimensionPixelSize(9, 0);
		int levelIconBottom = ta.getDimensionPixelSize(12, 0);
		int defaultAvatarSrc = ta.getResourceId(5, -1);
		// All attribute reads must happen before recycle, because the TypedArray cannot be used
		// after it.
		ta.recycle();
		// The layout is attached to this view, so the findViewById calls below can find its
		// children.
		LayoutInflater.from(getContext()).inflate(com.yy.ourtimes.R.layout.o_,
				this, true);
		avatarView = findViewById(com.yy.ourtimes.R.id.adorn_user_avatar);
		svgaImageView = findViewById(com.yy.ourtimes.R.id.svga_gif);
		avatarFrame = findViewById(com.yy.ourtimes.R.id.avatar_frame);
		hatView = findViewById(com.yy.ourtimes.R.id.hatView);
		levelIcon = findViewById(com.yy.ourtimes.R.id.img_card_pkg);

		FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(headerWidth, headerHeight);
		headerParams.gravity = Gravity.CENTER;
		// A value of 0 counts as "not set", so the default margin is kept. Because gravity is
		// CENTER, a margin shifts the avatar off centre.
		if (headerLeft != 0) {
			headerParams.leftMargin = headerLeft;
		}
		if (headerTop != 0) {
			headerParams.topMargin = headerTop;
		}
		avatarView.setLayoutParams(headerParams);

		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(frameWidth, frameHeight);
		if (frameLeft != 0) {
			frameParams.leftMargin = frameLeft;
		}
		if (frameBottom != 0) {
			frameParams.bottomMargin = frameBottom;
		}
		frameParams.gravity = Gravity.CENTER;

		// One params object is shared by the frame, the hat and the SVGA view, so all three stay
		// the same size. Changing it later would change all three.
		avatarFrame.setLayoutParams(frameParams);
		hatView.setLayoutParams(frameParams);
		svgaImageView.setLayoutParams(frameParams);

		FrameLayout.LayoutParams levelIconParams = new FrameLayout.LayoutParams(levelIconWidth,
				levelIconHeight);
		levelIconParams.rightMargin = levelIconRight;
		// The badge always sits 10dp above the bottom plus the attribute value. For example, at
		// density 2 an attribute of 4px gives 20 + 4 = 24px.
		levelIconParams.bottomMargin = DisplayUtil.dp2px(context, 10)
				+ levelIconBottom;
		levelIconParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		levelIcon.setAdjustViewBounds(true);
		levelIcon.setLayoutParams(levelIconParams);
		// -1 is the default from getResourceId and means no default avatar was given.
		if (defaultAvatarSrc != -1) {
			avatarView.setImageResource(defaultAvatarSrc);
		}
	}

	/**
	 * 设置头像尺寸
	 */
	public void setHeaderSize(int width, int height) {
		// Width and height are taken in dp, and any margins set from XML are dropped. The overlays
		// get 10dp more than the avatar: 50x50 gives a 50dp avatar and 60dp overlays, which is 5dp
		// on each side when centred.
		FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(DisplayUtil.dp2px(
				getContext(), width), DisplayUtil.dp2px(getContext(),
				height));
		headerParams.gravity = Gravity.CENTER;
		if (avatarView != null) {
			avatarView.setLayoutParams(headerParams);
		}
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(DisplayUtil.dp2px(
				getContext(), width + 10), DisplayUtil.dp2px(getContext(),
				height + 10));
		frameParams.gravity = Gravity.CENTER;
		if (avatarFrame != null) {
			avatarFrame.setLayoutParams(frameParams);
		}
		if (hatView != null) {
			hatView.setLayoutParams(frameParams);
		}
		if (svgaImageView!=null){
			svgaImageView.setLayoutParams(frameParams);
		}
	}

	public void setStrokeColorAndWidth(int color, int width) {
		if (avatarView!=null){
			avatarView.setStrokeColor(color);
			avatarView.setStrokeWidth(width);
		}
	}

	/**
	 * 设置头像url
	 */
	public void setHeaderUrl(String headerUrl, String backgroundUrl,
			boolean noDefaultImg) {
		loadHeaderImage(getContext(), headerUrl, backgroundUrl, noDefaultImg);
	}

	/**
	 * 设置头像url
	 */
	public void setHeaderUrl(String headerUrl, String backgroundUrl) {
		loadHeaderImage(getContext(), headerUrl, backgroundUrl, false);
	}

	/**
	 * 设置头像SVGA动画
	 */
	public void setDynamicSvga(final String url) {
		// A null or empty url does nothing, and the current animation and frame state stay as they
		// are.
		if (!TextUtils.isEmpty(url)) {
			// If an animation is already visible and running, the new url is not parsed; only the
			// frame is hidden.
			if ((svgaImageView.getVisibility() == VISIBLE) &&
					svgaImageView.isAnimating()) {
				avatarFrame.setVisibility(GONE);
			} else {
				try {
					SVGAParser parser = new SVGAParser(getContext());
					// Parsing finishes later in a callback. onComplete shows the animation and
					// hides the frame, and onError does the opposite. An exception thrown here,
					// for example from a malformed URL in the URL constructor, is only printed,
					// and the views keep their state.
					parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
						@Override
						public void onComplete(@NotNull SVGAVideoEntity videoItem) {
							LogUtil.i("AdornHeaderView ParseCompletion onComplete");
							svgaImageView.setVisibility(VISIBLE);
							avatarFrame.setVisibility(GONE);
							SVGADrawable drawable = new SVGADrawable(videoItem);
							svgaImageView.setImageDrawable(drawable);
							svgaImageView.startAnimation();
						}

						@Override
						public void onError() {
							LogUtil.i("AdornHeaderView ParseCompletion onError");
							svgaImageView.setVisibility(GONE);
							avatarFrame.setVisibility(VISIBLE);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void loadHeaderImage(Context context, String headerUrl,
			String backgroundUrl, boolean noDefaultImg) {
		// When the context check fails, neither the avatar nor the frame is changed.
		if (ContextUtil.isContextValid(context)) {
			//设置头像
			if (!TextUtils.isEmpty(headerUrl)) {
				ImageUtil.loadCircleImageWithUrl(headerUrl,
						avatarView, noDefaultImg);
			} else {
				// An empty header url shows the bundled placeholder drawable instead of loading
				// anything.
				avatarView.setImageResource(com.yy.ourtimes.R.drawable.a0_);
			}
			// 设置头像框
			if (!TextUtils.isEmpty(backgroundUrl)) {
				ImageLoader.getInstance().
						load(backgroundUrl)
						.context(context)
						.drawable(new DrawableCallBack.Adapter(){
							@Override public void onDrawableLoaded(GlideDrawable drawable) {
								super.onDrawableLoaded(drawable);
								// While the SVGA view is visible the frame stays hidden. Its
								// drawable is still set, so the frame is ready once
								// setUserVolume(false) makes it visible.
								if (svgaImageView.getVisibility()!=VISIBLE){
									avatarFrame.setVisibility(VISIBLE);
								}
								avatarFrame.setImageDrawable(drawable);
							}
						});
			} else {
				// INVISIBLE keeps the frame's space in the layout, whereas GONE would remove it.
				avatarFrame.setVisibility(INVISIBLE);
			}
		}
	}

	/**
	 * 更新头像框
	 */
	public void updateAvatarFrame(String backgroundUrl) {
		// Unlike loadHeaderImage, this shows the frame right away, even while an SVGA animation is
		// visible, and it skips the context check.
		if (!TextUtils.isEmpty(backgroundUrl)) {
			avatarFrame.setVisibility(View.VISIBLE);
			ImageLoader.getInstance()
					.load(backgroundUrl).into(avatarFrame);
		} else {
			avatarFrame.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 更新头盔
	 */
	public void updateUserHat(String hatUrl) {
		if (!TextUtils.isEmpty(hatUrl)) {
			hatView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().load(hatUrl)
					.into(hatView);
		} else {
			hatView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 用户是否开启麦位音量显示
	 */
	public void setUserVolume(boolean enable,String svgaUrl) {
		// When disabled, the frame is made visible again even if no frame image was ever loaded.
		if (enable) {
			setDynamicSvga(svgaUrl);
		} else {
			svgaImageView.setVisibility(GONE);
			if (svgaImageView.isAnimating()){
				svgaImageView.stopAnimation();
			}
			avatarFrame.setVisibility(VISIBLE);
		}
	}

	/**
	 * * 设置头像url
	 * 
	 * @param headerUrl
	 * @param backgroundUrl
	 *                        背景框
	 * @param picSize
	 *                        裁切尺寸
	 * @param noDefaultImg
	 *                        是否需要加载默认头像
	 */
	public void setHeaderUrl(String headerUrl, String backgroundUrl,
			int picSize, boolean noDefaultImg) {
		// picSize is the crop size passed to ImageUtil. Here the frame is loaded with into and
		// shown whatever the SVGA state is.
		loadHeaderImageWithSize(getContext(), headerUrl, backgroundUrl,
				picSize, noDefaultImg);
	}

	private void loadHeaderImageWithSize(Context context, String headerUrl,
			String backgroundUrl, int picSize, boolean noDefaultImg) {
		if (ContextUtil.isContextValid(context)) {
			if (!TextUtils.isEmpty(headerUrl)) {
				ImageUtil.loadCircleImageWithUrl(headerUrl,
						avatarView, noDefaultImg, picSize, com.yy.ourtimes.R.drawable.a0_);
			} else {
				avatarView.setImageResource(com.yy.ourtimes.R.drawable.a0_);
			}
			if (!TextUtils.isEmpty(backgroundUrl)) {
				avatarFrame.setVisibility(View.VISIBLE);
				ImageLoader.getInstance()
						.load(backgroundUrl).into(avatarFrame);
			} else {
				avatarFrame.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 设置头像bitmap
	 */
	public void setImageBitmap(Bitmap bitmap) {
		// A null bitmap keeps the old avatar, but the frame is still hidden. setImageDrawable with
		// null, by contrast, changes nothing.
		if (bitmap != null) {
			avatarView.setImageBitmap(bitmap);
		}
		avatarFrame.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置头像资源
	 */
	public void setImageResource(int resId) {
		avatarView.setImageResource(resId);
		avatarFrame.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置头像drawable
	 */
	public void setImageDrawable(Drawable drawable) {
		if (drawable != null) {
			avatarView.setImageDrawable(drawable);
			avatarFrame.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置头像角标
	 */
	public void setLevelIconUrl(String levelIconUrl) {
		loadLevelIcon(getContext(), levelIconUrl);
	}

	/**
	 * The badge uses GONE rather than INVISIBLE when empty. An invalid context leaves its
	 * visibility as it was.
	 */
	private void loadLevelIcon(Context context, String levelIconUrl) {
		if (ContextUtil.isContextValid(context)) {
			//设置头像角标
			if (!TextUtils.isEmpty(levelIconUrl)) {
				levelIcon.setVisibility(View.VISIBLE);
				ImageLoader.getInstance()
						.load(levelIconUrl).into(levelIcon);
			} else {
				levelIcon.setVisibility(View.GONE);
			}
		}
	}

	public void hideLevelIconImage() {
		levelIcon.setVisibility(View.GONE);
	}

	/**
	 * Unlike setUserVolume(false), this leaves the frame INVISIBLE, and it calls stopAnimation
	 * with true instead of the no-argument form.
	 */
	public void hideSvgaImage() {
		if (svgaImageView.isAnimating()){
			svgaImageView.stopAnimation(true);
		}
		svgaImageView.setVisibility(GONE);
		avatarFrame.setVisibility(INVISIBLE);
	}

	/**
	 * Callers changing the returned view directly bypass the frame and animation visibility
	 * handling in this class.
	 */
	public SVGAImageView getSVGAImageView() {
		return svgaImageView;
	}

}
