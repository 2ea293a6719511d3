package com.valberix.mobile.android.v3modules.v3common.commonview.mycircleprogressbar;

/**
 * The name WidgetValueBinder uses for ProgressData.
 */
public class CircleProgressData extends ProgressData {
}
