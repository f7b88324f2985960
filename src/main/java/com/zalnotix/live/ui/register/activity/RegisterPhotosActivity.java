/*
 * Lets the user fill nine photo slots, upload each picked photo, and either register a new account
 * or save edited photos. Tapping a slot records its index in selectedIndex and binds that slot's
 * views. A filled slot may offer deletion; otherwise the image picker opens, and its cropped
 * result is size-checked, previewed and sent to the presenter for upload. The view callbacks then
 * update the bound slot's progress and status icons and store the returned path. Continue joins
 * the stored paths into one comma-separated string and sends it either to registration or back to
 * MeInfo, depending on startType.
 */
package com.zalnotix.live.ui.register.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.analytics.EventTracker;
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.databinding.UpdateBinding;
import com.zalnotix.live.glide.GlideImageLoader;
import com.zalnotix.live.glide.ImageTransform;
import com.zalnotix.live.utils.LogUtils;
import com.zalnotix.live.utils.ResourceUtil;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.imagepicker.ImagePicker;
import com.zalnotix.live.imagepicker.bean.ImageItem;
import com.zalnotix.live.imagepicker.ui.ImageGridActivity;
import com.zalnotix.live.imagepicker.view.CropImageView;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.location.LocationActivity;
import com.zalnotix.live.ui.me.bean.MeInfo;
import com.zalnotix.live.ui.register.dialog.PhotoDialog;
import com.zalnotix.live.ui.register.bean.RegisterInfo;
import com.zalnotix.live.ui.register.bean.RegisterResult;
import com.zalnotix.live.ui.register.contract.RegisterContract;
import com.zalnotix.live.ui.register.presenter.RegisterPresenter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 注册
 * <p>
 */
public class RegisterPhotosActivity extends BasePresenterActivity implements RegisterContract.View, CustomAdapt {

    /**
     * Read from the "start_type" extra. The value 1 means edit mode: existing MeInfo photos are
     * loaded, the header is hidden, and Continue writes back to MeInfo. Any other value, including
     * the default 0, means registration.
     */
    int startType;
    /**
     * Rebound by bindSelectedViews to the views of the slot at selectedIndex, so the loading and
     * result callbacks always act on whichever slot was bound last.
     */
    ProgressBar progressBar;
    ImageView statusImageView, currentImageView;
    /**
     * Shared picker singleton, configured in initViews for one image per pick with a rectangular
     * crop.
     */
    ImagePicker imagePicker;
    /**
     * Slot number from 0 (home) to 8. It stays set across the picker round trip and the upload,
     * which is how setSelectedPath knows where to store the returned path.
     */
    int selectedIndex;
    MeInfo meInfo;
    RegisterInfo registerInfo;
    /**
     * Last result list from the picker, passed back as the "IMAGES" extra on the next launch. It
     * is null until the first pick.
     */
    List<ImageItem> selectedImages;
    /**
     * False while an upload shows progress; onClick ignores every tap then, including Back and
     * Continue. It is set back to true by hideLoading, showError, a failed upload result, or one
     * second after a successful one.
     */
    boolean clickable = true;

    /**
     * Server path per slot, numbered like selectedIndex and the imgPhoto views; null or "" means
     * empty. Every join skips empty entries and keeps slot order, so paths only in slots 0 and 3
     * give "p0,p3".
     */
    String imagePath0, imagePath1, imagePath2, imagePath3, imagePath4, imagePath5,
            imagePath6, imagePath7, imagePath8;


