/*
 * Shows the class history text in OMCoursesActivity's shared section screen.
 */
package com.lorbemex.omclasses;

public class OMClassHistoryActivity extends OMCoursesActivity {
    {
        sectionText = R.string.class_history_text;
    }
}
