/*
 * Shows one app category as pages of icon grids in a PageViewFlipper. beforeLoad reads the
 * CategoryResult that MainActivity stored under "chile_key". onPrepare binds the controls, picks
 * the background drawable for the category, registers this activity as the flipper's
 * PageViewInterface and posts ModularLoadRunnable. onCreate creates the CommApi that loadPage uses
 * to ask the server for each page. The bitmap set through setBackground is kept until finish
 * recycles it.
 */
package com.elvaren.dimo.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.base.activity.LifecycleActivity;

import com.elvaren.dimo.R;
import com.elvaren.dimo.model.AppCategory;
import com.elvaren.dimo.model.CategoryResult;
import com.elvaren.dimo.net.CommApi;
import com.elvaren.dimo.net.impl.CommApiImpl;
import com.elvaren.dimo.store.BitmapLoader;
import com.elvaren.dimo.widget.Celllayout;
import com.elvaren.dimo.widget.PageViewFlipper;
import com.elvaren.dimo.widget.PageViewInterface;

import java.util.List;

public class ModularActivity extends LifecycleActivity implements PageViewInterface {

    PageViewFlipper pageFlipper;
    private RelativeLayout rootLayout;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private ImageButton backButton;

    private CommApi api;

    CategoryResult category;
    /**
     * Stays 0 when category is null or its value matches none of the cases below.
     */
    int backgroundRes = 0;

    private Handler handler = new Handler();

    @Override
    protected void onPrepare() {
        super.onPrepare();
        pageFlipper = (PageViewFlipper) findViewById(R.id.view_pager);
        pageFlipper.setPageViewInterface(this);
        rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
        leftButton = (ImageButton) findViewById(R.id.left_btn);
        leftButton.setOnClickListener(this);
        rightButton = (ImageButton) findViewById(R.id.right_btn);
        rightButton.setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        if(category != null){
            switch (category.getCategory()){
                case ART:
                    backgroundRes = R.drawable.chrild_art_bg; break;
                case ENCYCLOPEDIAS:
                    backgroundRes = R.drawable.chrild_encyclopedias_bg;break;
                case ENGLISH:
                    backgroundRes = R.drawable.chrild_english_bg; break;
                case FAIRY:
                    // The fairy category also clears the flipper's own background, leaving only
                    // the root layout's background.
                    backgroundRes = R.drawable.chrild_story_bg; pageFlipper.setBackground(null); break;
                case MATH:
                    backgroundRes = R.drawable.chrild_math_bg; break;
                case MUSIC:
                    backgroundRes = R.drawable.chrild_music_bg; break;
                case PUZZLE:
                    backgroundRes = R.drawable.chrild_puzzle_bg; break;
                case NEWAPP:
                	backgroundRes = R.drawable.chrild_encyclopedias_bg; break;
                    default:break;
            }
        }
        // Posted rather than run inline, so the load happens on a later turn of the looper, after
        // onPrepare returns.
        handler.post(new ModularLoadRunnable(this));
    }


    @Override
    public void loadPage(int start, int limit) {
    	// Needs category and api to be set first. NEWAPP pages come from the promotions request;
    	// every other category comes from getModuleApps, keyed by the enum's toString.
    	if(category.getCategory()==AppCategory.NEWAPP){
    		api.getPromotions(start, limit, new NewAppListCallback(this));
    	}else{
    		api.getModuleApps(category.getCategory().toString(), start, limit, new AppListCallback(this));
    	}
    }

    public void addPageView(List data,AppCategory category){
        // A null list only logs and adds no page, so the flipper keeps its current number of
        // pages.
        if(data!=null){
            AppIconGrid grid;
            // Fairy pages use the framed grid variant; all other categories use the plain grid.
            if(category == AppCategory.FAIRY){
                grid = new AppIconGridFrame(this);
            }else {
                grid = new AppIconGrid(this);
            }
            View gridView = grid.buildGrid(data,category);
            pageFlipper.addView(gridView);
        }else{
            Log.i("ModularActivity","当前页未加载到数据!");
        }
    }

    Bitmap background = null;

    void setBackground(int resId,CategoryResult cr){
        // Kept in a field so finish can recycle it when the screen closes.
        background = Celllayout.loadBitmap(this, resId);
        rootLayout.setBackground(new BitmapDrawable(background));
        pageFlipper.goToPage(1);
    }

    @Override
    public void initView() {
        setContentView(R.layout.modular_layout);
    }

    @Override
    protected void beforeLoad() {
        super.beforeLoad();
        Bundle b =getIntent().getExtras();
        if (b!=null){
            category = (CategoryResult) b.getSerializable("chile_key");
        }
    }

    @Override
    public void finish() {
        // Reached on every exit here, including the back button and a RESULT_OK result from a
        // child activity.
        BitmapLoader.recycle(background);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child activity that reports RESULT_OK closes this screen as well, going straight back
        // to the caller.
        if(resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.left_btn:
                pageFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_right_in));
                pageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_right_out));
                pageFlipper.showPrevious();
                break;
            case R.id.right_btn:
                pageFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_in));
                pageFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_out));
                // The right button advances the view and then calls nextPage; the left button only
                // steps back and makes no such call.
                pageFlipper.showNext();
                pageFlipper.nextPage();
                break;
            case R.id.back_btn:
                finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; loadPage depends on it.
        api = new CommApiImpl(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
