package com.lorbemex.omclasses;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.lorbemex.omclasses.fragments.FragmentDashboard;
import com.lorbemex.omclasses.helper.OMConstants;

/**
 * Hosts the dashboard under a toolbar titled with the student's name.
 */
public class MainScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        Intent intent = getIntent();
        OMConstants.StudentName = intent.getStringExtra("studentName");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(OMConstants.StudentName);

        // The dashboard reads these statics when an item is clicked; without a skip extra the
        // student counts as a guest.
        String skip = intent.getStringExtra("skip");
        FragmentDashboard.skip = skip == null ? "true" : skip;
        FragmentDashboard.parent_mobile = intent.getStringExtra("parentMobile");
        FragmentDashboard.roll_number = intent.getStringExtra("roll_number");
        FragmentDashboard.student_id = intent.getIntExtra("student_id", 0);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new FragmentDashboard())
                    .commit();
        }
    }
}
