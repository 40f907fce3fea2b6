package com.taldera.inc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher activity. It opens the web screen and Settings. When a passcode is stored and has not
 * been verified, Password is shown first; "Verify" is cleared once past this check, so the next
 * start asks again.
 */
public class Home extends AppCompatActivity {

    Global global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        global = new Global(this);
        // Any stored passcode string sends the user to Password unless "Verify" is set.
        if (global.mprefs.getString(Constant.USER_PASSCODE, null) != null && !global.getPrefBoolean("Verify")) {
            startActivity(new Intent(this, Password.class));
            // Finishing and returning here keeps the layout unset and skips clearing "Verify"
            // before Password runs.
            finish();
            return;
        }
        // Clearing here makes one verified pass good for this start only, so the next start asks
        // again.
        global.setPrefBoolean("Verify", false);
        setContentView(R.layout.activity_home);

        findViewById(R.id.btnWebScreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, NewHome.class));
            }
        });

        findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, Settings.class));
            }
        });
    }
}
