/*
 * Shows a swipeable gallery of images and can play it as a timed slideshow. launch starts it with
 * a start position, an id and a page count. initViews reads those extras and sets up the toolbar,
 * the buttons and a fragment pager whose pages take their ids from the static imgIdCache.
 * Fragments report load start and finish through the ImageLoadCallback methods. Those reports and
 * page changes drive scheduleSlide, which posts a delayed message whose handler calls nextSlide.
 * OnClick toggles the toolbar and ends a running slideshow: nextSlide and onStop stop the show
 * through it, and startSlideShow calls it to toggle the toolbar.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.data.models.ImgObj;
import com.google.android.plantsdk.R;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.base.LBaseSupportActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import unnamed.Analytics;
import unnamed.FixedDurationScroller;
import unnamed.ImageLoadCallback;

public class PreviewImageActivity extends LBaseSupportActivity implements ImageLoadCallback {
	@BindView(R.id.toolbar)
	public Toolbar mToolbar;
	@BindView(R.id.pager)
	public ViewPager mViewPager;
	@BindView(R.id.ic_set_wallpaper)
	public ImageButton btnSetWallpaper;
	@BindView(R.id.action_slideshow)
	public ImageButton action_slideshow;
	@BindView(R.id.ib_download)
	public ImageButton btnDownload;
	@BindView(R.id.action_format_vertical)
	public ImageButton action_format_vertical;
	@BindView(R.id.progress_bar)
	public ProgressBar mProgressBar;
	/**
	 * Page count from the launch extra "max"; the adapter returns it from getCount, so it bounds
	 * both swiping and the slideshow.
	 */
	public int maxCount;
	public PreviewPagerAdapter adapter;
	public int startPosition;
	/**
	 * Slides advanced in the current slideshow; reset to 0 by startSlideShow and saved in the
	 * instance state.
	 */
	public int shownCount;
	public int currentPosition;
	public String sid;
	public SparseArray<Fragment> fragments = new SparseArray<>();
	/**
	 * Tracks whether the toolbar is shown; OnClick flips it together with the toolbar's
	 * visibility.
	 */
	public boolean toolbarVisible = true;
	/**
	 * Static, so its value outlives this activity and is shared by every instance of it; it is
	 * also written to the saved instance state.
	 */
	public static boolean slideShowRunning;
	
	/**
	 * Starts the activity from the application context rather than from an activity, which is why
	 * FLAG_ACTIVITY_NEW_TASK is set; Android requires that flag for such starts.
	 */
	public static void launch(final int position, final String sid, int size) {
		final Intent intent = new Intent(Utils.getApp(), PreviewImageActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("sid", sid);
		intent.putExtra("max", size);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Utils.getApp().startActivity(intent);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_preview_image;
	}
	
	/**
	 * Does nothing when no preview fragment sits at the current page; otherwise the fragment
	 * downloads and reports through exactly one of the three callbacks.
	 */
	public final void downloadCurrent() {
		final PreviewImageFragment f = getCurrentFragment();
		if (f != null) {
			f.downloadImage(new PreviewImageFragment.ImageActionCallback() {
				@Override
				public void onReady(final String path) {
					MyUtils.onImageDownloaded(path);
				}
				
				@Override
				public void onFailed(final String reason) {
					LogUtils.e(reason);
					ToastUtils.showShort(R.string.abc_failed);
				}
				
				@Override
				public void onCancelled(final String reason) {
					LogUtils.e(reason);
					ToastUtils.showShort(android.R.string.cancel);
				}
			});
		}
	}
	
	public PreviewImageFragment getCurrentFragment() {
		// instantiateItem returns the fragment the pager already holds for this page, or builds
		// one through getItem, so the result matches the page on screen; any other type yields
		// null.
		Object item = adapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
		return item instanceof PreviewImageFragment ? (PreviewImageFragment) item : null;
	}
	
	public final int getCurrentPosition() {
		return currentPosition;
	}
	
	// Replaces the pager's internal scroller via reflection so page changes take the given duration.
	public final void setScrollDuration(int duration) {
		try {
			// If the field cannot be found or set, the exception is printed and the pager keeps
			// its current scroller and speed.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			final FixedDurationScroller scroller = new FixedDurationScroller(mViewPager.getContext(), new Interpolator() {
				@Override
				public float getInterpolation(float input) {
					// --input makes the value input - 1 before multiplying, giving 1 + (input -
					// 1)^5, an ease-out curve: 0 maps to 0, 0.5 to 0.96875 and 1 to 1, so most of
					// the move happens early.
					return 1.0f + --input * input * input * input * input;
				}
			});
			scroller.setDuration(duration);
			field.set(mViewPager, scroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Image ids in buckets of 100 pages: the outer key is position / 100 and the inner key is the
	 * full position, so page 257 is looked up in bucket 2 under key 257.
	 */
	public static HashMap<Integer, HashMap<Integer, ImgObj.Id>> imgIdCache = new HashMap<>();
	
	@Override
	public void initViews(final Bundle savedInstanceState) {
		// Missing extras default to page 0 and a count of 0; with a count of 0 the pager has no
		// pages.
		startPosition = getIntent().getIntExtra("position", 0);
		maxCount = getIntent().getIntExtra("max", 0);
		sid = getIntent().getStringExtra("sid");
		if (savedInstanceState != null) {
			fragments.clear();
		}
		adapter = new PreviewPagerAdapter(getSupportFragmentManager());
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		bindClickListeners();
		mViewPager.setAdapter(adapter);
		// ViewPager raises any limit below 1 to 1, so the pages next to the current one are still
		// created.
		mViewPager.setOffscreenPageLimit(0);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				currentPosition = position;
				// An already loaded next page gets the full 3000 ms pause; a next page still
				// loading is handled by onImageLoaded instead. With 10 pages, selecting page 9
				// gives nextPos 10, the second check schedules a slide, and nextSlide then finds
				// 10 equal to the count and ends the show.
				int nextPos = currentPosition + 1;
				if (loadedPositions.contains(nextPos)) {
					scheduleSlide(3000L);
				}
				if (slideShowRunning && adapter.getCount() <= nextPos) {
					scheduleSlide(3000L);
				}
			}
			
			@Override
			public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(final int state) {
			}
		});
		// Called after the adapter and listener are attached, so the start page is built and
		// reported; restored state is applied only afterwards.
		mViewPager.setCurrentItem(startPosition);
		if (savedInstanceState != null) {
			shownCount = savedInstanceState.getInt("countOfShowedImages", 0);
			if (savedInstanceState.getBoolean("isSlideShowRunning")) {
				startSlideShow();
			}
		}
	}
	
	public final void bindClickListeners() {
		action_slideshow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSlideShow();
			}
		});
		btnSetWallpaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// STORAGE is a permission group name that PermissionUtils accepts; if it is
				// denied, the tap does nothing.
				PermissionUtils request = PermissionUtils.permission("STORAGE");
				request.callback(new PermissionUtils.SimpleCallback() {
					@Override
					public void onGranted() {
						PreviewImageFragment f = getCurrentFragment();
						if (f != null) {
							f.showImageOptions();
						}
					}
					
					@Override
					public void onDenied() {
					}
				});
				request.request();
			}
		});
		btnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PermissionUtils request = PermissionUtils.permission("STORAGE");
				request.callback(new PermissionUtils.SimpleCallback() {
					@Override
					public void onGranted() {
						MyUtils.showFullAd(PreviewImageActivity.this, new FullAdListener() {
							@Override
							public void onAdFinished(int code) {
								// Runs after the ad finishes, whatever code holds. A denied
								// permission does nothing.
								downloadCurrent();
							}
						});
					}
					
					@Override
					public void onDenied() {
					}
				});
				request.request();
			}
		});
		action_format_vertical.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the stored "changeOrient" flag, which reads as false when never set, and
				// logs the current page index with the event.
				SPUtils.getInstance().put("changeOrient", !SPUtils.getInstance().getBoolean("changeOrient", false));
				Analytics.logEvent("changeOrient", mViewPager.getCurrentItem());
			}
		});
	}
	
	public boolean slideDelayPending;
	/**
	 * Every message it receives advances one slide; scheduleSlide posts them with what 1 so they
	 * can be replaced or removed.
	 */
	public Handler advanceHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			nextSlide();
		}
	};
	/**
	 * Load duration per page, filled together with loadedPositions, so every position in that set
	 * has an entry here.
	 */
	public HashMap<Integer, Long> loadTimes = new HashMap<>();
	
	// Ends the slideshow after 50 slides or on reaching the last page.
	public final void nextSlide() {
		if (slideShowRunning) {
			mProgressBar.setVisibility(View.GONE);
		}
		// Pre-increment: shownCount is 0 when a slideshow starts, so the 51st call stops it
		// instead of advancing.
		if (++shownCount > 50) {
			OnClick(null);
			return;
		}
		int nextPosition = getCurrentPosition() + 1;
		if (nextPosition == adapter.getCount()) {
			OnClick(null);
		} else {
			mViewPager.setCurrentItem(nextPosition);
		}
	}
	
	public final void scheduleSlide(long time) {
		// Does nothing unless a slideshow is running, so page and load events outside a slideshow
		// schedule nothing.
		if (slideShowRunning) {
			advanceHandler.obtainMessage(1);
			// Removing before sending keeps at most one advance pending, so the latest call's
			// delay replaces any earlier one.
			advanceHandler.removeMessages(1);
			advanceHandler.sendEmptyMessageDelayed(1, time);
		}
	}
	
	/**
	 * Sorted set of page indices whose image has finished loading; this class only ever adds to
	 * it.
	 */
	public Set<Integer> loadedPositions = new TreeSet<>();
	
	@Override
	public void onImageLoaded(final int position, long loadTime) {
		if (slideShowRunning) {
			mProgressBar.setVisibility(View.GONE);
		}
		loadedPositions.add(position);
		loadTimes.put(position, loadTime);
		// Only the page after the current one matters: the next slide is scheduled once that page
		// is ready.
		if (loadedPositions.contains(mViewPager.getCurrentItem() + 1)) {
			// The pause is 3000 ms minus the load time: a 1200 ms load leaves 1800 ms, while a
			// 3500 ms load gives a negative value and advances at once.
			long nextSlideTime = 3000 - loadTime;
			if (nextSlideTime <= 0) {
				scheduleSlide(0);
			} else {
				scheduleSlide(nextSlideTime);
			}
		}
	}
	
	public void startSlideShow() {
		setScrollDuration(1500);
		shownCount = 0;
		// Called before slideShowRunning is set, so it normally just toggles the toolbar; if a
		// slideshow was already running, it stops that one first.
		OnClick(null);
		slideShowRunning = true;
		int position = mViewPager.getCurrentItem();
		if (loadedPositions.contains(position)) {
			// loadTimes has an entry for every position in loadedPositions, so get returns a value
			// here; an unloaded current page waits for onImageLoaded instead.
			long nextSlideTime = 3000 - loadTimes.get(position);
			if (nextSlideTime <= 0) {
				scheduleSlide(0);
			} else {
				scheduleSlide(nextSlideTime);
			}
		}
	}
	
	public final void stopSlideShow() {
		// Sets page changes back to 600 ms; the slideshow uses 1500 ms.
		setScrollDuration(600);
		slideShowRunning = false;
		advanceHandler.removeMessages(1);
	}
	
	@Override
	public void onImageLoading(final int position) {
		if (slideShowRunning) {
			// Each loading report restarts a 3200 ms timer; if no further load starts before it
			// fires, pageHandler sets slideDelayPending.
			pageHandler.removeMessages(101);
			pageHandler.sendEmptyMessageDelayed(101, 3200L);
		}
	}
	
	public Handler pageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			slideDelayPending = true;
		}
	};
	
	public class PreviewPagerAdapter extends FragmentPagerAdapter {
		
		
		public PreviewPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public int getCount() {
			return maxCount;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
		
		@Override
		public Fragment getItem(final int position) {
			// Falls back to an id built from the launch sid when the cache has no entry; if both
			// are missing, the fragment gets null.
			ImgObj.Id id = null;
			if (PreviewImageActivity.imgIdCache.get(position / 100) != null) {
				id = PreviewImageActivity.imgIdCache.get(position / 100).get(position);
			}
			if (id == null && PreviewImageActivity.this.sid != null) {
				id = new ImgObj.Id();
				id.id = PreviewImageActivity.this.sid;
			}
			return PreviewImageFragment.newInstance(position, id);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isSlideShowRunning", slideShowRunning);
		// Read back in initViews, which restarts the slideshow when the saved flag is true.
		outState.putInt("countOfShowedImages", shownCount);
	}
	
	public void OnClick(View v) {
		// Also hides the progress bar and ends any running slideshow; stopSlideShow is reached
		// only through this method.
		mProgressBar.setVisibility(View.GONE);
		if (slideShowRunning) {
			stopSlideShow();
		}
		if (!toolbarVisible) {
			toolbarVisible = true;
			mToolbar.setVisibility(View.VISIBLE);
			// Slides the toolbar up from its own height to its laid-out place over 200 ms;
			// translationY is reset first so the offset set when hiding is gone.
			final TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, mToolbar.getHeight(), 0.0f);
			anim.setDuration(200L);
			anim.setFillAfter(true);
			mToolbar.setTranslationY(0.0f);
			mToolbar.startAnimation(anim);
		} else {
			mToolbar.setVisibility(View.GONE);
			// Hiding sets GONE and animates down by the toolbar height, with fillAfter keeping the
			// end position, and translationY moves the view 400 px down.
			final TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, mToolbar.getHeight());
			anim.setDuration(200L);
			anim.setFillAfter(true);
			mToolbar.startAnimation(anim);
			mToolbar.setTranslationY(400.0f);
			toolbarVisible = false;
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen stops a running slideshow; because the flag is static, it would
		// otherwise stay true for the next instance.
		if (slideShowRunning) {
			OnClick(null);
		}
	}
	
}
