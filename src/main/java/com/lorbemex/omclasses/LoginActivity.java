/*
 * Signs a parent in by mobile number and student roll number, then opens MainScreenActivity with
 * the student's details passed as intent extras. onCreate binds the views and restores remembered
 * values from the LOGIN_PREF preferences when the remember checkbox was left ticked. It also wires
 * the skip and login buttons. When a network is available, login posts the credentials through
 * performAunthentication. A reply that names several students shows a picker dialog, and the
 * chosen id is sent on through authenticateLoginWithId. Both request paths save the student into
 * the same preferences only when the checkbox flag is set, and the offline path compares the typed
 * values against those saved entries.
 */
package com.lorbemex.omclasses;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorbemex.omclasses.adapter.MultipleAccountListAdapter;
import com.lorbemex.omclasses.controller.AppController;
import com.lorbemex.omclasses.helper.OMCommonData;
import com.lorbemex.omclasses.helper.OMConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last parsed login reply is kept in fields (status strings, names, urls, ids) so the list
 * click listener and the second request can still read it after the first callback has returned.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * url_login receives the mobile number and roll number, and url_login_with_id receives a
     * single student id chosen from the multiple-account list.
     */
    String updateStatus, loginStatus, url_login = "http://classes-api.example/authenticate_login", url_update_app = "http://classes-api.example/update_app", url_login_with_id = "http://classes-api.example/authenticate_login_with_id";
    EditText parentMobileNumber, edtRollNumber;
    CheckBox chkLogin;
    String multipleAccountStatus;
    Button btnLogin, btnSkip;
    String serverStatus;
    ViewGroup mGroup;
    String studentName, studentName2;
    Context context = this;
    SharedPreferences loginPref;
    MultipleAccountListAdapter adapter;
    Dialog dialog;
    /**
     * All remembered login values live in this one preferences file under the keys isChecked,
     * parent_mobile, roll_number, student_name and student_id; student_id is kept as a string.
     */
    private static final String PREF_NAME = "LOGIN_PREF";
    /**
     * ids, names and urls are parallel arrays filled from the multiple_data array of the login
     * reply, so row i of the picker list maps to ids[i].
     */
    String[] ids;
    /**
     * Holds the student id picked in the dialog; it is sent by authenticateLoginWithId and later
     * parsed with Integer.parseInt for the student_id extra.
     */
    String auth_id;
    ImageView logoImage;


    String[] names;
    String[] urls;
    boolean isChecked = false;
    /**
     * 0 is the same value as MODE_PRIVATE, so every getSharedPreferences call in this class opens
     * the same private file.
     */
    int PRIVATE_MODE = 0;

    /**
     * These hold the credentials the requests send; each login click fills them from the text
     * fields, and the offline branch overwrites them from preferences.
     */
    String strParentrMobile = "", strStudentRollNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run after setContentView, because findViewById searches the layout that call
        // inflated.
        findViews();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        loginPref = getApplicationContext().getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        // Each toggle is committed at once, so the remember choice persists even if login never
        // succeeds; the credentials themselves are written only after a successful online login.
        chkLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                    loginPref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
                                                    SharedPreferences.Editor editor = loginPref.edit();
                                                    editor.putBoolean("isChecked", b);
                                                    editor.commit();
                                                }
                                            }
        );
        SharedPreferences settings1 = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        isChecked = settings1.getBoolean("isChecked", false);
        // The single-space defaults matter. Example: with nothing ever saved, strStudentRollNumber
        // becomes " ", and the skip button then passes " " as roll_number.
        strParentrMobile = settings1.getString("parent_mobile", " ");
        settings1.getString("student_name", " ");
        strStudentRollNumber = settings1.getString("roll_number", " ");

        // The fields are pre-filled only when remembering is on, and here the default is the empty
        // string rather than the space used above.
        if (isChecked) {
            chkLogin.setChecked(true);
            parentMobileNumber.setText(settings1.getString("parent_mobile", ""));
            edtRollNumber.setText(settings1.getString("roll_number", ""));

        } else {
            chkLogin.setChecked(false);
        }
        // Skip opens the main screen as a guest with student_id 0 and skip "true", without sending
        // any request.
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LoginActivity.this, MainScreenActivity.class);
                i.putExtra("studentName", "Guest");
                i.putExtra("skip", "true");
                i.putExtra("roll_number", strStudentRollNumber);
                i.putExtra("student_id", 0);
                startActivity(i);
            }
        });


        // Validation runs in order: an empty mobile number is reported first, then an empty roll
        // number, and only with both filled does the code choose between online and offline login.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written before validation, so the static field takes even an empty entry.
                OMConstants.MobileNumber = parentMobileNumber.getText().toString();
                strParentrMobile = parentMobileNumber.getText().toString();
                strStudentRollNumber = edtRollNumber.getText().toString();
                if (parentMobileNumber.getText().toString().equalsIgnoreCase("")) {
                    parentMobileNumber.requestFocus();
                    parentMobileNumber.setError("Enter Mobile Number");
                } else if (edtRollNumber.getText().toString().equalsIgnoreCase("")) {
                    edtRollNumber.requestFocus();
                    edtRollNumber.setError("Enter Roll Number");
                } else {
                    OMCommonData.getInstance(context);
                    if (OMCommonData.isNetworkStatusAvialable(context)) {
                        try {
                            // A JSONException can only come from building the request body; it is
                            // printed and no request is sent.
                            performAunthentication();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {

                        // Offline: accept the login only if it matches the stored credentials
                        SharedPreferences settings1 = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
                        // With nothing saved, both stored values are empty strings; validation
                        // already rejected empty input, so the comparison fails and the network
                        // error is shown instead.
                        isChecked = settings1.getBoolean("isChecked", false);
                        String student_name = settings1.getString("student_name", "");
                        String parent_mobile = settings1.getString("parent_mobile", "");
                        String stud_id = settings1.getString("student_id", "");
                        String roll_number = settings1.getString("roll_number", "");
                        // The shared fields take the stored values before the comparison; on a
                        // match they equal the typed values anyway.
                        OMConstants.MobileNumber = parent_mobile;
                        strParentrMobile = parent_mobile;
                        strStudentRollNumber = roll_number;
                        if (parentMobileNumber.getText().toString().equals(parent_mobile) && edtRollNumber.getText().toString().equals(roll_number)) {
                            Intent i = new Intent(LoginActivity.this, MainScreenActivity.class);
                            i.putExtra("studentName", student_name);
                            i.putExtra("parentMobile", strParentrMobile);
                            i.putExtra("roll_number", strStudentRollNumber);
                            // stud_id is parsed only after a match, and a match means a successful
                            // online login already saved it.
                            i.putExtra("student_id", Integer.parseInt(stud_id));
                            i.putExtra("skip", "false");
                            startActivity(i);
                        } else if (parentMobileNumber.getText().toString().equals(parent_mobile) && edtRollNumber.getText().toString().equals(roll_number)) {
                            OMCommonData.showErrorAlertMessage(context, context.getResources().getString(R.string.something_wrong_error_message));
                        } else {
                            OMCommonData.getInstance(context);
                            OMCommonData.showNetworkConnectionError(context);
                        }


                    }

                }

            }
        });

    }

    /**
     * Binds the layout widgets to the fields that the listeners read.
     */
    private void findViews() {
        parentMobileNumber = (EditText) findViewById(R.id.mobileNumber);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnSkip = (Button) findViewById(R.id.btnSkip);
        mGroup = (ViewGroup) findViewById(R.id.mGroup);
        edtRollNumber = (EditText) findViewById(R.id.edtRollNumber);
        chkLogin = (CheckBox) findViewById(R.id.chkLogin);
    }

    /**
     * Posts {user_name, roll_number} as JSON to url_login behind a progress dialog, then sorts the
     * reply into one of four outcomes in onResponse. The request goes through the app-wide Volley
     * queue, so the callbacks run later on the main thread, and each callback dismisses the
     * dialog.
     */
    public void performAunthentication() throws JSONException {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        // Not cancelable, so the user cannot dismiss the wait; only the response or error callback
        // closes it.
        pDialog.setCancelable(false);
        JSONObject j = new JSONObject();
        j.put("user_name", strParentrMobile);
        j.put("roll_number", strStudentRollNumber);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url_login, j,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        // Resets all three statuses to empty strings so that if parsing throws
                        // partway, the equalsIgnoreCase checks below still see non-null values.
                        // Example: with success "true" but no data object, loginStatus stays ""
                        // and the generic error branch runs.
                        serverStatus = loginStatus = multipleAccountStatus = "";
                        try {
                            serverStatus = response.getString("success");
                            JSONObject loginObj = response.getJSONObject("data");
                            loginStatus = loginObj.getString("login");
                            studentName = loginObj.getString("name");


                            multipleAccountStatus = loginObj.getString("multiple_accounts");
                            if (multipleAccountStatus == null) {
                                multipleAccountStatus = "false";
                            }
                            // The single-account branch also reads from this array: it sends
                            // ids[0] as the student_id.
                            JSONArray jsnArray = loginObj.getJSONArray("multiple_data");
                            urls = new String[jsnArray.length()];
                            names = new String[jsnArray.length()];
                            ids = new String[jsnArray.length()];
                            for (int i = 0; i < jsnArray.length(); i++) {
                                JSONObject mj = jsnArray.getJSONObject(i);
                                names[i] = mj.getString("name");
                                // A JSON null image comes back from getString as the text "null"
                                // and is replaced by the marker "default", which the adapter
                                // receives in urls.
                                if (mj.getString("image_url") != null && !mj.getString("image_url").equals("null")) {
                                    urls[i] = mj.getString("image_url");
                                } else {
                                    urls[i] = "default";
                                }
                                ids[i] = mj.getString("student_id");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Outcome one: success and login are true and there is a single account,
                        // so the code logs straight in.
                        if (serverStatus.equalsIgnoreCase("true") && loginStatus.equalsIgnoreCase("true") && multipleAccountStatus.equalsIgnoreCase("false")) {

                            SharedPreferences settings1 = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
                            isChecked = settings1.getBoolean("isChecked", false);
                            // The credentials are saved only when remember is ticked, and this
                            // saved copy is what the offline branch later compares against.
                            if (isChecked) {
                                loginPref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
                                SharedPreferences.Editor editor1 = loginPref.edit();
                                editor1.putString("student_name", studentName);
                                editor1.putString("parent_mobile", strParentrMobile);
                                editor1.putString("roll_number", strStudentRollNumber);
                                editor1.putString("student_id", ids[0]);
                                editor1.commit();
                            }
                            Intent i = new Intent(LoginActivity.this, MainScreenActivity.class);
                            i.putExtra("studentName", studentName);
                            i.putExtra("parentMobile", strParentrMobile);
                            i.putExtra("roll_number", strStudentRollNumber);
                            // The id arrives as a string in the reply but is passed on as an int
                            // extra.
                            i.putExtra("student_id", Integer.parseInt(ids[0]));
                            i.putExtra("skip", "false");
                            startActivity(i);
                        } else if (multipleAccountStatus.equalsIgnoreCase("true") && serverStatus.equalsIgnoreCase("true") && loginStatus.equalsIgnoreCase("true")) {

                            dialog = new Dialog(context);

                            dialog.setTitle("Select one to login");
                            dialog.setCanceledOnTouchOutside(false);
                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View v = inflater.inflate(R.layout.custom_dialog_for_multiple_login, null, false);
                            dialog.setContentView(v);
                            dialog.setCancelable(true);
                            ListView list = (ListView) dialog.findViewById(R.id.list);
                            adapter = new MultipleAccountListAdapter(context, names, urls);
                            list.setAdapter(adapter);
                            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View buttonView, int i, long l) {
                                    // The tapped row index selects the matching id, and the dialog
                                    // closes before the second request starts.
                                    auth_id = ids[i];
                                    try {
                                        dialog.cancel();
                                        authenticateLoginWithId();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            dialog.show();


                        } else if (multipleAccountStatus.equalsIgnoreCase("false") && serverStatus.equalsIgnoreCase("true") && loginStatus.equalsIgnoreCase("false")) {
                            OMCommonData.getInstance(context);
                            OMCommonData.showErrorAlertMessage(context, "Mobile number not registered, Please contact class.");
                        } else {
                            OMCommonData.getInstance(context);
                            OMCommonData.showErrorAlertMessage(context, "Something went wrong , please try again");
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                OMCommonData.getInstance(context);
                // Choosing the message for a network or HTTP failure is left to the shared helper.
                OMCommonData.handleVolleyError(error, context);
                System.out.println("error= " + error);
            }
        }) {
            @Override
            public String getBodyContentType() {
                // The JSON body is declared with UTF-8, matching the JSONObject passed to the
                // request.
                return "application/json; charset=utf-8";
            }
        };
        // The timeout is 20,000 ms per attempt, with Volley's default retry count and backoff
        // multiplier. DefaultRetryPolicy grows the timeout by timeout times the multiplier on each
        // retry, so with one retry and a multiplier of 1 the second attempt waits 40,000 ms.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq);

    }

    /**
     * This is the second step for multiple accounts. It posts {id: auth_id}, and only if
     * login_status, data.login and success all equal "true" does it open the main screen for that
     * student. Here login_status and success are read from the top level of the reply, and only
     * name and login are read from inside data.
     */
    public void authenticateLoginWithId() throws JSONException {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        pDialog.setCancelable(false);
        JSONObject j = new JSONObject();
        j.put("id", auth_id);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url_login_with_id, j,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        try {
                            JSONObject loginObj2 = response.getJSONObject("data");
                            String loginStatus = response.getString("login_status");
                            String success = response.getString("success");
                            studentName2 = loginObj2.getString("name");
                            String login = loginObj2.getString("login");
                            // The match uses equals, which is case-sensitive, unlike the first
                            // request: "True" would pass there but fail here.
                            if (loginStatus.equals("true") && login.equals("true") && success.equals("true")) {
                                dialog.cancel();
                                SharedPreferences settings1 = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
                                isChecked = settings1.getBoolean("isChecked", false);
                                if(isChecked){
                                    loginPref = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
                                    SharedPreferences.Editor editor2 = loginPref.edit();
                                    editor2.putString("student_name", studentName2);
                                    editor2.putString("parent_mobile", strParentrMobile);
                                    editor2.putString("roll_number", strStudentRollNumber);
                                    // The saved student_id is the picked id, so a later offline
                                    // login opens the same student.
                                    editor2.putString("student_id", auth_id);
                                    editor2.commit();
                                }

                                Intent ii = new Intent(LoginActivity.this, MainScreenActivity.class);
                                ii.putExtra("parentMobile", strParentrMobile);
                                ii.putExtra("studentName", studentName2);
                                ii.putExtra("roll_number", strStudentRollNumber);
                                ii.putExtra("student_id", Integer.parseInt(auth_id));
                                ii.putExtra("skip", "false");
                                startActivity(ii);
                            } else {
                                OMCommonData.showErrorAlertMessage(context, "Something went wrong , please try again");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            OMCommonData.showErrorAlertMessage(context, "Something went wrong , please try again");
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                OMCommonData.getInstance(context);
                OMCommonData.handleVolleyError(error, context);
                System.out.println("error= " + error);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Inflates the login menu, and returning true displays it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    /**
     * The settings item is consumed without any action, and all other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
