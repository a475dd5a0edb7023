/*
 * Turns interstitial ad events for one viewId into named callbacks through
 * ToponAdManager.sendCallback, each carrying a success flag. A load failure or a close also drops
 * the viewId entry from ToponAdManager.interstitialAds, so after either event the shared map holds
 * no ad under that id.
 */
package com.lanvadex.plugin

import android.app.Activity
import android.util.Log

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener

/**
 * 插屏广告事件监听器
 */
class InterstitialAdListener(
    private val viewId: String,
    private val interstitial: ATInterstitial,
    private val activity: Activity
) : ATInterstitialListener {

    override fun onInterstitialAdLoaded() {
        ToponAdManager.sendCallback(viewId, "onAdLoaded", mapOf("success" to true))
    }

    override fun onInterstitialAdLoadFail(adError: AdError) {
        Log.e("ToponPlugin", "插屏-加载失败: ${adError.code} - ${adError.desc}")
        ToponAdManager.sendCallback(viewId, "onAdFailed", mapOf(
            "success" to false,
            "message" to adError.desc
        ))
        // Removed after the failure callback is sent, so an ad that never loaded is not kept in
        // the shared map.
        ToponAdManager.interstitialAds.remove(viewId)
    }

    override fun onInterstitialAdClicked(adInfo: ATAdInfo) {
        ToponAdManager.sendCallback(viewId, "onAdClick", mapOf("success" to true))
    }

    override fun onInterstitialAdShow(adInfo: ATAdInfo) {
        ToponAdManager.sendCallback(viewId, "onAdShow", mapOf("success" to true))
    }

    override fun onInterstitialAdClose(adInfo: ATAdInfo) {
        ToponAdManager.sendCallback(viewId, "onAdClose", mapOf("success" to true))
        // Dropped on close, so once the caller hears onAdClose the map no longer holds this ad
        // under the viewId.
        ToponAdManager.interstitialAds.remove(viewId)
    }

    /**
     * Video start and end are not forwarded; a video error below is only logged, with no callback.
     */
    override fun onInterstitialAdVideoStart(adInfo: ATAdInfo) {
    }

    override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo) {
    }

    override fun onInterstitialAdVideoError(adError: AdError) {
        Log.e("ToponPlugin", "插屏-视频错误: ${adError.desc}")
    }
}
