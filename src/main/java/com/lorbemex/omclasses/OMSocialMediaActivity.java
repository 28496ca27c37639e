/*
 * Opens the class's social media pages in whatever app handles the link. Both buttons share one
 * listener, which reads the address from the clicked view's tag.
 */
package com.lorbemex.omclasses;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * One button per page of the class; each button's tag holds the page's address.
 */
public class OMSocialMediaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omsocial_media);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        View.OnClickListener openPage = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag must be set to a string address in the layout. The cast reads it as
                // text, and ACTION_VIEW hands the parsed Uri to the system to open.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) view.getTag())));
            }
        };
        findViewById(R.id.btnFacebook).setOnClickListener(openPage);
        findViewById(R.id.btnYoutube).setOnClickListener(openPage);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
