/*
 * Lists the events path's rows, each row's name, text and date, in the notification screen.
 */
package com.lorbemex.omclasses;

import com.lorbemex.omclasses.helper.OMConstants;

public class OMEventsActivity extends OMNotificationActivity {
    {
        url = OMConstants.HOST_URL + "events";
        keys = new String[]{"name", "text", "date"};
    }
}
