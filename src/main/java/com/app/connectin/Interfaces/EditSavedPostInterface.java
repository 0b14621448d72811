/*
 * Callback that takes a news feed item for two separate saved-post edit events.
 */
package com.app.connectin.Interfaces;

import com.app.connectin.Model.NewsFeedItems;

public interface EditSavedPostInterface {

    void editSavedData(NewsFeedItems newsFeedItems);
    void editSavedUpdateData(NewsFeedItems newsFeedItems);

}
