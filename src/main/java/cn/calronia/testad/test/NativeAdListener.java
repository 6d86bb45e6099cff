/*
 * Callbacks for a native load: a failure message or the loaded data.
 */
package cn.calronia.testad.test;

public interface NativeAdListener {

    void onFail(String msg);

    void onLoad(TestNative.NativeData nativeData);
}
