/*
 * Shows the why_om_classes_text string in OMCoursesActivity's shared section screen.
 */
package com.lorbemex.omclasses;

public class WhyOmCLassesActivity extends OMCoursesActivity {
    {
        sectionText = R.string.why_om_classes_text;
    }
}
