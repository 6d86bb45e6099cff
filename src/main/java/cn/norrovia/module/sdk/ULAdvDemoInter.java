/*
 * Wraps a TestInter interstitial as an ad object of the inter type that ULAdvManager loads and
 * shows. Either receiveInitState(true) or receiveSetVersion calls initAdv, which requires a game
 * activity and a true initState, creates the TestInter a single time and requests a preload.
 * Listener callbacks set preLoadState (1 on load, 3 on failure), report every load, show, click
 * and close to ULAdvManager, and call preLoadAdv again after a close or a failed show. In demo
 * mode 1 nothing is created, and showAdv reports a complete show on its own.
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
 * demo 插屏广告 建立DemoInter Advertisement
 */
public class ULAdvDemoInter extends ULAdvObjectBase {
	private static final String TAG = "ULAdvDemoInter";
	private TestInter interstitial;
	/**
	 * Reset by showAdv so each show reports at most one click.
	 */
	private boolean isAdvClicked = false;

	/**
	 * For arg "a1" the third super argument is "ULAdvDemoInter_a1".
	 */
	public ULAdvDemoInter(String arg) {
		super(arg, ULAdvManager.typeExp.inter.name(),
				String.format("%s%s%s", ULAdvDemoInter.class.getSimpleName(), "_", arg));
	}

	@Override
	protected void initAdv() {
		// Demo mode wins over every other check, including the missing-activity case.
		if (ULAdvDemo.getDemoAdvMode() == 1) {
			setPreLoadState(1);
			return;
		}
		Activity context = NorroViaManager.getGameActivity();
		if (context == null)
			return;
		// isInit is still false here, so a later true init state retries the build.
		if (!initState)
			return;
		if(isInit)return;
		// Marked before construction so a second call cannot create another TestInter.
		isInit = true;
		interstitial = new TestInter(context, this.arg, new AdListener() {

			@Override
			public void onLoadFailed(String msg) {
				ULLog.i(TAG, "onLoadFailed:" + msg);
				// Saved ahead of the state change; showAdv hands it to the caller when
				// preLoadState is 3.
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
				// Extra clicks in the same show are ignored.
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
		// Needs the interstitial built by initAdv; it is null before that.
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
		// Repeat calls do nothing once isInit is true.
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
		// Demo path: fires show, success and close back to back, opening and closing the slot
		// around them.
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
		// State 2 is reported as "adv is loading"; state 3 forwards the saved load error; any
		// other state goes on to show.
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
		// The listener reads this back through getShowData, so it must be set before showAd.
		setShowData(data);
		setOpened(true);
		interstitial.showAd();
	}

	@Override
	public void closeAdv(JsonValue data) {
	}

	@Override
	public void receiveInitState(boolean initState) {
		// initAdv checks this field, so it is assigned before the call; false builds nothing.
		this.initState = initState;
		if (initState)
			initAdv();
	}

}
