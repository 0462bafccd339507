/*
 * Marker object signalling that a visitor cancellation has finished.
 */
package com.garneto.main.ui.mine.myvisitors

object CancelVisitor
