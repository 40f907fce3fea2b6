// Small replacement for im.delight.android.webview.AdvancedWebView, which no registry here serves:
// a WebView with only the member that the app calls, written from its callers.
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {

    private String mobileUserAgent;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Desktop mode drops the phone markers from the user agent and lays pages out at a desktop
     * width, zoomed out to fit; turning it off restores the phone's user agent and layout.
     */
    public void setDesktopMode(boolean enabled) {
        WebSettings settings = getSettings();
        String userAgent = settings.getUserAgentString();
        if (enabled) {
            if (mobileUserAgent == null) {
                mobileUserAgent = userAgent;
            }
            settings.setUserAgentString(userAgent.replace("Mobile", "").replace("Android", "Linux"));
        } else if (mobileUserAgent != null) {
            settings.setUserAgentString(mobileUserAgent);
            mobileUserAgent = null;
        }
        settings.setUseWideViewPort(enabled);
        settings.setLoadWithOverviewMode(enabled);
        settings.setSupportZoom(enabled);
        settings.setBuiltInZoomControls(enabled);
    }
}
