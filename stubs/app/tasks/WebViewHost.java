package app.tasks;

import android.webkit.WebView;

/**
 * Stand-in for the ads SDK's web view host: the view it holds.
 */
public class WebViewHost {
    public WebView webView;

    public WebViewHost(WebView webView) {
        this.webView = webView;
    }
}
