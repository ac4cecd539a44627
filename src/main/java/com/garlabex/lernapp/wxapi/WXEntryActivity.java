package com.garlabex.lernapp.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garlabex.lernapp.AppCtion;
import com.hjq.toast.Toaster;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback screen. loginWeixin sends the auth request; WeChat then opens this activity,
 * which hands the intent to the SDK and closes. A granted login is posted on EventBus to the open
 * login screen, which exchanges its code with the server.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity====";

    /**
     * 微信登录：未安装微信时只提示
     */
    public static void loginWeixin(Context context, IWXAPI api) {
        if (api == null || !api.isWXAppInstalled()) {
            Toaster.show("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "lernapp_wx_login";
        api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // Nothing to hand over (no SDK or an unreadable intent): just close.
        if (AppCtion.sApi == null || !AppCtion.sApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG + "onResp", "type=" + resp.getType() + " errCode=" + resp.errCode + " errStr=" + resp.errStr);
        if (resp instanceof SendAuth.Resp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Log.d(TAG + "授权code", ((SendAuth.Resp) resp).code + "");
                    EventBus.getDefault().post(resp);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toaster.show("已取消微信登录");
                    break;
                default:
                    Toaster.show("微信授权失败");
            }
        }
        finish();
    }
}
