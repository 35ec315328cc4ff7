/*
 * Draws a flower-fall effect inside an arch-shaped clip. init() places six fixed flower images in
 * the child flower_layout and sets cellSize, which all later sizing uses, so it must run before
 * startAnim(). startAnim() posts a runnable that does three things: it adds twelve falling images
 * once, makes the fixed six fall a single time and then disappear, and schedules the twelve to
 * fall forever with staggered starts. Each fall is a start() call that spins a view and drops it
 * by one and a half parent heights, and the repeating views move to the left or right half in turn
 * before each drop. Queued starts are tracked per view id so that a restart can cancel them, and
 * stopAnim() fades the whole group out and hides it.
 */
package com.zennorix.huijiao.support.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennorix.huijiao.utils.LogUtil;
import com.yy.ourtimes.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ClipLayout extends RelativeLayout {
	
	/**
	 * Deferred call to start() for one view, posted to that view's queue; keeping the instance
	 * lets a later restart remove it with removeCallbacks before it runs.
	 */
	class AnimationStarter implements Runnable {
		
		private View view;
		private int duration;
		private boolean repeat;
		
		AnimationStarter(View view, int duration, boolean repeat){
			this.view = view;
			this.duration = duration;
			this.repeat = repeat;
		}
		@Override
		public void run() {
			start(view, duration, repeat);
		}
	}
	
	private ViewGroup flowerLayout;
	private int layoutWidth;
	private int cellSize;
	private boolean created = false;
	
	/**
	 * Length in ms of the fade played by stopAnim().
	 */
	private int srcDuration = 400;
	
	/**
	 * Gap in ms between the starts of consecutive falling views; view i in begint() waits
	 * stepDelay * i.
	 */
	private int stepDelay = 600;
	private int loopDuration = 8000;
	/**
	 * 8000 / 600 is 13 in integer division, so 12 falling views are created, and the last one
	 * starts 6600 ms after the first, within one 8000 ms fall.
	 */
	private int viewCount = loopDuration / stepDelay - 1;
	
	private int srcCount = 6;
	/**
	 * For each fixed view, [0] is the top margin and [1] the left margin, both filled in init()
	 * from layoutWidth.
	 */
	int positions[][] = new int[srcCount][2];
	private boolean mirrored = false;
	
	/**
	 * Choices in ms for one full spin: start() multiplies the chosen one by 100 and rotates 100
	 * turns, so 2000 gives one turn every 2 s.
	 */
	private int[] durations = new int[] {
		2000,
		4000,
		6000,
		8000,
		10000
	};
	
	/**
	 * Uses a software layer so that the path clip in dispatchDraw takes effect, since canvas
	 * clipPath is not supported under hardware acceleration on older releases; setLayerType exists
	 * only from API 11.
	 */
	@TargetApi(11)
	private void enableLayerType() {
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
	
	public ClipLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		enableLayerType();
	}
	
	/**
	 * Must be called after inflation, because it looks up flower_layout among this view's
	 * children. cellSize is a quarter of layoutWidth, so a 400 px width gives 100 px cells.
	 */
	public void init(int layoutWidth, boolean mirrored) {
		this.flowerLayout = findViewById(R.id.flower_layout);
		
		this.layoutWidth = layoutWidth;
		this.cellSize = this.layoutWidth / 4;
		
		this.mirrored = mirrored;
		
		positions[0][0] = cellSize / 4;
		positions[0][1] = layoutWidth / 2;
		
		positions[1][0] = cellSize / 2;
		positions[1][1] = cellSize / 2;
		
		positions[2][0] = layoutWidth * 2 / 5;
		positions[2][1] = cellSize / 3;
		
		positions[3][0] = layoutWidth * 3 / 5;
		positions[3][1] = cellSize;
		
		positions[4][0] = layoutWidth * 2 / 3;
		positions[4][1] = cellSize * 2;
		
		positions[5][0] = layoutWidth / 2;
		positions[5][1] = layoutWidth * 3 / 4;
		
		View view;
		// Fixed views get ids 100 to 105 so that startSrcAnim() can find them again; even indexes
		// use drawable v3 and odd ones v4.
		for (int i = 0; i < srcCount; i ++) {
			view = new ImageView(getContext());
			view.setId(100 + i);
			final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
			layoutParams.topMargin = positions[i][0];
			layoutParams.leftMargin = positions[i][1];
			view.setLayoutParams(layoutParams);
			((ImageView) view).setImageResource(i % 2 == 0 ? R.drawable.v3 : R.drawable.v4);
			flowerLayout.addView(view);
		}
	}
	
	public void startAnim() {
		// The group is shown at once, while the view work is posted to run later on the UI thread,
		// so stopAnim() can still cancel it before it runs.
		flowerLayout.setVisibility(View.VISIBLE);
		post(startRunnable);
	}
	
	Runnable startRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Order matters: createView() must add the falling views before begint() looks them up
			// by id.
			createView();
			startSrcAnim();
			begint();			
		}
	};
	
	/**
	 * The fade plays on the group, which is marked INVISIBLE at once; when the fade ends, each
	 * child's animation is cleared and the group is set GONE. Removing startRunnable only stops a
	 * start that has not run yet.
	 */
	public void stopAnim() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
		alphaAnimation.setDuration(srcDuration);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				final int count = flowerLayout.getChildCount();
				View view = null;
				for (int i = 0; i < count; i ++) {
					view = flowerLayout.getChildAt(i);
					view.clearAnimation();
					flowerLayout.setVisibility(View.GONE);
				}
			}
		});
		flowerLayout.startAnimation(alphaAnimation);
		flowerLayout.setVisibility(View.INVISIBLE);
		
		this.removeCallbacks(startRunnable);
	}
	
	/**
	 * Adds the falling views only once per instance, with ids from 1000. Each is one cell square
	 * and waits a cell above the top edge until resetPosition() moves it.
	 */
	public void createView() {
		if (!created) {
			View view;
			for (int i = 0; i < viewCount; i ++) {
				view = new ImageView(getContext());
				view.setId(1000 + i);
				final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
				layoutParams.topMargin = -cellSize;
				view.setLayoutParams(layoutParams);
				((ImageView) view).setImageResource(i % 2 == 0 ? R.drawable.v3 : R.drawable.v4);
				flowerLayout.addView(view);
			}
			created = true;
		}
	}
	
	/**
	 * For each fixed view, stops its current animation and any queued start, shrinks it by a
	 * random offset, then queues a single fall that does not repeat.
	 */
	public void startSrcAnim() {
		for (int i = 0; i < srcCount; i ++) {
			int id = 100 + i;
			View view = findViewById(id);
			view.clearAnimation();
			
			Runnable runnable = pendingRunnables.remove(id);
			if (runnable != null) {
				view.removeCallbacks(runnable);
			}
			
			final Random random = new Random();
			
			final RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
			// nextInt needs a positive bound, so cellSize must be at least 2 (layoutWidth at least
			// 8); with 100 px cells the side ranges from 51 to 100 px.
			final int offset = random.nextInt(this.cellSize / 2);
			
			layoutParams.width = cellSize - offset;
			layoutParams.height = cellSize - offset;
			view.setLayoutParams(layoutParams);
			view.requestLayout();
			
			view.setLayoutParams(layoutParams);
			
			view.setVisibility(View.VISIBLE);
			if (view != null) {
				AnimationStarter runner = new AnimationStarter(view, loopDuration, false);
				pendingRunnables.put(id, runner);
				view.post(runner);
			}
		}
	}
	
	/**
	 * Maps a view id to the AnimationStarter last posted for it; fixed ids (100 and up) and
	 * falling ids (1000 and up) never collide. Entries are replaced, not removed, after they run.
	 */
	private Map<Integer, Runnable> pendingRunnables = new HashMap<Integer, Runnable>();
	
	/**
	 * Does nothing until createView() has run. View i is queued to start its repeating fall after
	 * stepDelay * i ms (0, 600, 1200, up to 6600 ms), so the twelve views enter one after another.
	 */
	public void begint() {
		if (created) {
			for (int i = 0; i < viewCount; i ++) {
				int id = 1000 + i;
				final View view = findViewById(1000 + i);
				view.clearAnimation();
				
				//cancel the pending task for this view
				Runnable runnable = pendingRunnables.remove(id);
				if (runnable != null) {
					view.removeCallbacks(runnable);
				}
				if (view != null) {
					AnimationStarter runner = new AnimationStarter(view, loopDuration, true);
					pendingRunnables.put(id, runner);
					view.postDelayed(runner, stepDelay * i);
				}
			}
		}
	}
	
	/**
	 * Shared by every falling view: side switches between 0 and 1 on each resetPosition() call,
	 * and lastLeft keeps the last left-half position.
	 */
	private int side = 0;
	private int lastLeft = 0;
	
	/**
	 * Gives the view a random size, as startSrcAnim() does, moves it a cell above the top, and
	 * picks a left margin on the half opposite to the previous call.
	 */
	private void resetPosition(View view) {
		final Random random = new Random();
		
		final RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
		final int offset = random.nextInt(this.cellSize / 2);
		
		layoutParams.width = cellSize - offset;
		layoutParams.height = cellSize - offset;
		layoutParams.topMargin = -cellSize;
		
		int left = layoutWidth / 2;
		
		if (side == 0) {
			// Left half: with a 400 px width and 100 px cells, left is 0 to 99.
			left = random.nextInt(layoutWidth / 2 - cellSize);
			LogUtil.i("ClipLayout","random left 0 " + left);
			side = 1;
			lastLeft = left;
		} else if (side == 1) {
			final int middle = layoutWidth / 2;
			// Right half: a random 0 to 199, plus 200, minus 100, gives 100 to 299, raised to at
			// least lastLeft + 110. So after a left pick of 80 the result is at least 190, and
			// flowers of at most 100 px keep a 10 px gap.
			left = Math.max(random.nextInt(layoutWidth / 2) + middle - cellSize, lastLeft + cellSize + 10);
			LogUtil.i("ClipLayout","random left 1 " + left);
			side = 0;
		}
		layoutParams.leftMargin = left;
		view.setLayoutParams(layoutParams);
	}
	
	
	/**
	 * One fall: repeating views are first moved to a new position, then a spin and a linear drop
	 * are combined in a set that keeps each child's own interpolator. The drop moves from the
	 * current spot down 1.5 parent heights over duration ms.
	 */
	public void start(final View view, final int duration, final boolean repeat) {
		if (repeat) {
			resetPosition(view);
			view.setVisibility(View.VISIBLE);
		}
		
		Random random = new Random();
		int index = random.nextInt(durations.length);
		
		AnimationSet animation = new AnimationSet(false); 
		RotateAnimation rotateAnimation=  new RotateAnimation(0, -360 * 100, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
		// The spin lasts 100 times the chosen duration, far longer than the drop, so it is still
		// running when the drop ends.
		rotateAnimation.setDuration(durations[index] * 100);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 
				0,
				Animation.RELATIVE_TO_PARENT, 
				0, 
				Animation.RELATIVE_TO_PARENT, 
				0,
				Animation.RELATIVE_TO_PARENT, 
				1.5f);
		
		translateAnimation.setDuration(duration);
		translateAnimation.setInterpolator(new LinearInterpolator());
		// The end listener sits on the drop, so the drop's end decides what comes next: a
		// repeating view starts a new fall with a new position and spin speed, and a one-shot view
		// is hidden.
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				view.clearAnimation();
				if (repeat) {
					start(view, loopDuration, true);
				} else {
					view.setVisibility(View.GONE);
				}
			}
		});
		
		animation.addAnimation(rotateAnimation);
		animation.addAnimation(translateAnimation);
		view.startAnimation(animation);
	}
	
	/**
	 * Clips children to an arch: a half circle as wide as the view across the top, then straight
	 * sides down to the bottom corners; children outside it are not drawn.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		Path path = new Path();
		path.moveTo(0, getWidth() / 2);
		// The arc starts at 180 degrees and sweeps 180 over the top of the width-sized square,
		// ending at (width, width/2).
		path.arcTo(new RectF(0, 0, getWidth(), getWidth()), 180, 180);
		path.lineTo(getWidth(), getHeight());
		path.lineTo(0, getHeight());
		path.close();
		canvas.clipPath(path, Region.Op.INTERSECT);
		super.dispatchDraw(canvas);
	}
}
