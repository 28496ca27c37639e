/*
 * Drives LoginActivity through its fields and buttons. A registered number starts
 * MainScreenActivity with the student's extras, empty fields set errors, and an unknown number or
 * a failing answer shows its alert. A number shared by several students opens a picker dialog.
 * Remember me keeps an accepted login, so the same values work offline while any others get the
 * network error. Skip opens the dashboard as guest.
 */
package com.lorbemex.omclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** LoginActivity against the class's server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * Built once per test, since JUnit creates a new instance for each. Tests that restart the
     * screen reassign it, so login and mainScreenStarted act on the new one.
     */
    private LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

    /**
     * Does not wait; callers wait afterwards through mainScreenStarted or alertText.
     */
    private void login(String mobile, String rollNumber) {
        activity.parentMobileNumber.setText(mobile);
        activity.edtRollNumber.setText(rollNumber);
        activity.btnLogin.performClick();
    }

    private Intent mainScreenStarted() throws Exception {
        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity can still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainScreenActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void registeredStudentOpensTheDashboardWithTheirName() throws Exception {
        login("9800000001", "11");
        Intent intent = mainScreenStarted();
        assertEquals("Asha Kulkarni", intent.getStringExtra("studentName"));
        assertEquals(101, intent.getIntExtra("student_id", 0));
        assertEquals("false", intent.getStringExtra("skip"));

        // The dashboard is built from the very intent the login started, so the action bar title
        // must come from its studentName extra.
        MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class, intent).setup().get();
        assertEquals("Asha Kulkarni", main.getSupportActionBar().getTitle());
    }

    @Test
    public void emptyFieldsShowTheirErrorAndSendNothing() {
        login("", "11");
        assertEquals("Enter Mobile Number", activity.parentMobileNumber.getError().toString());
        login("9800000001", "");
        assertEquals("Enter Roll Number", activity.edtRollNumber.getError().toString());
        // Neither empty-field click sends anything: no dialog appears and no activity starts.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unregisteredNumberOrServerErrorShowsTheirAlert() throws Exception {
        login("9811111111", "11");
        assertEquals("Mobile number not registered, Please contact class.", alertText());

        // Clears the earlier alert so that alertText waits for the new one instead of returning
        // the previous text.
        ShadowDialog.reset();
        // Only the next answer fails, with status 400, which must lead to the
        // something_wrong_error_message alert.
        server.failNext(400);
        login("9800000001", "11");
        assertEquals(activity.getString(R.string.something_wrong_error_message), alertText());

        // an answer without its keys is no login, and the earlier answer's status is not reused
        ShadowDialog.reset();
        server.failNext(200);
        login("9800000001", "11");
        assertEquals("Something went wrong , please try again", alertText());
    }

    @Test
    public void sharedNumberListsItsStudentsAndLogsInThePickedOne() throws Exception {
        // Remember me is turned on before logging in, which is what lets the offline login at the
        // end of the test succeed.
        activity.chkLogin.setChecked(true);
        login("9800000002", "21");
        // The picker is the dialog holding a list view; waiting for that list ensures the lookup
        // finds the picker and not an earlier dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list) != null);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Rohan Desai", ((TextView) row.findViewById(R.id.name)).getText().toString());
        ImageView photo = (ImageView) row.findViewById(R.id.image);
        // The first row shows the profile drawable as its photo.
        assertEquals(R.drawable.profile, shadowOf(photo.getDrawable()).getCreatedFromResId());

        // Picks the second student; the started intent must carry that student, not the first.
        shadowOf(list).performItemClick(1);
        Intent intent = mainScreenStarted();
        assertEquals("Neha Desai", intent.getStringExtra("studentName"));
        assertEquals(103, intent.getIntExtra("student_id", 0));

        // Remember me kept the picked student, so the same numbers log in offline
        goOffline();
        login("9800000002", "21");
        assertEquals(103, mainScreenStarted().getIntExtra("student_id", 0));
    }

    @Test
    public void rememberMeRefillsTheFieldsAndLogsInOfflineWithTheStoredValues() throws Exception {
        activity.chkLogin.setChecked(true);
        login("9800000001", "11");
        mainScreenStarted();

        // A fresh LoginActivity reads what Remember me kept and prefills both fields.
        ActivityController<LoginActivity> restarted = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = restarted.get();
        assertEquals("9800000001", activity.parentMobileNumber.getText().toString());
        assertEquals("11", activity.edtRollNumber.getText().toString());

        goOffline();
        // Clicks without retyping, so the prefilled values are what get matched against the kept
        // login.
        activity.btnLogin.performClick();
        Intent intent = mainScreenStarted();
        assertEquals("Asha Kulkarni", intent.getStringExtra("studentName"));
        assertEquals(101, intent.getIntExtra("student_id", 0));

        // Offline, a different roll number does not match the kept login, so it gets the network
        // error and nothing starts.
        login("9800000001", "12");
        assertEquals(activity.getString(R.string.network_error_message), alertText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlyAnAcceptedLoginUnderRememberMeIsKeptForOffline() throws Exception {
        // Saved so the test can go back online after its first offline check.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Without Remember me, an accepted login is not kept, so the offline retry below must
        // fail.
        login("9800000001", "11");
        mainScreenStarted();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        goOffline();
        login("9800000001", "11");
        assertEquals(activity.getString(R.string.network_error_message), alertText());

        shadowOf(cm).setActiveNetworkInfo(network);
        activity.chkLogin.setChecked(true);
        login("9800000001", "11");
        mainScreenStarted();
        ShadowDialog.reset();
        // Rejected by the server while Remember me is on, so this login must not be kept.
        login("9811111111", "3");
        assertEquals("Mobile number not registered, Please contact class.", alertText());

        goOffline();
        ShadowDialog.reset();
        // Offline, the rejected values still fail with the network error, which shows they never
        // replaced the kept login.
        login("9811111111", "3");
        assertEquals(activity.getString(R.string.network_error_message), alertText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void skipOpensTheDashboardAsGuest() {
        activity.btnSkip.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Guest", intent.getStringExtra("studentName"));
        assertEquals("true", intent.getStringExtra("skip"));
    }
}
