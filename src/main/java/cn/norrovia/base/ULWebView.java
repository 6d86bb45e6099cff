/*
 * Overlays a full-screen web page and a close button on the game activity, with views built fresh
 * on each call. The close button removes the whole overlay and then dispatches eventWebviewClose
 * carrying the caller's own json object, so listeners can match the close to the request that
 * opened it.
 */
package cn.norrovia.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

/**
 * A page shown over the game activity, with a close button.
 */
public class ULWebView {

    /**
     * Shows json's "url"; closing removes the page and dispatches "eventWebviewClose" with json.
     */
    public static void ulWebView(final JsonObject json, Object extra) {
        // Taken from NorroViaManager, so it is only set between its init and dispose.
        Activity activity = NorroViaManager.getGameActivity();
        final FrameLayout layout = new FrameLayout(activity);
        WebView webView = new WebView(activity);
        // A plain WebViewClient keeps followed links loading inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ULTool.GetJsonVal(json, "url", ""));
        layout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button closeButton = new Button(activity);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) layout.getParent()).removeView(layout);
                ULEventDispatcher.getInstance().dispatchEvent("eventWebviewClose", json);
            }
        });
        // Added after the WebView, so the FrameLayout draws it above the page, in the top end
        // corner.
        layout.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
