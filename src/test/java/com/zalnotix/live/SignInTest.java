/*
 * Drives the sign-in and registration screens end to end in Robolectric, against the servers that
 * AppStart starts. Each test puts an account id in the "signin.id" system property. New ids lead
 * into register, which walks the registration screens one by one: Flow.next waits for the activity
 * the current screen started and then opens it. assertRegistered reads the same property back to
 * find the account in the server's state. The stored token is cleared before and after every test,
 * so no test begins already signed in.
 */
package com.zalnotix.live;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.yanzhenjie.permission.PermissionActivity;
import com.zalnotix.live.imagepicker.ui.ImageGridActivity;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.SplashActivity;
import com.zalnotix.live.ui.SplashAdActivity;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.location.LocationActivity;
import com.zalnotix.live.ui.login.activity.LoginActivity;
import com.zalnotix.live.ui.register.activity.RegisterBirthdayActivity;
import com.zalnotix.live.ui.register.activity.RegisterFirstNameActivity;
import com.zalnotix.live.ui.register.activity.RegisterGenderActivity;
import com.zalnotix.live.ui.register.activity.RegisterPhotosActivity;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics makes Bitmap and JPEG compression real. With the looper paused, posted work runs
 * only when a test idles it, which is why every hand-off goes through Flow.next or Flow.waitUntil.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInTest {
    /**
     * Both location permissions are granted together. The same array is passed to
     * onRequestPermissionsResult, so its order matches the two grant results given there.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Before
    public void setUp() throws Exception {
        AppStart.startServers();
        // With a token left over from another test, the app would skip the login screen and these
        // flows would never reach LoginActivity.
        AppSettings.getInstance().setToken("");
    }

    @After
    public void tearDown() {
        AppSettings.getInstance().setToken("");
    }

    @Test
    public void newFacebookAccountRegistersToHome() throws Exception {
        // The nanoTime suffix makes the id new on every run, so the server has no account for it
        // and the app goes on to registration instead of home.
        System.setProperty("signin.id", "fb-new-" + System.nanoTime());
        LoginActivity login = Flow.open(LoginActivity.class);
        login.findViewById(R.id.tv_facebook_btn).performClick();
        register(login, "Anna", R.id.rl_woman_bg);
        // Worked mapping: tv_facebook_btn registers with source 1, and rl_woman_bg stores sex 2.
        // The other test uses img_google_btn and rl_man_bg, giving source 2 and sex 1.
        assertRegistered(1, "Anna", 2);
    }

    @Test
    public void newGoogleAccountRegistersToHome() throws Exception {
        System.setProperty("signin.id", "google-new-" + System.nanoTime());
        LoginActivity login = Flow.open(LoginActivity.class);
        // img_google_btn is clicked only after tv_more_btn has been clicked.
        login.findViewById(R.id.tv_more_btn).performClick();
        login.findViewById(R.id.img_google_btn).performClick();
        // The sign-in activity runs on its own, and its result code and intent are handed back to
        // the login screen as an activity result.
        Intent signIn = shadowOf(login).getNextStartedActivity();
        GoogleSignInActivity google = Robolectric.buildActivity(GoogleSignInActivity.class, signIn).setup().get();
        shadowOf(login).receiveResult(signIn, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
        register(login, "Ben", R.id.rl_man_bg);
        assertRegistered(2, "Ben", 1);
    }

    /** A registered account goes straight to HomeActivity; the next start skips the login by its stored token. */
    @Test
    public void registeredAccountSignsInAndNextStartSkipsLogin() throws Exception {
        // This id belongs to an account the server already holds (user 100001), so no registration
        // screens appear.
        System.setProperty("signin.id", "seed-facebook-100001");
        LoginActivity login = Flow.open(LoginActivity.class);
        login.findViewById(R.id.tv_facebook_btn).performClick();
        Flow.next(login, HomeActivity.class);
        assertEquals(100001, AppStart.api().state().userByToken(AppSettings.getInstance().getToken()).userId);
        assertEquals("Mara", AppSettings.getInstance().getUserInfo().getUserName());

        // The token stored by the sign-in above is still set, so a fresh start goes splash, then
        // splash ad, then home, never to LoginActivity.
        SplashActivity splash = Flow.open(SplashActivity.class);
        Flow.next(Flow.next(splash, SplashAdActivity.class), HomeActivity.class);
    }

    /**
     * Checks what register stored on the server: name, sex, the fixed birthday, exactly one photo,
     * and that the app's stored token belongs to the same user. The photo is checked by its
     * uploaded bytes: files are keyed by the URL's last path segment, so ".../up/p1.jpg" is looked
     * up as "p1.jpg".
     */
    private static void assertRegistered(int source, String name, int sex) {
        ServerState state = AppStart.api().state();
        ServerState.User user = state.userBySignIn(source, System.getProperty("signin.id"));
        assertEquals(name, user.userName);
        assertEquals(sex, user.sex);
        assertEquals("19950615", user.birthday);
        assertEquals(1, user.photos.size());
        String photo = user.photos.get(0);
        assertTrue(state.files.get(photo.substring(photo.lastIndexOf('/') + 1)).bytes.length > 10 * 1024);
        assertEquals(user, state.userByToken(AppSettings.getInstance().getToken()));
    }

    /** Name, gender, birthday 1995-06-15, one photo, location allowed: ends on HomeActivity. */
    static HomeActivity register(Activity login, String name, int genderButton) throws Exception {
        // Each Flow.next waits for the activity that the previous continue click started. Clicking
        // continue before the current screen's input is set would leave that step without its
        // value.
        RegisterFirstNameActivity first = Flow.next(login, RegisterFirstNameActivity.class);
        ((EditText) first.findViewById(R.id.edt_name)).setText(name);
        first.findViewById(R.id.tv_continue_btn).performClick();

        RegisterGenderActivity gender = Flow.next(first, RegisterGenderActivity.class);
        gender.findViewById(genderButton).performClick();
        gender.findViewById(R.id.tv_continue_btn).performClick();

        RegisterBirthdayActivity birthday = Flow.next(gender, RegisterBirthdayActivity.class);
        // Month 6 is set directly on the month wheel, and the birthday is stored as "19950615".
        pickDate(birthday, 1995, 6, 15);
        birthday.findViewById(R.id.tv_continue_btn).performClick();

        RegisterPhotosActivity photos = Flow.next(birthday, RegisterPhotosActivity.class);
        // The image goes into the store before the tap, so the picker's grid lists it at position
        // 0.
        putImageInGallery();
        photos.findViewById(R.id.rl_img_home).performClick();
        Intent pick = shadowOf(photos).getNextStartedActivity();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        // The picker's GridView is the first child of its content view. Clicking position 0
        // selects the only image.
        GridView gridView = (GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        gridView.performItemClick(null, 0, 0);
        ShadowActivity picked = shadowOf(grid);
        shadowOf(photos).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        // uploading shows the progress; then the OK badge shows for a second and taps are taken again
        assertTrue(photos.findViewById(R.id.progress_0).isShown());
        // Continue is clicked only once the upload has ended, the OK badge has gone and the button
        // is enabled again.
        Flow.waitUntil(() -> !photos.findViewById(R.id.progress_0).isShown() && !photos.findViewById(R.id.img_update_0).isShown()
                && photos.findViewById(R.id.tv_continue_btn).isEnabled());
        photos.findViewById(R.id.tv_continue_btn).performClick();

        LocationActivity location = Flow.next(photos, LocationActivity.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(13.4);
        here.setLatitude(52.5);
        // The last known GPS location is set before the tap, so it is what the app reads once
        // permission is granted.
        shadowOf(location.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        location.findViewById(R.id.tv_location).performClick();
        // Granting first means the permission check passes when PermissionActivity asks. The grant
        // results of 0 equal PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        PermissionActivity permission = Flow.next(location, PermissionActivity.class);
        // the system's permission dialog answers: granted
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(permission).getNextStartedActivity().getAction());
        permission.onRequestPermissionsResult(1, LOCATION, new int[]{0, 0});
        // HomeActivity is started by the location screen, not by PermissionActivity, so the wait
        // is on the location screen.
        HomeActivity home = Flow.next(location, HomeActivity.class);
        assertEquals(13.4, AppSettings.getInstance().getLongitude(), 0.01);
        assertEquals(52.5, AppSettings.getInstance().getLatitude(), 0.01);
        return home;
    }

    static void pickDate(Activity birthday, int year, int month, int day) {
        // Under picker_layout, child 0 and then its child 1 hold the three NumberPickers in the
        // order year, month, day.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ((ViewGroup) birthday.findViewById(R.id.picker_layout)).getChildAt(0)).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        ((NumberPicker) wheels.getChildAt(2)).setValue(day);
        // tv_finish confirms the wheels' values as the chosen date.
        birthday.findViewById(R.id.tv_finish).performClick();
    }

    /** Puts one real JPEG (noise, so it is well over the 10 KB floor) in the device's image store. */
    static void putImageInGallery() throws Exception {
        // 720×1280 pixels of opaque random colour: 0xFF000000 sets full alpha, and nextInt gives
        // RGB values 0 to 0xFFFFFE. Noise barely compresses, so the quality-90 JPEG stays large.
        // Seed 1 gives the same bytes on every run.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        int[] pixels = new int[720 * 1280];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        bitmap.setPixels(pixels, 0, 720, 0, 0, 720, 1280);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "gallery.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The insert only creates the store entry. The stream supplier makes opening that URI
        // return the JPEG bytes, with a fresh stream on each open so repeated reads work.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(resolver).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // Both the older and newer image-read permissions are granted, so the picker can read the
        // store whichever one it checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
    }
}
