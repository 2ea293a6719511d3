package com.valberix.mobile.android.aframe.support;

/**
 * Older name of {@link FileUtils} (formatSize).
 */
public class FileSizeUtils extends FileUtils {
}
