/*
 * Reports native ad load success or failure for one viewId through ToponAdManager.sendCallback,
 * and its companion places an already rendered ATNativeView into a host FrameLayout.
 * addRenderedView is the entry point for code that holds such a view; it attaches a
 * NativeViewLayoutListener that later sends onAdReady once the view has a size. The
 * renderingCompleted flag is shared by reference with that listener, so ready is sent at most once
 * per flag.
 */
package com.lanvadex.plugin

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref

import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativeView

/**
 * Native广告网络监听器（带渲染）
 */
class NativeAdNetworkListener(
    private val viewId: String,
    private val atNative: Ref.ObjectRef<ATNative>,
    private val activity: Activity,
    private val container: FrameLayout,
    private val renderingCompleted: Ref.BooleanRef
) : ATNativeNetworkListener {

    override fun onNativeAdLoaded() {
        ToponAdManager.sendCallback(viewId, "onAdLoaded", mapOf("success" to true))
    }

    /**
     * Unlike the interstitial listener, a failure here only logs and reports; no map entry is
     * removed.
     */
    override fun onNativeAdLoadFail(adError: AdError) {
        Log.e("ToponPlugin", "信息流-加载失败: ${adError.code} - ${adError.desc}")
        ToponAdManager.sendCallback(viewId, "onAdFailed", mapOf(
            "success" to false,
            "message" to adError.desc
        ))
    }

    companion object {
        /**
         * 添加Native广告View到容器（可从外部调用）
         */
        fun addRenderedView(container: FrameLayout, nativeView: ATNativeView, renderingCompleted: Ref.BooleanRef, viewId: String) {
            attachNativeView(container, nativeView, renderingCompleted, viewId)
        }

        private fun attachNativeView(container: FrameLayout, nativeView: ATNativeView, renderingCompleted: Ref.BooleanRef, viewId: String) {
            // 添加到容器
            container.removeAllViews()
            container.addView(nativeView)

            // 监听广告View布局完成，发送ready回调
            nativeView.viewTreeObserver.addOnGlobalLayoutListener(
                NativeViewLayoutListener(nativeView, renderingCompleted, viewId)
            )
        }
    }
}
