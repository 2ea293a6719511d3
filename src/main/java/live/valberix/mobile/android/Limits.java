/*
 * Holds one mutable static int, maxResults, starting at 500.
 */
package live.valberix.mobile.android;

/**
 * 全局常量字段存放类
 */
public class Limits {
    public static int maxResults = 500;
}
