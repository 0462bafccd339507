/*
 * Lets a caller scale an animation's speed by a factor, as DialogContentView does.
 */
package com.garneto.main.widget.dialog;

public interface IAnimationSpeed {
    void setAnimationSpeed(float scale);
}
