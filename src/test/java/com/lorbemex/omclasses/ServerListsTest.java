/*
 * Checks the attendance, notifications and events screens. Each must fill its list from the
 * server, and the test compares every row's visible text as joined by texts. A failed answer must
 * show the something-wrong alert.
 */
package com.lorbemex.omclasses;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Attendance, notifications and events from the server. */
@RunWith(RobolectricTestRunner.class)
public class ServerListsTest extends AppTest {

    /**
     * Builds the screen and waits for the adapter. It then renders each row with getView and joins
     * the row texts, so the result lists what the rows display, in order.
     */
    private static String rows(Class<? extends Activity> screen, Intent intent) throws Exception {
        ListView list = (ListView) Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.toppersList);
        waitFor(() -> list.getAdapter() != null);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows.toString();
    }

    @Test
    public void attendanceListsTheStudentsDays() throws Exception {
        // Attendance is fetched for the student_id extra; the notification and event screens need
        // no extras, so they get a null intent.
        Intent intent = new Intent(context(), OMAttendanceActivity.class).putExtra("student_id", 101);
        assertEquals("2026-07-01\nPresent\n2026-07-02\nAbsent\n", rows(OMAttendanceActivity.class, intent));
    }

    @Test
    public void notificationsAndEventsListTheirRows() throws Exception {
        assertEquals("Holiday\nThe class is closed on Monday.\n2026-07-20\nFees\nSecond term fees are due this week.\n2026-07-15\n",
                rows(OMNotificationActivity.class, null));
        assertEquals("Science fair\nStudents show their projects in the hall.\n2026-08-14\n",
                rows(OMEventsActivity.class, null));
    }

    @Test
    public void serverFailureShowsItsAlert() throws Exception {
        // Only the next answer fails, with status 404, and the notifications screen must report it
        // with the generic error alert.
        server.failNext(404);
        Robolectric.buildActivity(OMNotificationActivity.class).setup();
        assertEquals(context().getString(R.string.something_wrong_error_message), alertText());
    }
}
