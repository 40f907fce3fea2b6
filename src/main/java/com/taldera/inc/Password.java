/*
 * Acts as a passcode gate. The typed text is compared, ignoring case, with the passcode stored
 * under Constant.USER_PASSCODE in the Constant.PREFS_NAME preferences. A match sets the "Verify"
 * flag through Global, saves the passcode again and opens Home. A mismatch only shows a toast.
 */
package com.taldera.inc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Password extends AppCompatActivity {

    TextView tvSubmitPasscodeFirst;
    EditText etPasscodeFirst;
    String strEdittextPasscode = "";
    String strExistingPasscode = "";
    SharedPreferences mprefs;
    Global global;
    ImageView imgPasscodeback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        // Runs full screen, and the soft keyboard stays hidden until the user taps the field.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        global = new Global(this);
        mprefs = getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);
        // Read once at creation, so a passcode saved elsewhere while this screen is open isn't
        // seen.
        strExistingPasscode = mprefs.getString(Constant.USER_PASSCODE, null);

        tvSubmitPasscodeFirst = findViewById(R.id.tvSubmitPasscodeFirst);
        etPasscodeFirst = findViewById(R.id.etPasscodeFirst);

        tvSubmitPasscodeFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strEdittextPasscode = etPasscodeFirst.getText().toString();

                // Matching ignores case, so "AbC" is accepted for a stored "abc". The save below
                // then keeps the typed form "AbC".
                if (strExistingPasscode.equalsIgnoreCase(strEdittextPasscode)) {
                    global.setPrefBoolean("Verify", true);
                    mprefs.edit().putString(Constant.USER_PASSCODE, strEdittextPasscode).apply();
                    // This activity isn't finished, so pressing back from Home returns here.
                    Intent intent = new Intent(Password.this, Home.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(Password.this, "Incorrect passcode", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
}
