package com.zennorix.huijiao.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.regex.Pattern;

/**
 * Checks of user input and server error results, and the age badge of user rows.
 */
public class ErrorHandler {

    /**
     * The server refuses an operation repeated too often.
     */
    public static final String ERR_FREQUENTLY = "Err-888";
    /**
     * The server refuses text that holds a forbidden word.
     */
    public static final String ERR_SENSITIVE_WORD = "Err-889";

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ABROAD_MOBILE = Pattern.compile("^\\d{5,20}$");
    private static final long DOUBLE_CLICK_MILLIS = 500;
    private static long lastClickTime;

    /**
     * A mainland China mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNo(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * A mobile number of another country: 5 to 20 digits.
     */
    public static boolean isAbroadMobileNo(String mobile) {
        return mobile != null && ABROAD_MOBILE.matcher(mobile).matches();
    }

    /**
     * True for a second click within half a second of the one before.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long gap = now - lastClickTime;
        if (gap >= 0 && gap < DOUBLE_CLICK_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Shows the server's message for the too-often and forbidden-word errors; true when the result
     * was one of them.
     */
    public static boolean handleFrequentlyAndSensitiveWordError(JSONObject response) {
        if (response == null) {
            return false;
        }
        String result = response.getString("result");
        if (ERR_FREQUENTLY.equals(result)) {
            String msg = response.getString("errorMsg");
            ToastUtil.showToast(StringUtil.isBlank(msg) ? "操作过于频繁，请稍后再试" : msg);
            return true;
        }
        if (ERR_SENSITIVE_WORD.equals(result)) {
            String msg = response.getString("errorMsg");
            ToastUtil.showToast(StringUtil.isBlank(msg) ? "内容包含敏感词，请修改后再试" : msg);
            return true;
        }
        return false;
    }

    /**
     * Marks a row as an official account: "官方" on a blue badge, no gender icon.
     */
    public static void setOfficalMark(View container, ImageView genderIcon, TextView ageText) {
        container.setBackground(badge(Color.parseColor("#3D8BFF")));
        genderIcon.setVisibility(View.GONE);
        ageText.setText("官方");
    }

    /**
     * Shows the age on a badge coloured by sex: blue for male (1), pink otherwise.
     */
    public static void setAgeTextViewBackgroundByAge(int sex, int age, TextView ageText, View container, ImageView genderIcon) {
        container.setBackground(badge(Color.parseColor(sex == 1 ? "#5AB4FF" : "#FF7AA5")));
        genderIcon.setVisibility(View.VISIBLE);
        ageText.setText(age > 0 ? String.valueOf(age) : "");
    }

    private static GradientDrawable badge(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(20);
        return drawable;
    }

    /**
     * How long ago a time was, for online lists: 刚刚, N分钟前, N小时前 or N天前.
     */
    public static String dealTimerhome(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        return (hours / 24) + "天前";
    }

    /**
     * The toneless lower-case pinyin of Chinese text; other characters are kept.
     */
    public static String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            try {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
            } catch (Exception e) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
