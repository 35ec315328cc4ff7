package com.yy.ourtimes.activity.rank;

import com.yy.ourtimes.entity.Contact;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Comparator;

/**
 * Orders friends by the pinyin of their names (other characters by themselves, case ignored).
 */
public class PinyinComparator implements Comparator<Contact> {

    private final LookUpFriendsFragment fragment;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public PinyinComparator(LookUpFriendsFragment fragment) {
        this.fragment = fragment;
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    @Override
    public int compare(Contact lhs, Contact rhs) {
        return toPinyin(lhs.getName()).compareTo(toPinyin(rhs.getName()));
    }

    private String toPinyin(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            builder.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(Character.toLowerCase(c)));
        }
        return builder.toString();
    }
}
