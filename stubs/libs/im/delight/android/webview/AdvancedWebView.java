package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for im.delight.android.webview.AdvancedWebView (the library isn't served): a plain
 * android.webkit.WebView that reports page events to a Listener. Only the members the app calls.
 */
public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    private Listener listener;

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Page events of this view go to the listener from now on.
     */
    public void setListener(Activity activity, Listener listener) {
        this.listener = listener;
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (AdvancedWebView.this.listener != null) AdvancedWebView.this.listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (AdvancedWebView.this.listener != null) AdvancedWebView.this.listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (AdvancedWebView.this.listener != null && request.isForMainFrame())
                    AdvancedWebView.this.listener.onPageError(error.getErrorCode(),
                            String.valueOf(error.getDescription()), request.getUrl().toString());
            }
        });
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (AdvancedWebView.this.listener != null)
                AdvancedWebView.this.listener.onDownloadRequested(url, null, mimeType, contentLength, contentDisposition, userAgent);
        });
    }

    /**
     * The file chooser is not offered by this stand-in, so there is no result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * Goes back in the page history when it can; returns true when the activity may handle back
     * itself.
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    public void onDestroy() {
        try {
            ((android.view.ViewGroup) getParent()).removeView(this);
        } catch (Exception ignored) {
        }
        destroy();
    }
}
