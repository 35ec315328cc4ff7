/*
 * Draws a bubble marker: a filled outer circle with a triangular tail pointing down, a smaller
 * inner circle that grows with a numeric value, and that value as centred text. Colours and sizes
 * come from layout attributes at construction. changeNumber keeps the value between 1 and
 * maxNumber and triggers a redraw, and onDraw builds every shape from the value and the width
 * captured on the first draw.
 */
package com.zennorix.huijiao.call.tuya;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zennorix.huijiao.activity.R;
import com.zennorix.huijiao.utils.CacheUtil;
import com.zennorix.huijiao.utils.LogUtil;

public class CircleBubbleView extends ImageView {
    private int circleColor;//圆形内部颜色
    private float maxRadius;//圆形的最大半径
    private int outerColor;//外部颜色，
    private float number = 1.0f,maxNumber=20f;//圆形中间显示的数字，最大显示数字；
    private Path tailPath;//小尾巴
    private float tailHeight;//小尾巴的高度
    private int textColor = 0xffffff;//文字颜色
    private float textSize;//文字大小
    private Paint paint;
    private Rect textBounds;
    private float radius;   //圆的半径
    private DrawFilter drawFilter;
    private int viewWidth,viewHeight;

    public CircleBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        init();
    }

    public CircleBubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
        init();
    }

    public void initAttrs(AttributeSet attrs)
    {
        // Values are read by position in the MyBubbleView styleable: 0 inner colour, 1 max radius,
        // 2 text colour, 3 text size, 4 outer colour, 5 tail height; the second arguments are used
        // when an attribute is absent.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MyBubbleView);
        circleColor = array.getColor(0,0xffb6b6b6);
        maxRadius = array.getDimension(1,38);
        outerColor = array.getColor(4,0xff656d78);
        tailHeight = array.getDimension(5,10);
        textColor = array.getColor(2,0xffffffff);
        textSize = array.getDimension(3,20f);
        array.recycle();
    }
    
    public void init()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        tailPath = new Path();
        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if(viewWidth<=0)
            viewWidth = getMeasuredWidth();
        if(viewHeight<=0)
            viewHeight = getMeasuredHeight();
        canvas.setDrawFilter(drawFilter);
        // The size and radius are taken once, on the first draw with a non-zero width, so later
        // size changes do not move the shapes.
        if(radius == 0) radius = viewWidth/2;
        paint.setColor(outerColor);
        canvas.drawCircle(radius,radius,radius,paint);
        // The tail's base runs from r/2 to 3r/2 along the circle's centre line and its tip sits at
        // 2r + tailHeight, so it pokes tailHeight below the circle.
        tailPath.moveTo(radius/2.0f,radius);
        tailPath.lineTo(radius*3.0f/2.0f,radius);
        tailPath.lineTo(radius,radius*2.0f+tailHeight);
        tailPath.close();
        canvas.drawPath(tailPath,paint);
        paint.setColor(circleColor);
        float currentRadius = 0;
        // At the top value the inner radius reaches only half of maxRadius: with maxRadius 38 and
        // maxNumber 20, number 1 gives 0.95 and number 20 gives 19.
        currentRadius = maxRadius*number/(maxNumber*2.0f);
        canvas.drawCircle(radius,radius,currentRadius,paint);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        String text = CacheUtil.getStringOf(number,4);
        paint.getTextBounds(text,0,text.length(),textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        canvas.drawText(text,radius - textWidth/2,radius + textHeight/2,paint);
        canvas.restore();
    }

    public void changeNumber(float changeVale)
    {
        // A zero change returns before the redraw and log; otherwise the sum is clamped, so -5
        // applied to 3 leaves number at 1.
        if(changeVale==0)
            return;
        number+=changeVale;
        if(number<1)
            number=1.0f;
        else if(number>maxNumber)
            number = maxNumber;
        invalidate();
        LogUtil.d("CircleBubbleView", "bubble changeVale:"+changeVale+", number:"+number);
    }
}
