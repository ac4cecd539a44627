/*
 * Shows one news item: it reads "id" from the intent, posts it for the item's details and, on code
 * 200, fills the publisher name, date, round avatar and follow button, then renders the HTML
 * content in a WebView through a bundled asset page. The detail response also sets unitId, which
 * the follow/unfollow request reuses, and isGuanzhu, which decides which action the button sends
 * next. A click report with a timestamp is posted at the same time as the detail request. Network
 * callbacks push view changes through runOnUiThread. The page's JavaScript can call
 * AndroidBridge.handleMessage, which logs and toasts the URL it receives.
 */
package com.garlabex.lernapp.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.http.HttpClient;
import com.garlabex.lernapp.http.Netutil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ZixunMessageActivity extends BaseActivity {

    private LinearLayout back;
    private WebView webView;
    private ProgressBar progressbar;
    private String id;
    private ImageView im_head;
    private TextView name, time, guanzhu;
    private boolean isGuanzhu;
    private String unitId;

    /**
     * Log tag prefix; each request joins it with one of the three section labels below, e.g. TAG +
     * TAB_YJDL + "-onSucceed".
     */
    private String TAG = "ZixunMessageActivity====";
    private String TAB_UP = "点击资讯上报";
    private String TAB_YJDL = "资讯详情";
    private String TAB_GZ = "关注/取消";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏颜色，需 API ≥ 21
       getWindow().setStatusBarColor(getColor(R.color.white));

// 设置状态栏图标为黑色主题（API ≥ 23）
      getWindow().getDecorView().setSystemUiVisibility(
               View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
       );
        // The layout must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.zixun_message_layout);

        back = (LinearLayout) findViewById(R.id.ll_view_back);
        webView = (WebView) findViewById(R.id.webView);
        progressbar = (ProgressBar) findViewById(R.id.progress);

        im_head = (ImageView) findViewById(R.id.im_head);
        name = (TextView) findViewById(R.id.tv_name);
        time = (TextView) findViewById(R.id.tv_time);
        guanzhu = (TextView) findViewById(R.id.tv_guanzhu);

        // If the extra is missing, id is null and JSONObject.put with a null value omits the key,
        // so the detail request body becomes "{}".
        id = getIntent().getStringExtra("id");

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to reach the AndroidBridge object registered further
        // down.
        webSettings.setJavaScriptEnabled(true); // 启用JavaScript
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);  // 让页面自适应
        webSettings.setSupportZoom(false);  // 禁用缩放
        webSettings.setBuiltInZoomControls(false); // 隐藏缩放控件
        webSettings.setDisplayZoomControls(false); // 隐藏缩放按钮
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
        //开启 DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);
        //开启database storage API功能
        webView.getSettings().setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        //允许js打开新窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Once progress reaches 100, the bar is hidden and the WebView shown; below 100 nothing
        // changes, so both keep their layout visibility until a load completes.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) {
                    progressbar.setVisibility(View.GONE);

                    webView.setVisibility(View.VISIBLE);
                }
            }
        });

        im_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toaster.show("功能开发中");
            }
        });

        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current state: true sends "unfollow", false sends
                // "follow". isGuanzhu stays false until the detail response sets it.
                if (isGuanzhu){
                    postToGuanzhu("unfollow");
                }else {
                    postToGuanzhu("follow");
                }
            }
        });

        // Registered under the name "AndroidBridge" before postMessage triggers loadUrl; an
        // interface added with addJavascriptInterface only becomes visible to pages loaded after
        // it is added.
        webView.addJavascriptInterface(new AndroidBridge(), "AndroidBridge");
        // Both requests go out together; their responses may arrive in either order.
        postMessage();
        upTouch();
    }

    //web调用客户端
    public class AndroidBridge {
        @JavascriptInterface
        public void handleMessage(String imageUrl) {
            Log.d("IMAGE_CLICK", "图片URL: " + imageUrl);

            runOnUiThread(() -> {
                Toast.makeText(ZixunMessageActivity.this,
                        "收到图片URL：" + imageUrl,
                        Toast.LENGTH_SHORT).show();
            });
        }
    }


    /**
     * 资讯详情
     */
    public void postMessage() {
        JSONObject jsonObject = new JSONObject();
        String json = null;
        try {
            // put returns the same object, so jsonObject1 is jsonObject; the body is {"id": id}.
            JSONObject jsonObject1 = jsonObject.put("id", id);
            json = jsonObject1.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB_YJDL + "请求参数", "=====" + json.toString());
        String url = CommUrl.postZixunMessage;
        Log.d(TAG + TAB_YJDL + "-请求链接", url.toString());
        Netutil.getInstance().JsonPost(this, url, json, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String error) {
                Log.d(TAG + TAB_YJDL + "onError", error.toString());
            }

            @Override
            public void onFailed(Call call, String error) {
                Log.d(TAG + TAB_YJDL + "-onFailed", error.toString());
            }

            @Override
            public void onSucceed(Call call, String data) {
                Log.d(TAG + TAB_YJDL + "-onSucceed", data.toString());

                try {
                    // Any parse error or missing key in this block lands in the catch at the end,
                    // which logs it and shows a toast.
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The "data" field is read with getString and parsed again; getString
                        // turns a nested object into its JSON text, so this works whether the
                        // server sends an object or a JSON string.
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                        // unitId is set here, before the UI runnable, and postToGuanzhu reads it
                        // later; until this point it is null and the follow request carries only
                        // "action".
                        unitId = jsonObject1.getString("orgId");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    // A missing key makes getString throw, so every later step in
                                    // this block is skipped and the exception is swallowed by the
                                    // inner catch.
                                    time.setText(jsonObject1.getString("releaseDate"));
                                    name.setText(jsonObject1.getString("releaseUnitName"));
                                    // The content is URI-encoded and appended as the "contents"
                                    // query parameter, so HTML characters cannot break the URL;
                                    // for example "<p>a&b</p>" becomes "%3Cp%3Ea%26b%3C%2Fp%3E".
                                    webView.loadUrl("file:///android_asset/web/RichText.html?contents=" + Uri.encode(jsonObject1.getString("content")));

                                    RequestOptions requestOptions = new RequestOptions()
                                            .skipMemoryCache(false);
                                    // CircleCrop makes the avatar round; default_img is shown if
                                    // the image load fails.
                                    RequestOptions requestOptions2 = RequestOptions.bitmapTransform(new CircleCrop());
                                    ((RequestBuilder)Glide.with(ZixunMessageActivity.this)
                                            .load(jsonObject1.getString("releaseUnitImageUrl"))
                                            .apply(requestOptions2)
                                            .error(R.drawable.default_img))
                                            .into(im_head);

                                    // The followed flag sets both isGuanzhu and the button's text
                                    // and background; postToGuanzhu applies the same two styles
                                    // after a successful change.
                                    boolean followed = jsonObject1.getBoolean("followed");
                                    if (followed){
                                        isGuanzhu = true;
                                        guanzhu.setText("已关注");
                                        guanzhu.setBackgroundResource(R.drawable.zixunm_messsage_gz_bg_grey);
                                    }else {
                                        isGuanzhu = false;
                                        guanzhu.setText("关注");
                                        guanzhu.setBackgroundResource(R.drawable.zixunm_messsage_gz_bg);
                                    }

                                } catch (Exception e) {


                                }
                            }
                        });

                    } else {
                        // On any code other than 200, the server's "msg" is shown; if "msg" is
                        // missing, getString throws into the catch below.
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG + TAB_YJDL + "-onSucceed-异常", e.toString());
                    Toaster.show("json解析异常" + e.toString());
                }
            }
        });
    }

    /**
     * 关注/取消关注
     */
    public void postToGuanzhu(final String action) {
        JSONObject jsonObject = new JSONObject();
        String json = null;
        try {
            // The body is {"unitId": unitId, "action": "follow" or "unfollow"}.
            JSONObject jsonObject1 = jsonObject.put("unitId", unitId)
                    .put("action", action);
            json = jsonObject1.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB_GZ + "请求参数", "=====" + json.toString());
        String url = CommUrl.postGuanzhu;
        Log.d(TAG + TAB_GZ + "-请求链接", url.toString());
        Netutil.getInstance().JsonPost(this, url, json, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String error) {
                Log.d(TAG + TAB_GZ + "onError", error.toString());
            }

            @Override
            public void onFailed(Call call, String error) {
                Log.d(TAG + TAB_GZ + "-onFailed", error.toString());
            }

            @Override
            public void onSucceed(Call call, String data) {
                Log.d(TAG + TAB_GZ + "-onSucceed", data.toString());

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    // State changes only on code 200 and follows the action that was sent, not any
                    // field of the response; on failure isGuanzhu stays the same, so the next
                    // click retries the same action.
                    if (code == 200) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {


                                    // Any action other than "follow" takes the unfollow branch.
                                    if (action.equals("follow")){
                                        isGuanzhu = true;
                                        guanzhu.setText("已关注");
                                        guanzhu.setBackgroundResource(R.drawable.zixunm_messsage_gz_bg_grey);
                                        Toaster.show("关注成功");
                                    }else {
                                        isGuanzhu = false;
                                        guanzhu.setText("关注");
                                        guanzhu.setBackgroundResource(R.drawable.zixunm_messsage_gz_bg);
                                        Toaster.show("已取消关注");
                                    }
                                } catch (Exception e) {


                                }
                            }
                        });

                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG + TAB_GZ + "-onSucceed-异常", e.toString());
                    Toaster.show("json解析异常" + e.toString());
                }
            }
        });
    }


    /**
     * 点击资讯上报
     */
    public void upTouch() {
        JSONObject jsonObject = new JSONObject();
        String json = null;
        try {
            // hitsTime is the current time in epoch milliseconds, and source is fixed to
            // "android".
            JSONObject jsonObject1 = jsonObject.put("hitsTime", System.currentTimeMillis())
                    .put("id", id)
                    .put("source", "android");
            json = jsonObject1.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d(TAG + TAB_UP + "请求参数", "=====" + json.toString());
        String url = CommUrl.postTouch;
        Log.d(TAG + TAB_UP + "-请求链接", url.toString());
        Netutil.getInstance().JsonPost(this, url, json, new HttpClient.CallListener() {
            @Override
            public void onError(Call call, int errorCode, String error) {
                Log.d(TAG + TAB_UP + "onError", error.toString());
            }

            @Override
            public void onFailed(Call call, String error) {
                Log.d(TAG + TAB_UP + "-onFailed", error.toString());
            }

            @Override
            public void onSucceed(Call call, String data) {
                Log.d(TAG + TAB_UP + "-onSucceed", data.toString());

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    // A successful report needs no UI change; only failures reach the user,
                    // through the toast below.
                    if (code == 200) {
                        // 点击上报成功
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG + TAB_UP + "-onSucceed-异常", e.toString());
                    Toaster.show("json解析异常" + e.toString());
                }
            }
        });
    }


}
