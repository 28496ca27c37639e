/*
 * Covers the simpler screens. The four text sections must show their string resource in R.id.text.
 * The exam schedule and yearwise result screens must cycle their button through every shape in
 * their re array and stop once destroyed. The social media button must open the page's URL. Write
 * to us must reject an empty message and otherwise send a single message with the mobile number
 * set in OMConstants.
 */
package com.lorbemex.omclasses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbemex.omclasses.helper.OMConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

/** The text sections, the animated buttons, social media and write to us. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest extends AppTest {

    @Test
    public void textSectionsShowTheirText() {
        Object[][] sections = {{OMCoursesActivity.class, R.string.courses_text},
                {OMDirectorsMessageActivity.class, R.string.directors_message_text},
                {OMClassHistoryActivity.class, R.string.class_history_text},
                {WhyOmCLassesActivity.class, R.string.why_om_classes_text}};
        for (Object[] section : sections) {
            // Each row pairs a screen class with the string it must show; asSubclass lets the
            // class be passed to buildActivity.
            Activity activity = Robolectric.buildActivity(((Class<?>) section[0]).asSubclass(Activity.class)).setup().get();
            assertEquals(activity.getString((Integer) section[1]), ((TextView) activity.findViewById(R.id.text)).getText().toString());
        }
    }

    /** Each tick shows shape i with text of i + 5 pt; all 26 shapes come round. */
    private static void cyclesThroughTheShapes(Activity activity, int[] shapes) throws Exception {
        Button button = (Button) activity.findViewById(R.id.button);
        Set<Integer> seen = new HashSet<Integer>();
        // Runs up to 300 rounds of about 20 ms each and stops early once every shape has been
        // seen. Any shape never shown fails the final count.
        for (int t = 0; t < 300 && seen.size() < shapes.length; t++) {
            Thread.sleep(20);
            // Runs whatever other threads posted to the main looper during the sleep.
            shadowOf(Looper.getMainLooper()).idle();
            // Before the first tick the button may have no background yet, so that round is
            // skipped.
            if (button.getBackground() == null) {
                continue;
            }
            int i = 0;
            // Finds which entry of shapes the current background was created from.
            while (shapes[i] != shadowOf(button.getBackground()).getCreatedFromResId()) {
                i++;
            }
            // The expected text size is index + 5 points, converted to pixels for the current
            // display. For example, index 0 means 5 pt and index 25 means 30 pt.
            float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, i + 5, activity.getResources().getDisplayMetrics());
            assertEquals(size, button.getTextSize(), 0.01f);
            seen.add(i);
        }
        assertEquals(shapes.length, seen.size());
    }

    /** Once the screen is closed, its button no longer changes. */
    private static void stopsWhenClosed(ActivityController<?> screen) throws Exception {
        Button button = (Button) screen.get().findViewById(R.id.button);
        // After destroy, a sleep and an idle let any tick already posted run, and only then is the
        // size sampled.
        screen.destroy();
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
        float size = button.getTextSize();
        // After another 300 ms, long enough for many ticks, the size must be unchanged.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(size, button.getTextSize(), 0.01f);
    }

    @Test
    public void examScheduleAndYearwiseResultCycleTheirButton() throws Exception {
        ActivityController<OMExamScheduleActivity> schedule = Robolectric.buildActivity(OMExamScheduleActivity.class).setup();
        cyclesThroughTheShapes(schedule.get(), schedule.get().re);
        stopsWhenClosed(schedule);
        ActivityController<OMYearwiseResultActivity> yearwise = Robolectric.buildActivity(OMYearwiseResultActivity.class).setup();
        cyclesThroughTheShapes(yearwise.get(), yearwise.get().re);
        stopsWhenClosed(yearwise);
    }

    @Test
    public void socialButtonOpensThePage() {
        Activity activity = Robolectric.buildActivity(OMSocialMediaActivity.class).setup().get();
        activity.findViewById(R.id.btnFacebook).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.facebook_url), intent.getDataString());
    }

    @Test
    public void writeToUsSendsTheMessageOrShowsTheEmptyError() throws Exception {
        // Set before the activity is built, because the sent message's user_name must equal this
        // value.
        OMConstants.MobileNumber = "9800000001";
        Activity activity = Robolectric.buildActivity(OMWriteToUsActivity.class).setup().get();
        EditText message = (EditText) activity.findViewById(R.id.edtMessage);
        // Counts messages before sending, so the test can check that exactly one new message
        // arrives.
        int before = server.messages().size();
        // This first click has an empty message. The later before + 1 check shows it sent nothing.
        activity.findViewById(R.id.btnSend).performClick();
        assertEquals("Enter Message", message.getError().toString());

        message.setText("Please add a Saturday batch.");
        activity.findViewById(R.id.btnSend).performClick();
        assertEquals("Your message has been sent.", alertText());
        assertEquals(before + 1, server.messages().size());
        JSONObject sent = server.messages().get(before);
        assertEquals("9800000001", sent.getString("user_name"));
        assertEquals("Please add a Saturday batch.", sent.getString("message"));
    }
}
