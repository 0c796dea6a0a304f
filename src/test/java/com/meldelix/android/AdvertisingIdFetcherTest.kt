/*
 * Checks that GetAdIdTask delivers the looked-up advertising info to its callback exactly once.
 */
package com.meldelix.android

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdvertisingIdFetcherTest {

    @Test
    fun theLookedUpInfoReachesTheCallback() {
        val received = mutableListOf<AdvertisingIdClient.Info?>()
        val task = AdvertisingIdFetcher(RuntimeEnvironment.getApplication()) { received += it }.GetAdIdTask()
        task.execute()
        // get waits for the task to finish; the main looper is then idled so that anything the
        // task posted there runs before the asserts.
        task.get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, received.size)
        assertNotNull(received.single()!!.id)
    }
}
