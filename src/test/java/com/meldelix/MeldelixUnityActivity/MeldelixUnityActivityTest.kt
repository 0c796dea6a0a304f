/*
 * Runs MeldelixUnityActivity under Robolectric from a deep-link intent and checks what it hands
 * on. It expects the launch URI to be stored in shared preferences under ReceiveLaunchData and
 * notifications and memory warnings to be logged under the Unity tag. It also expects activity
 * results to reach registered listeners and a back press to leave the screen open. Hooks gives
 * invokeConfigs real methods to find by name.
 */
package com.meldelix.MeldelixUnityActivity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * calls is shared state, so the test that reads it clears it first.
 */
object Hooks {
    val calls = mutableListOf<String>()

    @JvmStatic
    fun first(activity: Activity) {
        calls += "first"
    }

    @JvmStatic
    fun second(activity: Activity) {
        calls += "second"
    }
}

@RunWith(RobolectricTestRunner::class)
class MeldelixUnityActivityTest {

    private fun launch(uri: String) =
        Robolectric.buildActivity(MeldelixUnityActivity::class.java, Intent(Intent.ACTION_MAIN, Uri.parse(uri)))

    private fun launchData(activity: Activity) =
        activity.getSharedPreferences(activity.packageName, 0).getString("ReceiveLaunchData", null)

    private fun unityMessages() = ShadowLog.getLogsForTag("Unity").map { it.msg }

    @Test
    fun launchStoresTheUriAndKeepsTheSystemUiHidden() {
        val activity = launch("backend://launch?from=test").setup().get()

        assertSame(activity, UnityPlayer.currentActivity)
        assertEquals("backend://launch?from=test", launchData(activity))
        // After a visibility change to 0 is dispatched, the activity is expected to have put its
        // flags back to the value checked next.
        activity.window.decorView.dispatchSystemUiVisibilityChanged(0)
        assertEquals(5894, activity.window.decorView.systemUiVisibility)
    }

    @Test
    fun configsRunInOrderAndAFailingOneIsSkipped() {
        Hooks.calls.clear()
        // The middle name points at a class that does not exist; Class.forName throws,
        // invokeConfigs logs the error and goes on, so only second and first run, in list order.
        MeldelixUnityUtils.invokeConfigs(
            launch("backend://launch").setup().get(),
            arrayOf(
                "com.meldelix.MeldelixUnityActivity.Hooks.second",
                "com.meldelix.MeldelixUnityActivity.Missing.hook",
                "com.meldelix.MeldelixUnityActivity.Hooks.first"
            )
        )
        assertEquals(listOf("second", "first"), Hooks.calls)
    }

    @Test
    fun notificationsReachUnityAndTheNewUriIsStored() {
        val controller = launch("backend://launch").setup()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("backend://push")).putExtra("gcm", "{\"id\":1}"))
        // This intent has no data, only userInfo: it should reach Unity as a local notification
        // and leave the push URI stored.
        controller.newIntent(Intent().putExtra("userInfo", "daily"))

        assertEquals(
            listOf(
                "MeldelixUnityCallbacks.ReceivePushNotification: {\"id\":1}",
                "MeldelixUnityCallbacks.ReceiveLocalNotification: daily"
            ),
            unityMessages()
        )
        assertEquals("backend://push", launchData(controller.get()))
    }

    @Test
    fun activityResultsReachTheListeners() {
        val activity = launch("backend://launch").setup().get()
        val seen = mutableListOf<Int>()
        // The listener is registered on the class, not on one instance, so it checks the reporting
        // activity and ignores results from any other.
        MeldelixUnityActivity.registerListener { requestCode, resultCode, _, from ->
            if (from === activity) seen += listOf(requestCode, resultCode)
        }
        val request = Intent("test.PICK")
        activity.startActivityForResult(request, 7)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)

        assertEquals(listOf(7, Activity.RESULT_OK), seen)
    }

    @Test
    fun lowMemoryIsReportedToUnity() {
        val activity = launch("backend://launch").setup().get()
        // The trim callback and onLowMemory are each expected to send the same warning.
        activity.onTrimMemory(20)
        activity.onLowMemory()

        assertEquals(List(2) { "GameManager.appDidReceiveMemoryWarning: low memory" }, unityMessages())
    }

    @Test
    fun backKeyDoesNothing() {
        val activity = launch("backend://launch").setup().get()
        activity.onBackPressed()

        assertFalse(activity.isFinishing)
    }
}
