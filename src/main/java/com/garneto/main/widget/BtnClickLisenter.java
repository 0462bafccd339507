/*
 * Two abstract methods with no defaults, so every implementation must handle both confirm and
 * cancel.
 */
package com.garneto.main.widget;

/**
 * Callbacks of a dialog's confirm and cancel buttons; the argument is the text entered, if any.
 */
public interface BtnClickLisenter {
    void onConfirmClick(String content);

    void onCancelClick(String content);
}
