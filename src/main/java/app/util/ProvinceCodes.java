/*
 * Fixed lookup from two-digit numeric codes to Chinese province-level region names, filled once
 * when the class loads. Keys run from 11 to 91 with gaps between groups, for example 11 to 15,
 * then 21 to 23. 71, 81 and 82 map to 台湾, 香港 and 澳门, and 91 maps to 外国, meaning foreign. A code
 * not in the table gets null from get.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

public class ProvinceCodes {
    /**
     * Keyed by Integer, so a lookup needs the number 11, not the string "11".
     */
    public static final Map<Integer, String> provinceNames = new HashMap<>();
    
    static {
        provinceNames.put(11, "北京");
        provinceNames.put(12, "天津");
        provinceNames.put(13, "河北");
        provinceNames.put(14, "山西");
        provinceNames.put(15, "内蒙古");
        provinceNames.put(21, "辽宁");
        provinceNames.put(22, "吉林");
        provinceNames.put(23, "黑龙江");
        provinceNames.put(31, "上海");
        provinceNames.put(32, "江苏");
        provinceNames.put(33, "浙江");
        provinceNames.put(34, "安徽");
        provinceNames.put(35, "福建");
        provinceNames.put(36, "江西");
        provinceNames.put(37, "山东");
        provinceNames.put(41, "河南");
        provinceNames.put(42, "湖北");
        provinceNames.put(43, "湖南");
        provinceNames.put(44, "广东");
        provinceNames.put(45, "广西");
        provinceNames.put(46, "海南");
        provinceNames.put(50, "重庆");
        provinceNames.put(51, "四川");
        provinceNames.put(52, "贵州");
        provinceNames.put(53, "云南");
        provinceNames.put(54, "西藏");
        provinceNames.put(61, "陕西");
        provinceNames.put(62, "甘肃");
        provinceNames.put(63, "青海");
        provinceNames.put(64, "宁夏");
        provinceNames.put(65, "新疆");
        provinceNames.put(71, "台湾");
        provinceNames.put(81, "香港");
        provinceNames.put(82, "澳门");
        // The only entry that is not a region: it covers codes for places outside the country.
        provinceNames.put(91, "外国");
    }
    
}
