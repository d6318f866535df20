/*
 * Stand-in for com.afollestad.materialdialogs.MaterialDialog (afollestad material-dialogs 0.9.x,
 * served but built on the old support library, which can't link beside AndroidX here): a dialog
 * with an optional progress bar and a content text, made by its Builder. Only the members the app
 * calls: Builder(context), content(int), progress(boolean, int), cancelable(boolean), build();
 * the dialog itself is an android.app.Dialog (show, dismiss, getWindow ...).
 */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Unlike the library's dialog, which offers a title, buttons and themed styling, this one only
 * lays out a progress bar beside the content text.
 */
public class MaterialDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView contentView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        progressBar = new ProgressBar(builder.context);
        progressBar.setIndeterminate(builder.indeterminate);
        progressBar.setMax(builder.progressMax);
        progressBar.setVisibility(builder.showProgress ? ProgressBar.VISIBLE : ProgressBar.GONE);
        root.addView(progressBar);

        contentView = new TextView(builder.context);
        contentView.setPadding(pad, 0, 0, 0);
        contentView.setText(builder.content);
        root.addView(contentView);

        setContentView(root);
        setCancelable(builder.cancelable);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence content;
        protected boolean showProgress;
        protected boolean indeterminate;
        protected int progressMax;
        protected boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(int contentRes) {
            this.content = context.getText(contentRes);
            return this;
        }

        /** Shows a progress bar; indeterminate spins, otherwise it runs from 0 to max. */
        public Builder progress(boolean indeterminate, int max) {
            this.showProgress = true;
            this.indeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
