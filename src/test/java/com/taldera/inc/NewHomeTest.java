/*
 * Tests NewHome, the web screen, whose setup depends on the "applevel" preferences holding
 * "ischecked" = "yes"; open() writes that flag before building the activity. The tests check the
 * loaded page and its desktop settings, the offline retry dialog driven by Robolectric's
 * ConnectivityManager shadow, and the screenshot save under external storage. They also cover the
 * new-screen and reload buttons, reading each result from the latest toast or the next started
 * activity.
 */
package com.taldera.inc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs 3 to 7: the web screen behind its security flag, its retry dialog and its three buttons. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeTest {

    /** The security flag is set here, by the test: nothing in the app writes it. */
    private static void setSecurityFlag() {
        // The flag lives in its own "applevel" file, not in Constant.PREFS_NAME.
        RuntimeEnvironment.getApplication().getSharedPreferences("applevel", Context.MODE_PRIVATE)
                .edit().putString("ischecked", "yes").apply();
    }

    private static NewHome open() {
        setSecurityFlag();
        return Robolectric.buildActivity(NewHome.class).setup().get();
    }

    private static String loadedUrl(NewHome newHome) {
        // Returns the URL last passed to loadUrl on NewHome's webView field, or null when nothing
        // was loaded.
        return shadowOf(newHome.webView).getLastLoadedUrl();
    }

    @Test
    public void webScreenLoadsItsPageInDesktopMode() {
        setSecurityFlag();
        ActivityController<NewHome> controller = Robolectric.buildActivity(NewHome.class).setup();
        NewHome newHome = controller.get();
        assertEquals("How it Works", ((Toolbar) newHome.findViewById(R.id.toolbar)).getTitle());
        assertTrue((newHome.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Only the end of the address is checked, so the test holds whatever comes before it.
        assertTrue(loadedUrl(newHome).endsWith("_this is"));
        WebSettings settings = newHome.webView.getSettings();
        // The user agent must equal NewHome's ua field, and the wide viewport matches what
        // setDesktopMode(true) turns on.
        assertEquals(newHome.ua, settings.getUserAgentString());
        assertTrue(settings.getUseWideViewPort());
        assertTrue(settings.getJavaScriptEnabled());
        // Taking the activity through pause, stop and destroy checks that teardown destroys the
        // WebView.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(newHome.webView).wasDestroyCalled());
    }

    @Test
    public void withoutSecurityFlagNothingIsSetUp() {
        // Built without setSecurityFlag: the buttons still exist in the layout, but clicking them
        // must show no toast and start nothing.
        NewHome newHome = Robolectric.buildActivity(NewHome.class).setup().get();
        assertNull(newHome.webView);
        newHome.findViewById(R.id.shot).performClick();
        newHome.findViewById(R.id.newscreen).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(newHome).getNextStartedActivity());
    }

    @Test
    public void retryDialogWaitsForNetwork() {
        setSecurityFlag();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in the same test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NewHome newHome = Robolectric.buildActivity(NewHome.class).setup().get();
        // With no active network, NewHome loads nothing and shows the retry dialog instead.
        assertNull(loadedUrl(newHome));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btnRetryinternet).performClick();
        // A retry while still offline only toasts and keeps the dialog open.
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once the saved network is back, retry closes the dialog and loads the page.
        dialog.findViewById(R.id.btnRetryinternet).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(loadedUrl(newHome).endsWith("_this is"));
    }

    @Test
    public void screenshotIsSavedAsJpeg() throws Exception {
        NewHome newHome = open();
        File folder = new File(Environment.getExternalStorageDirectory(), "Whats Web");
        // A plain file where the folder goes: the save fails and no success is shown.
        assertTrue(folder.createNewFile());
        newHome.findViewById(R.id.shot).performClick();
        assertEquals("Snapshot not saved", ShadowToast.getTextOfLatestToast());

        // Removing the blocking file lets the folder be created, so the second click saves exactly
        // one JPEG.
        assertTrue(folder.delete());
        newHome.findViewById(R.id.shot).performClick();
        assertEquals("Snapshot Captured", ShadowToast.getTextOfLatestToast());
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // Named from the formatted date, with no colons or spaces that external storage rejects.
        assertTrue(saved[0].getName().matches("\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}\\.jpg"));
        // A non-empty file shows that the bitmap was compressed and written.
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void newScreenOpensWebClone() {
        NewHome newHome = open();
        newHome.findViewById(R.id.newscreen).performClick();
        assertEquals(WebClone.class.getName(), shadowOf(newHome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reloadRestartsWithTheSameIntent() {
        NewHome newHome = open();
        newHome.findViewById(R.id.reload).performClick();
        assertTrue(newHome.isFinishing());
        Intent started = shadowOf(newHome).getNextStartedActivity();
        // filterEquals compares action, data, type, component and categories but not extras, so
        // the restart reuses this intent's target.
        assertTrue(newHome.getIntent().filterEquals(started));
    }
}
