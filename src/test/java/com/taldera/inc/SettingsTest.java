/*
 * Builds one Settings activity per test, clicks its rows and menu items, and checks the intent
 * each one starts or the dialog it shows. Ratings are kept as strings under "rate" in the
 * "userData" preferences. rateWithStored seeds that value before clicking the rate row, and the
 * tests read it back after moving the RatingBar. Sharing and mail go through a chooser, which
 * chosen() unwraps.
 */
package com.taldera.inc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 15: the Settings screen, its rows, its menu and the rating rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A field initializer, so JUnit builds a fresh activity for each test method.
     */
    private final Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
    private final SharedPreferences userData = RuntimeEnvironment.getApplication()
            .getSharedPreferences("userData", Context.MODE_PRIVATE);

    /**
     * Returns the intent the click started, or null if it started none; each call consumes one
     * entry from the shadow's list of started activities.
     */
    private Intent clickRow(int id) {
        settings.findViewById(id).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    /**
     * Checks that the outer intent is a chooser and returns the intent wrapped inside it under
     * EXTRA_INTENT.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * A null rate leaves the stored value as it is; any other value is saved before the click so
     * the rate row sees it. Returns the latest AlertDialog, which stays null when no dialog was
     * shown.
     */
    private AlertDialog rateWithStored(String rate) {
        if (rate != null) {
            userData.edit().putString("rate", rate).apply();
        }
        settings.findViewById(R.id.lvRateapplication).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void assertStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(settings.getString(R.string.string_playstore), intent.getDataString());
    }

    @Test
    public void screenShowsTitleUpAndVersion() {
        assertEquals("Settings", ((Toolbar) settings.findViewById(R.id.toolbar)).getTitle());
        assertTrue((settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("1.0.0", ((TextView) settings.findViewById(R.id.tvCurrentVersion)).getText().toString());
        // The banner view must be visible, though no ad is ever loaded into it.
        assertTrue(settings.findViewById(R.id.adView).isShown());
    }

    @Test
    public void shareRowOffersTheShareText() {
        Intent send = chosen(clickRow(R.id.lvRecommand));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        assertEquals(settings.getString(R.string.string_share), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyRowShowsThePolicyPage() {
        Intent intent = clickRow(R.id.lvAboutUs);
        assertEquals(Webview.class.getName(), intent.getComponent().getClassName());
        Webview webview = Robolectric.buildActivity(Webview.class, intent).setup().get();
        // The policy page is the static Settings.mWeblink, not anything carried in the intent.
        assertEquals(Settings.mWeblink, shadowOf((WebView) webview.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void moreAppsAndPasscodeRowsOpenTheirPages() {
        Intent more = clickRow(R.id.lvMoreApplication);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(settings.getString(R.string.string_moreapps), more.getDataString());
        // The passcode row opens the same store page that a high rating leads to.
        assertStorePage(clickRow(R.id.whatswebpasswode));
    }

    @Test
    public void feedbackRowAndMenuWriteAMail() {
        Intent mail = chosen(clickRow(R.id.lvFeedback));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address is the mailto: data of the SENDTO intent, while the subject and body come as
        // extras.
        assertEquals("mailto:" + settings.getString(R.string.contact_email), mail.getDataString());
        assertEquals("Contact Us - Whats web", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Feedback - ", mail.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(settings).clickMenuItem(R.id.action_bug_report);
        // The bug-report menu item must also start a chooser that wraps a SENDTO intent.
        assertEquals(Intent.ACTION_SENDTO, chosen(shadowOf(settings).getNextStartedActivity()).getAction());
    }

    @Test
    public void helpRowExplainsTheApp() {
        Intent intent = clickRow(R.id.lvHelp);
        // The help row marks where HowWorks was opened from with the "intentType" extra.
        assertEquals("Settings", intent.getStringExtra("intentType"));
        HowWorks howWorks = Robolectric.buildActivity(HowWorks.class, intent).setup().get();
        TextView text = (TextView) ((ViewGroup) howWorks.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(howWorks.getString(R.string.how_works), text.getText().toString());
    }

    @Test
    public void lowRatingIsStoredAndThanked() {
        AlertDialog dialog = rateWithStored(null);
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.rating)).setRating(2f);
        // Moving the bar saves the rating at once as a float string, so 2f is stored as "2.0".
        assertEquals("2.0", userData.getString("rate", null));
        assertEquals("Thanks for rate us!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // A low rating thanks the user and closes without opening the store.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void halfStarAfterALowRatingOpensTheStore() {
        // A stored "2.0" still lets the dialog show, and a rating of 3.5 then opens the store
        // page.
        AlertDialog dialog = rateWithStored("2.0");
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.rating)).setRating(3.5f);
        assertEquals("3.5", userData.getString("rate", null));
        assertStorePage(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void highOrOtherStoredRatingShowsNoDialog() {
        for (String stored : new String[] {"4.0", "2.5"}) {
            // Stored "4.0" and "2.5" both keep the dialog from showing, so the helper returns
            // null; the stored value serves as the failure message.
            assertNull(stored, rateWithStored(stored));
        }
    }

    @Test
    public void notNowClosesAndStoresNothing() {
        AlertDialog dialog = rateWithStored(null);
        // Declining must leave "rate" unset, so a later click on the row shows the dialog again.
        dialog.findViewById(R.id.lblnotnow).performClick();
        assertFalse(dialog.isShowing());
        assertNull(userData.getString("rate", null));
    }

    @Test
    public void updateRowAndMenuRateAndUpArrowLeaves() {
        AlertDialog update = rateWithStored(null);
        settings.findViewById(R.id.lvUpdate).performClick();
        // Each rating entry point, the update row and the menu item alike, must build a new dialog
        // rather than reuse the last one.
        assertNotSame(update, ShadowAlertDialog.getLatestAlertDialog());
        update = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(settings).clickMenuItem(R.id.action_ratetheapp);
        assertNotSame(update, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // android.R.id.home is the up arrow, and selecting it finishes Settings.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
