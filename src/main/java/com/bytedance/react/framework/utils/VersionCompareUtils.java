/*
 * Compares version strings made of numeric segments separated by dots or underscores.
 */
package com.bytedance.react.framework.utils;

public class VersionCompareUtils {
    /**
     * 版本号比较
     *
     * @param version1
     * @param version2
     * @return 0代表相等，1代表version1大于version2，-1代表version1小于version2
     */
    public static int compareVersion(String version1, String version2) {
        try {
            if (version1.equals(version2)) {
                return 0;
            }
            String[] version1Array = version1.split("[._]");
            String[] version2Array = version2.split("[._]");
            int index = 0;
            // 获取最小长度值
            int minLen = Math.min(version1Array.length, version2Array.length);
            long diff = 0;

            // 循环判断每位的大小
            while (index < minLen
                    && (diff = Long.parseLong(version1Array[index]) - Long.parseLong(version2Array[index])) == 0) {
                index++;
            }
            // diff is nonzero only when the loop stopped at an unequal segment; after all shared
            // segments match, it stays 0.
            if (diff == 0) {
                // 如果位数不一致，比较多余位数
                for (int i = index; i < version1Array.length; i++) {
                    if (Long.parseLong(version1Array[i]) > 0) {
                        return 1;
                    }
                }

                for (int i = index; i < version2Array.length; i++) {
                    if (Long.parseLong(version2Array[i]) > 0) {
                        return -1;
                    }
                }
                return 0;
            } else {
                return diff > 0 ? 1 : -1;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
