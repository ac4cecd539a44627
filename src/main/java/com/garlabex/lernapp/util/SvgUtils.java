package com.garlabex.lernapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

/**
 * Draws an SVG from the app's assets (for example "icons/home_red.svg") into an ImageView. The
 * colours are the ones written in the file, so each state has its own file.
 */
public class SvgUtils {
    private static final String TAG = "SvgUtils====";

    public static void loadSvgWithColor(ImageView imageView, String assetPath, Context context) {
        try {
            SVG svg = SVG.getFromAsset(context.getAssets(), assetPath);
            float density = context.getResources().getDisplayMetrics().density;
            int width = imageView.getWidth() > 0 ? imageView.getWidth() : sizeOf(svg.getDocumentWidth(), density);
            int height = imageView.getHeight() > 0 ? imageView.getHeight() : sizeOf(svg.getDocumentHeight(), density);
            svg.setDocumentWidth(width);
            svg.setDocumentHeight(height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            svg.renderToCanvas(new Canvas(bitmap));
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            // A missing or broken file leaves the view showing what it had before.
            Log.d(TAG, "加载失败 " + assetPath + "：" + e);
        }
    }

    private static int sizeOf(float documentSize, float density) {
        // Files without a size are drawn at 24dp.
        return Math.round((documentSize > 0 ? documentSize : 24) * density);
    }
}
