/*
 * Callback with no arguments, run by an implementer when publishing to post history.
 */
package com.app.connectin.Interfaces;

public interface PublishToPostHistoryInterface {

    void publishToPostHistory();

}
