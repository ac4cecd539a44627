/*
 * Builds the settings screen, wiring each row to a web page, another activity, a phone call, cache
 * clearing or an update check. The update path runs in order: getData asks the server for the
 * latest version, upload shows a dialog, getPermissions obtains install permission, startUpdata
 * downloads the APK, and the DownloadListener callbacks drive progress, completion and errors. On
 * completion, requestInstallPermission and onActivityResult lead to installApk, which checks the
 * APK signature before handing it to the system installer. The dialog views and intalUrl are
 * fields because they are filled in one step and read by later callbacks.
 */
package com.garlabex.lernapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClientLogin;
import com.garlabex.lernapp.http.Netutil;
import com.garlabex.lernapp.util.DownloadUtil;
import com.garlabex.lernapp.util.ShareDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity30 implements DownloadUtil.DownloadListener {
    /**
     * Used together with TABCLASS as the prefix of every log tag in the update request.
     */
    private String TAG = "SettingActivity====";
    private RelativeLayout rl_sfxy, rl_yszc, tl_yhxy, rl_lxkf, rl_qchc, rl_ztsz, rl_jcgx, rl_gywm, rl_yssz;
    private ImageView tv_cel;
    /**
     * Number dialed by callPhone once the call permission is granted.
     */
    private  String phone = "000-0000000";
    private String TABCLASS = "更新升级";
    /**
     * Holds the update dialog currently shown, so a second update check can dismiss it before
     * showing a new one.
     */
    public ShareDialog dialog = null;
    /**
     * The dialog text, button and progress views are set by upload and stay null until the first
     * update dialog is built; the download callbacks check this before touching them.
     */
    private TextView conta, tv_lookmore, tv_jindu, tv_hcdx;
    private ImageView imageView;
    private SeekBar down_progress;
    private LinearLayout ll_jindu, ll_close;
    /**
     * Destination path of the downloaded APK, set by startUpdata and read again by every install
     * step.
     */
    private String intalUrl = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        rl_sfxy = (RelativeLayout) findViewById(R.id.rl_sfxy);
        rl_yszc = (RelativeLayout) findViewById(R.id.rl_yszc);
        tl_yhxy = (RelativeLayout) findViewById(R.id.tl_yhxy);
        rl_lxkf = (RelativeLayout) findViewById(R.id.rl_lxkf);
        tv_cel = (ImageView) findViewById(R.id.tv_cel);

        rl_qchc = (RelativeLayout) findViewById(R.id.rl_qchc);
        rl_ztsz = (RelativeLayout) findViewById(R.id.rl_ztsz);
        rl_jcgx = (RelativeLayout) findViewById(R.id.rl_jcgx);
        rl_gywm = (RelativeLayout) findViewById(R.id.rl_gywm);
        rl_yssz = (RelativeLayout) findViewById(R.id.rl_yssz);
        tv_hcdx = (TextView) findViewById(R.id.tv_hcdx);
        rl_sfxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, WebViewActivity.class).putExtra("lx","qita").putExtra("path", CommUrl.getSFXY));
            }
        });
        rl_yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, WebViewActivity.class).putExtra("lx","qita").putExtra("path", CommUrl.getYSZC));
            }
        });
        tl_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, WebViewActivity.class).putExtra("lx","qita").putExtra("path", CommUrl.getYHXY));
            }
        });
        rl_lxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPermissionsCall();

            }
        });
        rl_gywm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, AboutUSActivity.class));
            }
        });
        rl_yssz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, PrivacyActivity.class));
            }
        });
        rl_qchc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a loading indicator, then waits 1500 ms before clearing so the indicator
                // stays visible even when clearing is instant.
                showFlower();
                rl_qchc.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Deletion and measuring run off the main thread, and only onPostExecute
                        // touches the views.
                        new AsyncTask<Void, Void, Long>() {
                            @Override
                            public Long doInBackground(Void... voids) {
                                clearCache(SettingActivity.this);
                                return getCacheSize(SettingActivity.this);
                            }

                            @Override
                            public void onPostExecute(Long result) {
                                // 更新UI，隐藏加载提示并显示最新的缓存大小
                                showFlower_gone();
                                Toaster.show("清除成功");
                                // Shows the size measured again after clearing, normally what
                                // remains once deletable files are gone.
                                tv_hcdx.setText(formatSize(getCacheSize(SettingActivity.this)));
                            }
                        }.execute();
                    }
                },1500);


            }
        });
        rl_ztsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toaster.show("功能开发中！！");
            }
        });
        rl_jcgx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        tv_cel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Shows the current cache size as soon as the screen opens.
        tv_hcdx.setText(formatSize(getCacheSize(this)));
        Log.d("缓存大小====",""+formatSize(getCacheSize(this)));
    }
    public static void clearCache(Context context) {
        // 清除应用缓存文件

        File cacheDir = context.getCacheDir();
        // clearDirectory ignores null, so a missing external cache dir is skipped without a check
        // here.
        clearDirectory(cacheDir);

        // 清除外部存储（如果有的话）缓存文件
        File externalCacheDir = context.getExternalCacheDir();
        clearDirectory(externalCacheDir);
    }

    /**
     * Empties a directory without deleting the directory itself; a null or non-directory argument
     * does nothing.
     */
    private static void clearDirectory(File directory) {
        if (directory != null && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        // Recurses before deleting, because File.delete fails on a directory that
                        // still has entries.
                        clearDirectory(file);
                    }
                    // A failed delete returns false and is ignored, so undeletable files just stay
                    // and are counted by the next size check.
                    file.delete();
                }
            }
        }
    }
    public static long getCacheSize(Context context) {
        long totalSize = 0;
        File cacheDir = context.getCacheDir();
        File externalCacheDir = context.getExternalCacheDir();

        // 遍历文件夹中的所有文件，并将文件大小累加
        totalSize += calculateSize(cacheDir);
        if (externalCacheDir != null) {
            totalSize += calculateSize(externalCacheDir);
        }

        return totalSize;
    }

    /**
     * Adds up the lengths of all regular files below the directory, recursing into subdirectories;
     * directory entries add nothing themselves, and null, missing or unlistable directories give
     * 0.
     */
    private static long calculateSize(File directory) {
        long size = 0;
        if (directory != null && directory.exists()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        size += calculateSize(file);
                    } else {
                        size += file.length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * Picks the largest 1024-based unit not above the size. For 1536 bytes, log(1536)/log(1024) is
     * about 1.06, so exponent is 1, the unit is KB and the text is "1.5 KB"; anything under 1024
     * is shown in bytes.
     */
    public static String formatSize(long size) {
        // 转换文件大小为可读性更好的字符串表示（B、KB、MB、GB等）
        if (size < 1024) {
            return size + " B";
        }

        int exponent = (int) (Math.log(size) / Math.log(1024));
        // The exponent is at least 1 here because size is at least 1024, so index exponent - 1
        // starts at K.
        String unit = "KMGTPE".charAt(exponent - 1) + "B";

        return String.format("%.1f %s", size / Math.pow(1024, exponent), unit);
    }

    private void getPermissionsCall() {
        XXPermissions.with(this)
                .permission("android.permission.CALL_PHONE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // The call is placed only if every requested permission was granted.
                        if (!all) {
                            Log.d("获取权限","====但部分权限未正常授予");
                            return;
                        }
                        Log.d("获取权限","====成功");
                        callPhone(phone);
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        if (never) {
                            Log.d("获取权限","====被永久拒绝授权,请手动授予录音和日历权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(SettingActivity.this, permissions);
                        } else {
                            Log.d("获取权限","====获取录音和日历权限失败");
                        }
                    }
                });
    }

    public void callPhone(String phone) {
        // ACTION_CALL dials directly, without the dialer confirmation step, which is why
        // CALL_PHONE is requested first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * 获取版本号
     */
    public int getAppVersionCode() {
        int versionCode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
            // A missing package gives -1, so any server version of 0 or more counts as newer.
            versionCode = -1;
        }
        return versionCode;
    }

    public void getData() {
        // The update check sends no parameters.
        HashMap params = new HashMap<>();
        Log.d(TAG + TABCLASS + "-请求参数", params.toString());
        String DALL_LIST = CommUrl.getUpdata;
        Log.d(TAG + TABCLASS + "-请求链接", DALL_LIST.toString());
        Netutil.getInstance().Loginget(this, DALL_LIST,
                params, new HttpClientLogin.CallListener() {
                    @Override
                    public void onError(Call call, int code, String msg) {
                        Log.d(TAG + TABCLASS + "-onError", msg.toString());
                        Toaster.show("请求失败，请检查网络");
                    }

                    @Override
                    public void onFailed(Call call, String msg) {
                        Log.d(TAG + TABCLASS + "-onFailed", msg.toString());
                        Toaster.show("请求失败，请检查网络");

                    }

                    @Override
                    public void onSucceed(Call call, String content) {
                        Log.d(TAG + TABCLASS + "-onSucceed", content.toString());
                        try {
                            JSONObject json = new JSONObject(content);
                            int code = json.getInt("code");
                            // Any code other than 200 is silently ignored, with no toast.
                            if (code == 200) {
                                // The update data is nested as data.version, and each level is
                                // parsed from a string value.
                                JSONObject jsonData = new JSONObject(json.getString("data"));
                                JSONObject jsonVersion = new JSONObject(jsonData.getString("version"));
                                int num = jsonVersion.getInt("version");
                                // Example: a server version of 12 against an installed versionCode
                                // of 11 opens the dialog; 11 or lower shows the up-to-date toast.
                                if (num > getAppVersionCode()) {
                                    // 在主线程弹出更新对话框
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The server's forcedUpdate flag decides whether the
                                                // dialog can be closed.
                                                upload(jsonVersion.getString("message"),
                                                        jsonVersion.getString("downloadUrl"),
                                                        jsonVersion.getBoolean("forcedUpdate"));
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }

                                        }
                                    });

                                } else {
                                    Toaster.show("您已是最新版！");
                                }

                            }
                        } catch (Exception e) {
                            Log.d(TAG + TABCLASS + "-onSucceed-异常", e.toString());
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void upload(String info, String url, boolean bol) {
        if(dialog != null&&dialog.isShowing()){
            dialog.dismiss();
        }
        // Clearing the reference means the close listener and download callbacks act only on the
        // newly built dialog.
        dialog=null;
        View view = LayoutInflater.from(this).inflate(R.layout.upload_layout, null);
        conta = view.findViewById(R.id.tv_cont);
        imageView = view.findViewById(R.id.dialog_close);
        tv_jindu = view.findViewById(R.id.tv_jindu);
        ll_jindu = view.findViewById(R.id.ll_jindu);
        down_progress = view.findViewById(R.id.down_progress);
        ll_close = view.findViewById(R.id.ll_close);
        tv_lookmore = view.findViewById(R.id.tv_lookmore);
        conta.setText(info);
        if (bol) {
            // A forced update hides the close row, leaving download as the only way out of the
            // dialog.
            ll_close.setVisibility(View.GONE);
        } else {
            ll_close.setVisibility(View.VISIBLE);
        }
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_lookmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPermissions(url);

            }
        });
        dialog = new ShareDialog.Builder(this)
                .setContentView(view)
                .create();
        dialog.show();
        // Together with the next line, this stops the back key and outside touches from closing
        // the dialog, so only the close row can dismiss it.
        dialog.setCancelable(false);//true：设置触摸屏幕和返回健都会消失，false：不能触摸屏幕和返回健消失
        dialog.setCanceledOnTouchOutside(false);
    }

    private void getPermissions(String url) {
        XXPermissions.with(this)
                .permission("android.permission.REQUEST_INSTALL_PACKAGES")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // The download starts only if the install permission was fully granted.
                        if (!all) {
                            Log.d("获取权限","====但部分权限未正常授予");
                            return;
                        }
                        Log.d("获取权限","====成功");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Hides both close and download before the download starts, so the
                                // user cannot close the dialog or start a second download while
                                // one is running.
                                ll_close.setVisibility(View.GONE);
                                tv_lookmore.setVisibility(View.GONE);
                                ll_jindu.setVisibility(View.VISIBLE);
                                startUpdata(url);
                            }
                        });
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        if (never) {
                            Log.d("获取权限","====被永久拒绝授权,请手动授予录音和日历权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(SettingActivity.this, permissions);
                        } else {
                            Log.d("获取权限","====获取录音和日历权限失败");
                        }
                    }
                });
    }

    public void startUpdata(String downloadUrl) {
        // 记录APK保存路径，下载完成后用于安装
        intalUrl = getExternalCacheDir().getAbsolutePath() + File.separator + getString(R.string.app_name) + ".apk";

        // This activity is the listener, so progress, completion and errors return through
        // onProgress, onComplete and onError.
        DownloadUtil.downloadFileWithProgress(downloadUrl, intalUrl, this);
    }

    @Override
    public void onProgress(int progress) {
        // Posted to the main looper so the views are updated on the UI thread whichever thread
        // reports progress.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Guards against progress arriving before upload has built the dialog views.
            if (ll_jindu != null) {
                ll_jindu.setVisibility(View.VISIBLE);
                // Progress is shown on both the bar and the text; for 42, the text reads "42%".
                down_progress.setProgress(progress);
                tv_jindu.setText(progress + "%");
            }

        });
    }

    @Override
    public void onComplete() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast.makeText(this, "下载完成", Toast.LENGTH_SHORT).show();
            // 下载完成后，提示用户安装APK
            requestInstallPermission();
        });


    }


    /**
     * Reports failures from the download and from local install checks, which call it directly.
     */
    @Override
    public void onError(String errorMessage) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (conta != null) {
                conta.setText("下载失败");
                tv_lookmore.setVisibility(View.GONE);
                // Shows the close row again even for a forced update, so a failed download does
                // not leave an undismissable dialog.
                ll_close.setVisibility(View.VISIBLE);
            }
        });
    }

    private void requestInstallPermission() {
        Log.d("安装apk00000", intalUrl);
        // From Android 8.0 (API 26) each app needs the user's per-app permission to install
        // packages, so it is checked first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 判断是否已经获取了安装权限
            if (!getPackageManager().canRequestPackageInstalls()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // The result comes back in onActivityResult under request code 1255, which repeats
                // the check before installing.
                startActivityForResult(intent, 1255);
                Log.d("安装apk11111", "sdgfsdfg");
            } else {
                Log.d("安装apk22222", "sdgfsdfg");
                installApk(new File(intalUrl));
            }
        } else {
            Log.d("安装apk33333", "sdgfsdfg");
            installApk(new File(intalUrl));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only reacts to the install-sources settings screen opened by requestInstallPermission.
        if (requestCode == 1255 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                installApk(new File(intalUrl));
            } else {
                // Reuses the download error display to tell the user installing was not allowed.
                onError("未允许安装未知应用");
            }
        }
    }

    /**
     * Accepts the APK only if it parses, declares this app's package name, and has signatures
     * equal element by element to the installed app's; any lookup failure gives false.
     */
    private boolean hasSameSignature(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // An empty or null signature list on the installed app also rejects the file.
            return own.signatures != null && own.signatures.length > 0
                    && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(File apkFile) {
        if (!hasSameSignature(apkFile)) {
            Log.d("安装apk", "安装包签名与当前应用不一致");
            // A rejected package is deleted so it is not kept in the cache.
            apkFile.delete();
            onError("安装包签名与当前应用不一致");
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared in the manifest under package name plus
        // ".fileprovider"; a plain file URI is not allowed to leave the app on newer Android
        // versions.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // Lets the installer read the content URI, which it could not open otherwise.
        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

}
