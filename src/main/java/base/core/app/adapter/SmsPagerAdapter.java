/*
 * Feeds a ViewPager one TextView per wish, set to its message. Each page is inflated without
 * attaching, added to the container by hand and returned as the pager's key, so destroyItem
 * removes that same view and isViewFromObject compares by identity.
 */
package base.core.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import base.core.app.model.Sms;

import com.yv.mrng.R;

import java.util.ArrayList;

/**
 * A page per wish showing its message.
 */
public class SmsPagerAdapter extends PagerAdapter {

    private final ArrayList<Sms> wishes;
    private final Context context;

    public SmsPagerAdapter(ArrayList<Sms> wishes, Context context) {
        this.wishes = wishes;
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The root of item_wish_page must be a TextView for this cast; a null message shows an
        // empty page.
        TextView page = (TextView) LayoutInflater.from(context).inflate(R.layout.item_wish_page, container, false);
        page.setText(wishes.get(position).getMessage());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
        container.removeView((View) page);
    }

    @Override
    public int getCount() {
        return wishes.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
        return view == page;
    }
}
