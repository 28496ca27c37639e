/*
 * Animates a single button. After the toolbar setup, onCreate starts a Timer that posts a step to
 * the UI thread every 100 ms. Each step sets the button background to the next drawable in re and
 * enlarges its text, cycling through the array. The counter i is shared between steps and wraps
 * back to 0. onDestroy cancels the timer so that no further steps are scheduled once the activity
 * is gone.
 */
package com.lorbemex.omclasses;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

public class OMYearwiseResultActivity extends AppCompatActivity
{
    Button button;
    Timer timer;
    /**
     * Index of the next frame in re, also used as the text size offset; it is only changed inside
     * the UI-thread runnable.
     */
    int i = 0;
    /**
     * 26 drawables, frames 0 to 25; at 100 ms per frame one full cycle takes about 2.6 seconds.
     */
    int re[] = {R.drawable.buttonshape0,R.drawable.buttonshape1,R.drawable.buttonshape2,R.drawable.buttonshape3,
            R.drawable.buttonshape4,R.drawable.buttonshape5,R.drawable.buttonshape6,R.drawable.buttonshape7,
            R.drawable.buttonshape8,R.drawable.buttonshape9,R.drawable.buttonshape10,R.drawable.buttonshape11,
            R.drawable.buttonshape12,R.drawable.buttonshape13,R.drawable.buttonshape14,R.drawable.buttonshape15,
            R.drawable.buttonshape16,R.drawable.buttonshape17,R.drawable.buttonshape18,R.drawable.buttonshape19,
            R.drawable.buttonshape20,R.drawable.buttonshape21,R.drawable.buttonshape22,R.drawable.buttonshape23,
            R.drawable.buttonshape24,R.drawable.buttonshape25};
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omyearwise_result);

        // toolbar

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // toolbar onclick

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        // toolbar title
        
        getSupportActionBar().setTitle("");
        
        // id 
        
        button = (Button)findViewById(R.id.button);
        // Timer runs its task on a background thread, so the view change has to be posted through
        // runOnUiThread.
        timer = new Timer();
        // First run with no delay, then every 100 ms at a fixed rate.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    public void run() {
                        button.setBackgroundResource(re[i]);
                        // The size in points is 5 plus the frame index, growing from 5 pt on frame
                        // 0 to 30 pt on frame 25 before dropping back to 5.
                        button.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5+i);
                        i++;
                        // After frame 25, i becomes 26, which is reset to 0 so that the next re[i]
                        // stays within the array.
                        if (i > 25) {
                            i = 0;
                        }
                    }
                });
            }
        }, 0, 100);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the timer schedules no more ticks.
        timer.cancel();
        super.onDestroy();
    }
}
