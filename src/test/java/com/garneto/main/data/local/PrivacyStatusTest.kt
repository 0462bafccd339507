/*
 * Checks that a fresh install reads privacy status 0 and that each saved value, -1 and then 1,
 * reads back at once, with the later save replacing the earlier one.
 */
package com.garneto.main.data.local

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The consent gate of the start job: 0 undecided (the dialog shows), -1 browse-only, 1 agreed. */
@RunWith(RobolectricTestRunner::class)
class PrivacyStatusTest {
    @Test
    fun firstRunIsUndecidedAndTheChoiceIsKept() {
        assertEquals(0, LocalData.privacyStatus)
        LocalData.savePrivacyStatus(-1)
        assertEquals(-1, LocalData.privacyStatus)
        LocalData.savePrivacyStatus(1)
        assertEquals(1, LocalData.privacyStatus)
    }
}
