/*
 * Shows the directors_message_text string in OMCoursesActivity's shared section screen.
 */
package com.lorbemex.omclasses;

public class OMDirectorsMessageActivity extends OMCoursesActivity {
    {
        sectionText = R.string.directors_message_text;
    }
}
