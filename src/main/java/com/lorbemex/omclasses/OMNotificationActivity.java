/*
 * Shows a server list of three-field rows, by default the notifications' title, text and date.
 * onCreate posts requestBody() to url. The response's "data" array is turned into three column
 * arrays for OMExamScheduleAdapter. Subclasses change url, keys and requestBody. Instance
 * initializers run after these field initializers, so a subclass's values are in place before
 * onCreate uses them.
 */
package com.lorbemex.omclasses;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.android.volley.Response;
import com.lorbemex.omclasses.adapter.OMExamScheduleAdapter;
import com.lorbemex.omclasses.controller.AppController;
import com.lorbemex.omclasses.helper.OMConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the server's "data" rows, three fields a row (title, text and date of each notification).
 * OMEventsActivity and OMAttendanceActivity extend it with their own path, body and fields.
 */
public class OMNotificationActivity extends AppCompatActivity {
    Context context = this;
    ListView list;
    String url = OMConstants.HOST_URL + "notifications";
    /**
     * Read by the listener in index order as the adapter's first, second and third columns. At
     * least three keys are needed. A key that is missing from a row, such as an empty one, yields
     * "" through optString.
     */
    String[] keys = {"title", "text", "date"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omtoppers);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        list = (ListView) findViewById(R.id.toppersList);
        try {
            getListData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses override this to send arguments. The default sends an empty object.
     */
    JSONObject requestBody() throws JSONException {
        return new JSONObject();
    }

    private void getListData() throws JSONException {
        AppController.getInstance().postJson(context, url, requestBody(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray rows = response.getJSONArray("data");
                    // Indexed [key][row], so each fields[k] is one full column. Example: 2 rows
                    // with keys title, text and date give three arrays of length 2.
                    String[][] fields = new String[keys.length][rows.length()];
                    for (int i = 0; i < rows.length(); i++) {
                        for (int k = 0; k < keys.length; k++) {
                            // optString keeps a row with a missing field instead of failing the
                            // whole list. A non-object entry in "data" still throws and leaves the
                            // list unset.
                            fields[k][i] = rows.getJSONObject(i).optString(keys[k]);
                        }
                    }
                    list.setAdapter(new OMExamScheduleAdapter(context, fields[0], fields[1], fields[2]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
