/*
 * Receives request and response callbacks from the WeChat open SDK. The activity creates the API
 * object in onCreate and passes it each launching intent. handleIntent then calls onReq or onResp.
 * onReq hands the message's extInfo to UzWx.miniToApp as app_params. onResp broadcasts the result
 * fields inside this app with the action "<package>.weixinshare", logs the error code and closes
 * the activity.
 */
package com.welvonia.cum.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXEntryActivity";
    private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appId = Util.getAppId(getApplicationContext());
		// api must be set here, because onNewIntent reuses it for later intents.
		api = WXAPIFactory.createWXAPI(this, appId, false);
        api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so getIntent() returns the newest one from now on.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		if(req != null){
			try {
				// A request of another type, or a message whose media object is not a
				// WXAppExtendObject, throws during the casts. The empty catch then ignores the
				// request.
				ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
				if(showReq!=null){
					WXMediaMessage wxMsg = showReq.message;
					WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
					String extInfo = obj.extInfo;
					JSONObject result = new JSONObject();
					result.put("app_params", extInfo);
					// When no callback is registered, the result is dropped.
					if (UzWx.miniToApp != null) {
			            UzWx.miniToApp.success(result, false);
			        }
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onResp(BaseResp resp) {
        Intent intent = new Intent();
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("type", resp.getType());
        intent.putExtra("msg", resp.errStr);
        // Type 1 responses are read as SendAuth.Resp and add "code". Type 19 responses are read as
        // WXLaunchMiniProgram.Resp and add "extMsg". Other types carry only the three shared
        // extras.
        if(resp.getType()==1){
            SendAuth.Resp wxResp = (SendAuth.Resp) resp;
            intent.putExtra("code", wxResp.code);
        }else if(resp.getType()==19){
        	WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
        	String extraData =launchMiniProResp.extMsg;
        	intent.putExtra("extMsg", extraData);
        }
        intent.setAction(getPackageName()+".weixinshare");
        // Restricting the broadcast to this package means only receivers inside this app get it.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Log.v(TAG, "发送成功");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Log.v(TAG, "发送取消");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.v(TAG, "发送被拒绝");
			break;
		default:
			Log.v(TAG, "发送返回");
			break;
		}
        // The activity closes after every response, whatever the error code.
        finish();
	}
	
}
