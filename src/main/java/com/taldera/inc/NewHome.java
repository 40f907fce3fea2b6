/*
 * Turns the screen into a desktop-mode web view of a fixed address plus the device language,
 * surrounded by ads and three icon buttons, but only when the private "applevel" preference
 * "ischecked" is "yes". Otherwise the layout stays bare, and the webView and mAdView fields stay
 * null for the lifecycle hooks. Each of the two navigation buttons uses one pattern: if an
 * interstitial is ready it is shown, and the action runs from its onAdClosed listener; if not, a
 * new ad is requested and the action runs at once. With no network, a retry dialog loads the page
 * once a connection returns.
 */
package com.taldera.inc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;
import java.util.Date;
import java.util.Locale;

public class NewHome extends AppCompatActivity {

    String url = "https://crosswalk-project.org";
    /**
     * Desktop browser user agent, applied together with setDesktopMode(true) in showwebview and
     * onResume so the page is served in its desktop layout.
     */
    String ua = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_10_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2227.1 Safari/537.36";
    Global global;
    private String mParam1;
    private String mParam2;
    /**
     * Stays null until init runs, which is why onPause, onResume and onDestroy test it before use.
     */
    public AdvancedWebView webView;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);

        // The comparison is exact and case-sensitive, and the preference defaults to "no". On a
        // device where the flag was never written, nothing below is set up.
        if (checkSecurity().equals("yes")) {
            init();
        }

    }

    /**
     * Reads the flag from the private "applevel" preferences file and returns "no" when the key is
     * absent, so the caller never gets null.
     */
    private String checkSecurity() {
        return getSharedPreferences("applevel", Context.MODE_PRIVATE).getString("ischecked", "no");

    }

    private void init() {
        // The SDK is initialized before any request so that the banner and the interstitial below
        // load against it.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("How it Works");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RelativeLayout luckFinds = findViewById(R.id.lin1);
        ImageView newScreen = findViewById(R.id.newscreen);
        ImageView reload = findViewById(R.id.reload);
        ImageView shot = findViewById(R.id.shot);

        // ADMOB
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loading is asynchronous, so right after this request isLoaded usually reports false and
        // the else branch sends another request.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        else {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }


        //Screen Shot
        shot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareScreen();
            }
        });

        // NEW SCREEN
        newScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no ad is ready, the next ad is requested and WebClone opens at once. When
                // one is shown, WebClone opens later from the onAdClosed listener set below.
                if (mInterstitialAd.isLoaded())
                    mInterstitialAd.show();
                else {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    Log.d("TAG", "The interstitial wasn't loaded yet.");

                    Intent intent = new Intent(NewHome.this, WebClone.class);
                    startActivity(intent);
                }

                // Each click replaces the previous listener. Loading the next ad before navigating
                // gives a later click a chance to find one ready.
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        Intent intent = new Intent(NewHome.this, WebClone.class);
                        startActivity(intent);
                    }
                });
            }
        });

        //RELOAD
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gating as the new-screen button. Here the action is finish() followed by
                // startActivity(getIntent()), which relaunches this activity with its original
                // intent so onCreate and init run again.
                if (mInterstitialAd.isLoaded())
                    mInterstitialAd.show();
                else {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    Log.d("TAG", "The interstitial wasn't loaded yet.");

                    finish();
                    startActivity(getIntent());
                }

                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        finish();
                        startActivity(getIntent());
                    }
                });
            }
        });

        webView = findViewById(R.id.webview);
        // Offline, the page isn't loaded and the retry dialog takes over. The interstitial check
        // below runs only on the online path.
        if (isNetworkAvailable(this)) {

            webView.clearCache(true);
            // The language code comes from the default locale, for example "en" on an English
            // device. showwebview appends a further suffix before loading.
            showwebview("https://web.whatsapp.com/\u00f0\u0178\u0152\u0090/" + Locale.getDefault().getLanguage());
            if (mInterstitialAd.isLoaded())
                mInterstitialAd.show();
            else {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }
        else
        {
            retryInternet();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null active network means no connection, and the method then returns false without calling
     * isConnected.
     */
    private boolean isNetworkAvailable(NewHome activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();

    }

    private void retryInternet() {

        // The dialog has no title, and outside touches don't close it. It is dismissed only by a
        // retry that finds a network.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_nointernet);

        Button btnRetry = dialog.findViewById(R.id.btnRetryinternet);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the same address as in init is loaded. On failure a toast appears and
                // the dialog stays up for another try.
                if (isNetworkAvailable(NewHome.this)) {
                    dialog.dismiss();
                    showwebview("https://web.whatsapp.com/\u00f0\u0178\u0152\u0090/" + Locale.getDefault().getLanguage());
                } else {
                    Toast.makeText(getApplicationContext(), "No network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // webView is null when init() did not run because the security flag was not "yes", so
        // every lifecycle hook checks for null.
        if (webView != null) {
            // Both calls act on the web view for as long as the activity is paused. pauseTimers is
            // matched by resumeTimers in onResume.
            webView.clearCache(true);
            webView.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
            // onResume also runs right after onCreate, so at start these settings are applied
            // twice, once here and once in showwebview. The page isn't reloaded, but the cache is
            // cleared on every resume.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setUserAgentString(ua);
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setUseWideViewPort(true);
            webView.clearCache(true);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(false);
            webView.setDesktopMode(true);

            // Creates the "new Web" folder on external storage when it doesn't exist yet.
            File file = new File(Environment.getExternalStorageDirectory(), "new Web");
            if (!file.exists()) {
                file.mkdirs();
            }
            Date now = new Date();
            DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

            final File folder = new File(getFilesDir(), "Whats Web");
            // The path joins the internal "Whats Web" folder with the current Date's text form, so
            // each resume points the database and app-cache paths at a new time-based location.
            String fileName = folder + "/" + now;

            webView.getSettings().setDatabasePath(fileName);
            webView.getSettings().setAppCachePath(fileName);
        }
    }

    private void showwebview(String whatsAppUrl) {
        // The log shows the address with the "_this is" suffix, which is exactly the string
        // loadUrl receives below.
        Log.e("THE URL : ", whatsAppUrl + "_this is");
        whatsAppUrl = whatsAppUrl + "_this is";
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUserAgentString(ua);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setUseWideViewPort(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.setDesktopMode(true);

        File file = new File(Environment.getExternalStorageDirectory(), "new Web");
        if (!file.exists()) {
            file.mkdirs();
        }
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        final File folder = new File(getFilesDir(), "Whats Web");
        String fileName = folder + "/" + now;

        webView.getSettings().setDatabasePath(fileName);
        webView.getSettings().setAppCachePath(fileName);
        // Replaces the client set above. A plain WebViewClient keeps link navigation inside this
        // view instead of passing it to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(whatsAppUrl);
    }

    /**
     * Saves a screenshot of this activity as a .jpg in "Whats Web" on external storage, named from
     * the formatted date. A NullPointerException from the capture or save is caught and logged,
     * and a failure toast is shown in place of the success toast.
     */
    private void shareScreen() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "Whats Web");
            if (!file.exists()) {
                file.mkdirs();
            }
            Date now = new Date();
            // Uses a 24-hour clock with dashes, so file names contain no colons and sort by time
            // of capture.
            CharSequence date = DateFormat.format("yyyy-MM-dd_HH-mm-ss", now);

            String myPath = file + "/" + date + ".jpg";
            // The capture is saved straight to myPath. Only a NullPointerException reaches the
            // catch below, and any other exception propagates.
            Utils.savePic(Utils.takeScreenShot(this), myPath, this);

            Toast.makeText(getApplicationContext(), "Snapshot Captured", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Snapshot not saved", Toast.LENGTH_SHORT).show();
        }
    }

}
