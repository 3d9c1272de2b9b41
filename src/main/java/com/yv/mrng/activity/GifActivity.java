/*
 * Shows the images listed in the imageList array resource in a two-column grid, along with a
 * banner ad. The TypedArray is obtained in onCreate, handed to GifAdapter together with the screen
 * width, and recycled in onDestroy, so it stays valid for the adapter while the activity lives. A
 * tapped cell's index goes to GiffullActivity as the "position" extra, and that screen reads the
 * same array to show the item full screen.
 */
package com.yv.mrng.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.core.app.adapter.GifAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yv.mrng.R;

public class GifActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private AdRequest adRequest;
    private AdView bannerAd;
    private TypedArray imageArray;


    /**
     * Returns the display width in physical pixels, for example 1080 on a 1080x1920 screen, which
     * GifAdapter receives to size its cells.
     */
    private int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        //advertizement banner ads
        bannerAd = findViewById(R.id.banner_ads);
        adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        imageArray = getResources().obtainTypedArray(R.array.imageList);

        GifAdapter adapter = new GifAdapter(this, imageArray, getScreenWidth(), new GifAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                startActivity(new Intent(GifActivity.this, GiffullActivity.class).putExtras(bundle));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The array is freed only here, once the adapter can no longer bind cells from it.
        imageArray.recycle();
    }
}
