// Stand-in for the Tencent LiteAV SuperPlayer demo module (com.tencent.liteav.demo.superplayer),
// which no registry here serves: the picture-in-picture check the app calls.
package com.tencent.liteav.demo.superplayer.helper;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class PictureInPictureHelper {
    /** True when the user allows this app to use picture-in-picture (Android 8 and later). */
    public static boolean hasPipPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return ops != null && ops.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
