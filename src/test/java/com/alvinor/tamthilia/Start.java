/*
 * Prints the launcher's title and then each row of its list, one per line and indented. It uses
 * AppTest.launch, so it brings up the same activity the manifest names.
 */
package com.alvinor.tamthilia;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the host's part, bringing up the manifest's launcher and printing what it shows.
 * Left out of the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = AppTest.launch();
        System.out.println(activity.getTitle());
        ListView list = activity.findViewById(R.id.categories);
        // Only rows that have been laid out are children, so a list longer than the window prints
        // just those rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i)).getText());
        }
    }
}
