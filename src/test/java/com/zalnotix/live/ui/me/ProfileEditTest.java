/*
 * Edits the profile through the real editor screens: from the Me tab into MeEditorActivity, then
 * into the register name and birthday steps and the about-me text screen, each reached by
 * following the started intent. After each save it waits until the server's user, the editor and,
 * where shown, the Me tab agree. Server fields are read with MeSteps.read so they are taken under
 * the state's lock.
 */
package com.zalnotix.live.ui.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.zalnotix.live.R;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.home.me.MeFragment;
import com.zalnotix.live.ui.me.activity.MeEditextActivity;
import com.zalnotix.live.ui.me.activity.MeEditorActivity;
import com.zalnotix.live.ui.register.activity.RegisterBirthdayActivity;
import com.zalnotix.live.ui.register.activity.RegisterFirstNameActivity;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import static com.zalnotix.live.ui.me.MeSteps.read;
import static com.zalnotix.live.ui.me.MeSteps.text;
import static com.zalnotix.live.ui.me.MeSteps.waitUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileEditTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    /** The editor's name, birthday and about-me rows: each is saved on the server and shown in the editor and the Me tab. */
    @Test
    public void editNameBirthdayAndAboutMe() throws Exception {
        ServerState.User u = MeSteps.signIn("Ines", "19960310", 0, 0, 0, 1);
        synchronized (MeSteps.state()) {
            // Set before the Me tab opens, so the editor starts with a stored about-me text.
            u.description = "Loves tea";
        }
        HomeActivity[] home = new HomeActivity[1];
        MeFragment me = MeSteps.openMeTab(home, "Ines");
        View meView = me.getView();
        meView.findViewById(R.id.img_edt).performClick();
        MeEditorActivity editor = MeSteps.next(home[0], MeEditorActivity.class);
        assertEquals("Ines", text(editor.getWindow().getDecorView(), R.id.tv_name));

        // Name through the name step in edit mode.
        editor.findViewById(R.id.cost_name).performClick();
        RegisterFirstNameActivity name = MeSteps.next(editor, RegisterFirstNameActivity.class);
        ((EditText) name.findViewById(R.id.edt_name)).setText("Nora");
        name.findViewById(R.id.tv_continue_btn).performClick();
        // One wait covers three places that update at different times: the server field, the Me
        // tab and the editor.
        waitUntil(() -> "Nora".equals(read(() -> u.userName)) && "Nora".equals(text(meView, R.id.tv_name))
                && "Nora".equals(text(editor.getWindow().getDecorView(), R.id.tv_name)));

        // Birthday through the birthday step in edit mode.
        editor.findViewById(R.id.cost_birthday).performClick();
        RegisterBirthdayActivity birthday = MeSteps.next(editor, RegisterBirthdayActivity.class);
        // Month 2 comes back as "02", so the pickers take a one-based month and this saves
        // 19900201.
        pickDate(birthday, 1990, 2, 1);
        birthday.findViewById(R.id.tv_continue_btn).performClick();
        // The expected age comes from the server user's age() on the saved birthday, so the check
        // holds whatever today's date is.
        waitUntil(() -> "19900201".equals(read(() -> u.birthday))
                && "1990/02/01".equals(text(editor.getWindow().getDecorView(), R.id.tv_birthday))
                && String.valueOf(read(u::age)).equals(text(meView, R.id.tv_age)));

        // About me: Submit before any edit keeps the stored text.
        editor.findViewById(R.id.cost_about).performClick();
        MeEditextActivity about = MeSteps.next(editor, MeEditextActivity.class);
        about.findViewById(R.id.tv_submit).performClick();
        // Waiting for the screen to finish makes sure the submit ran before the description is
        // read.
        waitUntil(about::isFinishing);
        assertEquals("Loves tea", read(() -> u.description));

        // An edit with a filtered word is saved masked.
        editor.findViewById(R.id.cost_about).performClick();
        MeEditextActivity about2 = MeSteps.next(editor, MeEditextActivity.class);
        ((EditText) about2.findViewById(R.id.edit)).setText("Painter, no shit");
        about2.findViewById(R.id.tv_submit).performClick();
        // The four-letter filtered word must come back as four asterisks, on the server and in the
        // editor.
        waitUntil(() -> "Painter, no ****".equals(read(() -> u.description))
                && "Painter, no ****".equals(text(editor.getWindow().getDecorView(), R.id.tv_about)));
    }

    private static void pickDate(RegisterBirthdayActivity birthday, int year, int month, int day) {
        // The wheels sit two levels under picker_layout, in its first child's second child, whose
        // first three children are the year, month and day pickers; a change to that layout breaks
        // this path with a ClassCastException or NullPointerException.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ((ViewGroup) birthday.findViewById(R.id.picker_layout)).getChildAt(0)).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        ((NumberPicker) wheels.getChildAt(2)).setValue(day);
        // Confirms the picked date before the caller taps continue.
        birthday.findViewById(R.id.tv_finish).performClick();
    }
}
