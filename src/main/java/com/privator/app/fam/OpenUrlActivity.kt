/*
 * Opens a link passed in the launching intent. It reads the path segments of the intent's data
 * URI. When there are at least three segments and the first two match configured path strings, it
 * opens the native details screen for a VOD or channel item and closes. In every other case it
 * loads the link in the web view and shows a loading indicator while each page loads. Any
 * exception during this handling, such as missing intent data or a non-numeric id, shows a short
 * toast and closes the activity.
 */
package com.privator.app.fam

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.privator.app.fam.ui.activity.BaseUiActivity
import com.privator.app.fam.ui.helper.OpenHelper

import im.delight.android.webview.AdvancedWebView

class OpenUrlActivity : BaseUiActivity() {
    private lateinit var webview: AdvancedWebView

    private fun loadUrl(url: Uri) {
        // The client is replaced on every load. It shows the progress indicator when a page starts
        // and hides it when the page finishes, so redirects toggle the indicator once per page.
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                hideProgressLoading()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgressLoading()
            }

        }
        // Clearing the cache and history means each new link starts with no back stack. The back
        // key then closes the activity instead of returning to a page from an earlier link.
        webview.clearCache(true)
        webview.clearHistory()
        webview.loadUrl(url.toString())
    }

    private fun handleIntent(intent: Intent?) {

        // The layout is set again on every call, including from onNewIntent, so webview is always
        // looked up in the freshly inflated view tree.
        setContentView(R.layout.activity_open_url)

        webview = findViewById<AdvancedWebView>(R.id.aa2)!!

        if (intent != null) {
            try {
                val url = intent.getData()!!
                val segments = url.getPathSegments()
                if (segments.size >= 3) {
                    // The id is lazy, so the third segment is parsed only when openContent needs
                    // it. A non-numeric third segment therefore fails only on the native branches,
                    // where the catch block handles it, and not on web links.
                    val chId: Int by lazy { segments.get(2).toInt() }
                    var route: String = segments.get(1)
                    var type: String = segments.get(0)
                    var seasonRout = getString(R.string.INTENT_SEARCH_PATH_VOD_SEASON)
                    var channelType1 = getString(R.string.INTENT_SEARCH_PATH_CHANNEL_TYPE_TV)
                    var contentRoute = getString(R.string.INTENT_SEARCH_PATH_VOD)
                    // The first segment is the type and the second is the route. For example, a
                    // path like /<VOD>/<VOD_SEASON>/42 opens VOD details for 42, while
                    // /<other>/<VOD_SEASON>/42 falls back to the web view.
                    if (route.equals(seasonRout)) {

                        if (type.equals(contentRoute)) {
                            openContent(
                                chId,
                                OpenHelper.BaseContentType.Vod
                            )
                        } else {
                            loadUrl(url)
                        }
                    } else {
                        // Channel details open only when both the type and the route match. Any
                        // other combination is treated as a web link.
                        if (type.equals(channelType1)
                            && route.equals(getString(R.string.INTENT_SEARCH_PATH_CHANNEL))
                        ) {
                            openContent(
                                chId,
                                OpenHelper.BaseContentType.Channel
                            )
                        } else {
                            loadUrl(url)
                        }
                    }
                } else {
                    loadUrl(url)
                }
            } catch (ex: java.lang.Exception) {
                Toast.makeText(
                    this,
                    "امکان نمایش این لینک وجود ندارد",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
    }

    private fun openContent(chId: Int, channel: OpenHelper.BaseContentType) {
        OpenHelper.openContentDetails(this, chId, channel)
        // Finishing here keeps this activity from staying under the details screen.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(getIntent())
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        handleIntent(getIntent())
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-down action is handled. Back is consumed so it moves through web history,
        // or closes the activity once no history is left.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Navigate back and don't pass the event to other views
                    if (webview.canGoBack()) webview.goBack() else finish()
                    return true
                }
            }
        }
        // Let the system handle other key events
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent to an existing instance replaces the whole layout and handles the new link
        // the same way onCreate does.
        handleIntent(intent)
    }
}
