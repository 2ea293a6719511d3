package com.valberix.mobile.android.common.widget.loading;

/** The loading dialogs of common.widget.dialog.DialogUtils, under the name some callers import. */
public class DialogUtils extends com.valberix.mobile.android.common.widget.dialog.DialogUtils {
}
