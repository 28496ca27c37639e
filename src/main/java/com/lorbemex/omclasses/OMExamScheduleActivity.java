/*
 * Animates one button by swapping its background among 26 drawables and growing its text, driven
 * by a Timer that fires every 100 ms. The timer thread only posts work to the UI thread, where the
 * index i is read and advanced. onDestroy cancels the timer so that no further updates are posted
 * after the screen goes away.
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

public class OMExamScheduleActivity extends AppCompatActivity {

    Button button;
    Timer timer;
    /**
     * Current frame index, read and changed only inside the runOnUiThread block.
     */
    int i = 0;
    /**
     * Backgrounds indexed by i: 26 entries, indices 0 to 25, matching the wrap point below.
     */
    int[] re = new int[]{R.drawable.buttonshape0, R.drawable.buttonshape1, R.drawable.buttonshape2, R.drawable.buttonshape3, R.drawable.buttonshape4, R.drawable.buttonshape5, R.drawable.buttonshape6, R.drawable.buttonshape7, R.drawable.buttonshape8, R.drawable.buttonshape9, R.drawable.buttonshape10, R.drawable.buttonshape11, R.drawable.buttonshape12, R.drawable.buttonshape13, R.drawable.buttonshape14, R.drawable.buttonshape15, R.drawable.buttonshape16, R.drawable.buttonshape17, R.drawable.buttonshape18, R.drawable.buttonshape19, R.drawable.buttonshape20, R.drawable.buttonshape21, R.drawable.buttonshape22, R.drawable.buttonshape23, R.drawable.buttonshape24, R.drawable.buttonshape25,

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_omexam_schedule);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle("");
        getSupportActionBar().setTitle("");

        button = (Button) findViewById(R.id.button);
        timer = new Timer();
        // Cycles the button background and text size every 100 ms
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the Timer's own thread, and views may only be changed on the
                // UI thread, so the update is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    public void run() {
                        button.setBackgroundResource(re[i]);
                        // The text size in points is i + 5, so it grows from 5 pt at i = 0 to 30
                        // pt at i = 25 before dropping back.
                        button.setTextSize(TypedValue.COMPLEX_UNIT_PT, i + 5);

                        i++;
                        // After frame 25, i becomes 26, one past the last index of re, and is
                        // reset to 0; at 100 ms per frame a full cycle takes 2.6 seconds.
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
        // Stops the fixed-rate task; without this the timer thread would keep posting updates for
        // the button of a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }
}
