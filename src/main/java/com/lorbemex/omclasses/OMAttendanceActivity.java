package com.lorbemex.omclasses;

import com.lorbemex.omclasses.helper.OMConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The student's attendance: date and status a row, for the student_id extra.
 */
public class OMAttendanceActivity extends OMNotificationActivity {
    {
        url = OMConstants.HOST_URL + "attendance";
        keys = new String[]{"date", "status", ""};
    }

    @Override
    JSONObject requestBody() throws JSONException {
        JSONObject j = new JSONObject();
        j.put("student_id", getIntent().getIntExtra("student_id", 0));
        return j;
    }
}
