/*
 * Callback with no arguments, run by an implementer when publishing to save.
 */
package com.app.connectin.Interfaces;

public interface PublishToSaveInterface {

    void publishToSave();

}
