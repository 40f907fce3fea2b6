package com.taldera.inc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Tells what the web screen's buttons and the settings rows do.
 */
public class HowWorks extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing here reads the starting intent, so every caller gets the same text.
        setContentView(R.layout.activity_how_works);
    }
}
