/*
 * Keeps one interstitial or native ad per viewId chosen by the host and sends ad events to the
 * host through one callback. Each load stores its entry before it starts the request, and show
 * looks that entry up. Show reports onAdFailed with "ad not loaded" when the viewId is unknown or
 * its native ad never arrived.
 */
package com.lanvadex.plugin

import android.app.Activity
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref

import com.anythink.interstitial.api.ATInterstitial
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeView

/**
 * TopOn广告管理器：加载、展示广告，并按viewId把广告事件回调给宿主
 */
object ToponAdManager {

    val interstitialAds = mutableMapOf<String, ATInterstitial>()

    /** viewId -> (广告, 容器, 渲染标记) */
    private val nativeAds = mutableMapOf<String, Triple<Ref.ObjectRef<ATNative>, FrameLayout, Ref.BooleanRef>>()

    var callback: ((viewId: String, event: String, data: Map<String, Any>) -> Unit)? = null

    fun sendCallback(viewId: String, event: String, data: Map<String, Any>) {
        callback?.invoke(viewId, event, data)
    }

    fun loadInterstitialAd(activity: Activity, viewId: String, placementId: String) {
        val interstitial = ATInterstitial(activity, placementId)
        interstitial.setAdListener(InterstitialAdListener(viewId, interstitial, activity))
        // Stored before load() so that a host calling showInterstitialAd from a synchronous
        // onAdLoaded finds the entry; loading again under the same viewId replaces the old ad.
        interstitialAds[viewId] = interstitial
        interstitial.load()
    }

    fun showInterstitialAd(activity: Activity, viewId: String) {
        // show returns Unit, never null, so the elvis branch runs only when viewId has no entry.
        interstitialAds[viewId]?.show(activity) ?: sendNotLoaded(viewId)
    }

    fun loadNativeAd(activity: Activity, viewId: String, placementId: String, container: FrameLayout) {
        // ATNative takes its listener at construction, but the listener is also given the
        // ATNative; the ref is filled at the next step, before makeAdRequest can call back.
        val atNative = Ref.ObjectRef<ATNative>()
        val renderingCompleted = Ref.BooleanRef()
        val listener = NativeAdNetworkListener(viewId, atNative, activity, container, renderingCompleted)
        atNative.element = ATNative(activity, placementId, listener)
        nativeAds[viewId] = Triple(atNative, container, renderingCompleted)
        atNative.element.makeAdRequest()
    }

    fun showNativeAd(viewId: String) {
        val (atNative, container, renderingCompleted) = nativeAds[viewId] ?: return sendNotLoaded(viewId)
        val nativeAd = atNative.element.nativeAd ?: return sendNotLoaded(viewId)
        nativeAd.setNativeEventListener(NativeEventListener(viewId))
        val nativeView = ATNativeView(container.context)
        nativeAd.renderAdView(nativeView)
        NativeAdNetworkListener.addRenderedView(container, nativeView, renderingCompleted, viewId)
    }

    private fun sendNotLoaded(viewId: String) {
        sendCallback(viewId, "onAdFailed", mapOf("success" to false, "message" to "ad not loaded"))
    }
}
