package com.sm.officereader.interfaces;

/**
 * Called by the base screen when a server answer, the consent choice or a purchase changes what
 * the screen shows.
 */
public interface Complete {
    void onComplete();
}
