/*
 * Runs a full-screen QR scanner on top of BarcodeCameraScanActivity and handles gallery images as
 * well as the camera. A camera hit is handed back to the caller as the CameraScan.SCAN_RESULT
 * extra with RESULT_OK. A gallery image is picked through startPickPhoto, then onActivityResult
 * passes it to parsePhoto, which decodes it on a background thread and routes it by content. In
 * decoded JSON, qrCodeNextAction picks a training sign-in, a class sign-up web page, a login
 * authorization, a live sign-in or a toast. Non-JSON text holding a fixed address goes to
 * getCodeMessage, whose server reply supplies the venue and live ids for a web sign-in page.
 */
package com.garlabex.lernapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.king.camera.scan.util.PointUtils;
import com.king.view.viewfinderview.ViewfinderView;
import com.king.zxing.BarcodeCameraScanActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.util.CodeUtils;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class FullScreenQRCodeScanActivity extends BarcodeCameraScanActivity {


    /**
     * Sent with the gallery pick and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_PHOTO = 0X02;

    @Override
    public int getLayoutId() {
        // The layout must contain the ll_view_back and photo ids that initUI looks up.
        return R.layout.activity_qrcode_scan;
    }

    @Override
    public void initCameraScan(@NonNull CameraScan<Result> cameraScan) {
        super.initCameraScan(cameraScan);
        ImmersionBar.with(this).init();
        // 设置是否需要播放音频，不需要再设置setVibrate
        cameraScan.setPlayBeep(true);
        viewfinderView.setViewfinderStyle(1);

        //设置扫码线的样式
        viewfinderView.setLaserStyle(ViewfinderView.LaserStyle.NONE);

    }

    @Override
    public @Nullable
    Analyzer<Result> createAnalyzer() {
        //初始化解码配置
        DecodeConfig config = new DecodeConfig();
        //由于MultiFormatAnalyzer支持二维码识别和条形码识别
        //因此需配置DecodeFormat提升识别精度，即指定二维码哪些条形码格式进行识别
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)
                .setFullAreaScan(true);
        // With full-area scanning on, a code is decoded anywhere in the preview, not only inside
        // the viewfinder frame.
        return new MultiFormatAnalyzer(config);

    }
    private String TAG = "FullScreenQRCodeScanActivity====";
    @Override
    public void onScanResultCallback(@NonNull AnalyzeResult<Result> result) {
        // Stops frame analysis so that later frames cannot fire this callback again before finish
        // takes effect.
        getCameraScan().setAnalyzeImage(false);

        //点结果
        displayResultPoint(result);

        // The camera path returns the raw decoded text and leaves any routing to the caller,
        // unlike the gallery path.
        Intent intent = new Intent();
        intent.putExtra(CameraScan.SCAN_RESULT, result.getResult().getText());

        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    /**
     * Marks the code's centre as the mean of its result points. For example, points (100,200),
     * (300,400) and (200,300) give (200,300) in image pixels, which is then scaled to the
     * viewfinder's size.
     */
    private void displayResultPoint(AnalyzeResult<Result> result) {
        int width = result.getImageWidth();
        int height = result.getImageHeight();

        try {

            ResultPoint[] resultPoints = result.getResult().getResultPoints();
            int size = resultPoints.length;
            // With no result points, no marker is drawn.
            if (size > 0) {
                double x = 0;
                double y = 0;
                for (int i = 0; i < resultPoints.length; i++) {
                    ResultPoint resultPoint = resultPoints[i];
                    x += resultPoint.getX();
                    y += resultPoint.getY();
                }
                x /= size;
                y /= size;

                // The averages are cut down to whole pixels by the int cast before being mapped
                // from image size to view size.
                Point point = PointUtils.transform((int) x, (int) y, width, height, viewfinderView.getWidth(), viewfinderView.getHeight());
                List<Point> centerPoint = new ArrayList<>();
                centerPoint.add(point);
                viewfinderView.showResultPoints(centerPoint);
            }
        } catch (Exception e) {
            Log.d("识别标点异常", e.toString()+"===");
        }

    }

    @Override
    public void initUI() {
        super.initUI();
        // Back closes the scanner without setting a result.
        LinearLayout viewBack = findViewById(R.id.ll_view_back);
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //相册
        findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPickPhoto();
            }
        });

    }

    /**
     * The picked image comes back through onActivityResult under REQUEST_CODE_PHOTO.
     */
    private void startPickPhoto() {
        //打开系统相册-ACTION_PICK
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data, leaves the scanner open.
        if (resultCode != Activity.RESULT_OK || null == data) {
            return;
        }

        if (requestCode == REQUEST_CODE_PHOTO) {

            parsePhoto(data);
        }
    }

    /**
     * 解析选取图片
     */
    private void parsePhoto(Intent data) {
        // The bitmap is loaded and decoded off the UI thread; all toasts and navigation are posted
        // back through runOnUiThread.
        new Thread(() -> {
        try {
            // A failure here, such as an unreadable image, shows the invalid-code notice and
            // leaves the scanner open.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());

            String result = CodeUtils.parseCode(bitmap);
            runOnUiThread(() -> {
                Log.d("图片识别", "result:" + result);
                // 图片中未识别到码时按无效内容处理
                String results = result == null ? "" : result.replace("\\", "");
                // Text of 10 characters or fewer, including a failed decode, shows the notice and
                // is the only gallery case that closes the scanner.
                if (results.length() > 10) {
                    Log.d("扫描结果===", results + "=====");
                    try {
                        // 包含json串

                        JSONObject jsonObject = new JSONObject(results);
                        // A JSON object without qrCodeNextAction also throws from getString and
                        // lands in the catch.
                        if (jsonObject.getString("qrCodeNextAction").equals("offlineTrainSignIn")) {
                            //培训签到
                            Intent intents = new Intent(FullScreenQRCodeScanActivity.this, AttendatonActivity.class);
                            intents.putExtra("classId", jsonObject.getString("classId"));
                            intents.putExtra("courseSchedulingId", jsonObject.getString("courseSchedulingId"));
                            startActivity(intents);
                            // Each routed case starts the next screen and returns while the
                            // scanner stays open underneath.
                            return;
                        }

                        if (jsonObject.getString("qrCodeNextAction").equals("studentReport")) {
                            //报名
                            Intent intents = new Intent(FullScreenQRCodeScanActivity.this, WebViewActivity.class);
                            intents.putExtra("lx", "class");
                            // For example, an id of 42 gives getClassBM followed by "?classId=42".
                            intents.putExtra("path", CommUrl.getClassBM + "?classId=" + jsonObject.getString("id"));
                            startActivity(intents);
                            return;
                        }


                        if (jsonObject.getString("qrCodeNextAction").equals("login")) {
                            //登录
                            Intent intents = new Intent(FullScreenQRCodeScanActivity.this, AuthorizeLoginActivity.class);
                            // The login screen receives the whole cleaned text, not separate
                            // fields.
                            intents.putExtra("loginMessage", results);
                            startActivity(intents);
                            return;
                        }

                        if (jsonObject.getString("qrCodeNextAction").equals("1001")) {
                            //添加好友
                            Toaster.show("添加好友功能未开启，敬请期待！");
                            return;
                        }

                        if (jsonObject.getString("qrCodeNextAction").equals("liveSignIn")) {
                            //直播签到
                            Intent intents = new Intent(FullScreenQRCodeScanActivity.this, LiveSignActivity.class);
                            intents.putExtra("venueId", jsonObject.getString("venueId"));
                            intents.putExtra("liveId", jsonObject.getString("liveId"));
                            startActivity(intents);
                            return;
                        }
                        // Reached when qrCodeNextAction matches none of the handled values.
                        Toaster.show("请扫描正确的二维码！");
                    } catch (Exception e) {

                        // Only non-JSON text that contains this address is sent to the server;
                        // anything else gets the notice.
                        if (results.contains("https://open.weixin.qq.com")) {
                            getCodeMessage(results);
                        } else {
                            // 不包含json串
                            Toaster.show("请扫描正确的二维码！");
                        }
                        Log.d("扫描结果===异常", e.toString() + "=====");

                    }
                } else {
                    Toaster.show("请扫描正确的二维码！");

                    finish();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
            runOnUiThread(() -> Toaster.show("请扫描正确的二维码！"));
        }
        }).start();


    }


    /**
     * Posts {"context": text, "clientType": "android"} as a JSON body. When the reply has code
     * 200, it opens the live sign-in web page and closes the scanner; otherwise it shows the
     * server's msg.
     */
    public void getCodeMessage(String result) {
        JSONObject jsonObject = new JSONObject();
        // If building the body fails, the empty string is posted.
        String para = "";
        try {
            para = jsonObject.put("context", result).put("clientType", "android").toString();
        } catch (Exception e) {

        }

        Log.d(TAG + TABLIST + "-请求参数", para);
        String getCodeURl = CommUrl.getCodeURl;
        Log.d(TAG + TABLIST + "-请求链接", getCodeURl.toString());
        Netutil
                .getInstance()
                .JsonPost(this, getCodeURl, para, new HttpClient.CallListener() {
                    @Override
                    public void onError(Call call, int errorCode, String errorMsg) {
                        Log.d(TAG + TABLIST + "-onError", errorMsg.toString());
                    }

                    @Override
                    public void onFailed(Call call, String errorMsg) {
                        Log.d(TAG + TABLIST + "-onFailed", errorMsg.toString());
                    }

                    @Override
                    public void onSucceed(Call call, String result) {
                        Log.d(TAG + TABLIST + "-onSucceed", result.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Any other code shows the server's msg and leaves the scanner open.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject jsonDatas = new JSONObject(jsonObject.getString("data"));
                                String resultText = jsonDatas.getString("resultText");
                                // All double quotes are removed from resultText before parsing, so
                                // the parse relies on org.json accepting unquoted names and
                                // values, as in {venueId:7,liveId:9}.
                                String replace = resultText.replace("\"", "");
                                JSONObject jsons = new JSONObject(replace);
                                Log.d(TAG + TABLIST + "-转换结果", jsons.toString());
                                /**
                                 * 解析Json对象
                                 */
                                JSONObject jsonData = new JSONObject(jsons.toString());
                                Intent intent = new Intent(FullScreenQRCodeScanActivity.this, WebViewActivity.class);
                                intent.putExtra("lx", "zb");
                                // For example, venueId 7 and liveId 9 give getZBSign followed by
                                // "?venueId=7&liveId=9".
                                intent.putExtra("path", CommUrl.getZBSign + "?venueId=" + jsonData.getString("venueId") + "&liveId=" + jsonData.getString("liveId"));
                                startActivity(intent);
                                // Unlike the routes in parsePhoto, this path also closes the
                                // scanner after opening the page.
                                finish();
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }

                        } catch (Exception e) {
                            Log.d(TAG + TABLIST + "-onSucceed-异常", e.toString());
                            e.printStackTrace();
                        }

                    }
                });

    }


    /**
     * Log label for getCodeMessage; as an instance field, it is set before any method can run.
     */
    private String TABLIST = "获取二维码转换";


}
