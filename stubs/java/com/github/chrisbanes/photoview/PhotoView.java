// Stand-in for the PhotoView library (com.github.chrisbanes.photoview), which no registry here
// serves: the image view the app places in a layout and loads a picture into.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
