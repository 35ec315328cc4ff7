/*
 * Builds, in code, a single input row: an icon, a 1-px divider, a weighted EditText and an
 * optional right arrow, all configured from the WithdrawImageTextView styleable attributes. The
 * inputType attribute is read once in the constructor and drives two things: the keyboard (3 gives
 * a numeric keyboard) and how setText masks a value (1 masks like an ID number, 2 and 3 like a
 * phone number, 0 stars the first character). When the editable attribute is true, the EditText
 * cannot take focus and a tap is forwarded to OnClickSexInterface, so setSexInterface must be
 * called before the user can tap. getText returns the trimmed field content.
 */
package com.zennorix.huijiao.profit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennelia.baseall.utils.DensityUtil;
import com.zennorix.huijiao.activity.R;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;

public class WithdrawImageTextView extends LinearLayout{

    private EditText editText;
    private int inputType;
    private OnClickSexInterface sexInterface;

    public interface OnClickSexInterface {
        void onClickSex();
    }

    public WithdrawImageTextView(Context context) {
        super(context);
    }

    public WithdrawImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 0 is the left icon, 1 is inputType, 2 is the hint and 3 is
        // the editable flag. The default of -1 for inputType makes setText show the text unmasked.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WithdrawImageTextView);
        int imageId = typedArray.getResourceId(0, com.yy.ourtimes.R.drawable.a9f);
        String textHint = typedArray.getString(2);
        boolean textEditable = typedArray.getBoolean(3, false);
        inputType = typedArray.getInteger(1, -1);

        LinearLayout linearLayout = new LinearLayout(context);
        // The row is 40 dp high with 5 dp side margins and 5 dp side padding, converted to pixels
        // through DensityUtil.
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,40));
        layoutParams1.setMargins(DensityUtil.dip2px(context,5),0,DensityUtil.dip2px(context,5),0);
        linearLayout.setPadding(DensityUtil.dip2px(context,5), 0, DensityUtil.dip2px(context,5), 0);

        linearLayout.setLayoutParams(layoutParams1);
        linearLayout.setBackgroundResource(com.yy.ourtimes.R.drawable.rk);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        final ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(context,21), DensityUtil.dip2px(context,25));
        imageView.setLayoutParams(layoutParams2);
        imageView.setImageResource(imageId);

        final View view = new View(context);
        view.setBackgroundColor(context.getResources().getColor(com.yy.ourtimes.R.color.je));
        // A divider 1 px wide and as tall as the row, with 10 dp of space before it and 8 dp after
        // it.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        layoutParams3.setMargins(DensityUtil.dip2px(context,10),DensityUtil.dip2px(context,5), DensityUtil.dip2px(context,8), DensityUtil.dip2px(context,5));
        view.setLayoutParams(layoutParams3);

        editText = new EditText(context);
        // A weight of 1 makes the EditText take all the width left between the divider and the
        // right arrow.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
        editText.setLayoutParams(layoutParams4);
        editText.setBackgroundColor(getResources().getColor(com.yy.ourtimes.R.color.ad));
        editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        editText.setHint(textHint);
        editText.setTextColor(getResources().getColor(com.yy.ourtimes.R.color.j_));
        editText.setHintTextColor(getResources().getColor(com.yy.ourtimes.R.color.jd));
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.yy.ourtimes.R.dimen.lw));
        // Only value 3 changes the keyboard; every other value keeps the EditText's default input
        // type.
        switch (inputType) {
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }

        final ImageView imageViewRight = new ImageView(context);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageViewRight.setLayoutParams(layoutParams5);
        imageViewRight.setImageResource(com.yy.ourtimes.R.drawable.a9d);
        // When the flag is true, the field works as a button: it cannot take focus, it shows the
        // arrow, and clicks go to sexInterface.
        if (textEditable) {
            imageViewRight.setVisibility(VISIBLE);
            editText.setFocusable(false);
            editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                     // sexInterface must already be set through setSexInterface, or this call
                     // fails on null.
                     sexInterface.onClickSex();
                }
            });
        } else {
            imageViewRight.setVisibility(GONE);
        }

        // The order of addView sets the left-to-right order: icon, divider, field, arrow.
        this.addView(linearLayout);
        linearLayout.addView(imageView);
        linearLayout.addView(view);
        linearLayout.addView(editText);
        linearLayout.addView(imageViewRight);
        // Recycled only after every attribute has been read.
        typedArray.recycle();
    }

    public void setText(String text) {
        LogUtil.i("WithdrawImageTextView","setText inputType"+inputType);
        switch (inputType) {
            case 1:
                // Case 1 stars 8 characters starting at index 10, so in an 18-character value
                // characters 10 to 17 become '*'.
                editText.setText(generateLockedIDNumber(text));
                break;
            case 2:
                editText.setText(generateLockedPhoneNumber(text));
                break;
            case 3:
                editText.setText(generateLockedPhoneNumber(text));
                break;
            case 0:
                // Case 0 replaces only the first character; for example "Li" becomes "*i".
                StringBuilder nameSb = new StringBuilder(text);
                nameSb.replace(0,1,"*");
                editText.setText(nameSb.toString());
                break;

            default:
                editText.setText(text);
        }
    }

    public String getText() {
        // Leading and trailing spaces are removed, so input that is only spaces returns "".
        return editText.getText().toString().trim();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the inner EditText is enabled or disabled; super.setEnabled is not called, so the
        // layout's own enabled state stays as it was.
        editText.setEnabled(enabled);
    }

    /**
     * 清空输入框
     */
    public void clear() {
        editText.getText().clear();
    }

    /**
     * 将传入的文本生成锁定字符串
     * @param text 原始文本内容
     * @param lockedIndex 从第几个字符开始锁定
     * @param lockedLen 锁定多长
     * @return 锁定后的文本
     */
    private static String generateLocked(final String text, int lockedIndex, int lockedLen) {
        // A null or empty text is returned unchanged.
        if (StringUtil.isEmpty(text)) {
            return text;
        }
        // Both values are clamped so the starred span always fits at the end of the text. Phone
        // case: "13812345678" (length 11, index 3, length 4) becomes "138****5678". For "12345",
        // the index is pulled back to 1, giving "1****". For "123", the length becomes 3 and the
        // index 0, giving "***".
        int len = text.length();
        if (lockedLen > len) {
            lockedLen = len;
        }
        if (lockedIndex > len - lockedLen) {
            lockedIndex = len - lockedLen;
        }

        char[] chars = text.toCharArray();
        // Exactly lockedLen characters are starred, starting at lockedIndex; after clamping, the
        // loop never runs past the end of the array.
        while (lockedLen != 0) {
            chars[lockedIndex] = '*';
            lockedIndex++;
            lockedLen--;
        }

        LogUtil.i("WithdrawImageTextView","generateLocked = "+String.valueOf(chars));
        return String.valueOf(chars);
    }

    public static String generateLockedIDNumber(String text) {
        // For a 15-character value, the index is clamped from 10 to 7, so the last 8 characters
        // are starred.
        return generateLocked(text, 10, 8);
    }

    public static String generateLockedPhoneNumber(String text) {
        return generateLocked(text, 3, 4);
    }


    /**
     * The interface is used only when the editable attribute is true; setting it again replaces
     * the earlier one.
     */
    public void setSexInterface(OnClickSexInterface sexInterface) {
        this.sexInterface = sexInterface;
    }
}
