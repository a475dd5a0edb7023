// 广告SDK的替身（stand-in），不是真正的SDK
package com.anythink.interstitial.api

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError

interface ATInterstitialListener {
    fun onInterstitialAdLoaded()
    fun onInterstitialAdLoadFail(adError: AdError)
    fun onInterstitialAdClicked(adInfo: ATAdInfo)
    fun onInterstitialAdShow(adInfo: ATAdInfo)
    fun onInterstitialAdClose(adInfo: ATAdInfo)
    fun onInterstitialAdVideoStart(adInfo: ATAdInfo)
    fun onInterstitialAdVideoEnd(adInfo: ATAdInfo)
    fun onInterstitialAdVideoError(adError: AdError)
}

class ATInterstitial(context: Context, private val placementId: String) {

    private lateinit var listener: ATInterstitialListener

    fun setAdListener(listener: ATInterstitialListener) {
        this.listener = listener
    }

    /**
     * This stub reports success or failure inside the call, with no network request, unlike the
     * TopOn SDK, which loads over the network and calls the listener later.
     */
    fun load() {
        if (placementId.isBlank()) {
            listener.onInterstitialAdLoadFail(AdError("4001", "placement id is blank"))
        } else {
            listener.onInterstitialAdLoaded()
        }
    }

    fun show(activity: Activity) {
        val dialog = Dialog(activity)
        dialog.setContentView(TextView(activity).apply {
            text = "Ad $placementId"
            setOnClickListener { listener.onInterstitialAdClicked(ATAdInfo()) }
        })
        dialog.setOnDismissListener { listener.onInterstitialAdClose(ATAdInfo()) }
        dialog.show()
        listener.onInterstitialAdShow(ATAdInfo())
    }
}
