/*
 * Shows the ranked students for one test. onCreate sets up the toolbar, with the up arrow acting
 * as back, and reads the test details passed in the launching intent. It then calls
 * getToppersChildDataFromDatabase, which reads the matching rows of the local OM_EXAM_TOPPERS
 * table into TopTenChildModel objects and hands them to a ToppersListAdapter. The query is keyed
 * on testId, so the intent has to be read before the load call. When no rows come back and the
 * device is offline, an error alert is shown instead of a list.
 */
package com.lorbemex.omclasses;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.lorbemex.omclasses.adapter.ToppersListAdapter;
import com.lorbemex.omclasses.cache.OMSQLHandler;
import com.lorbemex.omclasses.helper.OMCommonData;
import com.lorbemex.omclasses.model.TopTenChildModel;

import java.util.ArrayList;

public class OMToppersListActivity extends AppCompatActivity
{
    Context context = this;
    private OMSQLHandler sq;
    ListView toppersList;
    ToppersListAdapter listAdapter;
    ArrayList<TopTenChildModel> topTenChildModelArrayList;
    /**
     * Filled from intent extras in onCreate; testId is the key the toppers query filters on.
     */
    String testId,testName,testDate,topicName;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omtoppers_list);

        // toolbar

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // toolbar onclick

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        // toolbar title

        getSupportActionBar().setTitle("");

        // initialize
        sq = new OMSQLHandler(context);

        // id
        toppersList = (ListView)findViewById(R.id.toppersList);


        // intent
        Intent intent = getIntent();
        // getStringExtra returns null for any extra the launching intent did not supply.
        testName = intent.getStringExtra("test_name");
        testDate = intent.getStringExtra("test_date");
        topicName = intent.getStringExtra("topic_name");
        testId = intent.getStringExtra("test_id");

        // get database data

        getToppersChildDataFromDatabase();
    }

    // get database data

    public void getToppersChildDataFromDatabase()
    {
        Cursor c1 = null;
        try {
            // The id is turned into a quoted SQL literal by DatabaseUtils.sqlEscapeString, so 12
            // becomes '12'. A null id becomes the bare NULL keyword, and because test_id = NULL is
            // never true in SQL, that query returns no rows.
            String query = "SELECT * FROM OM_EXAM_TOPPERS WHERE test_id = " + (testId == null ? "NULL" : DatabaseUtils.sqlEscapeString(testId));
            c1 = sq.selectQuery(query);
            // A fresh list is built on each call, and the adapter is replaced only when at least
            // one row was found.
            if (c1 != null && c1.getCount() != 0) {
                topTenChildModelArrayList = new ArrayList<>();
                if(c1.moveToFirst()) {
                    do {
                        TopTenChildModel topTenChildModel = new TopTenChildModel();
                        // Columns are looked up by name on every row, so the table's column order
                        // does not matter.
                        topTenChildModel.setStudentName(c1.getString(c1.getColumnIndex("name")));
                        topTenChildModel.setObtainedMarks(c1.getString(c1.getColumnIndex("marks_obtained")));
                        topTenChildModel.setTotalMarks(c1.getString(c1.getColumnIndex("total_marks")));
                        topTenChildModel.setRank(c1.getString(c1.getColumnIndex("rank")));
                        topTenChildModel.setBatch(c1.getString(c1.getColumnIndex("batch")));
                        topTenChildModel.setImageUrl(c1.getString(c1.getColumnIndex("image_url")));
                        topTenChildModelArrayList.add(topTenChildModel);
                    }while (c1.moveToNext());
                }
                // toppers list adapter
                listAdapter = new ToppersListAdapter(this, topTenChildModelArrayList);
                toppersList.setAdapter(listAdapter);
            }
            else if (c1.getCount() == 0) {
                // With no rows, the alert appears only when the network is unavailable. An empty
                // result while online leaves the list untouched and shows no message.
                if (!OMCommonData.isNetworkStatusAvialable(context)) {
                    OMCommonData.getInstance(context);
                    OMCommonData.showErrorAlertMessage(context, getResources().getString(R.string.network_error_message));
                }
            }
        }
        catch (Exception e)
        {

        }
        finally
        {
            // Closing in finally releases the cursor whether the loop finishes or throws part way.
            if (c1 != null) {
                c1.close();
            }
        }
    }
}
