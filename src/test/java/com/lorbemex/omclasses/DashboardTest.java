/*
 * Checks MainScreenActivity hosting FragmentDashboard. The extras given to open must reach the
 * fragment's static fields. The list must show fourteen entries whose clicks start the screens in
 * SCREENS order. A guest must be refused the personal sections with an alert instead of a started
 * screen.
 */
package com.lorbemex.omclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lorbemex.omclasses.fragments.FragmentDashboard;
import com.lorbemex.omclasses.model.NavigationDrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainScreenActivity hosting FragmentDashboard. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTest {

    /**
     * Indexed by list position: item i must start SCREENS[i] and carries the label
     * nav_drawer_labels[i + 1]. The array's first label therefore has no list item here.
     */
    private static final Class<?>[] SCREENS = {OMExamResultActivity.class, OMAttendanceActivity.class,
            OMClassImagesActivity.class, OMCoursesActivity.class, OMDirectorsMessageActivity.class,
            OMClassHistoryActivity.class, OMExamScheduleActivity.class, OMNotificationActivity.class,
            OMEventsActivity.class, OMYearwiseResultActivity.class, OMSocialMediaActivity.class,
            OMToppersActivity.class, WhyOmCLassesActivity.class, OMWriteToUsActivity.class};

    private MainScreenActivity open(String skip) {
        Intent intent = new Intent(context(), MainScreenActivity.class)
                .putExtra("studentName", "Asha Kulkarni").putExtra("parentMobile", "9800000001")
                .putExtra("roll_number", "11").putExtra("student_id", 101);
        // A null skip leaves the extra out entirely; the guest test relies on this to see the
        // fragment's skip become "true".
        if (skip != null) {
            intent.putExtra("skip", skip);
        }
        return Robolectric.buildActivity(MainScreenActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheFourteenSectionsAndOpensEach() {
        MainScreenActivity activity = open("false");
        // The fragment keeps these values in static fields, so the test asserts them on the class
        // rather than on an instance.
        assertEquals("9800000001", FragmentDashboard.parent_mobile);
        assertEquals("11", FragmentDashboard.roll_number);
        assertEquals(101, FragmentDashboard.student_id);
        ListView list = (ListView) activity.findViewById(R.id.list);
        String[] labels = activity.getResources().getStringArray(R.array.nav_drawer_labels);
        assertEquals(14, list.getAdapter().getCount());
        NavigationDrawerItem first = (NavigationDrawerItem) list.getAdapter().getItem(0);
        assertEquals(labels[1], first.getTitle());
        assertEquals(R.drawable.exams, first.getIcon());
        for (int i = 0; i < SCREENS.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each click's intent is read
            // before the next click.
            shadowOf(list).performItemClick(i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(labels[i + 1], SCREENS[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void guestGetsLoginRequiredForPersonalSections() throws Exception {
        MainScreenActivity activity = open(null);
        assertEquals("true", FragmentDashboard.skip);
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Through SCREENS, positions 0, 1 and 11 are exam results, attendance and toppers, the
        // sections that need a logged-in student.
        for (int position : new int[]{0, 1, 11}) {
            shadowOf(list).performItemClick(position);
            // Nothing is started for a guest; only the alert appears.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals("Login required to view this screen", alertText());
        }
    }
}
