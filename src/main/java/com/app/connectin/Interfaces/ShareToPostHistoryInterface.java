/*
 * Callback with no arguments, run by an implementer when sharing to post history.
 */
package com.app.connectin.Interfaces;

public interface ShareToPostHistoryInterface {

    void shareToPostHistory();

}
