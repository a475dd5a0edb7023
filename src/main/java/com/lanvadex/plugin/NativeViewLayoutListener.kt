/*
 * Waits for the first global layout pass in which the native ad view has a nonzero width and
 * height, then sends onAdReady with that size a single time.
 */
package com.lanvadex.plugin

import android.util.Log
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

import com.anythink.nativead.api.ATNativeView

/**
 * 监听广告View是否完成布局
 */
class NativeViewLayoutListener(
    private val nativeView: ATNativeView,
    private val renderingCompleted: Ref.BooleanRef,
    private val viewId: String
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // 当View的尺寸首次确定时，发送ready回调
        if (nativeView.width > 0 && nativeView.height > 0 && !renderingCompleted.element) {
            // Set and unregistered before the callback, so later layout passes send nothing more.
            renderingCompleted.element = true
            nativeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            Log.d("ToponPlugin", "信息流-广告View尺寸已确定: ${nativeView.width}x${nativeView.height}")
            ToponAdManager.sendCallback(viewId, "onAdReady", mapOf(
                "success" to true,
                "width" to nativeView.width,
                "height" to nativeView.height
            ))
        }
    }
}
