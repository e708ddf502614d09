/*
 * Hosts an in-app web browser that watches pages for playable video and hands a found stream
 * address to casting. Video addresses arrive two ways: the page client's onLoadResource catches
 * any resource whose URL contains ".mp4" or ".m3u8", and a script injected after each page
 * finishes calls the "Android" JavaScript bridge when a video element starts playing. Both paths
 * write the shared companion field videoUrl and switch the cast button to its active icon.
 * onPageStarted and clearSearch empty videoUrl again. Pressing the cast button runs startCasting,
 * which shows a prompt when nothing was found, opens the video cast screen when a device is
 * connected, and otherwise replaces this screen with device discovery.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.browsercast

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.launcher.logAnalyticsEvent
import com.bumptech.glide.Glide
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ActivityDeviceDiscovery
import com.caltavo.screen.mirroring.app.tv.cast.sharing.screencasting.ScreencastState
import app.binding.SettingsPageBinding
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.drawable as AppDrawables
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.string as AppStrings
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.id as IdRes
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.layout as LayoutRes
import java.net.URISyntaxException

class ActivityBrowserCast : AppCompatActivity() {


    /**
     * Inflated on first access, which is setContentView in onCreate; every listener, the page
     * client and VideoLinkBridge share this one instance.
     */
    private val binding by lazy {
        SettingsPageBinding.inflate(layoutInflater)
    }

    /**
     * These live in the companion, so they are shared across instances and outlive any one
     * activity. videoUrl is empty until a video is found, and startCasting treats empty as
     * "nothing to cast". videoDetected is set false on each page start and finish.
     */
    companion object {
        var videoDetected: Boolean = true
        var videoUrl: String = ""
    }

    /**
     * Holds whichever dialog was built last, exit or prompt; each show replaces the reference, so
     * dismissPromptDialog always acts on the most recent one.
     */
    private var dialog: AlertDialog? = null
    /**
     * The dialog is not cancelable, so back presses and outside touches do nothing; the close icon
     * dismisses it, and the exit button finishes the whole activity. It is shown only when the
     * created dialog has a window.
     */
    private fun showExitDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(LayoutRes.layout_dialog_exit, null)
        val textTitleDesc = dialogLayout.findViewById<TextView>(IdRes.textTitleDesc)
        val messageText = dialogLayout.findViewById<TextView>(IdRes.textAction)
        val endIcon = dialogLayout.findViewById<ImageView>(IdRes.endIcon)
        val closeDialog = dialogLayout.findViewById<ImageView>(IdRes.closeDialog)
        val exitButton = dialogLayout.findViewById<Button>(IdRes.NtnExit)
        builder.setView(dialogLayout)
        dialog = builder.create()
        dialog?.setCancelable(false)
        if (dialog?.window!=null) {
            val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
            // Draws nothing behind the custom layout and keeps it 30 px in from every window edge.
            val insetDrawable = InsetDrawable(backgroundDrawable, 30)
            dialog?.window!!.setBackgroundDrawable(insetDrawable)
            dialog?.show()
        }

        Glide.with(this).load(AppDrawables.exit_icon).into(endIcon)
        textTitleDesc.text = resources.getString(AppStrings.exit_title)
        messageText.text = resources.getString(AppStrings.exit_message)
        exitButton.text = resources.getString(AppStrings.exit_button)

        closeDialog.setOnClickListener {
            dialog?.dismiss()
        }


        exitButton.setOnClickListener {
            finish()
        }
    }

    private fun dismissPromptDialog() {
        dialog?.dismiss()
    }


    /**
     * Empties the address field and the detected video, restores the idle cast icon and swaps
     * cardOne for cardTwo, the reverse of the swap in onPageStarted. The WebView keeps its page,
     * so a video resource loaded afterwards can set videoUrl again.
     */
    private fun clearSearch() {
        binding.inputField.text.clear()
        videoUrl=""
        binding.copyIcon.setImageDrawable(getDrawable(AppDrawables.cast_icon))
        binding.cardOne.visibility = View.GONE
        binding.cardTwo.visibility = View.VISIBLE
    }


    /**
     * The query is percent-encoded into a single q parameter, e.g. "cats & dogs" becomes
     * q=cats%20%26%20dogs. The result opens in another app through ACTION_VIEW, not in this
     * WebView, and nothing happens if no activity resolves it.
     */
    private fun searchGoogle(query: String) {
        val googleSearchUrl = "https://www.google.com/search?q=${Uri.encode(query)}"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(googleSearchUrl)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }


    /**
     * Three outcomes: empty videoUrl shows the prompt dialog; a set videoUrl with
     * ScreencastState.connectedDevice present opens the cast screen; a set videoUrl with no device
     * goes to discovery.
     */
    private fun startCasting() {

        if (videoUrl.isNotEmpty()) {
            if (ScreencastState.connectedDevice != null) {
                openVideoCast()
            } else {
                startActivity(Intent(this, ActivityDeviceDiscovery::class.java))
                // This screen is closed, so its page history is gone, while videoUrl keeps its
                // value because it lives in the companion.
                finish()
            }
        } else {
            showPromptDialog()
        }

    }

    /**
     * Shown when casting is requested before any video was found; it uses the same non-cancelable,
     * inset-window setup as the exit dialog, with only a close icon.
     */
    private fun showPromptDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(LayoutRes.dialog_prompt, null)
        val closeDialog = dialogLayout.findViewById<ImageView>(IdRes.closeDialog)

        builder.setView(dialogLayout)
        dialog = builder.create()
        dialog?.setCancelable(false)
        if (dialog?.window != null) {
            val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
            val insetDrawable = InsetDrawable(backgroundDrawable, 30)
            dialog?.window!!.setBackgroundDrawable(insetDrawable)
            dialog?.show()
        }

        closeDialog.setOnClickListener {
            dismissPromptDialog()
        }

    }


    /**
     * The address travels under the extra key "videoURL", which the receiving screen must read by
     * that exact key. Unlike the discovery path, this activity stays open underneath.
     */
    private fun openVideoCast() {
        val intent = Intent(this, ActivityVideoCastWebBrowser::class.java).putExtra("videoURL", videoUrl)
        startActivity(intent)
    }


    /**
     * Only the icon is reset; videoUrl keeps its value, so casting right after a forward step
     * still uses the earlier address until onPageStarted clears it.
     */
    fun resetThumbnail() {
        binding.copyIcon.setImageDrawable(getDrawable(AppDrawables.cast_icon))
    }


    private fun isHttpUrl(url: String): Boolean {
        return try {
            val uri = Uri.parse(url)
            uri.scheme != null && (uri.scheme == "http" || uri.scheme == "https")
        } catch (e: Exception) {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        logAnalyticsEvent("browser_casting_screen_opened")

        val webSettings = binding.webView.settings

        // Replaces new-window requests and JavaScript alert, confirm and prompt dialogs with short
        // toasts.
        binding.webView.webChromeClient = PopupBlockingChromeClient()

        webSettings.apply {
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            builtInZoomControls = true
            setSupportZoom(true)
            displayZoomControls = false
        }

        binding.webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        binding.webView.isScrollbarFadingEnabled = true

        binding.webView.isLongClickable = true
        // Enable JavaScript support
        webSettings.javaScriptEnabled = true
        // Opt-in for hardware acceleration
        binding.webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.domStorageEnabled = true // for html5 local storage
        webSettings.savePassword = true
        webSettings.saveFormData = true
        // Cached copies are used whenever present, even expired ones, and the network is used only
        // on a cache miss.
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // Together with onCreateWindow returning false, pages cannot open new windows.
        webSettings.javaScriptCanOpenWindowsAutomatically = false
        webSettings.setEnableSmoothTransition(true)
        // Videos start only after a user tap, so the injected 'play' listener reports sources the
        // user chose to play.
        webSettings.mediaPlaybackRequiresUserGesture = true
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        binding.webView.webViewClient = object : WebViewClient() {
            private val playListenerScript = """
            document.addEventListener('play', function(e) {
                var video = e.target;
                Android.processVideoLinks(video.currentSrc);
            }, true);
        """

            private val videoScanScript = """
            (function() {
                var videoElements = document.getElementsByTagName('video');
                if (videoElements.length > 0) {
                    $playListenerScript
                }
            })();
        """

            // Runs for every subresource and matches the extensions anywhere in the URL, so
            // "a.mp4?x=1" counts. Each match overwrites videoUrl, so on a page with several
            // streams the last one loaded is cast.
            override fun onLoadResource(view: WebView?, url: String) {
                super.onLoadResource(view, url)
                if (url.contains(".mp4") || url.contains(".m3u8")) {
                    Log.d("videoResTest", "onLoadResource : $url")
                    videoUrl = url
                    binding.copyIcon
                        .setImageDrawable(getDrawable(AppDrawables.cast_icon_active))
                }
            }

            // Media 'play' events do not bubble, so the listener is registered in the capture
            // phase (the final true) to see them at document level. A listener is added on every
            // finish, so a page that finishes more than once reports each play several times with
            // the same address.
            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d("webviewTest","page finished")
                videoDetected = false
                view?.evaluateJavascript(
                    """
                    document.addEventListener('play', function(e) {
                        var video = e.target;
                        Android.processVideoLinks(video.currentSrc);
                    }, true);
                """, null
                )
            }

            // Clears videoUrl before the new page's resources arrive, so onLoadResource only
            // records streams from the current page. It also shows cardOne and puts the new
            // address in the input field.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.d("webviewTest","page started")
                videoUrl = ""
                binding.copyIcon
                    .setImageDrawable(getDrawable(AppDrawables.cast_icon))
                binding.cardTwo.visibility = View.GONE
                binding.cardOne.visibility = View.VISIBLE
                binding.inputField.setText(url.toString())
                videoDetected = false
                resetThumbnail()
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                Log.d("errorTest", "error : $description")
            }

            // Every certificate error cancels the load, so such pages are not shown at all.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                super.onReceivedSslError(view, handler, error)
                handler.cancel()
            }

            override fun shouldInterceptRequest(webView: WebView?, request: WebResourceRequest): WebResourceResponse? {

                return super.shouldInterceptRequest(webView, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                val raw = request?.url.toString()
                onShouldOverrideUrlLoading(raw)
                if (raw.startsWith("intent://")) {
                    try {
                        val context = view.context
                        val intent = Intent.parseUri(raw, Intent.URI_INTENT_SCHEME)
                        if (intent != null) {
                            view.stopLoading()
                            // BROWSABLE is added and the component and selector are cleared, so
                            // the parsed intent can only reach activities that accept browsable
                            // links, never a specific component named in the link.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null

                            val packageManager = context.packageManager
                            // MATCH_DEFAULT_ONLY counts only activities that declare the default
                            // category, which startActivity requires for implicit intents.
                            val info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                            if (info != null) {
                                context.startActivity(intent)
                            } else {
                                // With no handling activity, the page's "browser_fallback_url"
                                // extra is loaded in place when it is a web address. Otherwise nothing
                                // opens, but the URL is still consumed.
                                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                                if (fallbackUrl != null && (fallbackUrl.startsWith("https://") || fallbackUrl.startsWith("http://"))) {
                                    view.loadUrl(fallbackUrl)
                                }
                            }

                            // The link is consumed even when neither an app nor a web fallback
                            // opened.
                            return true
                        }
                    } catch (e: URISyntaxException) {
                        Log.e("errorTest", "Can't resolve intent://", e)
                    }
                }
                return false
            }

            // Older platform versions (before API 24) call this String overload instead. The logic
            // matches the request overload, but here the try also covers the scheme check.
            override fun shouldOverrideUrlLoading(view: WebView, raw: String): Boolean {
                onShouldOverrideUrlLoading(raw)
                try {
                    if (raw.startsWith("intent://")) {
                        val context = view.context
                        val intent = Intent.parseUri(raw, Intent.URI_INTENT_SCHEME)
                        if (intent != null) {
                            view.stopLoading()
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null

                            val packageManager = context.packageManager
                            val info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                            if (info != null) {
                                context.startActivity(intent)
                            } else {
                                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                                if (fallbackUrl != null && (fallbackUrl.startsWith("https://") || fallbackUrl.startsWith("http://"))) {
                                    view.loadUrl(fallbackUrl)
                                }
                            }

                            return true
                        }
                    }
                } catch (e: URISyntaxException) {
                    Log.e("errorTest", "Can't resolve intent://", e)
                }
                return false
            }

            private fun onShouldOverrideUrlLoading(raw: String) {

            }

        }

        // Exposes VideoLinkBridge to every loaded page as window.Android; the injected 'play'
        // script calls Android.processVideoLinks through it.
        binding.webView.addJavascriptInterface(VideoLinkBridge(this,binding), "Android")

        binding.backButton.setOnClickListener {
            logAnalyticsEvent("browser_casting_back_btn_clicked")
            showExitDialog()
        }

        // shareIcon acts as the page-back control, matching its logged event, and does nothing on
        // the first page of history.
        binding.shareIcon.setOnClickListener {
            logAnalyticsEvent("browser_casting_browser_back_btn_clicked")
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            }
        }

        // rowOneIcon steps forward. The icon is reset first, but videoUrl stays until
        // onPageStarted for the forward page clears it.
        binding.rowOneIcon.setOnClickListener {
            logAnalyticsEvent("browser_casting_browser_forward_btn_clicked")
            if (binding.webView.canGoForward()) {
                resetThumbnail()
                binding.webView.goForward()
            }
        }

        // copyIcon is the cast control; its active icon signals that videoUrl holds an address.
        binding.copyIcon.setOnClickListener {
            logAnalyticsEvent("browser_casting_browser_download_btn_clicked")
            startCasting()
        }

        binding.rowThreeIcon.setOnClickListener {
            logAnalyticsEvent("browser_casting_browser_reset_btn_clicked")
            clearSearch()
        }

        binding.sectionIcon.setOnClickListener {
            logAnalyticsEvent("browser_casting_browser_refresh_btn_clicked")
            binding.webView.reload()
        }

        // Opens discovery but, unlike startCasting, keeps this screen open beneath it.
        binding.avatarTwo.setOnClickListener {
            logAnalyticsEvent("browser_casting_mirror_btn_clicked")
            startActivity(Intent(this@ActivityBrowserCast, ActivityDeviceDiscovery::class.java))
        }

        // The site shortcuts load inside this WebView, so their video resources pass through
        // onLoadResource and the injected script.
        binding.rowFour.setOnClickListener {
            logAnalyticsEvent("browser_casting_imdb_btn_clicked")
            binding.webView.loadUrl("https://www.imdb.com/")
        }

        binding.sectionOne.setOnClickListener {
            logAnalyticsEvent("browser_casting_netflix_btn_clicked")
            binding.webView.loadUrl("https://www.netflix.com/")
        }

        binding.rowThree.setOnClickListener {
            logAnalyticsEvent("browser_casting_google_btn_clicked")
            binding.webView.loadUrl("https://www.google.com/")
        }

        binding.rowOne.setOnClickListener {
            logAnalyticsEvent("browser_casting_gdrive_btn_clicked")
            binding.webView.loadUrl("https://drive.google.com/")
        }

        binding.sectionFour.setOnClickListener {
            logAnalyticsEvent("browser_casting_vimeo_btn_clicked")
            binding.webView.loadUrl("https://vimeo.com/")
        }

        binding.rowTwo.setOnClickListener {
            logAnalyticsEvent("browser_casting_facebook_btn_clicked")
            binding.webView.loadUrl("https://www.facebook.com/")
        }

        binding.sectionTwo.setOnClickListener {
            logAnalyticsEvent("browser_casting_pexel_btn_clicked")
            binding.webView.loadUrl("https://www.pexels.com/search/videos/4k/")
        }

        binding.sectionThree.setOnClickListener {
            logAnalyticsEvent("browser_casting_twitch_btn_clicked")
            binding.webView.loadUrl("https://www.twitch.tv/")
        }

        binding.inputField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                val query = binding.inputField.text.toString()
                if (isHttpUrl(query)) {
                    binding.webView.loadUrl(query)
                } else {
                    searchGoogle(query)
                }
                true
            } else {
                false
            }
        }

    }

    /**
     * The back key walks web history first. Only on the first page does it fall through to the
     * default back handling, which skips the exit dialog shown by backButton.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * onCreateWindow returning false means no window is created; a toast appears for every
     * attempt. The three JavaScript dialog hooks cancel their result and return true, so no dialog
     * is shown and the page's script continues as if it had been dismissed.
     */
    inner class PopupBlockingChromeClient : WebChromeClient() {
        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            Toast.makeText(this@ActivityBrowserCast, "Popup blocked", Toast.LENGTH_SHORT).show()
            return false
        }

        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            Toast.makeText(this@ActivityBrowserCast, "Alert blocked: $message", Toast.LENGTH_SHORT).show()
            result?.cancel()
            return true
        }

        override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            Toast.makeText(this@ActivityBrowserCast, "Confirm blocked: $message", Toast.LENGTH_SHORT).show()
            result?.cancel()
            return true
        }

        override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
            Toast.makeText(this@ActivityBrowserCast, "Prompt blocked: $message", Toast.LENGTH_SHORT).show()
            result?.cancel()
            return true
        }
    }

    class VideoLinkBridge(private val context: Context,private val binding: SettingsPageBinding) {
        @JavascriptInterface
        fun processVideoLinks(videoLinks: String) {
            if (videoLinks.contains("https://")||videoLinks.contains("http://")){
                binding.copyIcon.post { videoUrl=videoLinks; binding.copyIcon.setImageDrawable(context.getDrawable(AppDrawables.cast_icon_active)) }
            }
        }
    }

}
