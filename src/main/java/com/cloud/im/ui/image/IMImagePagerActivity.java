/*
 * start copies the given messages into an ArrayList and passes it, with the start index, as intent
 * extras. onCreate reads the list back into the images field and builds a ViewPager in code with a
 * black background. The inner adapter takes its page count and each page's message from that
 * field. Every page is a new ImageView loaded through ImageRecvViewHolder.loadImage, added to the
 * pager on creation and removed on destruction.
 */
package com.cloud.im.ui.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cloud.im.model.message.ImageMessage;
import com.cloud.im.ui.IMBaseActivity;
import com.cloud.im.ui.widget.message.ImageRecvViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a chat's pictures, opened at the tapped one. A tap closes it.
 */
public class IMImagePagerActivity extends IMBaseActivity {

    private List<ImageMessage> images;

    public static void start(Context context, List<ImageMessage> images, int index, ImageSize imageSize) {
        Intent intent = new Intent(context, IMImagePagerActivity.class);
        // The copy is an ArrayList, which is Serializable, so the Serializable overload of
        // putExtra stores it; onCreate reads it back under the same key.
        intent.putExtra("images", new ArrayList<>(images));
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unchecked cast holds because start wrote an ArrayList of ImageMessage under this
        // key; if the extra is missing, images is null and getCount throws.
        images = (List<ImageMessage>) getIntent().getSerializableExtra("images");

        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new ImagePagerAdapter());
        // setCurrentItem runs after setAdapter so the index is checked against the page count; a
        // missing extra opens the first picture.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
        setContentView(pager);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a reference
            // comparison identifies the page.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageRecvViewHolder.loadImage(imageView, images.get(position));
            // The view joins the container when the page is created, and destroyItem removes that
            // same object when the pager drops the page.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Size of the tapped picture.
     */
    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
