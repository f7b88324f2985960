/*
 * Login screen offering Facebook and Google sign-in over a muted, looping background video. Each
 * path sets registerInfo.loginType (1 for Facebook, 2 for Google), gets the provider's user id
 * into registerInfo.openId, and passes both to the presenter's loginThirdParty. The presenter
 * answers through onLoginResult: code 200 stores the token and user info and opens home, and 2000
 * opens the first registration page. Facebook results come back through the CallbackManager, which
 * is fed from onActivityResult, and a ProfileTracker. Google goes through startActivityForResult
 * with request code 1001 and then a Firebase credential sign-in.
 */
package com.zalnotix.live.ui.login.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.config.AppUrls;
import com.zalnotix.live.databinding.VideoStartBinding;
import com.zalnotix.live.utils.LogUtils;
import com.zalnotix.live.utils.StatusBarUtils;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.login.contract.LoginContract;
import com.zalnotix.live.ui.login.presenter.LoginPresenter;
import com.zalnotix.live.ui.register.activity.RegisterFirstNameActivity;
import com.zalnotix.live.ui.register.bean.RegisterInfo;
import com.zalnotix.live.ui.register.bean.RegisterResult;
import com.zalnotix.live.widget.LoadingDialog;
import com.zalnotix.live.widget.WebViewManager;

import java.util.Arrays;

/**
 * 登陆页面
 */
public class LoginActivity extends BasePresenterActivity implements LoginContract.LoginView {
    MediaPlayer mediaPlayer;
    Uri videoUri;
    SurfaceHolder surfaceHolder;
    /**
     * Position saved whenever playback is paused or the surface is torn down while playing.
     */
    int playbackPosition;
    /**
     * Set and cleared by the surface callbacks; onRestart reads it to decide whether to
     * re-register the surface callback.
     */
    boolean surfaceReady;
    LoadingDialog loadingDialog;
    /**
     * Shared registration state that carries the login type and provider id to the presenter and
     * the registration pages.
     */
    RegisterInfo registerInfo;
    /**
     * Created anew on each Facebook tap and null before the first one, which is why
     * onActivityResult checks it.
     */
    CallbackManager callbackManager;
    ProfileTracker profileTracker;
    private GoogleSignInClient googleSignInClient;
    private FirebaseAuth firebaseAuth;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return createLoginPresenter();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        StatusBarUtils.init(this);

        // The dialog is shown only on the Google path and is dismissed when Firebase sign-in
        // completes or the Google result fails.
        loadingDialog = LoadingDialog.newInstance(getSupportFragmentManager());

        findViewById(R.id.term_of_service).setOnClickListener(this::onTermsClick);
        findViewById(R.id.privacy_policy).setOnClickListener(this::onPrivacyClick);
        findViewById(R.id.policy).setOnClickListener(this::onPolicyClick);
        ((VideoStartBinding) binding).facebookBtn.setOnClickListener(this::onFaceBookClick);
        ((VideoStartBinding) binding).googleBtn.setOnClickListener(this::onGoogleClick);
        ((VideoStartBinding) binding).moreBtn.setOnClickListener(this::onMoreLoginClick);

        registerInfo = RegisterInfo.getInstance();

