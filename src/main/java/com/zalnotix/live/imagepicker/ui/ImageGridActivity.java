/*
 * Runs the picker screen. onCreate builds a three-column grid over the images list, then either
 * loads at once or first asks for the media-read permission and loads from the permission
 * callback. loadImages fills that list with MediaStore content URIs and refreshes the adapter. The
 * adapter and the click listener both read the same list by position, so the list may only change
 * together with notifyDataSetChanged. A tap goes through onImageClick, which runs crop
 * synchronously on the UI thread and then closes the screen whatever the outcome.
 */
package com.zalnotix.live.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalnotix.live.imagepicker.ImagePicker;
import com.zalnotix.live.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the device's images, newest first. A tap crops the image to the focus frame's shape,
 * scales it to the output size, writes it to the cache dir and returns it with result code 1004
 * under "extra_result_items".
 */
public class ImageGridActivity extends Activity {
    /**
     * Content URI strings in query order; an index here is a grid position for both the adapter
     * and the click listener. The list stays empty until loadImages runs, so a denied permission
     * leaves an empty grid.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Kept as a field so loadImages, which may run later from the permission callback, can notify
     * the grid.
     */
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cell side in pixels, a third of the screen width: a 1080 px wide screen gives 360 px
        // square cells, and the same value is the size handed to the loader.
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused only when it is an ImageView, which every cell made
                // here is; layout params and scale type are set on every call so new and recycled
                // cells look the same.
                ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The loader receives a content URI string, not a file path, with the cell size
                // for both dimensions.
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, images.get(position), imageView, size, size);
                return imageView;
            }
        };
        grid.setAdapter(adapter);
        // Reads the URI by position from the list the adapter shows, so the tapped cell and the
        // cropped image match.
        grid.setOnItemClickListener((parent, view, position, id) -> onImageClick(images.get(position)));
        setContentView(grid);

        // Android 13 (API 33) replaced the broad storage read permission with READ_MEDIA_IMAGES
        // only for apps targeting 33 or higher, so both conditions must hold; otherwise the old
        // permission is requested.
        String permission = Build.VERSION.SDK_INT >= 33 && getApplicationInfo().targetSdkVersion >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Runtime permissions exist only from API 23; below that, or once the permission is
        // granted, images load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is never checked in the callback, which reacts to any result.
            requestPermissions(new String[]{permission}, 1);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is read, matching the single permission requested; on denial or an
        // empty result, as from a cancelled request, nothing loads.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void loadImages() {
        // Only the _ID column is fetched; each row becomes a content URI, so images are later read
        // through the resolver rather than by file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is _ID, the only projected column; appending it to the collection URI
                // gives a per-image content URI.
                images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString());
            }
            // A null cursor skips straight to the refresh and leaves the list unchanged.
            cursor.close();
        }
        // Needed so the grid reads getCount again after the list grew.
        adapter.notifyDataSetChanged();
    }

    /**
     * A crop that fails returns result 1004 without data.
     */
    private void onImageClick(String uri) {
        try {
            ImageItem item = new ImageItem();
            // The item path is the saved JPEG's path inside the cache dir.
            item.path = crop(Uri.parse(uri)).getPath();
            // The extra is always a one-element ArrayList of ImageItem; both the list and its
            // items are Serializable, so putExtra accepts it.
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            setResult(1004, new Intent().putExtra("extra_result_items", items));
        } catch (IOException e) {
            e.printStackTrace();
            setResult(1004);
        }
        // Runs on both paths, so the caller always gets result 1004 back.
        finish();
    }

    /**
     * Decodes the image twice: first bounds only, to choose a power-of-two sample size, then the
     * pixels at that size.
     */
    private File crop(Uri uri) throws IOException {
        ImagePicker picker = ImagePicker.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving still leaves both sides at least the
        // output size. For a 4000x3000 image and 800x600 output, 2000x1500 and 1000x750 pass and
        // 500x375 fails, so inSampleSize ends at 4 and the decode is about 1000x750.
        while (options.outWidth / (options.inSampleSize * 2) >= picker.getOutputWidth()
                && options.outHeight / (options.inSampleSize * 2) >= picker.getOutputHeight()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        // The first decode consumed its stream, so the URI is opened again.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // decodeStream returns null for data it cannot decode; throwing IOException routes that
        // case into onImageClick's single catch.
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        // Without cropping, the sampled bitmap is written unscaled.
        if (picker.isCrop()) {
            // the largest centred rectangle with the focus frame's shape
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cropWidth = width;
            // Tries full width first, with the height taken from the focus ratio and truncated by
            // integer division. For 1000x750 and a 1:1 focus this gives 1000x1000, which is too
            // tall, so the rectangle becomes 750x750.
            int cropHeight = width * picker.getFocusHeight() / picker.getFocusWidth();
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = height * picker.getFocusWidth() / picker.getFocusHeight();
            }
            // The offsets centre the rectangle: for 1000x750 cropped to 750x750, x is 125 and y is
            // 0.
            bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
            // Stretches the crop to exactly the output width and height, with bilinear filtering.
            bitmap = Bitmap.createScaledBitmap(bitmap, picker.getOutputWidth(), picker.getOutputHeight(), true);
        }
        // The millisecond timestamp keeps names distinct between picks; each pick adds a new file
        // to the cache dir.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 90; try-with-resources closes the stream even if compress
            // throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
