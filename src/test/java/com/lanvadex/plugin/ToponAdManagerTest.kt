/*
 * Robolectric tests that drive ToponAdManager on the main thread, record each callback as an
 * (event, data) pair and assert the exact sequence. JUnit builds a new instance for each test, so
 * init installs a fresh callback on the shared singleton every time.
 */
package com.lanvadex.plugin

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref

import com.anythink.nativead.api.ATNativeView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ToponAdManagerTest {

    private val events = mutableListOf<Pair<String, Any>>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        ToponAdManager.callback = { _, event, data -> events += event to data }
    }

    private fun failed(message: String) = "onAdFailed" to mapOf("success" to false, "message" to message)

    private fun layOut(nativeView: ATNativeView, width: Int, height: Int) {
        nativeView.layout(0, 0, width, height)
        // Dispatching the global-layout event by hand lets listeners see the new size without a
        // full layout pass.
        nativeView.viewTreeObserver.dispatchOnGlobalLayout()
    }

    @Test
    fun readySentOnceOnFirstSizedPass() {
        val flag = Ref.BooleanRef()
        // Both views share one flag, so the test expects a single onAdReady. The 0x40 and 30x0
        // passes have a zero side, the 30x40 pass reports, and the later 50x60 pass and the second
        // view's 30x40 pass are ignored.
        val (first, second) = List(2) { ATNativeView(activity) }
        NativeAdNetworkListener.addRenderedView(FrameLayout(activity), first, flag, "n0")
        NativeAdNetworkListener.addRenderedView(FrameLayout(activity), second, flag, "n0")
        layOut(first, 0, 40)
        layOut(first, 30, 0)
        layOut(first, 30, 40)
        layOut(first, 50, 60)
        layOut(second, 30, 40)
        assertEquals(listOf("onAdReady" to mapOf("success" to true, "width" to 30, "height" to 40)), events)
    }

    @Test
    fun interstitialLoadShowClickClose() {
        ToponAdManager.loadInterstitialAd(activity, "i1", "p1")
        ToponAdManager.showInterstitialAd(activity, "i1")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick()
        dialog.dismiss()
        // Dialog delivers its dismiss listener through a main-looper message, so onAdClose arrives
        // only after idle().
        shadowOf(getMainLooper()).idle()
        // The entry is expected to be gone after close, so this show reports not loaded.
        ToponAdManager.showInterstitialAd(activity, "i1")
        assertEquals(listOf("onAdLoaded", "onAdShow", "onAdClick", "onAdClose", "onAdFailed"), events.map { it.first })
        assertEquals(failed("ad not loaded"), events.last())
    }

    @Test
    fun nativeLoadShowClick() {
        val container = FrameLayout(activity)
        // The existing child lets the test check that rendering leaves only the ad view in the
        // container.
        container.addView(FrameLayout(activity))
        // Attaching to the window fires the attach listener that renderAdView added, and that
        // event is expected as onAdShow; idle() then lays out the view for onAdReady.
        activity.setContentView(container)
        ToponAdManager.loadNativeAd(activity, "n1", "p2", container)
        ToponAdManager.showNativeAd("n1")
        shadowOf(getMainLooper()).idle()
        val nativeView = container.getChildAt(0)
        assertTrue(container.childCount == 1 && nativeView is ATNativeView && nativeView.width * nativeView.height > 0)
        nativeView.performClick()
        assertEquals(listOf("onAdLoaded", "onAdShow", "onAdReady", "onAdClick"), events.map { it.first })
        assertEquals(mapOf("success" to true, "width" to nativeView.width, "height" to nativeView.height), events[2].second)
    }

    @Test
    fun blankPlacementAndNotLoadedFail() {
        // A single space counts as blank for isBlank, so both loads fail at once. After that, n2
        // has an entry without an ad and n3 has no entry at all.
        ToponAdManager.loadInterstitialAd(activity, "i2", " ")
        ToponAdManager.loadNativeAd(activity, "n2", "", FrameLayout(activity))
        ToponAdManager.showNativeAd("n2")
        ToponAdManager.showNativeAd("n3")
        val blank = failed("placement id is blank")
        assertEquals(listOf(blank, blank, failed("ad not loaded"), failed("ad not loaded")), events)
        assertTrue("i2" !in ToponAdManager.interstitialAds)
    }
}
