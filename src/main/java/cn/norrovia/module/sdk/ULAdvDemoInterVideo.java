/*
 * Wraps a TestInterVideo ad as an ad object of the interVideo type for ULAdvManager to load and
 * show. initAdv runs from receiveInitState(true) or receiveSetVersion, needs a game activity and a
 * true initState, builds the TestInterVideo once and requests a preload. The listener moves
 * preLoadState to 1 on load and 3 on failure, reports each lifecycle step to ULAdvManager, and
 * calls preLoadAdv again after a close or failed show. Game sound is paused while the video is on
 * screen. In demo mode 1 no video object exists and showAdv reports a full show directly.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.calronia.testad.test.AdListener;
import cn.calronia.testad.test.TestInterVideo;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * demo 插屏视频广告 建立DemoInterVideo Advertisement
 */
public class ULAdvDemoInterVideo extends ULAdvObjectBase {
	private static final String TAG = "ULAdvDemoInterVideo";
	private TestInterVideo interVideo;
	/**
	 * Cleared on every real show so only its first click is reported.
	 */
	private boolean isAdvClicked = false;

	/**
	 * For arg "a1" the third super argument is "ULAdvDemoInterVideo_a1".
	 */
	public ULAdvDemoInterVideo(String arg) {
		super(arg, ULAdvManager.typeExp.interVideo.name(),
				String.format("%s%s%s", ULAdvDemoInterVideo.class.getSimpleName(), "_", arg));
	}

	@Override
	protected void initAdv() {
		// Demo mode is decided before the activity check, so it works without an activity.
		if (ULAdvDemo.getDemoAdvMode() == 1) {
			setPreLoadState(1);
			return;
		}
		Activity context = NorroViaManager.getGameActivity();
		if (context == null)
			return;
		// Leaves isInit false so a later true init state can still build the ad.
		if (!initState)
			return;
		if(isInit)return;
		// Set before construction so a repeat call never makes a second TestInterVideo.
		isInit = true;
		interVideo = new TestInterVideo(context, this.arg, new AdListener() {

			@Override
			public void onLoadFailed(String msg) {
				ULLog.i(TAG, "onLoadFailed:" + msg);
				// Saved so showAdv can return this message while preLoadState is 3.
				onLoadFailMsg = msg;
				ULAdvManager.addAdvFailCount(getAdvKey());
				setPreLoadState(3);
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
				// Sound is paused only after a successful show and resumed in onCloseAd; a failed
				// show never pauses it.
				ULAdvManager.pauseSound();
				ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
				ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", null, getShowData());
			}

			@Override
			public void onClickAd() {
				ULLog.i(TAG, "onClickAd:" + arg);
				// Later clicks in the same show are dropped.
				if(isAdvClicked)return;
				isAdvClicked = true;
				ULAdvManager.onAdvObjectLifeCycleClick(getAdvKey(), "点击广告", null, getShowData());
			}
			
			@Override
			public void onCloseAd() {
				ULLog.i(TAG, "onCloseAd:" + arg);
				// Resumes the sound paused in onShowSuccess before the slot is marked closed.
				ULAdvManager.resumeSound();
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
		// Needs interVideo from initAdv; it is null until those guards pass.
		interVideo.loadAd();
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
		// A no-op once isInit is true.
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
		// Demo path: show, success and close are reported at once, and onShowSuccess is bypassed,
		// so sound is neither paused nor resumed here.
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
		// Not-init, state 2 and state 3 each skip with the caller's data; any other state reaches
		// showAd.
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
		// Set before showAd so listener callbacks report this request's data.
		setShowData(data);
		setOpened(true);
		interVideo.showAd();
	}

	@Override
	public void closeAdv(JsonValue data) {
	}

	@Override
	public void receiveInitState(boolean initState) {
		// Assigned before initAdv, which reads it; false only records the state.
		this.initState = initState;
		if (initState)
			initAdv();
	}

}
