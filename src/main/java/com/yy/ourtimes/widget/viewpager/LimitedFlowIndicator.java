package com.yy.ourtimes.widget.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.yy.ourtimes.R;

/**
 * 可限制指示点个数的指示器(总数可超出指示点个数)
 **/
public class LimitedFlowIndicator extends FlowIndicator {
    private int mLimitedNum;

    private int mTotalNum;

    public LimitedFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitedFlowIndicator);
        this.mLimitedNum = typedArray.getInt(0, 0);
        typedArray.recycle();
    }

    /**
     * Holds the real total and shows at most mLimitedNum dots; a limit of 0 or less shows one dot
     * per item.
     */
    @Override
    public void setMaxNum(int maxNum) {
        this.mTotalNum = maxNum;
        super.setMaxNum(this.mLimitedNum > 0 ? (maxNum > this.mLimitedNum ? this.mLimitedNum : maxNum) : maxNum);
    }

    /**
     * With a limit below the total, the first item keeps dot 0, middle items all sit on the centre dot, and the
     * last item maps to the final dot. For example, with 5 dots and 9 items, item 8 gives dot 4
     * and items 1 to 7 give dot 2.
     */
    @Override
    public void setSelectedPos(int oldSelectedNum) {
        int selectedNum = oldSelectedNum;
        if (this.mLimitedNum > 0) {
            if (oldSelectedNum >= this.mTotalNum - 1) { // 最后一个图
                if (oldSelectedNum >= this.mLimitedNum) { // 图片的列表超出指示点的长度
                    selectedNum = this.mLimitedNum - 1; // 选择最后一个
                }
            } else if (this.mTotalNum > this.mLimitedNum && oldSelectedNum > 0 && oldSelectedNum < this.mTotalNum - 1) { // 中间的图选中长度的一半位置
                selectedNum = this.mLimitedNum / 2;
            }
        }
        super.setSelectedPos(selectedNum);
    }

    public void setLimitedNum(int limitedNum) {
        this.mLimitedNum = limitedNum;
    }
}