        initPlayer();
    }


    private void onTermsClick(View v) {
        WebViewManager.open(this, AppUrls.TERMS_URL, getString(R.string.web_service));
    }

    private void onPrivacyClick(View v) {
        WebViewManager.open(this, AppUrls.PRIVACY_URL, getString(R.string.web_private));
    }

    private void onPolicyClick(View v) {
        WebViewManager.open(this, AppUrls.PRIVACY_URL, getString(R.string.web_private));
    }

    /**
     * Swapping the More button for the Google button is how the Google option is revealed.
     */
    private void onMoreLoginClick(View v) {
        ((VideoStartBinding) binding).moreBtn.setVisibility(View.GONE);
        ((VideoStartBinding) binding).googleBtn.setVisibility(View.VISIBLE);

        MobclickAgent.onEvent(this,"login_options");
    }

    protected LoginContract.LoginPresenter createLoginPresenter() {
        return new LoginPresenter();
    }

    public void onFaceBookClick(View view) {
        registerInfo.loginType = 1;
        startLogin();
    }

    public void onGoogleClick(View view) {
        registerInfo.loginType = 2;
        startLogin();
    }

    /**
     * @Title: startLogin
     * @Description: Facebook or Google login
     */
    public void startLogin() {
        // Any loginType other than 1 takes the Google branch.
        if (registerInfo.loginType == 1) {
            MobclickAgent.onEvent(this,"login_facebook");

            loginWithFacebook();
        } else {
            MobclickAgent.onEvent(this,"login_gmail");
            loadingDialog.showLoading();

            loginWithGoogle();
        }
    }

    /**
     * @Title: loginWithFacebook
     * @Description: Use Facebook SDK
     */
    public void loginWithFacebook() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Success here only logs and reports; the backend login is driven by the
                        // profile tracker below.
                        LogUtils.info("facebook id = " + loginResult.getAccessToken().getUserId());
                        MobclickAgent.onEvent(LoginActivity.this,"login_facebook_reg");
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        MobclickAgent.onEvent(LoginActivity.this,"login_facebook_error");
                    }
                });
        // The tracker of an earlier tap is stopped, so one profile change signs in once.
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
        // A ProfileTracker begins tracking as soon as it is constructed, so it catches the profile
        // that loads after this login.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                // The logOut below clears the current profile, which fires this callback with
                // null; only the later, non-null profile should trigger login.
                if (currentProfile != null) {
                    onFacebookProfile(currentProfile);
                }
            }
        };
        // Logging out first forces a fresh login, so the profile changes and the tracker fires
        // even if the same account signs in again.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile"));
    }

    @SuppressLint("CheckResult")
    private void onFacebookProfile(Profile profile) {
        if (profile == null) return;

        // Asks for the 300x300 profile picture address.
        Uri uri = profile.getProfilePictureUri(300, 300);
        String avatar = null;
        if (uri != null) {
            avatar = uri.toString();
        }

        // Cuts everything from the first "?" onward, so "a/b/picture?height=300&width=300" becomes
        // "a/b/picture".
        if (!TextUtils.isEmpty(avatar) && avatar.contains("?")) {
            avatar = avatar.replace(avatar.substring(avatar.indexOf("?")), "");
        }

        LogUtils.info("fb id = " + profile.getId());
        LogUtils.info("fb name = " + profile.getName());
        LogUtils.info("fb headPic = " + avatar);
        // Stores the provider id for later registration steps, then sends it with loginType 1.
        registerInfo.openId = profile.getId();
        ((LoginContract.LoginPresenter) presenter).loginThirdParty(registerInfo.openId, registerInfo.loginType);
    }

    /**
     * @Title: loginWithGoogle
     * @Description: Use Google Sign-In and Firebase SDK
     */
    public void loginWithGoogle() {
        firebaseAuth = FirebaseAuth.getInstance();

        // The ID token requested here is what firebaseAuthWithGoogle turns into a Firebase
        // credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
        // Signing out first makes the account chooser appear again instead of silently reusing the
        // last account.
        googleSignInClient.signOut();

        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Request code 1001 is the value onActivityResult matches to handle the Google result.
        startActivityForResult(signInIntent, 1001);
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // Only the ID token is used; the access-token argument is null.
        AuthCredential authCredential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // Passing the activity ties the listener to its lifecycle, so it is removed when the
        // activity stops.
        firebaseAuth.signInWithCredential(authCredential).addOnCompleteListener(this, this::onFirebaseSignInComplete);

    }

    private void onFirebaseSignInComplete(Task task) {
        // On success the current Firebase user goes to the presenter. Either way the loading
        // dialog is dismissed, and dismissing with state loss allowed avoids a crash if state was
        // already saved.
        if (task.isSuccessful()) {
            FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
            onFirebaseUserReady(firebaseUser);
            loadingDialog.dismissAllowingStateLoss();
        } else {
            MobclickAgent.onEvent(LoginActivity.this,"login_gmail_error");
            loadingDialog.dismissAllowingStateLoss();
            ToastUtils.show(false, getString(R.string.service_error), R.drawable.icon_new_fault);
        }
    }

    @SuppressLint("CheckResult")
    private void onFirebaseUserReady(FirebaseUser firebaseUser) {

        // Returns without contacting the presenter, leaving the user on this screen.
        if (firebaseUser == null) return;

        Uri uri = firebaseUser.getPhotoUrl();
        String avatar = null;
        if (uri != null) {
            avatar = uri.toString();
        }

        LogUtils.info("googleinfo openid = " + firebaseUser.getUid());
        LogUtils.info("googleinfo name = " + firebaseUser.getDisplayName());
        LogUtils.info("googleinfo headPic = " + avatar);

        // The Firebase uid becomes the openId sent with loginType 2.
        registerInfo.openId = firebaseUser.getUid();
        ((LoginContract.LoginPresenter) presenter).loginThirdParty(registerInfo.openId, registerInfo.loginType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // This check only logs and toasts. The flow continues to the try block, where a failed
            // result makes getResult throw ApiException.
            if (Auth.GoogleSignInApi.getSignInResultFromIntent(data).isSuccess()) {
                LogUtils.debug("Google_success", "login_gmail_success");
            } else {
                LogUtils.debug("Google_success", "login_gmail_error");
                ToastUtils.show(false, getString(R.string.service_error), R.drawable.icon_new_fault);
            }

            try {
                // On failure this throws, and the catch dismisses the loading dialog that
                // startLogin showed.
                GoogleSignInAccount acc = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(acc);
            } catch (ApiException e) {
                e.printStackTrace();
                loadingDialog.dismissAllowingStateLoss();
                ToastUtils.show(false, getString(R.string.service_error), R.drawable.icon_new_fault);
            }
        }

        // Every result is forwarded, and the Facebook CallbackManager handles only its own request
        // codes.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoginStart() {

    }

    @Override
    public void onLoginEnd() {

    }

    @Override
    public void showError() {
        ToastUtils.show(false, getString(R.string.service_error), R.drawable.icon_new_fault);
    }

    @Override
    public void onLoginResult(ApiResponse<RegisterResult> response) {
        // Code 200 finishes login, 2000 opens the first registration page without finishing this
        // one, and any other code shows an error toast.
        if (response.getCode() == 200) {
            AppSettings.getInstance().setShowRateDialog(false);
            // With a 200 but no data, the stored token and user are left as they were, yet home
            // still opens.
            if (response.getData() != null) {
                AppSettings.getInstance().setToken(response.getData().getToken());
                AppSettings.getInstance().setUserInfo(response.getData().getUserInfo());
            }

            // Clearing the task removes this screen and anything beneath it, so Back from home
            // won't return to login.
            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else if (response.getCode() == 2000) {
            //guide setting page
            RegisterFirstNameActivity.start(this,0);
        } else {
            ToastUtils.show(false, getString(R.string.service_error), R.drawable.icon_new_fault);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    private void initPlayer() {
        // Builds a resource URI from the package name and the raw video id.
        videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.login_bg);
        mediaPlayer = new MediaPlayer();

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        initSurface();
    }

    private void initSurface() {
        surfaceHolder = ((VideoStartBinding) binding).svStart.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Attaching the display is deferred until the surface exists, since a player
                // cannot render to a holder before then.
                surfaceReady = true;
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                try {
                    // Stopping is wrapped because isPlaying throws IllegalStateException if the
                    // player is in an invalid state.
                    if (mediaPlayer.isPlaying()) {
                        playbackPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.stop();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called from onDestroy; nulling the field makes a second call a no-op.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void pausePlayer() {
        try {
            if (mediaPlayer != null) {
                // Pausing only while playing avoids overwriting the saved position with a stale
                // value.
                if (mediaPlayer.isPlaying()) {
                    playbackPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.pause();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        ((VideoStartBinding) binding).imgViewBg.setVisibility(View.VISIBLE);

        ((VideoStartBinding) binding).videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.login_bg));
        ((VideoStartBinding) binding).videoView.setOnPreparedListener(this::startVideo);
    }

    private void startVideo(MediaPlayer mediaPlayer) {
        // hide the placeholder image shortly after the video is prepared
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((VideoStartBinding) binding).imgViewBg.setVisibility(View.GONE);
            }
        }, 200);

        mediaPlayer.setLooping(true);
        // Setting both channels to 0 mutes the background video.
        mediaPlayer.setVolume(0, 0);
        mediaPlayer.start();
        // Returning true from this listener marks every info event as handled.
        mediaPlayer.setOnInfoListener(LoginActivity::onPlayerInfo);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The surface callback is registered again only if the surface was destroyed while the
        // activity was stopped.
        if (!surfaceReady) {
            initSurface();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here rather than in onStop, so it survives a trip to another
        // screen.
        releasePlayer();
        // Stops profile updates so a late Facebook profile change can't call the presenter after
        // the screen is gone.
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private static boolean onPlayerInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return true;
    }
}
