/*
 * Feeds a ViewPager one ImageView per drawable in a TypedArray. Each page is inflated, added to
 * the container and returned as its own key, which is why isViewFromObject compares by identity
 * and destroyItem can cast the key back to a View.
 */
package base.core.app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.yv.mrng.R;

/**
 * A page per GIF drawable of a TypedArray.
 */
public class GifPagerAdapter extends PagerAdapter {

    private final Context context;
    private final TypedArray images;

    public GifPagerAdapter(Context context, TypedArray images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_page_image, container, false);
        // Resource id 0 is the fallback when the entry at this index is not a resource.
        page.setImageResource(images.getResourceId(position, 0));
        // PagerAdapter requires instantiateItem to add the page; the pager does not add it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
        container.removeView((View) page);
    }

    @Override
    public int getCount() {
        return images.length();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
        return view == page;
    }
}
