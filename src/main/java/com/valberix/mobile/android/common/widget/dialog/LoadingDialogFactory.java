package com.valberix.mobile.android.common.widget.dialog;

/** Name some callers use for DialogUtils (createDialog). */
public class LoadingDialogFactory extends DialogUtils {
}
