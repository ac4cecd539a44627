package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.R;
import com.hjq.toast.Toaster;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the page of the "path" extra; the title is the page's own title. "lx" tells what the page
 * is: class, class2, zb and dsff are the user's pages on the app's server (class pages and
 * sign-up, 资质审核/我的请假, live sign-in, 学习中心), so they are opened with the saved token;
 * banner, menu, suibian, qita and web are plain links.
 */
public class WebViewActivity extends BaseActivity {

    private LinearLayout back;
    private TextView title;
    private WebView webView;
    private String TAG = "WebViewActivity====";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        back = (LinearLayout) findViewById(R.id.ll_view_back);
        title = (TextView) findViewById(R.id.title_name);
        webView = (WebView) findViewById(R.id.webView);

        String lx = getIntent().getStringExtra("lx");
        String path = getIntent().getStringExtra("path");
        Log.d(TAG + lx, "" + path);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //页面内跳转留在本页
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                return !"http".equals(scheme) && !"https".equals(scheme);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                String url = view.getUrl();
                // a page without <title> reports its address, which is not shown
                if (pageTitle != null && (url == null || !url.contains(pageTitle))) {
                    title.setText(pageTitle);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (path == null || !(path.startsWith("http://") || path.startsWith("https://"))) {
            Toaster.show("页面地址无效");
            return;
        }
        Map<String, String> headers = new HashMap<>();
        if (("class".equals(lx) || "class2".equals(lx) || "zb".equals(lx) || "dsff".equals(lx)) && UserData.isLogin(this)) {
            headers.put("Authorization", "Bearer " + UserData.getToken(this));
        }
        webView.loadUrl(path, headers);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
