/*
 * Drives Home and Password through Robolectric against the same preferences file the app uses.
 * Home's launch choice depends on a stored passcode and the "Verify" flag, and Password sets that
 * flag on a matching entry. The tests therefore seed the passcode before building an activity and
 * read the flag afterwards.
 */
package com.taldera.inc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the launcher, its passcode check and the Password screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The same file Global opens, so entries written here are the ones Home and Password read.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE);

    @Test
    public void launcherOpensWebScreenAndSettings() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertFalse(home.isFinishing());
        home.findViewById(R.id.btnWebScreen).performClick();
        assertEquals(NewHome.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnSettings).performClick();
        assertEquals(Settings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedPasscodeOpensPasswordUntilVerifiedOnce() {
        prefs.edit().putString(Constant.USER_PASSCODE, "AbC").apply();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // With a passcode and no Verify flag, Home hands off to Password and finishes before
        // showing its layout.
        assertTrue(home.isFinishing());
        assertEquals(Password.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Setting Verify lets the next launch through; Home then clears it, which the last
        // assertion checks by defaulting to true.
        new Global(home).setPrefBoolean("Verify", true);
        home = Robolectric.buildActivity(Home.class).setup().get();
        assertFalse(home.isFinishing());
        assertFalse(prefs.getBoolean("Verify", true));
    }

    @Test
    public void passcodeInAnotherCaseOpensHome() {
        prefs.edit().putString(Constant.USER_PASSCODE, "AbC").apply();
        Password password = Robolectric.buildActivity(Password.class).setup().get();
        ((EditText) password.findViewById(R.id.etPasscodeFirst)).setText("aBc");
        // Stored "AbC" and entered "aBc" differ only in case, yet Password accepts the entry,
        // records Verify and opens Home.
        password.findViewById(R.id.tvSubmitPasscodeFirst).performClick();
        Intent started = shadowOf(password).getNextStartedActivity();
        assertEquals(Home.class.getName(), started.getComponent().getClassName());
        assertTrue(prefs.getBoolean("Verify", false));
    }

    @Test
    public void wrongOrEmptyPasscodeIsRefused() {
        prefs.edit().putString(Constant.USER_PASSCODE, "AbC").apply();
        Password password = Robolectric.buildActivity(Password.class).setup().get();
        // A wrong passcode and an empty field must both show the same toast and start nothing.
        for (String entered : new String[] {"abd", ""}) {
            ((EditText) password.findViewById(R.id.etPasscodeFirst)).setText(entered);
            password.findViewById(R.id.tvSubmitPasscodeFirst).performClick();
            assertEquals("Incorrect passcode", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(password).getNextStartedActivity());
        }
        // Neither refusal may set Verify, or Home would skip the check.
        assertFalse(prefs.getBoolean("Verify", false));
    }
}
