/*
 * Validates Chinese identity numbers and reads age and gender from them. isValid tries the
 * 18-digit form first, where the first 17 characters must be digits and a weighted sum modulo 11
 * must give the last character. It then tries the 15-digit form, which needs a known region prefix
 * and a valid birth date. Last, it calls classifyId, which recognises letter-prefixed and short
 * numeric forms and runs one of two checksum routines. getAge and getGender widen a 15-digit
 * number to 18 digits with convert15To18 before validating it, and every method reads the static
 * maps filled once in the static block.
 */
package com.library.baseui.validation;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class IdCardUtils {
    /**
     * Keys are the first two digits of a 15-digit number; isValid15Digit only checks that a
     * non-empty name is stored for the prefix.
     */
    public static Map<String, String> regionCodes = new HashMap<>();        // 中国各地区编码列表
    /**
     * Seventeen weights, one for each leading digit of an 18-digit number; weightedSum refuses any
     * array of a different length.
     */
    public static final int[] weights = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};                       // 加权因子
    /**
     * Read only by verifyLetterChecksum, which splits each value into tens and units.
     */
    public static Map<String, Integer> letterValues = new HashMap<>();      // 字/字母验证码:A字母计算数值
    public static Map<String, Integer> typeCodes = new HashMap<>();         // 证件代码表 证件号的第二位和第三位:证件类型

    static {
        regionCodes.put("11", "北京");
        regionCodes.put("12", "天津");
        regionCodes.put("13", "河北");
        regionCodes.put("14", "山西");
        regionCodes.put("15", "内蒙古");

        regionCodes.put("21", "辽宁");
        regionCodes.put("22", "吉林");
        regionCodes.put("23", "黑龙江");

        regionCodes.put("31", "上海");
        regionCodes.put("32", "江苏");
        regionCodes.put("33", "浙江");
        regionCodes.put("34", "安徽");
        regionCodes.put("35", "福建");
        regionCodes.put("36", "江西");
        regionCodes.put("37", "山东");

        regionCodes.put("41", "河南");
        regionCodes.put("42", "湖北");
        regionCodes.put("43", "湖南");
        regionCodes.put("44", "广东");
        regionCodes.put("45", "广西");
        regionCodes.put("46", "海南");

        regionCodes.put("50", "重庆");
        regionCodes.put("51", "四川");
        regionCodes.put("52", "贵州");
        regionCodes.put("53", "云南");
        regionCodes.put("54", "西藏");

        regionCodes.put("61", "陕西");
        regionCodes.put("62", "甘肃");
        regionCodes.put("63", "青海");
        regionCodes.put("64", "宁夏");
        regionCodes.put("65", "新疆");

        regionCodes.put("71", "台湾");
        regionCodes.put("81", "香港");
        regionCodes.put("82", "澳门");
        regionCodes.put("91", "国外");

        letterValues.put("A", 10);
        letterValues.put("B", 11);
        letterValues.put("C", 12);
        letterValues.put("D", 13);
        letterValues.put("E", 14);
        letterValues.put("F", 15);
        letterValues.put("G", 16);
        letterValues.put("H", 17);
        letterValues.put("J", 18);
        letterValues.put("K", 19);
        letterValues.put("L", 20);
        letterValues.put("M", 21);
        letterValues.put("N", 22);
        letterValues.put("P", 23);
        letterValues.put("Q", 24);
        letterValues.put("R", 25);
        letterValues.put("S", 26);
        letterValues.put("T", 27);
        letterValues.put("U", 28);
        letterValues.put("V", 29);
        letterValues.put("X", 30);
        letterValues.put("Y", 31);
        letterValues.put("W", 32);
        letterValues.put("Z", 33);
        letterValues.put("I", 34);
        letterValues.put("O", 35);

        typeCodes.put("A", 1);
        typeCodes.put("B", 2);
        typeCodes.put("C", 3);
        typeCodes.put("R", 18);
        typeCodes.put("U", 21);
        typeCodes.put("Z", 26);
        typeCodes.put("X", 24);
        typeCodes.put("W", 23);
        typeCodes.put("O", 15);
        typeCodes.put("N", 14);
    }

    /**
     * 根据加权因子计算 加权因子*身份第1-17位的与 值
     *
     * @param array
     * @return
     */
    private static int weightedSum(int[] array) {
        // A length other than 17 returns 0, which computeCheckDigit maps to "1".
        if (IdCardUtils.weights.length != array.length) {
            return 0;
        }
        int sum = 0;
        // Only pairs with i == j add to sum, so the result is a plain dot product of array and
        // weights; for example, leading digits 1 and 2 contribute 1*7 + 2*9 = 25.
        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < IdCardUtils.weights.length; j++) {
                if (i == j) {
                    sum = sum + array[i] * IdCardUtils.weights[j];
                }
            }
        }
        return sum;
    }

    /**
     * 根据取模值 计算身份证校验位值
     *
     * @param y
     * @return
     */
    private static String computeCheckDigit(int y) {
        String last = "";
        // The remainder selects the check character from a fixed table. Remainder 2 gives
        // lowercase "x", which isValid18Digit accepts in either case because it compares without
        // case. For a non-negative sum every remainder from 0 to 10 has a case, so the result is
        // one character.
        switch (y % 11) {
            case 0:
                last = "1";
                break;
            case 1:
                last = "0";
                break;
            case 2:
                last = "x";
                break;
            case 3:
                last = "9";
                break;
            case 4:
                last = "8";
                break;
            case 5:
                last = "7";
                break;
            case 6:
                last = "6";
                break;
            case 7:
                last = "5";
                break;
            case 8:
                last = "4";
                break;
            case 9:
                last = "3";
                break;
            case 10:
                last = "2";
                break;
        }

        return last;
    }

    /***
     * 验证日期是否有效
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    private static boolean isValidDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // The upper bound comes from the device clock and is exclusive, so a birth date in the
        // current calendar year is rejected.
        int curYear = calendar.get(Calendar.YEAR);
        // 年份必须不小于1930且小于当前年
        if (year < 1930 || year >= curYear) {
            return false;
        }
        // 月份必须大于等于1小于等于12
        if (month < 1 || month > 12) {
            return false;
        }

        // 根据月份判断天数
        int DAYS_OF_MONTH = 31;
        // Months without a case keep 31 days; February gets 29 only in a leap year.
        switch (month) {
            case 4:
            case 6:
            case 9:
            case 11:
                DAYS_OF_MONTH = 30;
                break;
            case 2: {
                // && binds tighter than ||, so the trailing range test applies only to the
                // divisible-by-400 branch, and the year check above already enforces that range.
                // For example, 1996 gives 29 days and 2001 gives 28.
                boolean dm = ((year % 4 == 0) && !(year % 100 == 0)) || (year % 400 == 0) && (year > 1930) && (year < curYear);
                DAYS_OF_MONTH = dm ? 29 : 28;
            }
        }

        // Day 0 and any day past the month's length fail, for example 31 April.
        return day >= 1 && day <= DAYS_OF_MONTH;
    }

    /***
     * 大陆身份证验证
     * 过滤15位有效
     *
     * @param idCard
     * @return
     */
    public static boolean isValid(String idCard) {

        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        // 不小于10位
        if (idCard.length() < 10) {
            return false;
        } else {
            // Uppercasing lets lowercase letters match the uppercase-only patterns in classifyId.
            idCard = idCard.trim().toUpperCase(); // 去除空格
        }
        // 1、首先检测身份证是否18位
        if (isValid18Digit(idCard)) {
            return true;
        }

        // 2、验证15位身份编码是否合法
        if (isValid15Digit(idCard)) {
            return true;
        }

        // 3、验证港澳台身份证
        String[] cardInfo = classifyId(idCard);
        return cardInfo != null && "true".equals(cardInfo[2]);
    }

    /***
     * 验证 香港身份证
     *
     * @param idCard
     * @return
     */
    public static boolean verifyLetterChecksum(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        if (idCard.length() < 10) {
            return false;
        }

        //区分出输入的号码中，A与后面的号码
        String prefix = idCard.substring(0, 1);
        String ids = idCard.substring(1, 9);//截取中间的8位数字
        String checkbit = idCard.substring(9, 10);//截取校检码

        //计算第一位，根据地区号码
        Integer sum = letterValues.get(prefix);
        sum = sum / 10 + (sum % 10) * 9;

        char[] chars = ids.toCharArray();//将中间的8位数字存进字符数组
        // Weights run from 8 down to 1 across the eight digits; a non-digit character throws
        // NumberFormatException.
        Integer v = 8;//根据公式，第一个数字应乘以8
        for (char c : chars) {
            sum += v * (Integer.valueOf(c + ""));
            //每一位的乘数依次减1
            v -= 1;
        }
        // The check value is the amount that brings sum up to the next multiple of 10: a sum of
        // 127 needs 3 and a sum of 130 needs 0.
        Integer checkValue = sum % 10 == 0 ? 0 : (10 - sum % 10);
        return checkValue.intValue() == Integer.valueOf(checkbit).intValue();
    }

    /***
     * 验证 台湾身份证
     *
     * @param idCard
     * @return
     */
    public static boolean verifyMod11Checksum(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        if (idCard.length() < 8) {
            return false;
        }
        // The character class also contains '|', so bars are stripped along with the parentheses;
        // "A123456(3)" becomes "A1234563".
        idCard = idCard.replaceAll("[\\(|\\)]", "");

        char[] chars;
        //將英文碼代號以A為10、B為11、C為12...Z為35
        Integer sum = 0;
        // Nine characters means two leading letters, weighted 9 and 8, each valued as its
        // character code minus 55 so that A = 10. The first letter is then dropped so the rest
        // fits the eight-character layout. With a single letter, its value is weighted 8 and the
        // fixed 522 is added.
        if (idCard.length() == 9) {
            sum = (Integer.valueOf(idCard.substring(0, 1).toUpperCase().toCharArray()[0]) - 55) * 9
                    + (Integer.valueOf(idCard.substring(1, 2).toUpperCase().toCharArray()[0]) - 55) * 8;
            idCard = idCard.substring(1, 9);//去掉第一位
        } else {
            sum = ((Integer.valueOf(idCard.substring(0, 1).toUpperCase().toCharArray()[0]) - 55) * 8) + 522;
        }
        // In the eight-character layout, index 0 is the letter already counted, indexes 1 to 6 are
        // digits and index 7 is the check character.
        String prefix = idCard.substring(1, 7);//取得中间数字，并存入数组
        String checkbit = idCard.substring(7, 8);//取得校检位,存入校检位

        chars = prefix.toCharArray();
        int mulitiplyDigit = 7;//规则，每一數乘以對應的數值
        //字母和中间的数字相乘後進行总和
        for (char c : chars) {
            sum += Integer.valueOf(c + "") * mulitiplyDigit;//7-2
            mulitiplyDigit--;
        }
        //校检位为特定值时另外+10，否则加上校检位的数值
        if ("A".equals(checkbit.toUpperCase())) {
            sum += 10;
        } else {
            sum += Integer.valueOf(checkbit);
        }

        return sum % 11 == 0;
    }


    private static String convert15To18(String id) {
        String code = "";
        if (!isValid15Digit(id)) {//不是有效的15位号码就不转换
            return code;
        }

        //将出生日期中的年份补全为4位
        String birthday = id.substring(6, 12);
        Date birthdate = null;
        try {
            // SimpleDateFormat widens the two-digit year to a year within 80 years before and 20
            // years after the present, so "85" becomes 1985.
            birthdate = new SimpleDateFormat("yyMMdd").parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(birthdate);
        int year = instance.get(Calendar.YEAR);
        String birthYear = year + "";
        // substring(8) starts at the month, so the code is the region (6 digits), the four-digit
        // year and the month, day and sequence (7 digits), 17 in all. For example,
        // "110105850101123" gives "11010519850101123".
        code = id.substring(0, 6) + birthYear + id.substring(8);

        // Every character is a digit here because isValid15Digit passed, so the -1 fallback of
        // parseInt does not apply.
        int[] x = new int[code.length()];
        for (int i = 0; i < code.length(); i++) {
            x[i] = NumberParser.parseInt(code.charAt(i) + "");
        }
        int y = weightedSum(x);
        String lastNumer = computeCheckDigit(y);
        // Appending the computed check character gives 18 characters.
        return code + lastNumer;
    }


    /***
     * 获取年龄
     *
     * @param idCard
     * @return
     */
    public static int getAge(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return 0;
        }
        // An invalid 15-digit number converts to the empty string, which fails the 18-digit check,
        // so the method returns 0.
        if (idCard.length() == 15) {//如果是15位，先转换成18位
            idCard = convert15To18(idCard);
        }
        if (!isValid18Digit(idCard)) {//不是18位有效身份证
            return 0;
        }

        // Age is the difference between calendar years only, so a person born in December counts a
        // year older from 1 January.
        String year = idCard.substring(6, 10);
        Calendar instance = Calendar.getInstance();
        int curYear = instance.get(Calendar.YEAR);
        int age = curYear - Integer.valueOf(year);
        return age;
    }

    /***
     * 获取boy or girl
     *
     * @param idCard
     * @return
     */
    public static String getGender(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return "";
        }
        if (idCard.length() == 15) {//如果是15位，先转换成18位
            idCard = convert15To18(idCard);
        }
        if (!isValid18Digit(idCard)) {//不是18位有效身份证
            return "";
        }

        // 验证性别。第17位表示性别，奇数表示男性，偶数表示女性
        int c = Integer.parseInt(idCard.substring(16, 17));
        String sex;
        if (c % 2 != 0) {
            sex = "男";
        } else {
            sex = "女";
        }
        return sex;
    }


    /***
     * 验证18位身份编码是否合法
     *
     * @param idCard
     * @return
     */
    private static boolean isValid18Digit(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.length() != 18) {
            return false;
        }
        // Only the first 17 characters must be digits; the 18th may be a digit or X in either
        // case.
        String code = idCard.substring(0, 17);//身份证前17位编码
        if (!isAllDigits(code)) {//不是纯数字
            return false;
        }

        // 校验码验证
        int[] x = new int[17]; // 由身份证的前17位生成整型数组
        for (int i = 0; i < code.length(); i++) {
            x[i] = NumberParser.parseInt(code.charAt(i) + "", 0);
        }
        int y = weightedSum(x);     //数组身份证的前17位数字乘以加权因子并把积保存
        String lastNumber = computeCheckDigit(y);
        String lastbit = idCard.substring(17, 18);

        if (TextUtils.isEmpty(lastbit)) {
            return false;
        }

        // Comparing without case lets both the lowercase "x" from computeCheckDigit and an input
        // "X" match.
        return lastNumber.equalsIgnoreCase(lastbit);

    }

    /***
     * 验证15位身份编码是否合法
     *
     * @param idCard
     * @return
     */
    private static boolean isValid15Digit(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.length() != 15) {
            return false;
        }
        if (!isAllDigits(idCard)) {//不是纯数字
            return false;
        }

        // The first two digits must be a key of regionCodes: "11" passes and "10" does not.
        String prefix = idCard.substring(0, 2);
        if (TextUtils.isEmpty(regionCodes.get(prefix))) {
            return false;
        }

        String birthday = idCard.substring(6, 12);
        Date birthdate = null;
        try {
            // Only the two-digit year is parsed, so that it is widened to four digits; month and
            // day are read separately below.
            birthdate = new SimpleDateFormat("yy").parse(birthday.substring(0, 2));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (birthdate == null) {
            return false;
        }

        Calendar instance = Calendar.getInstance();
        instance.setTime(birthdate);

        // The value read back is the widened birth year, for example 1985 from "85", and
        // isValidDate checks it against the real current year.
        int curYear = instance.get(Calendar.YEAR);
        int month = NumberParser.parseInt(birthday.substring(2, 4));
        int day = NumberParser.parseInt(birthday.substring(4, 6));
        // 判断是否为合法的月份
        if (month > 12 || month < 0) {
            return false;
        }
        return isValidDate(curYear, month, day);
    }

    private static boolean isAllDigits(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The pattern also matches an empty string, so only the emptiness test above rejects it.
        return str.matches("^[0-9]*$");
    }

    // 按证件格式分类，第三项为校验结果；不符合任何格式时返回null
    private static String[] classifyId(String idCard) {
        String[] cardInfo = new String[3];

        // A stripped length of 8 or 9 covers the short forms with or without parentheses; a raw
        // length of 10 covers a letter followed by nine digits.
        String tempString = idCard.replaceAll("[\\(|\\)]", "");
        if (!(tempString.length() == 8 || tempString.length() == 9 || idCard.length() == 10)) {
            return null;
        }
        // The character at index 1 must be 1 or 2, which maps to M or F; any other digit stops
        // with N and "false" before verifyLetterChecksum runs.
        if (idCard.matches("^[a-zA-Z][0-9]{9}$")) {
            cardInfo[0] = "台湾";
            String typeCode = idCard.substring(1, 2);

            if ("1".equals(typeCode)) {
                cardInfo[1] = "M";
            } else if ("2".equals(typeCode)) {
                cardInfo[1] = "F";
            } else {
                cardInfo[1] = "N";
                cardInfo[2] = "false";
                return cardInfo;
            }
            boolean result = verifyLetterChecksum(idCard);
            cardInfo[2] = result ? "true" : "false";
        }
        else if (idCard.matches("^[1|5|7][0-9]{6}\\(?[0-9A-Z]\\)?$")) {
            cardInfo[0] = "澳门";
            cardInfo[1] = "N";
        }
        else if (idCard.matches("^[A-Z]{1,2}[0-9]{6}\\(?[0-9A]\\)?$")) {
            cardInfo[0] = "香港";
            cardInfo[1] = "N";
            boolean result = verifyMod11Checksum(idCard);
            cardInfo[2] = result ? "true" : "false";
        } else {
            return null;
        }

        return cardInfo;
    }

}
