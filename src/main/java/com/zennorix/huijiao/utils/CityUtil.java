package com.zennorix.huijiao.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities a profile can name, each with its id and province. City ids start at 1; -1 means no
 * city.
 */
public class CityUtil {

    /**
     * id, city, province
     */
    private static final String[][] CITIES = {
            {"1", "北京市", "北京"}, {"2", "上海市", "上海"}, {"3", "天津市", "天津"}, {"4", "重庆市", "重庆"},
            {"5", "广州市", "广东"}, {"6", "深圳市", "广东"}, {"7", "珠海市", "广东"}, {"8", "佛山市", "广东"},
            {"9", "东莞市", "广东"}, {"10", "杭州市", "浙江"}, {"11", "宁波市", "浙江"}, {"12", "温州市", "浙江"},
            {"13", "南京市", "江苏"}, {"14", "苏州市", "江苏"}, {"15", "无锡市", "江苏"}, {"16", "成都市", "四川"},
            {"17", "武汉市", "湖北"}, {"18", "长沙市", "湖南"}, {"19", "西安市", "陕西"}, {"20", "郑州市", "河南"},
            {"21", "济南市", "山东"}, {"22", "青岛市", "山东"}, {"23", "福州市", "福建"}, {"24", "厦门市", "福建"},
            {"25", "合肥市", "安徽"}, {"26", "南昌市", "江西"}, {"27", "石家庄市", "河北"}, {"28", "太原市", "山西"},
            {"29", "沈阳市", "辽宁"}, {"30", "大连市", "辽宁"}, {"31", "长春市", "吉林"}, {"32", "哈尔滨市", "黑龙江"},
            {"33", "昆明市", "云南"}, {"34", "贵阳市", "贵州"}, {"35", "南宁市", "广西"}, {"36", "海口市", "海南"},
            {"37", "兰州市", "甘肃"}, {"38", "西宁市", "青海"}, {"39", "银川市", "宁夏"}, {"40", "乌鲁木齐市", "新疆"},
            {"41", "呼和浩特市", "内蒙古"}, {"42", "拉萨市", "西藏"}, {"43", "香港", "香港"}, {"44", "澳门", "澳门"},
            {"45", "台北市", "台湾"}
    };

    private static String[] find(String city) {
        if (StringUtil.isBlank(city)) {
            return null;
        }
        String name = city.trim();
        for (String[] entry : CITIES) {
            if (entry[1].equals(name) || entry[1].equals(name + "市")) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The id of a city named with or without its "市" suffix, -1 when unknown.
     */
    public static int getLocationMsgForCity(String city) {
        String[] entry = find(city);
        return entry == null ? -1 : Integer.parseInt(entry[0]);
    }

    /**
     * The city of an id, "" when unknown.
     */
    public static String getLocaltionCityNameForCityId(int cityId) {
        for (String[] entry : CITIES) {
            if (Integer.parseInt(entry[0]) == cityId) {
                return entry[1];
            }
        }
        return "";
    }

    /**
     * The province a city lies in, "" when unknown.
     */
    public static String getProvinceName(String city) {
        String[] entry = find(city);
        return entry == null ? "" : entry[2];
    }

    /**
     * All city names, in id order.
     */
    public static List<String> getAllCityNames() {
        List<String> names = new ArrayList<>();
        for (String[] entry : CITIES) {
            names.add(entry[1]);
        }
        return names;
    }
}
