/*
 * Tests the input checks of two registration steps. In the name step, the continue button follows
 * whether the name field is empty. The birthday step refuses a date one day short of 18 years with
 * a toast and starts nothing, then accepts exactly 18 years and moves to the photos step. Dates
 * are set through SignInTest.pickDate.
 */
package com.zalnotix.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnotix.live.ui.register.activity.RegisterBirthdayActivity;
import com.zalnotix.live.ui.register.activity.RegisterFirstNameActivity;
import com.zalnotix.live.ui.register.activity.RegisterPhotosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RegisterStepsTest {

    @Test
    public void nameStepRefusesAnEmptyName() {
        RegisterFirstNameActivity first = Flow.open(RegisterFirstNameActivity.class);
        EditText name = first.findViewById(R.id.edt_name);
        View next = first.findViewById(R.id.tv_continue_btn);
        // The enabled state follows each text change at once; no looper idle is needed between the
        // changes.
        assertFalse(next.isEnabled());
        name.setText("Anna");
        assertTrue(next.isEnabled());
        name.setText("");
        assertFalse(next.isEnabled());
    }

    /** Today 18 years back (2008-12-15 on 2026-12-15, a leap birth year) is accepted, the day after it refused. */
    @Test
    public void birthdayStepRefusesAnAgeUnder18() throws Exception {
        // Counted back from today, so the boundary holds whatever day the test runs.
        LocalDate eighteen = LocalDate.now().minusYears(18);
        RegisterBirthdayActivity birthday = Flow.open(RegisterBirthdayActivity.class);
        SignInTest.pickDate(birthday, eighteen.plusDays(1).getYear(), eighteen.plusDays(1).getMonthValue(), eighteen.plusDays(1).getDayOfMonth());
        birthday.findViewById(R.id.tv_continue_btn).performClick();
        // Waits for the toast, which may be shown only after the looper has run.
        Flow.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(birthday.getString(R.string.you_are_under_18), toastText());
        // getNextStartedActivity also consumes any start, so Flow.next below can only see the
        // start made by the accepted date.
        assertNull(shadowOf(birthday).getNextStartedActivity());

        SignInTest.pickDate(birthday, eighteen.getYear(), eighteen.getMonthValue(), eighteen.getDayOfMonth());
        birthday.findViewById(R.id.tv_continue_btn).performClick();
        Flow.next(birthday, RegisterPhotosActivity.class);
    }

    private static String toastText() {
        ViewGroup view = (ViewGroup) ShadowToast.getLatestToast().getView();
        // The toast's last child view holds its message text.
        return ((TextView) view.getChildAt(view.getChildCount() - 1)).getText().toString();
    }
}
