/*
 * Passed to clearData; its single method carries no result or error.
 */
package app.search;

/**
 * Told when a search helper has finished clearing its data.
 */
public interface ClearCallback {
    void onSuccess();
}
