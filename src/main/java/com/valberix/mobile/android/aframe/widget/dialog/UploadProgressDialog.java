/*
 * Shows an upload progress dialog that cannot be cancelled. UploadDialogBuilder needs the title,
 * total length and total length text before create, because create reads them once. create
 * inflates the layout, sets the progress bar maximum to the total length and the progress to 0,
 * and keeps the dialog and bar so setProgress and dismiss can act on them later. Setters called
 * after create do not change a dialog already built.
 */
package com.valberix.mobile.android.aframe.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellelix.yizitv.R;

public class UploadProgressDialog extends Dialog {

    public UploadProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class UploadDialogBuilder {
        private Context context;
        private ProgressBar progressBar;
        private String title;
        /**
         * Becomes the ProgressBar maximum, in the same units the caller later passes to
         * setProgress.
         */
        private int totalLength;
        private String totalLengthText;
        private UploadProgressDialog dialog;

        public UploadDialogBuilder(Context context) {
            this.context = context;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalLength(int totalLenth) {
            this.totalLength = totalLenth;
        }

        public UploadProgressDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new UploadProgressDialog(context, R.style.Dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            View layout = inflater.inflate(R.layout.common_dialog_upload, null);

            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView titleTextView = ((TextView) layout.findViewById(R.id.tv_title));
            TextView totalTextView = ((TextView) layout.findViewById(R.id.tv_total_size));
            this.progressBar = ((ProgressBar) layout.findViewById(R.id.pb_upload));
            titleTextView.setText(this.title);
            // Wraps the ready-made total size text in parentheses; it must be set before create to
            // appear.
            totalTextView.setText("(" + this.totalLengthText + ")");

            this.progressBar.setMax(this.totalLength);
            // Runs after progressBar is assigned, so the reset reaches the new bar.
            this.setProgress(0);

            dialog.setContentView(layout);
            // Returned unshown; the caller must call show() on it.
            return dialog;
        }

        /**
         * Does nothing before create because the bar is still null. Example: with a total length
         * of 2048, setProgress(1024) fills half the bar. The long is cast to int, so values beyond
         * int range wrap, and ProgressBar limits values above the maximum to the maximum.
         */
        public void setProgress(long size) {
            if (this.progressBar != null) {
                this.progressBar.setProgress((int) size);
            }
        }

        public void dismiss() {
            // Does nothing if create has not been called yet.
            if (null != this.dialog) {
                this.dialog.dismiss();
            }
        }

        public void setTotalLengthText(String totalLenthStr) {
            this.totalLengthText = totalLenthStr;
        }
    }
}
