/*
 * Shows the chosen colour as a solid disc inside a larger translucent grey halo, centred in the
 * view. setColor and setColorHintEnable post a redraw, and while disabled only the ImageView's own
 * content is drawn.
 */
package com.zennorix.huijiao.call.tuya;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zennorix.huijiao.utils.LogUtil;

/**
 * 用来显示所设颜色的view
 */
public class ColorHintView extends ImageView {
    private Paint paint;
    private int color = 0xFF000000;
    private boolean hintEnabled = true;
    public ColorHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public void setColor(int color){
        this.color = color;
        postInvalidate();
    }

    public void setColorHintEnable(boolean enabled){
        // Redraws only when the flag actually changes.
        if(hintEnabled != enabled){
            hintEnabled = enabled;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!hintEnabled){
            return;
        }else{
            int rectWidth = getWidth();
            int rectHeight = getHeight();
            // The radius is a quarter of the width, truncated by integer division: width 100 gives
            // a disc of 25 and a halo of 37.5.
            float radius = rectWidth/4;
            LogUtil.i("ColorHintView", (rectWidth>>1) + "," + (rectHeight>>1) + " r="+ radius);
            paint.setAntiAlias(true); // 抗锯齿
            paint.setColor(0x55c7c7c7); // 半透明遮罩层
            canvas.drawCircle(rectWidth/2, rectHeight/2, radius+radius/2, paint);
            paint.setColor(color); // 绘制取到的颜色
            canvas.drawCircle(rectWidth/2, rectHeight/2, radius, paint);
        }
    }
}
