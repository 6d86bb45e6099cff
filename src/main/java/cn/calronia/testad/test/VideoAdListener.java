/*
 * Ad callbacks plus one more, reporting that a video played to its end.
 */
package cn.calronia.testad.test;

public interface VideoAdListener extends AdListener {
    void onCompleted();
}
