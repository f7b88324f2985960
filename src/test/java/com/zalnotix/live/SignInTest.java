package com.zalnotix.live;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        AppStart.startServers();
        AppSettings.getInstance().setToken("");
    }

    @After
    public void tearDown() {
        AppSettings.getInstance().setToken("");
    }

    @Test
    public void newFacebookAccountRegistersToHome() throws Exception {
        System.setProperty("signin.id", "fb-new-" + System.nanoTime());
        LoginActivity login = Flow.open(LoginActivity.class);
        login.findViewById(R.id.tv_facebook_btn).performClick();
        register(login, "Anna", R.id.rl_woman_bg);
        ServerState.User user = AppStart.api().state().userBySignIn(1, System.getProperty("signin.id"));
        assertEquals("Anna", user.userName);
        assertEquals(2, user.sex);
        assertEquals("19950615", user.birthday);
        assertEquals(1, user.photos.size());
    }

    /** Name, gender, birthday 1995-06-15, one photo, location allowed: ends on HomeActivity. */
    private void register(Activity login, String name, int genderButton) throws Exception {
        RegisterFirstNameActivity first = Flow.next(login, RegisterFirstNameActivity.class);
        ((EditText) first.findViewById(R.id.edt_name)).setText(name);
        first.findViewById(R.id.tv_continue_btn).performClick();

        RegisterGenderActivity gender = Flow.next(first, RegisterGenderActivity.class);
        gender.findViewById(genderButton).performClick();
        gender.findViewById(R.id.tv_continue_btn).performClick();

        RegisterBirthdayActivity birthday = Flow.next(gender, RegisterBirthdayActivity.class);
        pickDate(birthday, 1995, 6, 15);
        birthday.findViewById(R.id.tv_continue_btn).performClick();

        RegisterPhotosActivity photos = Flow.next(birthday, RegisterPhotosActivity.class);
        photos.findViewById(R.id.rl_img_home).performClick();
        putImageInGallery();
        Intent pick = shadowOf(photos).getNextStartedActivity();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        GridView gridView = (GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
        gridView.performItemClick(null, 0, 0);
        ShadowActivity picked = shadowOf(grid);
        shadowOf(photos).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        Flow.waitUntil(() -> photos.findViewById(R.id.tv_continue_btn).isEnabled());
        photos.findViewById(R.id.tv_continue_btn).performClick();

        LocationActivity location = Flow.next(photos, LocationActivity.class);
        location.findViewById(R.id.tv_location).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PermissionActivity permission = Flow.next(location, PermissionActivity.class);
        permission.onRequestPermissionsResult(1, new String[0], new int[0]);
        Flow.next(location, HomeActivity.class);
    }

    static void pickDate(Activity birthday, int year, int month, int day) {
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ((ViewGroup) birthday.findViewById(R.id.picker_layout)).getChildAt(0)).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        ((NumberPicker) wheels.getChildAt(2)).setValue(day);
        birthday.findViewById(R.id.tv_finish).performClick();
    }

    /** Puts one real JPEG (noise, so it is well over the 10 KB floor) in the device's image store. */
    static void putImageInGallery() throws Exception {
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
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(resolver).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
    }
}
