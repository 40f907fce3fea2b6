/*
 * Builds a settings screen with a toolbar, a banner ad, a fixed version label and rows that each
 * start an external or in-app action: share text, the privacy screen, a rating dialog, more-apps
 * and store links, email feedback and a help screen. The options menu reaches the same rating and
 * feedback actions. The rating dialog remembers the last chosen rating as the float's text under
 * "rate" in the private "userData" preferences. That saved value decides whether the dialog
 * appears again.
 */
package com.taldera.inc;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Settings extends AppCompatActivity {
    LinearLayout lvHelp, lvFeedback, lvRecommand, lvAboutUs, lvRateapplication, lvMoreApplication, lvUpdate,whatswebpasswode;
    /**
     * Static, so the value is shared across instances and outlives this activity. It is set to the
     * policy address just before privacyTheApp runs.
     */
    static String mWeblink = "";
    CheckBox cbSetPasscode;
    TextView tvCurrentVersion;
    Global global;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Settings");
        actionBar.setDisplayHomeAsUpEnabled(true);

        //advertise in setting
        mAdView =  findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        global = new Global(this);

        tvCurrentVersion = findViewById(R.id.tvCurrentVersion);
        // Fixed text, not read from the installed package.
        tvCurrentVersion.setText("1.0.0");

        whatswebpasswode = findViewById(R.id.whatswebpasswode);
        lvHelp = findViewById(R.id.lvHelp);
        lvAboutUs = findViewById(R.id.lvAboutUs);
        lvMoreApplication = findViewById(R.id.lvMoreApplication);
        lvRateapplication = findViewById(R.id.lvRateapplication);
        lvRecommand = findViewById(R.id.lvRecommand);
        lvFeedback = findViewById(R.id.lvFeedback);
        lvUpdate = findViewById(R.id.lvUpdate);

        lvRecommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApplication();
            }
        });

        lvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeblink = "http://privacy-policy.example/policy";
                privacyTheApp();
            }
        });

        lvRateapplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateTheApp();
            }
        });

        lvMoreApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreApps();
            }
        });

        lvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bugReport();
            }
        });

        // The update row opens the same rating dialog as the rate row, so it is gated by the same
        // saved rating.
        lvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateTheApp();
            }
        });

        lvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                help();
            }
        });

        whatswebpasswode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the link in the string_playstore resource with a plain ACTION_VIEW intent.
                intent.setData(Uri.parse(getResources().getString(R.string.string_playstore)));
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Up navigation is handled first and returns at once. The rate and bug-report items
            // fall through, so the method returns whatever super reports for them.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        if (id == R.id.action_ratetheapp) {
            rateTheApp();
        }

        if (id == R.id.action_bug_report) {
            bugReport();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart follows onCreate, so the first start sends two banner requests. Later restarts
        // send one.
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    private void help() {
        Intent intent = new Intent(this, HowWorks.class);
        // Tags the launch with "Settings" under the "intentType" extra.
        intent.putExtra("intentType", "Settings");
        startActivity(intent);
    }

    private void bugReport() {
        // ACTION_SENDTO with a mailto address limits the chooser to email apps. The subject and
        // the start of the body are preset.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + getResources().getString(R.string.contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Contact Us - Whats web");
        intent.putExtra(Intent.EXTRA_TEXT, "Feedback - ");
        startActivity(Intent.createChooser(intent, "Contact Us"));

    }

    private void MoreApps() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getResources().getString(R.string.string_moreapps)));
        startActivity(intent);
    }

    private void rateTheApp() {

        // A null value means no rating has been saved yet.
        String savedRate = getSharedPreferences("userData", MODE_PRIVATE).getString("rate", null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.customdialogh, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog dialog = dialogBuilder.create();


        final RatingBar ratingBar = dialogView.findViewById(R.id.rating);

        final TextView remindTV = dialogView.findViewById(R.id.lblremindme);
        final TextView notnowTV = dialogView.findViewById(R.id.lblnotnow);

        // Three paths follow. With no saved rating the dialog is shown. With "4.0" or "5.0" it is
        // never shown again. With "1.0" to "3.0" it is shown again. Any other saved text, such as
        // "2.5" from a half-star rating, matches no branch, and the dialog stays hidden.
        if (savedRate == null) {
            dialog.show();

            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                    SharedPreferences rate = getSharedPreferences("userData", MODE_PRIVATE);
                    SharedPreferences.Editor editor = rate.edit();
                    // Saved before branching. String.valueOf(4.0f) gives "4.0", which is the exact
                    // text the checks above compare with on the next call.
                    editor.putString("rate", String.valueOf(rating));
                    editor.apply();

                    Log.d("rate", "onRatingChanged: " + rating);

                    // One to three whole stars get a thank-you toast and close the dialog. Any
                    // other value, including 4, 5 or a fraction, opens the store page first.
                    if (String.valueOf(rating).equalsIgnoreCase("1.0") || String.valueOf(rating).equalsIgnoreCase("2.0") || String.valueOf(rating).equalsIgnoreCase("3.0")) {
                        Toast.makeText(Settings.this, "Thanks for rate us!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(getResources().getString(R.string.string_playstore)));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }
            });

        } else if (savedRate.equalsIgnoreCase("4.0") || savedRate.equalsIgnoreCase("5.0")) {


        } else if (savedRate.equalsIgnoreCase("1.0") || savedRate.equalsIgnoreCase("2.0") || savedRate.equalsIgnoreCase("3.0")) {
            dialog.show();
            // Same handling as the first-rating branch, without the log line. A new rating
            // overwrites the saved one.
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                    SharedPreferences rate = getSharedPreferences("userData", MODE_PRIVATE);
                    SharedPreferences.Editor editor = rate.edit();
                    editor.putString("rate", String.valueOf(rating));
                    editor.apply();

                    if (String.valueOf(rating).equalsIgnoreCase("1.0") || String.valueOf(rating).equalsIgnoreCase("2.0") || String.valueOf(rating).equalsIgnoreCase("3.0")) {
                        Toast.makeText(Settings.this, "Thanks for rate us!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(getResources().getString(R.string.string_playstore)));
                        startActivity(intent);
                        dialog.dismiss();
                    }

                }
            });
        }

        // Both "not now" and "remind me" only dismiss the dialog and save nothing, so the next
        // call shows it again. These listeners are attached even when the dialog isn't shown.
        notnowTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        remindTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void privacyTheApp() {
        Intent intent = new Intent(this, Webview.class);
        startActivity(intent);
    }

    private void shareApplication() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Shares the string_share text as "text/html" through a chooser, so the user picks the
        // target app.
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.string_share));
        startActivity(Intent.createChooser(intent, "Complete action using.."));

    }
}
