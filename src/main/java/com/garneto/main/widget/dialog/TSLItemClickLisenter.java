/*
 * Single-method Java interface, so Kotlin callers can pass a lambda.
 */
package com.garneto.main.widget.dialog;

/**
 * Callback for a tapped row, given its position.
 */
public interface TSLItemClickLisenter {
    void onItemClick(int position);
}
