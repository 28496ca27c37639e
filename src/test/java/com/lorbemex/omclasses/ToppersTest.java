/*
 * Tests OMToppersActivity and OMToppersListActivity. For a known student the last tests appear,
 * and clicking one starts the toppers list with its test_id. That list shows the toppers in rank
 * order and closes the cursor it reads when reloaded. The test list is served from cache when
 * offline, and an unknown roll number gets the login prompt.
 */
package com.lorbemex.omclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.lorbemex.omclasses.cache.OMSQLHandler;
import com.lorbemex.omclasses.helper.OMConstants;
import com.lorbemex.omclasses.model.TopTenChildModel;
import com.lorbemex.omclasses.model.TopTenParentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The last tests and their toppers. */
@RunWith(RobolectricTestRunner.class)
public class ToppersTest extends AppTest {

    private OMToppersActivity open(String mobile, String rollNumber) {
        // The mobile number reaches the screen only through the static OMConstants.MobileNumber,
        // so it is set before building; the intent carries just the roll number.
        OMConstants.MobileNumber = mobile;
        Intent intent = new Intent(context(), OMToppersActivity.class).putExtra("roll_number", rollNumber);
        return Robolectric.buildActivity(OMToppersActivity.class, intent).setup().get();
    }

    private static ListView listOf(android.app.Activity activity) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.toppersList);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsTheLastTestsAndOpensATestsToppers() throws Exception {
        OMToppersActivity activity = open("9800000001", "11");
        ListView tests = listOf(activity);
        assertEquals(2, tests.getAdapter().getCount());
        assertEquals("Unit Test 2", ((TopTenParentModel) tests.getAdapter().getItem(0)).getTestName());

        // Position 1 is the older test, whose test_id must be "1".
        shadowOf(tests).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("test_id"));
        OMToppersListActivity list = Robolectric.buildActivity(OMToppersListActivity.class, intent).setup().get();
        ListView toppers = listOf(list);
        assertEquals(3, toppers.getAdapter().getCount());
        TopTenChildModel first = (TopTenChildModel) toppers.getAdapter().getItem(0);
        assertEquals("Kiran Joshi", first.getStudentName());
        assertEquals("1", first.getRank());
        assertEquals("40", first.getObtainedMarks());
        // The second row carries rank 2 after the first's rank 1, so the list keeps the ranked
        // order.
        assertEquals("2", ((TopTenChildModel) toppers.getAdapter().getItem(1)).getRank());

        // a reload closes the cursor it read
        final List<Cursor> cursors = new ArrayList<Cursor>();
        // Swaps the private sq handler through reflection for one that records every cursor its
        // selectQuery returns, so the test can inspect that cursor after the reload.
        Field sq = OMToppersListActivity.class.getDeclaredField("sq");
        sq.setAccessible(true);
        sq.set(list, new OMSQLHandler(context()) {
            @Override
            public Cursor selectQuery(String query) {
                cursors.add(super.selectQuery(query));
                return cursors.get(cursors.size() - 1);
            }
        });
        // Calls the reload directly; it reads through selectQuery, which fills cursors.
        list.getToppersChildDataFromDatabase();
        assertTrue(cursors.get(0).isClosed());
    }

    @Test
    public void offlineShowsTheCachedTests() throws Exception {
        // The first, online open fills the cache; the offline reopen must then show the same two
        // tests.
        listOf(open("9800000001", "11"));
        goOffline();
        assertEquals(2, listOf(open("9800000001", "11")).getAdapter().getCount());
    }

    @Test
    public void offlineWithNothingCachedShowsTheNetworkError() throws Exception {
        goOffline();
        open("9800000001", "11");
        assertEquals(context().getString(R.string.network_error_message), alertText());
    }

    @Test
    public void unknownStudentIsAskedToLogIn() throws Exception {
        // The server does not know roll number 99, so the screen must ask to log in instead of
        // listing tests.
        open("9800000001", "99");
        assertEquals("Login required to view this screen", alertText());
    }
}
