/*
 * Forwards native ad impression and click events for one viewId to ToponAdManager.sendCallback as
 * onAdShow and onAdClick, the same event names the interstitial listener uses.
 */
package com.lanvadex.plugin

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener

/**
 * Native广告事件监听器
 */
class NativeEventListener(
    private val viewId: String
) : ATNativeEventListener {

    override fun onAdImpressed(nativeAdView: ATNativeAdView, adInfo: ATAdInfo) {
        ToponAdManager.sendCallback(viewId, "onAdShow", mapOf("success" to true))
    }

    override fun onAdClicked(nativeAdView: ATNativeAdView, adInfo: ATAdInfo) {
        ToponAdManager.sendCallback(viewId, "onAdClick", mapOf("success" to true))
    }

    /**
     * Video events are received but not reported to the caller.
     */
    override fun onAdVideoStart(nativeAdView: ATNativeAdView) {
    }

    override fun onAdVideoEnd(nativeAdView: ATNativeAdView) {
    }

    override fun onAdVideoProgress(nativeAdView: ATNativeAdView, progress: Int) {
    }
}
