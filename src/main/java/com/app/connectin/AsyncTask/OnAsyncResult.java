/*
 * Callbacks a request task uses to deliver response text or failure.
 */
package com.app.connectin.AsyncTask;

public interface OnAsyncResult
{

    void OnSuccess(String success);
    void OnFailure(String failure);

}