    /**
     * No base title bar; the header and back button come from the layout.
     */
    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.photos_activity;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return createRegisterPresenter();
    }

    /**
     * Stores type under "start_type", which initViews reads back; pass 1 to edit existing photos.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, RegisterPhotosActivity.class);
        starter.putExtra("start_type", type);
        context.startActivity(starter);

    }

    @Override
    protected void initViews() {
        initTitleBar();
        // A missing extra yields 0, which selects registration mode.
        startType = getIntent().getIntExtra("start_type", 0);
        meInfo = MeInfo.getInstance();
        // INVISIBLE hides the header but keeps its space, so the slot layout does not shift in
        // edit mode.
        if (startType == 1) {
            loadExistingPhotos();
            ((UpdateBinding)binding).registerHeader.setVisibility(View.INVISIBLE);
        } else {
            ((UpdateBinding)binding).registerHeader.setVisibility(View.VISIBLE);
        }

        registerInfo = RegisterInfo.getInstance();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());

        ((UpdateBinding)binding).rlImgHome.setOnClickListener(this::onClick);
        ((UpdateBinding)binding).rlImg1.setOnClickListener(this::onClick);
        ((UpdateBinding)binding).rlImg2.setOnClickListener(this::onClick);
        ((UpdateBinding)binding).rlImg3.setOnClickListener(this::onClick);
        ((UpdateBinding)binding).rlImg4.setOnClickListener(this::onClick);
        ((UpdateBinding)binding).rlImg5.setOnClickListener(this::onClick);
        ((UpdateBinding)binding).rlImg6.setOnClickListener(this::onClick);
        ((UpdateBinding)binding).rlImg7.setOnClickListener(this::onClick);
        ((UpdateBinding)binding).rlImg8.setOnClickListener(this::onClick);
        ((UpdateBinding)binding).tvContinueBtn.setOnClickListener(this::onClick);
        ((UpdateBinding)binding).imgBack.setOnClickListener(this::onClick);

        // One image per pick, cropped to a rectangle and saved as a rectangle.
        imagePicker.setMultiMode(false);
        imagePicker.setCropStyle(CropImageView.CropMode.RECTANGLE);
        // The focus box spans the screen width and has a 9:16 width-to-height ratio. For example,
        // 1080 px wide gives (int)(1080 * 16 / 9f) = 1920 px high.
        int maxWidth = getResources().getDisplayMetrics().widthPixels;
        int maxHeight = (int) (getResources().getDisplayMetrics().widthPixels * 16 / 9f);
        imagePicker.setFocusWidth(maxWidth);
        imagePicker.setFocusHeight(maxHeight);
        // The output size of 360 x 640 keeps the same 9:16 ratio as the focus box.
        imagePicker.setOutputWidth(360);
        imagePicker.setOutputHeight(640);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(true);

        // Sets the Continue button from the drawables currently shown; with no photos it starts
        // disabled.
        updateNextButton();

        // Copies the stored attribution values into registerInfo so that register() sends them.
        registerInfo.afChannel = AppSettings.getInstance().getStatusValue();
        registerInfo.afMediaSource = AppSettings.getInstance().getMediaSource();
        registerInfo.afCampaign = AppSettings.getInstance().getCampaign();
        LogUtils.debug("AppFlayer ", AppSettings.getInstance().getMediaSource() + "-" + AppSettings.getInstance().getCampaign() + "-" + AppSettings.getInstance().getStatusValue());

    }



    /**
     * Copies each MeInfo URL into the imagePath field of the same position and loads it into the
     * matching view. The imageViews list follows the same 0..8 order as the path fields and
     * selectedIndex.
     */
    private void loadExistingPhotos() {
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(((UpdateBinding)binding).imgPhotoHome);
        imageViews.add(((UpdateBinding)binding).imgPhoto1);
        imageViews.add(((UpdateBinding)binding).imgPhoto2);
        imageViews.add(((UpdateBinding)binding).imgPhoto3);
        imageViews.add(((UpdateBinding)binding).imgPhoto4);
        imageViews.add(((UpdateBinding)binding).imgPhoto5);
        imageViews.add(((UpdateBinding)binding).imgPhoto6);
        imageViews.add(((UpdateBinding)binding).imgPhoto7);
        imageViews.add(((UpdateBinding)binding).imgPhoto8);
        // With an empty URL list nothing is loaded and every slot stays empty.
        if (meInfo.getImgsUrl().size() > 0) {
            for (int j = 0; j < meInfo.getImgsUrl().size(); j++) {
                if (j == 0) {
                    imagePath0 = meInfo.getImgsUrl().get(j);
                } else if (j == 1) {
                    imagePath1 = meInfo.getImgsUrl().get(j);
                } else if (j == 2) {
                    imagePath2 = meInfo.getImgsUrl().get(j);
                } else if (j == 3) {
                    imagePath3 = meInfo.getImgsUrl().get(j);
                } else if (j == 4) {
                    imagePath4 = meInfo.getImgsUrl().get(j);
                } else if (j == 5) {
                    imagePath5 = meInfo.getImgsUrl().get(j);
                } else if (j == 6) {
                    imagePath6 = meInfo.getImgsUrl().get(j);
                } else if (j == 7) {
                    imagePath7 = meInfo.getImgsUrl().get(j);
                } else if (j == 8) {
                    imagePath8 = meInfo.getImgsUrl().get(j);
                }

                // Caches all versions on disk and shows a placeholder while loading. It applies
                // ImageTransform, then 10 px rounded corners, at a size of 480 x 800. Both
                // listener methods return false, so Glide still sets the result or the error on
                // the view itself.
                Glide.with(this).load(meInfo.getImgsUrl().get(j)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_zw).transforms(new ImageTransform(), new RoundedCorners(10)).override(480, 800)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageViews.get(j));
            }


            // The joined string is built only to count and log the filled slots; it is not stored.
            List<String> urls = new ArrayList<>();
            urls.add(imagePath0);
            urls.add(imagePath1);
            urls.add(imagePath2);
            urls.add(imagePath3);
            urls.add(imagePath4);
            urls.add(imagePath5);
            urls.add(imagePath6);
            urls.add(imagePath7);
            urls.add(imagePath8);
            StringBuffer stringBuffer = new StringBuffer();

            int length = 0;

            for (int i = 0; i < urls.size(); i++) {
                if (!TextUtils.isEmpty(urls.get(i))) {
                    if (stringBuffer.length() > 0) {

                        stringBuffer.append(",");
                        stringBuffer.append(urls.get(i));
                        length++;
                    } else {

                        stringBuffer.append(urls.get(i));
                        length++;
                    }
                }
            }
            LogUtils.debug("stringBuffer -- ", stringBuffer.toString());


            // Refreshes the button only when at least one path was filled.
            if (length > 0) {
                updateNextButton();
            }
        }


    }

    /**
     * Enables Continue when any of the nine views shows a drawable. It goes by drawables, not
     * paths, so a local preview still uploading also counts.
     */
    public void updateNextButton() {
        if (((UpdateBinding)binding).imgPhotoHome.getDrawable() == null && ((UpdateBinding)binding).imgPhoto1.getDrawable() == null && ((UpdateBinding)binding).imgPhoto2.getDrawable() == null &&
                ((UpdateBinding)binding).imgPhoto3.getDrawable() == null && ((UpdateBinding)binding).imgPhoto4.getDrawable() == null && ((UpdateBinding)binding).imgPhoto5.getDrawable() == null &&
                ((UpdateBinding)binding).imgPhoto6.getDrawable() == null && ((UpdateBinding)binding).imgPhoto7.getDrawable() == null && ((UpdateBinding)binding).imgPhoto8.getDrawable() == null) {
            ((UpdateBinding)binding).tvContinueBtn.setBackgroundResource(R.drawable.login_register_btn_n);
            ((UpdateBinding)binding).tvContinueBtn.setEnabled(false);
        } else {
            ((UpdateBinding)binding).tvContinueBtn.setBackgroundResource(R.drawable.login_register_btn_s);
            ((UpdateBinding)binding).tvContinueBtn.setEnabled(true);
        }
    }

    /**
     * Maps each slot view to its index 0..8 before pickPhoto, which depends on selectedIndex.
     * Continue submits and Back finishes.
     */
    private void onClick(View v) {
        if (!clickable) return;
        switch (v.getId()) {
            case R.id.rl_img_home:
                selectedIndex = 0;
                pickPhoto();
                break;
            case R.id.rl_img1:
                selectedIndex = 1;
                pickPhoto();
                break;
            case R.id.rl_img2:
                selectedIndex = 2;
                pickPhoto();
                break;
            case R.id.rl_img3:
                selectedIndex = 3;
                pickPhoto();
                break;
            case R.id.rl_img4:
                selectedIndex = 4;
                pickPhoto();
                break;
            case R.id.rl_img5:
                selectedIndex = 5;
                pickPhoto();
                break;
            case R.id.rl_img6:
                selectedIndex = 6;
                pickPhoto();
                break;
            case R.id.rl_img7:
                selectedIndex = 7;
                pickPhoto();
                break;
            case R.id.rl_img8:
                selectedIndex = 8;
                pickPhoto();
                break;
            case R.id.tv_continue_btn:
                submitPhotos();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Joins the non-empty paths in slot order; for example, "a" in slot 0 and "c" in slot 2 give
     * "a,c" with length 2. The button follows drawables, so this count is the check that at least
     * one path exists. With none, a toast is shown and the screen stays open.
     */
    public void submitPhotos() {
        List<String> urls = new ArrayList<>();
        urls.add(imagePath0);
        urls.add(imagePath1);
        urls.add(imagePath2);
        urls.add(imagePath3);
        urls.add(imagePath4);
        urls.add(imagePath5);
        urls.add(imagePath6);
        urls.add(imagePath7);
        urls.add(imagePath8);
        StringBuffer stringBuffer = new StringBuffer();

        int length = 0;

        for (int i = 0; i < urls.size(); i++) {
            if (!TextUtils.isEmpty(urls.get(i))) {
                if (stringBuffer.length() > 0) {

                    stringBuffer.append(",");
                    stringBuffer.append(urls.get(i));
                    length++;
                } else {

                    stringBuffer.append(urls.get(i));
                    length++;
                }
            }
        }

        if (length > 0) {
            // In registration mode the joined photos and the other registerInfo fields go to the
            // presenter, and the outcome arrives in showRegisterResult.
            if (startType != 1) {
                registerInfo.photos = stringBuffer.toString();
                ((RegisterContract.Presenter) presenter).register(registerInfo.firstName, registerInfo.gender, registerInfo.birthday, registerInfo.afChannel, registerInfo.afMediaSource, registerInfo.afCampaign, registerInfo.country, registerInfo.language, registerInfo.deviceId, registerInfo.photos);
            } else {
                // In edit mode the string is stored on MeInfo with update type 3. The
                // "EVENT_ME_UPDATE_IMGS" string is then posted on the default EventBus before the
                // screen closes.
                meInfo.setImgStr(stringBuffer.toString());
                meInfo.setUpdateType(3);
                org.greenrobot.eventbus.EventBus.getDefault().post("EVENT_ME_UPDATE_IMGS");
                LogUtils.debug("meInfo setimg ", meInfo.getImgStr());
                finish();
            }
        } else {
            ToastUtils.show(false, getString(R.string.please_keep_least), R.drawable.icon_new_fault);
        }

    }

    /**
     * Reached only from the dialog's confirm. It clears the view and path of the slot at
     * selectedIndex, dismisses the dialog and re-evaluates the button. Setting "" keeps the slot
     * counted as empty by TextUtils.isEmpty.
     */
    private void deleteSelectedPhoto() {

        if (selectedIndex == 0) {
            ((UpdateBinding)binding).imgPhotoHome.setImageDrawable(null);
            ((UpdateBinding)binding).imgPhotoHome.refreshDrawableState();
            imagePath0 = "";
        } else if (selectedIndex == 1) {
            ((UpdateBinding)binding).imgPhoto1.setImageDrawable(null);
            ((UpdateBinding)binding).imgPhoto1.refreshDrawableState();
            imagePath1 = "";
        } else if (selectedIndex == 2) {
            ((UpdateBinding)binding).imgPhoto2.setImageDrawable(null);
            ((UpdateBinding)binding).imgPhoto2.refreshDrawableState();
            imagePath2 = "";
        } else if (selectedIndex == 3) {
            ((UpdateBinding)binding).imgPhoto3.setImageDrawable(null);
            ((UpdateBinding)binding).imgPhoto3.refreshDrawableState();
            imagePath3 = "";
        } else if (selectedIndex == 4) {
            ((UpdateBinding)binding).imgPhoto4.setImageDrawable(null);
            ((UpdateBinding)binding).imgPhoto4.refreshDrawableState();
            imagePath4 = "";
        } else if (selectedIndex == 5) {
            ((UpdateBinding)binding).imgPhoto5.setImageDrawable(null);
            ((UpdateBinding)binding).imgPhoto5.refreshDrawableState();
            imagePath5 = "";
        } else if (selectedIndex == 6) {
            ((UpdateBinding)binding).imgPhoto6.setImageDrawable(null);
            ((UpdateBinding)binding).imgPhoto6.refreshDrawableState();
            imagePath6 = "";
        } else if (selectedIndex == 7) {
            ((UpdateBinding)binding).imgPhoto7.setImageDrawable(null);
            ((UpdateBinding)binding).imgPhoto7.refreshDrawableState();
            imagePath7 = "";
        } else if (selectedIndex == 8) {
            ((UpdateBinding)binding).imgPhoto8.setImageDrawable(null);
            ((UpdateBinding)binding).imgPhoto8.refreshDrawableState();
            imagePath8 = "";
        }
        if (photoDialog != null)
            photoDialog.dismiss();
        updateNextButton();
    }

    /**
     * A slot with no drawable always opens the picker. A filled slot opens the dialog only when
     * more than one path is filled in total. For example, with two filled slots, tapping either
     * shows the dialog. With only one, tapping it opens the picker, so the photo can be replaced
     * but never deleted.
     */
    private void pickPhoto() {
        bindSelectedViews();
        if (currentImageView.getDrawable() != null) {
            List<String> urls = new ArrayList<>();
            urls.add(imagePath0);
            urls.add(imagePath1);
            urls.add(imagePath2);
            urls.add(imagePath3);
            urls.add(imagePath4);
            urls.add(imagePath5);
            urls.add(imagePath6);
            urls.add(imagePath7);
            urls.add(imagePath8);
            StringBuffer stringBuffer = new StringBuffer();

            int length = 0;

            for (int i = 0; i < urls.size(); i++) {
                if (!TextUtils.isEmpty(urls.get(i))) {
                    if (stringBuffer.length() > 0) {

                        stringBuffer.append(",");
                        stringBuffer.append(urls.get(i));
                        length++;
                    } else {
                        length++;
                        stringBuffer.append(urls.get(i));

                    }
                }
            }
            LogUtils.debug("stringBuffer -- ", stringBuffer.toString() + "--length--" + length);

            // with more than one photo left, offer to delete this one instead of replacing it
            if (length > 1) {
                // Kept in a field so deleteSelectedPhoto and onDestroy can dismiss it.
                photoDialog = PhotoDialog.newInstance(getSupportFragmentManager());
                photoDialog.show();
                photoDialog.setOnConfirmListener(this::onDeleteClick);
            } else {
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("IMAGES", (Serializable) selectedImages);
                // Request code 100 is the one onActivityResult checks.
                startActivityForResult(intent, 100);
            }
        } else {
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("IMAGES", (Serializable) selectedImages);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Adapts the dialog's confirm listener to deleteSelectedPhoto.
     */
    private void onDeleteClick(View view) {
        deleteSelectedPhoto();
    }


    @Override
    protected void prepareData() {
        super.prepareData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bindSelectedViews();
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {

                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Single mode, so only the first item is used.
                File imageFile = new File(selectedImages.get(0).path);
                long fileSize = 0;
                try {
                    // If reading the size throws, fileSize stays 0. That falls below the lower
                    // limit and shows the too-small toast.
                    fileSize = ResourceUtil.getFileSize(imageFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.info("fileSize", fileSize);
                // only images between 10 KB and 5 MB are uploaded
                if (fileSize < 10 * 1024) {
                    ToastUtils.show(false, getString(R.string.upload_bitmap_size_text), R.drawable.icon_new_fault);
                } else if (fileSize > 5 * 1024 * 1024) {
                    ToastUtils.show(false, getString(R.string.upload_bitmap_size_text_max), R.drawable.icon_new_fault);
                } else {
                    // fileSize / 1024 is integer division, so the logged size is whole kilobytes;
                    // 2,100,000 bytes logs as 2050.0.
                    LogUtils.debug("images", selectedImages.get(0).path + "---- images size ---" + Double.valueOf(fileSize / 1024 + ""));
                    // The local preview appears at once. The slot's path is set only in
                    // showUploadResult, from the returned data.
                    loadImage(selectedImages.get(0).path, currentImageView);
                    ((RegisterContract.Presenter) presenter).uploadPhoto(imageFile.getPath());
                }
            } else {
                ToastUtils.show(false, getString(R.string.no_photo_date), R.drawable.icon_new_fault);
            }
        }
    }

    /**
     * Stores the path in the slot at selectedIndex; an index outside 0..8 stores nothing.
     */
    private void setSelectedPath(String imagePath) {
        if (selectedIndex == 0) {
            imagePath0 = imagePath;
        } else if (selectedIndex == 1) {
            imagePath1 = imagePath;
        } else if (selectedIndex == 2) {
            imagePath2 = imagePath;
        } else if (selectedIndex == 3) {
            imagePath3 = imagePath;
        } else if (selectedIndex == 4) {
            imagePath4 = imagePath;
        } else if (selectedIndex == 5) {
            imagePath5 = imagePath;
        } else if (selectedIndex == 6) {
            imagePath6 = imagePath;
        } else if (selectedIndex == 7) {
            imagePath7 = imagePath;
        } else if (selectedIndex == 8) {
            imagePath8 = imagePath;
        }
    }

    /**
     * Points the three shared view fields at the slot at selectedIndex. It must run before
     * anything touches progressBar, statusImageView or currentImageView, which are null until the
     * first call.
     */
    private void bindSelectedViews() {
        if (selectedIndex == 0) {
            currentImageView = ((UpdateBinding)binding).imgPhotoHome;
            statusImageView = ((UpdateBinding)binding).imgStatusHome;
            progressBar = ((UpdateBinding)binding).progressHome;
        } else if (selectedIndex == 1) {
            currentImageView = ((UpdateBinding)binding).imgPhoto1;
            statusImageView = ((UpdateBinding)binding).imgStatus1;
            progressBar = ((UpdateBinding)binding).progress1;
        } else if (selectedIndex == 2) {
            currentImageView = ((UpdateBinding)binding).imgPhoto2;
            statusImageView = ((UpdateBinding)binding).imgStatus2;
            progressBar = ((UpdateBinding)binding).progress2;
        } else if (selectedIndex == 3) {
            currentImageView = ((UpdateBinding)binding).imgPhoto3;
            statusImageView = ((UpdateBinding)binding).imgStatus3;
            progressBar = ((UpdateBinding)binding).progress3;
        } else if (selectedIndex == 4) {
            currentImageView = ((UpdateBinding)binding).imgPhoto4;
            statusImageView = ((UpdateBinding)binding).imgStatus4;
            progressBar = ((UpdateBinding)binding).progress4;
        } else if (selectedIndex == 5) {
            currentImageView = ((UpdateBinding)binding).imgPhoto5;
            statusImageView = ((UpdateBinding)binding).imgStatus5;
            progressBar = ((UpdateBinding)binding).progress5;
        } else if (selectedIndex == 6) {
            currentImageView = ((UpdateBinding)binding).imgPhoto6;
            statusImageView = ((UpdateBinding)binding).imgStatus6;
            progressBar = ((UpdateBinding)binding).progress6;
        } else if (selectedIndex == 7) {
            currentImageView = ((UpdateBinding)binding).imgPhoto7;
            statusImageView = ((UpdateBinding)binding).imgStatus7;
            progressBar = ((UpdateBinding)binding).progress7;
        } else if (selectedIndex == 8) {
            currentImageView = ((UpdateBinding)binding).imgPhoto8;
            statusImageView = ((UpdateBinding)binding).imgStatus8;
            progressBar = ((UpdateBinding)binding).progress8;
        }
    }


    /**
     * Null until the first delete dialog is shown; each new dialog replaces the previous
     * reference.
     */
    PhotoDialog photoDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (photoDialog != null) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss can raise after the
            // state has been saved.
            photoDialog.dismissAllowingStateLoss();
        }
    }


    @Override
    public Context getContext() {
        return context;
    }


    /**
     * Default presenter factory used by createPresenter.
     */
    protected RegisterContract.Presenter createRegisterPresenter() {
        return new RegisterPresenter();
    }


    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        statusImageView.setBackgroundResource(R.drawable.update_error);
        statusImageView.setVisibility(View.VISIBLE);
        clickable = true;
    }

    @Override
    public void showError() {
        progressBar.setVisibility(View.GONE);
        statusImageView.setBackgroundResource(R.drawable.update_error);
        statusImageView.setVisibility(View.VISIBLE);
        clickable = true;
    }


    @Override
    public void showUploadResult(ApiResponse<String> response) {

        if (response.getCode() == 200) {

            setSelectedPath(response.getData());
            updateNextButton();
            progressBar.setVisibility(View.GONE);
            statusImageView.setBackgroundResource(R.drawable.update_ok);
            statusImageView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> hideUploadStatus(), 1000);
        } else {
            progressBar.setVisibility(View.GONE);
            statusImageView.setBackgroundResource(R.drawable.update_error);
            statusImageView.setVisibility(View.VISIBLE);
            clickable = true;
        }

    }

    /**
     * Hides the status icon of the slot bound at that moment and re-enables taps.
     */
    private void hideUploadStatus() {
        statusImageView.setVisibility(View.GONE);
        clickable = true;
    }

    @Override
    public void hideUploadStatusDummy() {

    }

    @Override
    public void showLoading() {
        clickable = false;
        progressBar.setVisibility(View.VISIBLE);
        statusImageView.setVisibility(View.GONE);
    }


    @Override
    public float getSizeInDp() {
        return 667;

    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Uses the same options as loadExistingPhotos but without a placeholder, so an empty slot
     * stays blank until the image is ready.
     */
    public void loadImage(String url, ImageView iv) {
        Glide.with(this)
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transforms(new ImageTransform(), new RoundedCorners(10)).override(480, 800)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // This re-evaluates the button once Glide has set the new picture on the view.
                iv.post(() -> updateNextButton());
                return false;
            }
        }).into(iv);
    }

    @Override
    public void showRegisterResult(ApiResponse<RegisterResult> response) {
        if (response.getCode() == 200) {
            EventTracker.getInstance().trackEvent("register_succ");
            AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(response.getData().getUserInfo().getUserId()));
            AppSettings.getInstance().setToken(response.getData().getToken());
            LogUtils.debug("register", AppSettings.getInstance().getToken());
            AppSettings.getInstance().setUserInfo(response.getData().getUserInfo());
            LocationActivity.launch(this);
            AppSettings.getInstance().setShowRate(0);
            AppSettings.getInstance().setShowRateDialog(true);
            MobclickAgent.onEvent(this, "login_photo_continue");
            finish();
        } else if (response.getCode() == 2001) {
            EventTracker.getInstance().trackEvent("register_failed");
            ToastUtils.show(false, getString(R.string.register_out), R.drawable.icon_new_fault);
        } else {
            EventTracker.getInstance().trackEvent("register_failed");
            ToastUtils.show(false, getString(R.string.registration_error), R.drawable.icon_new_error);
        }
    }

    @Override
    public void showRegistrationError() {
        ToastUtils.show(false, getString(R.string.registration_error), R.drawable.icon_new_fault);
    }

    @Override
    public void showServiceError() {
        ToastUtils.show(false, getString(R.string.service_error), R.drawable.icon_new_fault);
    }
}
