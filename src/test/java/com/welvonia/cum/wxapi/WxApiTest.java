/*
 * Drives the entry activities the way WeChat would. Each test turns an SDK response or request
 * into a Bundle. fromWeChat then has MMessageActV2.send build an intent from it, takes that intent
 * from the shadow application and launches the entry screen with it. The test then checks the
 * newest broadcast or the script callback context. Broadcasts pile up on the shared application,
 * so lastBroadcast looks only at the newest one.
 */
package com.welvonia.cum.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WxApiTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends the bundle to the entry screen as WeChat does, and starts the screen with it. */
	private void fromWeChat(Class<? extends Activity> entry, Bundle bundle) {
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = entry.getName();
		args.bundle = bundle;
		// Robolectric records the started activity instead of launching it, so the next line can
		// fetch the intent.
		MMessageActV2.send(app, args);
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Adds the token extra that the SDK looks for on intents coming from WeChat.
		intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
		// setup runs create, start and resume, so the entry screen has handled the intent before
		// the test reads any result.
		Robolectric.buildActivity(entry, intent).setup();
	}

	private Intent lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Throws IndexOutOfBoundsException when nothing was broadcast, since get(-1) is out of
		// range.
		return sent.get(sent.size() - 1);
	}

	@Test
	public void authResponseIsBroadcast() {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		resp.errStr = "signed in";
		resp.code = "auth-code";
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		fromWeChat(WXEntryActivity.class, bundle);

		Intent intent = lastBroadcast();
		assertEquals("com.welvonia.cum.weixinshare", intent.getAction());
		// The type extra for an auth response is expected to be 1; the default 0 makes a missing
		// extra fail.
		assertEquals(1, intent.getIntExtra("type", 0));
		// The default -99 differs from ERR_OK (0), so a missing errCode cannot pass by accident.
		assertEquals(BaseResp.ErrCode.ERR_OK, intent.getIntExtra("errCode", -99));
		assertEquals("signed in", intent.getStringExtra("msg"));
		assertEquals("auth-code", intent.getStringExtra("code"));
	}

	@Test
	public void miniProgramResponseCarriesExtMsg() {
		WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
		resp.extMsg = "opened";
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		fromWeChat(WXEntryActivity.class, bundle);

		// The mini program response goes out with type 19 and carries extMsg.
		assertEquals(19, lastBroadcast().getIntExtra("type", 0));
		assertEquals("opened", lastBroadcast().getStringExtra("extMsg"));
	}

	@Test
	public void miniProgramLaunchReachesScript() throws Exception {
		// Registers the callback context before the launch; the entry screen's success call stores
		// what it hands over in result.
		UzWx.miniToApp = new UZModuleContext("{}");
		WXAppExtendObject object = new WXAppExtendObject();
		object.extInfo = "page=door";
		ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
		req.message = new WXMediaMessage(object);
		Bundle bundle = new Bundle();
		req.toBundle(bundle);
		fromWeChat(WXEntryActivity.class, bundle);

		// The message's extInfo comes back under the key app_params.
		assertEquals("page=door", UzWx.miniToApp.result.getString("app_params"));
	}

	@Test
	public void payResponseIsBroadcast() {
		PayResp resp = new PayResp();
		resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		// Pay responses go to WXPayEntryActivity, which broadcasts under its own action.
		fromWeChat(WXPayEntryActivity.class, bundle);

		Intent intent = lastBroadcast();
		assertEquals("com.welvonia.cum.weixinpay", intent.getAction());
		// ERR_USER_CANCEL is -2, so the default 0 keeps a missing extra from passing.
		assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, intent.getIntExtra("errCode", 0));
	}
}
