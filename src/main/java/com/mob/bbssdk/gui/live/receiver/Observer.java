package com.mob.bbssdk.gui.live.receiver;

/**
 * Callback for one kind of event; the observers in this package call onEvent on the main thread.
 */
public interface Observer<T> {

    void onEvent(T t);
}
