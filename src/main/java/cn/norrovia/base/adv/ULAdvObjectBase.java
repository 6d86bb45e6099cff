/*
 * Base of every ad object: it holds the object's identity (arg, advType, advKey) and the load
 * cycle that subclasses drive. preLoadAdv marks the object loading, reports a request to
 * ULAdvManager and calls the subclass's loadAdv; after a failure the subclass can call reLoadAdv,
 * which waits in proportion to the key's fail count before trying again. Module lifecycle and JSON
 * calls are abstract and left to each subclass.
 */
package cn.norrovia.base.adv;

import android.os.Handler;
import android.os.Looper;

import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * One ad object of a module, keyed by its advKey. Preload states: 1 ready, 2 loading, 3 the last
 * load failed.
 */
public abstract class ULAdvObjectBase {
    /**
     * Each failure counted for the key adds this much to the wait before the next load.
     */
    private static final long RELOAD_DELAY_STEP_MS = 1000;

    protected String arg;
    protected boolean initState = false;
    protected boolean isInit = false;
    /**
     * Starts at 0; only the value 2 blocks preLoadAdv, so 0, 1 and 3 all let a new load start.
     */
    protected int preLoadState = 0;
    protected String onLoadFailMsg = "";

    private String advType;
    private String advKey;
    private boolean opened = false;
    private JsonObject showData;

    public ULAdvObjectBase(String arg, String advType, String advKey) {
        this.arg = arg;
        this.advType = advType;
        this.advKey = advKey;
    }

    /**
     * Leaves arg, advType and advKey null.
     */
    public ULAdvObjectBase() {
    }

    public String getArg() {
        return arg;
    }

    public String getAdvType() {
        return advType;
    }

    public String getAdvKey() {
        return advKey;
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public JsonObject getShowData() {
        return showData;
    }

    public void setShowData(JsonObject showData) {
        this.showData = showData;
    }

    public void setPreLoadState(int preLoadState) {
        this.preLoadState = preLoadState;
    }

    /**
     * Starts a load unless one is running.
     */
    protected void preLoadAdv() {
        // Guards against overlapping loads; the subclass has to move the state off 2 when its load
        // ends, or no later load starts.
        if (preLoadState == 2) {
            return;
        }
        setPreLoadState(2);
        ULAdvManager.onAdvObjectLifeCycleRequest(getAdvKey());
        loadAdv();
    }

    /**
     * Loads again after a failure, waiting longer the more failures the key has counted.
     */
    protected void reLoadAdv() {
        // E.g. with 3 failures counted the wait is 3000 ms; with none it is 0, yet the load still
        // runs later, as a posted task.
        long delay = RELOAD_DELAY_STEP_MS * ULAdvManager.getAdvFailCount(getAdvKey());
        // Posting to the main looper runs preLoadAdv on the main thread, whatever thread calls
        // this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                preLoadAdv();
            }
        }, delay);
    }

    /**
     * Hands the text to the module check panel on that event.
     */
    protected void dispatchFailMsgToMc(String eventName, String msg) {
        ULEventDispatcher.getInstance().dispatchEvent(eventName, msg);
    }

    protected void advSkip(JsonObject gameData, String msg) {
        ULAdvManager.onAdvObjectLifeCycleSkip(getAdvKey(), msg, gameData);
    }

    protected void statisticVideoPlayStart() {
        record("videoPlayStart");
    }

    protected void statisticVideoPlayComplete() {
        record("videoPlayComplete");
    }

    private void record(String what) {
        // Joins log tag, event, type and arg with "|", e.g. "MyAdv|videoPlayStart|video|1" for a
        // subclass named MyAdv.
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(getLogTag(), what, getAdvType(), getArg()));
    }

    public void receiveMainClassInitState(boolean initState) {
        // Forwards the main class's init result to the subclass's receiveInitState.
        receiveInitState(initState);
    }

    protected abstract void initAdv();

    protected abstract void loadAdv();

    public abstract String getMainClassName();

    public abstract void showAdv(JsonObject jsonData);

    public abstract void closeAdv(JsonValue jsonData);

    public abstract void receiveInitState(boolean initState);

    protected abstract void receiveSetVersion();

    protected abstract void receiveMainActivityCreate();

    public abstract void onInitModule();

    public abstract void onDisposeModule();

    public abstract String onJsonAPI(String jsonData);

    public abstract String onJsonRpcCall(String jsonStr);

    public abstract JsonObject onResultChannelInfo(JsonObject resultInfo);
}
