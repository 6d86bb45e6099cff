/*
 * Callbacks reporting the load, show, click and close outcomes of a simulated ad.
 */
package cn.calronia.testad.test;

public interface AdListener {
    void onCloseAd();

    void onLoadFailed(String errorCode);

    void onLoadSuccess();

    void onShowFailed(String errorCode);

    void onShowSuccess();

    void onClickAd();
}
