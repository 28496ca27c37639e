/*
 * Exercises OMExamResultActivity. It covers the online result list and its 16-column
 * OM_EXAM_RESULT cache, the cached and error paths when offline, and the login prompt for an
 * unknown roll number. It also covers the answer dialog, whose analysis button starts
 * OMExamResultGraphActivity. NATIVE graphics mode makes drawing produce real pixels, which the
 * chart check reads back.
 */
package com.lorbemex.omclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorbemex.omclasses.cache.OMSQLHandler;
import com.lorbemex.omclasses.model.ExamResultModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Exam results, their answers and the result analysis. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExamResultTest extends AppTest {

    private OMExamResultActivity open() throws Exception {
        return open("11");
    }

    private OMExamResultActivity open(String rollNumber) throws Exception {
        Intent intent = new Intent(context(), OMExamResultActivity.class)
                .putExtra("parentMobile", "9800000001").putExtra("roll_number", rollNumber);
        OMExamResultActivity activity = Robolectric.buildActivity(OMExamResultActivity.class, intent).setup().get();
        // Waits for whichever outcome comes first, since each test expects either the list or an
        // alert. Waiting only for the adapter would time out in the error and login-prompt tests.
        waitFor(() -> ((ListView) activity.findViewById(R.id.toppersList)).getAdapter() != null
                || latestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        return activity;
    }

    @Test
    public void listsTheResultsAndCachesEveryColumnForOffline() throws Exception {
        ListView list = (ListView) open().findViewById(R.id.toppersList);
        assertEquals(2, list.getAdapter().getCount());
        ExamResultModel newest = (ExamResultModel) list.getAdapter().getItem(0);
        assertEquals("Unit Test 2", newest.getStrTestName());
        assertEquals("40", newest.getStrMarks());
        assertEquals("1", newest.getStrRank());
        Cursor row = new OMSQLHandler(context()).selectQuery("SELECT * FROM OM_EXAM_RESULT");
        // All 16 columns of the first cached row must be non-null, so a column the screen stops
        // saving fails here with its name as the message.
        assertEquals(16, row.getColumnCount());
        row.moveToFirst();
        for (int c = 0; c < row.getColumnCount(); c++) {
            assertNotNull(row.getColumnName(c), row.getString(c));
        }

        goOffline();
        // Opened again after going offline, the screen must rebuild the same two rows from the
        // table filled above.
        list = (ListView) open().findViewById(R.id.toppersList);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void offlineWithNothingCachedShowsTheNetworkError() throws Exception {
        goOffline();
        open();
        assertEquals(context().getString(R.string.network_error_message), alertText());
    }

    @Test
    public void unknownStudentIsAskedToLogIn() throws Exception {
        open("99");
        assertEquals("Login required to view this screen", alertText());
    }

    @Test
    public void answersShowTheirIconsAndTheAnalysisDrawsTheCounts() throws Exception {
        OMExamResultActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.toppersList);
        shadowOf(list).performItemClick(1);  // Unit Test 1: A,B,C,D answered A,b,@,C
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.grid);
        // Expected icon per question. A and b both count as correct against A and B, so the
        // comparison ignores case for this input. @ shows as unattempted, and C against D shows as
        // wrong.
        int[] icons = {R.drawable.correct, R.drawable.correct, R.drawable.unattempt, R.drawable.wrong};
        assertEquals(icons.length, grid.getAdapter().getCount());
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = (ImageView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.ansImage);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        dialog.findViewById(R.id.btnAnalysis).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The extras carry the totals of the four icons above: two correct, one wrong and one
        // unattempted.
        assertEquals(2, intent.getIntExtra("final_currect", 0));
        assertEquals(1, intent.getIntExtra("final_wrong", 0));
        assertEquals(1, intent.getIntExtra("final_unattempted", 0));

        View screen = Robolectric.buildActivity(OMExamResultGraphActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        // Draws the whole decor view into a bitmap of its laid-out size so every pixel can be
        // scanned.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        Set<Integer> colours = new HashSet<Integer>();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                colours.add(bitmap.getPixel(x, y));
            }
        }
        // Only pure green, red and yellow pixels are kept, and all three must appear somewhere on
        // the drawn screen.
        colours.retainAll(Arrays.asList(Color.GREEN, Color.RED, Color.YELLOW));
        assertEquals(3, colours.size());
    }
}
