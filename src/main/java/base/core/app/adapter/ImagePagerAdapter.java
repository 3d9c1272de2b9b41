/*
 * Feeds a ViewPager one ImageView per wallpaper, with Picasso loading the image from the
 * wallpaper's URL in the background. The page view is added to the container and doubles as the
 * key the pager passes back, so destroyItem removes it and isViewFromObject compares by identity.
 */
package base.core.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import base.core.app.model.Wallpaper;

import com.squareup.picasso.Picasso;
import com.yv.mrng.R;

import java.util.ArrayList;

/**
 * A page per wallpaper, its image loaded from its URL.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final ArrayList<Wallpaper> wallpapers;
    private final Context context;

    public ImagePagerAdapter(ArrayList<Wallpaper> wallpapers, Context context) {
        this.wallpapers = wallpapers;
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_page_image, container, false);
        // The image arrives asynchronously, so a new page can show briefly without it.
        Picasso.with(context).load(wallpapers.get(position).getImageUrl()).into(page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
        container.removeView((View) page);
    }

    @Override
    public int getCount() {
        // Reads the held list each time, so the page count follows whatever the caller's list
        // holds.
        return wallpapers.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
        return view == page;
    }
}
