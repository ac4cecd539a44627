/*
 * A Dialog whose theme is fixed by the builder class used. Builder uses ClearDialog, BuilderSearch
 * uses ClearDialogSearch and Buildersplash uses Dialog_FullScreen. The caller sets a view on the
 * builder and calls create, which returns a new dialog without showing it.
 */
package com.garlabex.lernapp.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garlabex.lernapp.R;

/**
 * A dialog showing the caller's view. Builder uses the ClearDialog style, BuilderSearch the
 * ClearDialogSearch style and Buildersplash the full-screen style.
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final int theme;
        private View view;

        public Builder(Context context) {
            this(context, R.style.ClearDialog);
        }

        /**
         * This constructor is package-private, so only the subclasses in this package can choose a
         * theme other than ClearDialog.
         */
        Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setContentView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Each call builds a new dialog. If setContentView was never called, the dialog has no
         * content.
         */
        public ShareDialog create() {
            ShareDialog dialog = new ShareDialog(context, theme);
            if (view != null) {
                dialog.setContentView(view);
            }
            return dialog;
        }
    }

    public static class BuilderSearch extends Builder {
        public BuilderSearch(Context context) {
            super(context, R.style.ClearDialogSearch);
        }
    }

    public static class Buildersplash extends Builder {
        public Buildersplash(Context context) {
            super(context, R.style.Dialog_FullScreen);
        }
    }
}
