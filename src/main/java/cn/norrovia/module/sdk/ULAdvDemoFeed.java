/*
 * Wraps a TestInter ad as an ad object filed under the inter type, so ULAdvManager can load and
 * show it like other slots. receiveInitState(true) or receiveSetVersion runs initAdv, which needs
 * a game activity and a true initState, builds the TestInter once and starts a preload. The
 * listener keeps preLoadState current (1 after a load, 3 after a failure) and forwards each load,
 * show, click and close to ULAdvManager, calling preLoadAdv again after a close or a failed show.
 * When ULAdvDemo.getDemoAdvMode() returns 1, no TestInter is built and showAdv reports a whole
 * show by itself.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.calronia.testad.test.AdListener;
import cn.calronia.testad.test.TestInter;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * 建立DemoFeed Advertisement
 */
public class ULAdvDemoFeed extends ULAdvObjectBase {
	private static final String TAG = "ULAdvDemoFeed";
	private TestInter interstitial;
	/**
	 * Cleared on each real show, so only the first click of that show reaches ULAdvManager.
	 */
	private boolean isAdvClicked = false;

	/**
	 * For arg "a1" the third super argument becomes "ULAdvDemoFeed_a1".
	 */
	public ULAdvDemoFeed(String arg) {
		super(arg, ULAdvManager.typeExp.inter.name(),
				String.format("%s%s%s", ULAdvDemoFeed.class.getSimpleName(), "_", arg));
	}

	@Override
	protected void initAdv() {
		// Checked before the activity, so demo mode marks the slot ready even when no activity
		// exists yet.
		if (ULAdvDemo.getDemoAdvMode() == 1) {
			setPreLoadState(1);
			return;
		}
		Activity context = NorroViaManager.getGameActivity();
		if (context == null)
			return;
		// Returning here leaves isInit false, so a later receiveInitState(true) or
		// receiveSetVersion can still build the ad.
		if (!initState)
			return;
		if(isInit)return;
		// Set before the constructor runs, so a repeat call never builds a second TestInter.
		isInit = true;
		interstitial = new TestInter(context, this.arg, new AdListener() {

			@Override
			public void onLoadFailed(String msg) {
				ULLog.i(TAG, "onLoadFailed:" + msg);
				// Kept before the state moves to 3 so showAdv can pass this same message to the
				// caller.
				onLoadFailMsg = msg;
				setPreLoadState(3);
				ULAdvManager.addAdvFailCount(getAdvKey());
				ULAdvManager.onAdvObjectLifeCycleRequestFailed(getAdvKey(), onLoadFailMsg);
				reLoadAdv();
			}

			@Override
			public void onLoadSuccess() {
				ULLog.i(TAG, "onLoadSuccess:" + arg);
				setPreLoadState(1);
				ULAdvManager.onAdvObjectLifeCycleRequestSuccess(getAdvKey());
			}

			@Override
			public void onShowFailed(String msg) {
				ULLog.i(TAG, "onShowFailed:" + msg);
				setOpened(false);
				dispatchFailMsgToMc("eventShowDemoAdvCallback", msg);
				advSkip(getShowData(), msg);
				preLoadAdv();
			}

			@Override
			public void onShowSuccess() {
				ULLog.i(TAG, "onShowSuccess:" + arg);
				ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
				ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", null, getShowData());
			}

			@Override
			public void onClickAd() {
				ULLog.i(TAG, "onClickAd:" + arg);
				// Repeat clicks within one show are dropped until showAdv clears the flag.
				if(isAdvClicked)return;
				isAdvClicked = true;
				ULAdvManager.onAdvObjectLifeCycleClick(getAdvKey(), "点击广告", null, getShowData());
			}

			@Override
			public void onCloseAd() {
				ULLog.i(TAG, "onCloseAd:" + arg);
				setOpened(false);
				preLoadAdv();
				ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
			}
		});
		preLoadAdv();
	}

	@Override
	protected void loadAdv() {
		ULLog.i(TAG, "loadAdv:" + arg);
		// Relies on interstitial, which stays null until initAdv gets past all its guards.
		interstitial.loadAd();
	}

	@Override
	public void onInitModule() {
	}

	@Override
	public void onDisposeModule() {
	}

	@Override
	protected void receiveMainActivityCreate() {
	}

	@Override
	protected void receiveSetVersion() {
		// Once the ad is built, the isInit guard turns repeat calls into no-ops.
		initAdv();
	}

	@Override
	public String getMainClassName() {
		return ULAdvDemo.class.getSimpleName();
	}

	@Override
	public String onJsonAPI(String data) {
		return null;
	}

	@Override
	public String onJsonRpcCall(String data) {
		return null;
	}

	@Override
	public JsonObject onResultChannelInfo(JsonObject info) {
		return null;
	}

	@Override
	public void showAdv(JsonObject data) {
		// Demo path: show, success and close are reported in one call between setOpened(true) and
		// setOpened(false), with no TestInter involved.
		if (ULAdvDemo.getDemoAdvMode() == 1) {
			setShowData(data);
			setOpened(true);
			ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
			ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", null, getShowData());
			ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
			setOpened(false);
			return;
		}
		if (!isInit) {
			ULLog.e(TAG, "广告对象还未创建，初始化还未完成,无法展示广告");
			dispatchFailMsgToMc("eventShowDemoAdvCallback", "广告对象还未创建，初始化还未完成,无法展示广告");
			advSkip(data, "adv not init");
			return;
		}
		// Not-init, state 2 and state 3 all skip with the caller's data; any other state, such as
		// 1, falls through to a real show.
		if (preLoadState == 2) {
			ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
			dispatchFailMsgToMc("eventShowDemoAdvCallback", "adv is loading");
			advSkip(data, "adv is loading");
			return;
		}
		if (preLoadState == 3) {
			ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
			dispatchFailMsgToMc("eventShowDemoAdvCallback", onLoadFailMsg);
			advSkip(data, onLoadFailMsg);
			return;
		}
		isAdvClicked = false;
		// Stored before showAd so the listener's getShowData calls refer to this request.
		setShowData(data);
		setOpened(true);
		interstitial.showAd();
	}

	@Override
	public void closeAdv(JsonValue data) {
	}

	@Override
	public void receiveInitState(boolean initState) {
		// Stored first because initAdv reads it; false only records the state and builds nothing.
		this.initState = initState;
		if (initState)
			initAdv();
	}

}
