/*
 * Lists recent tests, each opening a toppers screen, using two local SQLite tables as a cache of a
 * server response. With a network, onCreate empties both tables and calls
 * getToppersParentDataFromDatabase, which finds no rows and starts getToppersData; offline, it
 * shows whatever is cached. getToppersData posts the user's mobile number and roll number, then
 * writes a parent row per test and a child row per topper, reloading the list from the parent
 * table after each parent insert. The list, its adapter and the click handler share the
 * toppersData field, so a tap reads the list as last loaded.
 */
package com.lorbemex.omclasses;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorbemex.omclasses.adapter.ToppersAdapter;
import com.lorbemex.omclasses.cache.OMSQLHandler;
import com.lorbemex.omclasses.controller.AppController;
import com.lorbemex.omclasses.helper.OMCommonData;
import com.lorbemex.omclasses.helper.OMConstants;
import com.lorbemex.omclasses.model.TopTenChildModel;
import com.lorbemex.omclasses.model.TopTenParentModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OMToppersActivity extends AppCompatActivity {
    ToppersAdapter rccFragmentTop10TestToppersAdapter;
    ListView toppersList;
    /**
     * Parent rows shown in the list; replaced rather than appended on each reload, and indexed by
     * list position in the click handler.
     */
    ArrayList<TopTenParentModel> toppersData;
    ArrayList<TopTenChildModel> toppersListData;
    String strStudentRollNumber, parentMobile;
    Context context = this;
    /**
     * Scratch fields for the row being parsed; the parent values stay set while that test's
     * toppers are inserted, so each child row repeats its test's name, description, date and id.
     */
    String dbTestName, dbDescription, dbTestDate, dbTestId, dbName, dbMarksObtained, dbTotalMarks, dbRank, dbBatch, dbImageUrl;
    private OMSQLHandler sq;
    String url_get_toppersData = "http://api.example/list_of_last_10_test";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omtoppers);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle("");


        // Handle to the local database holding both cache tables.
        sq = new OMSQLHandler(context);
        Intent intent = getIntent();
        parentMobile = OMConstants.MobileNumber;
        strStudentRollNumber = intent.getStringExtra("roll_number");
        toppersList = (ListView) findViewById(R.id.toppersList);
        toppersData = new ArrayList<TopTenParentModel>();
        toppersListData = new ArrayList<TopTenChildModel>();
        // Online, both tables are emptied first so the load below sees zero rows and fetches fresh
        // data; offline, the cache is left as it is and shown.
        if (OMCommonData.isNetworkStatusAvialable(context)) {
            String queryDelete = "delete from OM_EXAM_TOPPERS";
            sq.executeQuery(queryDelete);
            String queryDelete1 = "delete from OM_EXAM_TOPPERS_PARENT";
            sq.executeQuery(queryDelete1);
            getToppersParentDataFromDatabase();
        } else {
            getToppersParentDataFromDatabase();
        }
        // The position maps straight into toppersData because the adapter is built from that same
        // list; the description column travels on as topic_name.
        toppersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toppersIntent = new Intent(OMToppersActivity.this, OMToppersListActivity.class);
                TopTenParentModel topTenParentModel = toppersData.get(position);
                toppersIntent.putExtra("test_name", topTenParentModel.getTestName());
                toppersIntent.putExtra("test_date", topTenParentModel.getTestDate());
                toppersIntent.putExtra("topic_name", topTenParentModel.getTopicName());
                toppersIntent.putExtra("test_id", topTenParentModel.getTestId());
                startActivity(toppersIntent);
            }
        });

    }


    // Escapes single quotes so a value can be embedded in an SQL string literal
    private static String sqlEscape(String value) {
        // Example: it's becomes it''s, which SQLite reads back as it's inside the quoted literal;
        // null is passed through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Fetches toppers asynchronously through the app's Volley queue; the method returns right
     * after enqueueing, and the results arrive in the listeners below.
     */
    private void getToppersData() {
        final ProgressDialog pDialog;
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading...");
        pDialog.show();
        // Not cancelable: the dialog stays up until the response or error listener dismisses it.
        pDialog.setCancelable(false);
        // Request body: user_name carries the mobile number from OMConstants, and roll_number
        // carries the value from the launching intent.
        JSONObject j = new JSONObject();
        try {
            j.put("user_name", OMConstants.MobileNumber);
            j.put("roll_number", strStudentRollNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url_get_toppersData, j,
                new Response.Listener<JSONObject>() {
                    String serverStatus, loginStatus;

                    @Override
                    public void onResponse(JSONObject response) {

                        // The dialog is dismissed as soon as any response arrives, before the body
                        // is checked.
                        pDialog.dismiss();

                        // Both tables are emptied again so the inserts below replace the cache
                        // instead of adding to it.
                        String queryDelete = "delete from OM_EXAM_TOPPERS";
                        sq.executeQuery(queryDelete);
                        String queryDelete1 = "delete from OM_EXAM_TOPPERS_PARENT";
                        sq.executeQuery(queryDelete1);
                        try {
                            // getString throws JSONException when a key is missing; control then
                            // jumps to the catch below, and nothing after that point is parsed or
                            // inserted.
                            serverStatus = response.getString("success").trim();
                            loginStatus = response.getString("login_status").trim();
                            // Data is used only when both success and login_status are the text
                            // true in any letter case; otherwise an alert says which check failed.
                            if ((serverStatus.equalsIgnoreCase("true"))) {
                                if ((loginStatus.equalsIgnoreCase("true"))) {

                                    JSONArray toppersDataArrObj = response
                                            .getJSONArray("data");
                                    System.out.print("toppersdata : "
                                            + toppersDataArrObj);
                                    for (int i = 0; i < toppersDataArrObj.length(); i++) {
                                        JSONObject toppersDataObj = toppersDataArrObj.getJSONObject(i);
                                        dbTestName = toppersDataObj.getString("test_name");
                                        dbDescription = toppersDataObj.getString("description");
                                        dbTestDate = toppersDataObj.getString("test_date");
                                        dbTestId = toppersDataObj.getString("test_id");

                                        try {
                                            // Values are positional, so their order must match the
                                            // column order of OM_EXAM_TOPPERS_PARENT: test name,
                                            // description, date, id.
                                            String query = "INSERT INTO OM_EXAM_TOPPERS_PARENT" + " values('" + sqlEscape(dbTestName) + "','" + sqlEscape(dbDescription) + "','" + sqlEscape(dbTestDate) + "','" + sqlEscape(dbTestId) + "')";
                                            sq.executeQuery(query);
                                            // Each insert makes the table nonempty, so this reload
                                            // builds the list and adapter instead of starting
                                            // another fetch; with three tests the list is rebuilt
                                            // three times, ending with all three.
                                            getToppersParentDataFromDatabase();
                                        } catch (Exception e) {

                                        }

                                        JSONArray toppersListDataArrObj = toppersDataObj.getJSONArray("toppers");

                                        toppersListData = new ArrayList<TopTenChildModel>();
                                        for (int j = 0; j < toppersListDataArrObj.length(); j++) {
                                            JSONObject toppersDataListObj = toppersListDataArrObj.getJSONObject(j);
                                            dbName = toppersDataListObj.getString("name");
                                            dbMarksObtained = toppersDataListObj
                                                    .getString("marks_obtained");
                                            dbTotalMarks = toppersDataListObj
                                                    .getString("total_marks");
                                            dbRank = toppersDataListObj
                                                    .getString("rank");
                                            dbBatch = toppersDataListObj.getString("batch");
                                            dbImageUrl = toppersDataListObj.getString("image_url");

                                            try {
                                                // Ten positional values: the parent test's name,
                                                // description and date, then the topper's name,
                                                // marks obtained, total marks, rank, batch and image
                                                // URL, and finally the test id.
                                                String query1 = "INSERT INTO OM_EXAM_TOPPERS" + " values('" + sqlEscape(dbTestName) + "','" + sqlEscape(dbDescription) + "','" + sqlEscape(dbTestDate) + "','" + sqlEscape(dbName) + "','" + sqlEscape(dbMarksObtained) + "','" + sqlEscape(dbTotalMarks) + "','" + sqlEscape(dbRank) + "','" + sqlEscape(dbBatch) + "','" + sqlEscape(dbImageUrl) + "','" + sqlEscape(dbTestId) + "')";
                                                sq.executeQuery(query1);
                                            } catch (Exception e) {

                                            }
                                        }

                                    }
                                } else {
                                    pDialog.dismiss();
                                    OMCommonData.getInstance(context);
                                    OMCommonData
                                            .showErrorAlertMessage(
                                                    context,
                                                    "Login required to view this screen");

                                }
                            } else {
                                pDialog.dismiss();
                                OMCommonData.getInstance(context);
                                OMCommonData
                                        .showErrorAlertMessage(
                                                context,
                                                "Something went wrong, please try again");

                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed first so the dialog does not outlive a failed request; what the user
                // sees about the failure is left to OMCommonData.handleVolleyError.
                pDialog.dismiss();
                try {
                    OMCommonData
                            .getInstance(context);
                    OMCommonData.handleVolleyError(
                            error, context);
                } catch (Exception e) {

                }

                System.out.println("error= " + error);
            }

        }) {
            @Override
            public String getBodyContentType() {

                // Labels the JSON body built above as UTF-8 JSON.
                return "application/json; charset=utf-8";
            }
        };
        // Adds the request to the shared queue kept by AppController; Volley calls one of the
        // listeners once the request completes.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * When the parent table has rows, loads them into toppersData and a new adapter; when it is
     * empty, either fetches from the server or, offline, shows the network error message. A null
     * cursor leaves the screen unchanged.
     */
    public void getToppersParentDataFromDatabase() {
        Cursor c1 = null;
        try {
            String query = "SELECT * FROM OM_EXAM_TOPPERS_PARENT";
            c1 = sq.selectQuery(query);
            if (c1 == null) {

            } else if (c1.getCount() != 0) {
                // A fresh list on each load, so rows from an earlier load are not shown twice.
                toppersData = new ArrayList<TopTenParentModel>();
                if (c1.moveToFirst()) {
                    do {
                        TopTenParentModel topTenParentModel = new TopTenParentModel();
                        topTenParentModel.setTestName(c1.getString(c1
                                .getColumnIndex("test_name")));
                        // The description column fills the model's topic name, which the click
                        // handler sends as topic_name.
                        topTenParentModel.setTopicName(c1.getString(c1
                                .getColumnIndex("description")));
                        topTenParentModel.setTestDate(c1.getString(c1
                                .getColumnIndex("test_date")));
                        topTenParentModel.setTestId(c1.getString(c1
                                .getColumnIndex("test_id")));
                        toppersData.add(topTenParentModel);

                    } while (c1.moveToNext());
                }


                rccFragmentTop10TestToppersAdapter = new ToppersAdapter(
                        context, toppersData);
                toppersList
                        .setAdapter(rccFragmentTop10TestToppersAdapter);

            } else if (c1.getCount() == 0) {
                // An empty table while online means nothing is cached yet, so the server is asked;
                // onResponse then fills the table and calls back into this method.
                if (OMCommonData.isNetworkStatusAvialable(context)) {
                    getToppersData();
                } else {
                    OMCommonData.getInstance(context);
                    OMCommonData
                            .showErrorAlertMessage(
                                    context,
                                    getResources()
                                            .getString(
                                                    R.string.network_error_message));
                    return;
                }
            }
        } catch (Exception e) {

        } finally {
            // The finally block closes the cursor on every path, including the early return and
            // any caught exception.
            if (c1 != null) {
                c1.close();
            }
        }
    }


}
