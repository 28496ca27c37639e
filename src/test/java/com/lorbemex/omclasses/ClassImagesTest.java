/*
 * Tests the class images gallery screen. It must fill its GridView from the server and fall back
 * to the IMAGEGALLERY table when offline. It must rewrite that table only when the stored gallery
 * version changes, and show the network error when it is offline with an empty table.
 */
package com.lorbemex.omclasses;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.widget.GridView;

import com.lorbemex.omclasses.cache.OMSQLHandler;
import com.lorbemex.omclasses.model.OMImageGalleryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The class images gallery and its versioned cache. */
@RunWith(RobolectricTestRunner.class)
public class ClassImagesTest extends AppTest {

    private GridView open() throws Exception {
        GridView gallery = (GridView) Robolectric.buildActivity(OMClassImagesActivity.class).setup().get()
                .findViewById(R.id.gallery);
        // The adapter is set only once the gallery has loaded, so waiting for it lets the
        // assertions run after the answer is handled.
        waitFor(() -> gallery.getAdapter() != null);
        return gallery;
    }

    private static int cachedImages() {
        Cursor c = new OMSQLHandler(context()).selectQuery("SELECT * FROM IMAGEGALLERY");
        return c.getCount();
    }

    @Test
    public void showsTheGalleryOnlineAndFromTheCacheOffline() throws Exception {
        GridView gallery = open();
        assertEquals(2, gallery.getAdapter().getCount());
        assertEquals("http://images.example/gallery/annual_day.png",
                ((OMImageGalleryModel) gallery.getAdapter().getItem(0)).getImageUrl());

        goOffline();
        assertEquals(2, open().getAdapter().getCount());
    }

    @Test
    public void rewritesTheCacheOnlyWhenTheVersionDiffers() throws Exception {
        open();
        OMSQLHandler sq = new OMSQLHandler(context());
        // A row added by hand survives a reopen while the version is unchanged, leaving 3 rows
        // where the server gives 2.
        sq.executeQuery("INSERT INTO IMAGEGALLERY values (?,?)", "http://images.example/gallery/old.png", "Old");
        open();
        assertEquals(3, cachedImages());

        // Setting the stored version to 1 forces a mismatch, so the next open replaces the table
        // and the count drops back to 2.
        sq.executeQuery("UPDATE IMAGEVERSION SET galleryversion = ?", 1);
        open();
        assertEquals(2, cachedImages());
    }

    @Test
    public void offlineWithNothingCachedShowsTheNetworkError() throws Exception {
        goOffline();
        open();
        assertEquals(context().getString(R.string.network_error_message), alertText());
    }
}
