/*
 * Builds a title-less loading Dialog from loading_layout whose image spins the given drawable
 * endlessly. The dialog is returned but not shown, so the caller must call show() and later
 * dismiss().
 */
package com.garlabex.lernapp.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.garlabex.lernapp.R;

/**
 * The loading dialog: loading_layout with the given drawable turning in its centre. Back closes
 * it, a tap outside does not.
 */
public class MyProgress {

    public static Dialog createLoadingDialog(Context context, int drawableRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_layout, null);
        ImageView img = view.findViewById(R.id.img);
        img.setImageResource(drawableRes);
        // Pivots at 0.5 of the image's own width and height turn it around its centre, one full
        // turn every 1000 ms. The LinearInterpolator keeps the speed constant.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        img.startAnimation(rotate);

        Dialog dialog = new Dialog(context);
        // requestWindowFeature must be called before setContentView, otherwise Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background and zero dim leave only the spinning image visible,
            // without darkening the screen behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        return dialog;
    }
}
