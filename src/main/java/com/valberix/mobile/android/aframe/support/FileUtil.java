package com.valberix.mobile.android.aframe.support;

/**
 * Older name of {@link FileUtils}.
 */
public class FileUtil extends FileUtils {
}
