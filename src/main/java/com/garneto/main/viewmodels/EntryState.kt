/*
 * Integer constants that observers compare the posted load state against.
 */
package com.garneto.main.viewmodels

/**
 * Load states VisitorApplyViewModel posts to auth_areas_status.
 */
object EntryState {
    const val INITIALED = 1
    const val FAIL = 2
}
