package com.sm.officereader.interfaces;

/**
 * Called once the consent answer that holds the privacy policy url has arrived.
 */
public interface Privacy {
    void getPrivacy();
}
