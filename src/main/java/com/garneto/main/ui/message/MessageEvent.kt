/*
 * Empty sealed base for message events.
 */
package com.garneto.main.ui.message

sealed class MessageEvent {

}
