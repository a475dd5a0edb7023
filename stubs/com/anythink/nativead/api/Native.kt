// 广告SDK的替身（stand-in），不是真正的SDK
package com.anythink.nativead.api

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError

interface ATNativeNetworkListener {
    fun onNativeAdLoaded()
    fun onNativeAdLoadFail(adError: AdError)
}

interface ATNativeEventListener {
    fun onAdImpressed(nativeAdView: ATNativeAdView, adInfo: ATAdInfo)
    fun onAdClicked(nativeAdView: ATNativeAdView, adInfo: ATAdInfo)
    fun onAdVideoStart(nativeAdView: ATNativeAdView)
    fun onAdVideoEnd(nativeAdView: ATNativeAdView)
    fun onAdVideoProgress(nativeAdView: ATNativeAdView, progress: Int)
}

interface ATNativeAdView

class ATNativeView(context: Context) : FrameLayout(context), ATNativeAdView

class ATNative(context: Context, private val placementId: String, private val listener: ATNativeNetworkListener) {

    var nativeAd: NativeAd? = null

    /**
     * In this stub the request finishes inside the call, setting nativeAd and calling the listener
     * at once, unlike the TopOn SDK, which loads over the network and reports later.
     */
    fun makeAdRequest() {
        if (placementId.isBlank()) {
            listener.onNativeAdLoadFail(AdError("4001", "placement id is blank"))
        } else {
            nativeAd = NativeAd(placementId)
            listener.onNativeAdLoaded()
        }
    }
}

class NativeAd(private val placementId: String) {

    private var listener: ATNativeEventListener? = null

    fun setNativeEventListener(listener: ATNativeEventListener) {
        this.listener = listener
    }

    fun renderAdView(nativeView: ATNativeView) {
        nativeView.addView(TextView(nativeView.context).apply { text = "Ad $placementId" })
        nativeView.setOnClickListener { listener?.onAdClicked(nativeView, ATAdInfo()) }
        nativeView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                listener?.onAdImpressed(nativeView, ATAdInfo())
            }
            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}
