/*
 * Shows the student's exam results, which stay visible offline through the OM_EXAM_RESULT cache.
 * Online, onCreate posts the parent's mobile number and the roll number. The returned rows replace
 * the cache, and the list is then rebuilt from the cache. Offline, the list is built from the
 * cache straight away. Tapping a row opens a dialog with the comma-separated answers scored
 * question by question. The dialog's button passes the counts on to OMExamResultGraphActivity.
 */
package com.lorbemex.omclasses;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.android.volley.Response;
import com.lorbemex.omclasses.adapter.ExamResultAdapterWithModel;
import com.lorbemex.omclasses.adapter.OMExamDetailsAdapter;
import com.lorbemex.omclasses.cache.OMSQLHandler;
import com.lorbemex.omclasses.controller.AppController;
import com.lorbemex.omclasses.helper.OMCommonData;
import com.lorbemex.omclasses.helper.OMConstants;
import com.lorbemex.omclasses.model.ExamResultModel;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The student's exam results, cached in OM_EXAM_RESULT so they show offline. Tapping a result shows
 * its answers and leads on to the result analysis.
 */
public class OMExamResultActivity extends AppCompatActivity {
    // The columns of OM_EXAM_RESULT, each filled from the server's key of the same name
    static final String[] COLUMNS = {"present", "is_theory", "test_id", "no_of_questions", "model_answers",
            "student_answers", "rank", "marks", "total_marks", "test_name", "description", "test_date",
            "total_exams_conducted", "best_score", "exam_name", "header_test_date"};
    /**
     * The activity itself serves as the context for the database, the dialogs, the adapters and
     * the graph intent.
     */
    Context context = this;
    ListView resultList;
    /**
     * Replaced on every cache read. The click listener reads this field at click time, so a row's
     * position indexes the list the current adapter shows.
     */
    ArrayList<ExamResultModel> resultData = new ArrayList<ExamResultModel>();
    /**
     * Both come from the launching intent's parentMobile and roll_number extras and are sent as
     * the request's user_name and roll_number.
     */
    String parentMobile, strStudentRollNumber;
    String url_exam_result = OMConstants.HOST_URL + "exam_result";
    private OMSQLHandler sq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_omtoppers layout; its toppersList view holds the results.
        setContentView(R.layout.activity_omtoppers);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        sq = new OMSQLHandler(context);
        parentMobile = getIntent().getStringExtra("parentMobile");
        strStudentRollNumber = getIntent().getStringExtra("roll_number");
        resultList = (ListView) findViewById(R.id.toppersList);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showExamDetails(resultData.get(position));
            }
        });
        if (OMCommonData.isNetworkStatusAvialable(context)) {
            getExamResultData();
        } else {
            getExamResultDataFromDatabase();
        }
    }

    /**
     * POSTs the mobile number and roll number. A successful answer replaces the cached rows.
     */
    private void getExamResultData() {
        // Putting strings into a fresh JSONObject does not normally throw. Any failure would be
        // printed and the request sent with whatever was set.
        JSONObject j = new JSONObject();
        try {
            j.put("user_name", parentMobile);
            j.put("roll_number", strStudentRollNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppController.getInstance().postJson(context, url_exam_result, j, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray results = response.getJSONArray("data");
                    // The old rows are deleted before any new row is checked. If row 2 of 5 lacks
                    // a column key, getString throws after row 0 and row 1 are inserted, and the
                    // cache keeps only those two rows. The list is then not refreshed.
                    sq.executeQuery("delete from OM_EXAM_RESULT");
                    // Built once per answer, with one ? per entry of COLUMNS, giving 16 column
                    // names and 16 placeholders. Adding a column means adding it only to COLUMNS.
                    String insert = "INSERT INTO OM_EXAM_RESULT (" + TextUtils.join(",", COLUMNS)
                            + ") values (" + TextUtils.join(",", Collections.nCopies(COLUMNS.length, "?")) + ")";
                    for (int i = 0; i < results.length(); i++) {
                        Object[] values = new Object[COLUMNS.length];
                        for (int c = 0; c < COLUMNS.length; c++) {
                            // Every value is stored as a string. Values[c] lines up with the c-th
                            // placeholder because both come from the same COLUMNS order.
                            values[c] = results.getJSONObject(i).getString(COLUMNS[c]);
                        }
                        sq.executeQuery(insert, values);
                    }
                    getExamResultDataFromDatabase();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lists the cached rows. With none cached and no network, shows the network error.
     */
    public void getExamResultDataFromDatabase() {
        resultData = new ArrayList<ExamResultModel>();
        // Columns are looked up by name, so their order in the table does not matter. Only eight
        // of the sixteen stored columns are read into the model.
        Cursor c1 = sq.selectQuery("SELECT * FROM OM_EXAM_RESULT");
        while (c1.moveToNext()) {
            ExamResultModel examResultModel = new ExamResultModel();
            examResultModel.setStrRank(c1.getString(c1.getColumnIndex("rank")));
            examResultModel.setStrMarks(c1.getString(c1.getColumnIndex("marks")));
            examResultModel.setStrTotalMarks(c1.getString(c1.getColumnIndex("total_marks")));
            examResultModel.setStrTestName(c1.getString(c1.getColumnIndex("test_name")));
            examResultModel.setStrDescription(c1.getString(c1.getColumnIndex("description")));
            examResultModel.setStrTestDate(c1.getString(c1.getColumnIndex("test_date")));
            examResultModel.setStrModelAnswers(c1.getString(c1.getColumnIndex("model_answers")));
            examResultModel.setStrStudentAnswers(c1.getString(c1.getColumnIndex("student_answers")));
            resultData.add(examResultModel);
        }
        c1.close();
        // An empty cache while online shows an empty list without an alert.
        if (resultData.isEmpty() && !OMCommonData.isNetworkStatusAvialable(context)) {
            OMCommonData.showErrorAlertMessage(context, getResources().getString(R.string.network_error_message));
        }
        resultList.setAdapter(new ExamResultAdapterWithModel(context, resultData));
    }

    /**
     * The result's questions in a grid, and a button on to the result analysis with the counts
     * of correct, wrong and unattempted answers.
     */
    private void showExamDetails(ExamResultModel result) {
        // Java's split drops trailing empty strings, so "A,B," gives two answers. The loop expects
        // the student answers to have at least as many entries as the model answers.
        String[] correctAnswers = result.getStrModelAnswers().split(",");
        String[] selectedAnswers = result.getStrStudentAnswers().split(",");
        // Holds the labels "1", "2", ... up to the number of model answers, one per grid cell.
        String[] questionNumbers = new String[correctAnswers.length];
        final Intent graphIntent = new Intent(context, OMExamResultGraphActivity.class);
        int correct = 0, wrong = 0, unattempted = 0;
        // Example: model answers "A,B,C" and student answers "a,@,D" give 1 correct (case is
        // ignored), 1 unattempted (the "@"), and 1 wrong. The correct test runs first, so an "@"
        // that matches an "@" model answer counts as correct.
        for (int i = 0; i < correctAnswers.length; i++) {
            questionNumbers[i] = String.valueOf(i + 1);
            // The same rule as the icons of OMExamDetailsAdapter
            if (selectedAnswers[i].equalsIgnoreCase(correctAnswers[i])) {
                correct++;
            } else if (selectedAnswers[i].equals("@")) {
                unattempted++;
            } else {
                wrong++;
            }
        }
        // The extra keys are read by OMExamResultGraphActivity and must keep these exact
        // spellings.
        graphIntent.putExtra("final_currect", correct);
        graphIntent.putExtra("final_wrong", wrong);
        graphIntent.putExtra("final_unattempted", unattempted);

        final Dialog dialog = new Dialog(context);
        dialog.setTitle(result.getStrTestName());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the dialog takes the layout's own root as its content.
        dialog.setContentView(inflater.inflate(R.layout.exam_details_dialog, null, false));
        GridView grid = (GridView) dialog.findViewById(R.id.grid);
        grid.setAdapter(new OMExamDetailsAdapter(context, questionNumbers, selectedAnswers, correctAnswers));
        dialog.findViewById(R.id.btnAnalysis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog before the analysis screen opens, so returning from that
                // screen shows the results list.
                dialog.cancel();
                startActivity(graphIntent);
            }
        });
        dialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
