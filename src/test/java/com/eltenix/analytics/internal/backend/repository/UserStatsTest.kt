/*
 * Checks UserStats equality, hashing and toString. Two NaN payment sums compare equal, 0.0 and
 * -0.0 compare unequal, and toString lists only the fields that are set.
 */
package com.eltenix.analytics.internal.backend.repository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class UserStatsTest {
    @Test
    fun `equality and hash cover every field, NaN equal to NaN and 0 apart from -0`() {
        val stats = UserStats(created = 1, newUser = true, paymentsSum = Double.NaN)
        val same = UserStats(created = 1, newUser = true, paymentsSum = Double.NaN)
        assertEquals(stats, same)
        assertEquals(stats.hashCode(), same.hashCode())
        // A differing campaign alone makes the two unequal.
        assertNotEquals(stats, UserStats(created = 1, newUser = true, paymentsSum = Double.NaN, campaign = 2))
        // This matches Double.equals, which tells 0.0 apart from -0.0 and treats NaN as equal to
        // NaN.
        assertNotEquals(UserStats(subscriptionPaymentsSum = 0.0), UserStats(subscriptionPaymentsSum = -0.0))
    }

    @Test
    fun `toString prints only the fields that are set, newUser as isNewUser`() {
        // Each set field is printed on its own tab-indented line ending in a newline, with newUser
        // shown as isNewUser.
        assertEquals("\tcreated: 5\n\tisNewUser: false\n\tchannel: 2\n", UserStats(created = 5, newUser = false, channel = 2).toString())
        // When no field is set, toString returns the fixed text "Empty failed".
        assertEquals("Empty failed", UserStats().toString())
    }
}
