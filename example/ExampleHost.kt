/*
 * Prints every ad event in a Robolectric activity and shows each ad when its onAdLoaded arrives:
 * as a native ad for viewId "native" and as an interstitial for any other viewId.
 */
package com.lanvadex.plugin

import android.app.Activity
import android.os.Looper.getMainLooper
import android.widget.FrameLayout

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * 示例宿主：加载后展示两种广告，打印每个事件
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        // Set before loading, because a load can report onAdLoaded before its load call returns.
        ToponAdManager.callback = { viewId, event, data ->
            println("$viewId $event $data")
            if (event == "onAdLoaded" && viewId == "native") ToponAdManager.showNativeAd(viewId)
            else if (event == "onAdLoaded") ToponAdManager.showInterstitialAd(activity, viewId)
        }
        ToponAdManager.loadInterstitialAd(activity, "interstitial", "p1")
        ToponAdManager.loadNativeAd(activity, "native", "p2", container)
        // Runs work queued on the main looper, such as layout passes, before the test ends.
        shadowOf(getMainLooper()).idle()
    }
}
