/*
 * Shows the class's image gallery in a grid, online or offline. When the network is up, onCreate
 * fetches the gallery and the server's gallery version. The cached IMAGEGALLERY rows are rewritten
 * only when that version differs from the one stored in IMAGEVERSION. Either way the grid is then
 * built from the cache. When the network is down, the grid is built from the cache straight away.
 */
package com.lorbemex.omclasses;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.android.volley.Response;
import com.lorbemex.omclasses.adapter.OMImageGalleryAdapter;
import com.lorbemex.omclasses.cache.OMSQLHandler;
import com.lorbemex.omclasses.controller.AppController;
import com.lorbemex.omclasses.helper.OMCommonData;
import com.lorbemex.omclasses.helper.OMConstants;
import com.lorbemex.omclasses.model.OMImageGalleryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class's image gallery, cached in IMAGEGALLERY. The cached list is rewritten only when the
 * server's gallery version differs from the one in IMAGEVERSION.
 */
public class OMClassImagesActivity extends AppCompatActivity {
    /**
     * The activity itself serves as the context for the database helper, the network dialogs and
     * the adapter.
     */
    Context context = this;
    GridView gallery;
    String url_image_gallery = OMConstants.HOST_URL + "image_gallery";
    /**
     * Created in onCreate before either load path runs, because both paths read or write through
     * it.
     */
    private OMSQLHandler sq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omclass_images);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        sq = new OMSQLHandler(context);
        gallery = (GridView) findViewById(R.id.gallery);
        // The choice between the paths is made once, at creation. The online path still ends by
        // reading the cache, so both paths show the grid the same way.
        if (OMCommonData.isNetworkStatusAvialable(context)) {
            getGalleryData();
        } else {
            getGalleryDataFromDatabase();
        }
    }

    /**
     * Sends an empty JSON body. The listener only runs once AppController has accepted the answer,
     * so a failed answer leaves the grid empty and never reaches the cache.
     */
    private void getGalleryData() {
        AppController.getInstance().postJson(context, url_image_gallery, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String version = response.getString("version");
                    Cursor c1 = sq.selectQuery("SELECT galleryversion FROM IMAGEVERSION");
                    // An empty IMAGEVERSION table gives null, which never equals the server's
                    // version. A first run therefore always fills the cache.
                    String cachedVersion = c1.moveToFirst() ? c1.getString(0) : null;
                    c1.close();
                    // Example: the cache holds "3" and the server sends "4", so the gallery is
                    // replaced. If the server also sends "3", the cached rows stay and are shown
                    // as they are.
                    if (!version.equals(cachedVersion)) {
                        JSONArray images = response.getJSONArray("data");
                        sq.executeQuery("delete from IMAGEGALLERY");
                        for (int i = 0; i < images.length(); i++) {
                            sq.executeQuery("INSERT INTO IMAGEGALLERY (imageurl,imagename) values (?,?)",
                                    images.getJSONObject(i).getString("image_url"),
                                    images.getJSONObject(i).getString("image_name"));
                        }
                        // The version is stored only after every image row is inserted. If an
                        // image lacks "image_url" or "image_name", the JSONException skips this
                        // step, so the old version stays and the next fetch rewrites the gallery
                        // again.
                        sq.executeQuery("delete from IMAGEVERSION");
                        sq.executeQuery("INSERT INTO IMAGEVERSION (galleryversion) values (?)", version);
                    }
                    // Not reached after a JSONException, so a malformed answer shows no grid.
                    getGalleryDataFromDatabase();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the cached images. With none cached and no network, shows the network error.
     */
    public void getGalleryDataFromDatabase() {
        ArrayList<OMImageGalleryModel> images = new ArrayList<OMImageGalleryModel>();
        // Reads only the url column, and in the order the rows come back from the table.
        Cursor c1 = sq.selectQuery("SELECT imageurl FROM IMAGEGALLERY");
        while (c1.moveToNext()) {
            OMImageGalleryModel image = new OMImageGalleryModel();
            image.setImageUrl(c1.getString(0));
            images.add(image);
        }
        c1.close();
        // An empty cache while online shows an empty grid with no alert. The alert appears only
        // when nothing is cached and there is no network either.
        if (images.isEmpty() && !OMCommonData.isNetworkStatusAvialable(context)) {
            OMCommonData.showErrorAlertMessage(context, getResources().getString(R.string.network_error_message));
        }
        gallery.setAdapter(new OMImageGalleryAdapter(context, images));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
