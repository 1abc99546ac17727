/*
 * Shows the activity_first layout; no listeners, data or navigation are set up here.
 */
package com.alvinor.tamthilia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FirstActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
    }

}
