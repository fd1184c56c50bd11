/*
 * Shows a swiping, auto-advancing banner of images, loaded from URLs or given as bitmaps, with a
 * row of indicator bars under it. initData builds one page per image, plus a copy of the last
 * image in front and a copy of the first image at the end. When a scroll comes to rest on a copy,
 * the page-change listener jumps without animation to the matching real page, so swiping wraps
 * around. A background thread posts a tick message every interval, and the handler moves the pager
 * on the main thread. cur_index, count, isplay, isauto, refreshtime and circletimes are static, so
 * every instance of this class shares them.
 */
package com.melrano.pgs.shopkeeper.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.interfaces.ChatCallback;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends FrameLayout {
	/**
	 * 屏幕显示的ViewPager 相关作用：滑动进行循环切换
	 */
	private ViewPager vPager;

	/**
	 * listViews 为真实页面，listViews_new 在首尾各多加一页用于循环切换
	 */
	private List<View> listViews;
	/**
	 * Adapter position p shows real page p-1. With three images, positions 0..4 show real pages 2,
	 * 0, 1, 2, 0.
	 */
	private List<View> listViews_new;

	/**
	 * 容纳ViewPager中的图片
	 */
	private ArrayList<String> Uris;

	/**
	 * 存储标志点的容器
	 */
	private ArrayList<ImageView> pointViews;

	/**
	 * 标识当前的图片下标
	 */
	private static int cur_index = 0;
	/**
	 * 决定是否轮播下去（已进入页面的表示）
	 */
	private static boolean isplay = true;
	/**
	 * 标识当前切换是否由轮播线程引起
	 */
	private static boolean isauto = false;
	/**
	 * 获取要循环滚动图片的数量
	 */
	private static int count = 1;
	/**
	 * 重置时间
	 */
	public static int refreshtime = 12000;
	/**
	 * Tick interval in milliseconds, passed to Thread.sleep. Each handled tick also adds it to
	 * refreshtime, and that sum is what lets a later initData through.
	 */
	private static int circletimes;
	/**
	 * 使用ImageLoader显示图片
	 */
	private DisplayImageOptions options;
	/**
	 * 接口回调，
	 */
	private ChatCallback mchatCallback;

	/**
	 * Only the XML-inflation constructor is provided. It inflates banner_viewpager into this frame
	 * and finds the pager and the indicator container, which both initData overloads clear and
	 * refill.
	 */
	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.banner_viewpager, this);
		vPager = (ViewPager) findViewById(R.id.vp);
		layout_point = (LinearLayout) findViewById(R.id.iv_image);
		// Kept for inflating pages and creating indicator ImageViews later.
		this.context = context;
	}

	/**
	 * Stays null until the first initData with a non-empty list. While it is null, initData skips
	 * the refreshtime gate.
	 */
	private MyPagerAdapter mAdapter;
	private Context context;
	private LinearLayout layout_point;
	/**
	 * The handler is created with each instance, so it binds to that thread's Looper. It touches
	 * vPager, so instances must be created on the main thread.
	 */
	private Handler mhandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				Log.i("result", "handleMessage=============");
				// Every tick adds circletimes, even one that does not move the pager, so the
				// initData gate reopens once refreshtime reaches timeLimited.
				refreshtime = refreshtime + circletimes;
				// isplay is false while the user drags, and count is 0 after an empty list, so in
				// both cases ticks arrive but change nothing.
				if (isplay && count > 0) { // 可以播放
					// isauto is true only around setCurrentItem, so the listener's onPageSelected
					// leaves cur_index to this handler.
					isauto = true;
					// Equal to count means the last real page is showing. The tick moves to the
					// trailing copy of the first image at count+1 and sets cur_index to 1. Example
					// with count 3: cur_index 3 shows position 4, then cur_index becomes 1, and
					// the listener jumps to position 1 once scrolling stops.
					if (cur_index == count) { // 自动播放
						vPager.setCurrentItem(cur_index + 1);
						cur_index = cur_index % count;
						cur_index++;
					} else {
						// The next position is cur_index%count+1, so with count 3, cur_index 1
						// gives 2 and 2 gives 3. A value above count wraps back into range: 4
						// gives 2.
						cur_index = cur_index % count;
						cur_index++;
						vPager.setCurrentItem(cur_index);
					}
					isauto = false;
				}
			}
		};
	};

	private boolean isFirst=true;
	private Thread tickThread;
	private int tickTime;
	private boolean isloading = false;

	// 用来区分选中或未选中的“.” res--- selectedRes ,unSelectedRes
	private int unSelectedRes;
	private int selectedRes;

	/**
	 * The method runs while this instance has no adapter yet, or once refreshtime reaches timeLimited. refreshtime starts at 12000, so
	 * the first call passes; later calls are dropped until ticks add up to 10000 ms. Example: with
	 * time 3000 it takes four ticks.
	 */
	public void initData(DisplayImageOptions options, ArrayList<String> listUrl, boolean isplay, int res1, int res2, int time, ChatCallback chatCallback) {
		
		// refreshtime is static, so a call accepted on one banner restarts the wait for every
		// banner that already has an adapter.
		if (refreshtime >= timeLimited || mAdapter == null) {
			refreshtime = 0;
		}else
			return;

		this.mchatCallback = chatCallback;
		this.selectedRes = res1;
		this.unSelectedRes = res2;

		// count is set before the list is checked, so an empty list leaves count at 0 and stops
		// the handler from advancing.
		BannerViewPager.count = listUrl.size();
		BannerViewPager.circletimes = time;
		// Must be stored before the pages are built, because initView passes it to the image
		// loader in mode 1.
		this.options = options;

		Uris = new ArrayList<String>();
		ArrayList<String> temp = listUrl;
		for (String string : temp) {
			L.i(BannerViewPager.class, "initData url=" + string);
			Uris.add(string);
		}

		// Clears the pages and indicators of a previous call before the new ones are added.
		vPager.removeAllViews();
		layout_point.removeAllViews();

		listViews = new ArrayList<View>();
		LayoutInflater mInflater = LayoutInflater.from(context);

		for (int i = 0; i < Uris.size(); i++) {
			// Real pages get the click callback with their index 0..n-1, and mode 1 loads the URL.
			View view = initView(mInflater, Uris.get(i), null, i, true, 1);
			listViews.add(view);
		}

		listViews_new = new ArrayList<View>();
		if (listViews.size() > 0) {
			// 头部添加最后一张图

			View view5 = initView(mInflater, Uris
					.get(temp.size() - 1), null, temp.size() - 1, false, 1);
			// The copies are separate inflations because a View can have only one parent. They get
			// no click listener.
			listViews_new.add(view5);

			for (View view6 : listViews) {
				listViews_new.add(view6);
			}
			// 尾部添加首张图
			View view7 = initView(mInflater, Uris.get(0), null, 0, false, 1);
			listViews_new.add(view7);
		}

		if (listViews.size() > 0) {
			mAdapter = new MyPagerAdapter(listViews_new);
			vPager.setAdapter(mAdapter);
			// Starts on the first real page. With the two copies a non-empty list always has at
			// least three pages, so this test always passes here.
			if(vPager.getAdapter().getCount()>1){
				try {
					vPager.setCurrentItem(1);
				} catch (Exception e) {
					vPager.setCurrentItem(0);
				}
			}

			// setOnPageChangeListener replaces the listener from any earlier call.
			vPager.setOnPageChangeListener(new MyPageChangeListener()); // 锁定当前页面的上一次和下一次的图片

			// Needs listViews and both indicator resources, which are set above.
			Init_Point();

			// The isplay parameter shadows the static field. It only decides whether the ticker
			// starts and leaves the static isplay unchanged.
			if (isplay) {
				startThread(time);
			}
		}

	}

	/**
	 * Minimum sum of tick intervals, in the same milliseconds as circletimes, between two accepted
	 * initData calls.
	 */
	private int timeLimited = 10000;
	/**
	 * Same flow as the URL overload, but pages show the given bitmaps (mode 0). With no isplay
	 * argument, the ticker always starts.
	 */
	public void initData(ArrayList<Bitmap> listBitmap, int res1, int res2, int time, ChatCallback chatCallback) {
		
		if (refreshtime >= timeLimited || mAdapter == null) {
			refreshtime = 0;
		}else
			return;

		this.mchatCallback = chatCallback;
		this.selectedRes = res1;
		this.unSelectedRes = res2;

		listViews = new ArrayList<View>();
		BannerViewPager.count = listBitmap.size();
		
		vPager.removeAllViews();
		layout_point.removeAllViews();

		BannerViewPager.circletimes = time;
		
		LayoutInflater mInflater = LayoutInflater.from(context);

		for (int i = 0; i < listBitmap.size(); i++) {
			View view = initView(mInflater, null, listBitmap.get(i), i, true, 0);
			listViews.add(view);
		}

		listViews_new = new ArrayList<View>();
		if (listViews.size() > 0) {
			// 头部添加最后一张图

			View view5 = initView(mInflater, null, listBitmap.get(listBitmap.size() - 1), listBitmap.size() - 1, false, 0);
			listViews_new.add(view5);

			for (View view6 : listViews) {
				listViews_new.add(view6);
			}
			// 尾部添加首张图
			View view7 = initView(mInflater, null, listBitmap.get(0), 0, false, 0);
			listViews_new.add(view7);
		}

		if (listViews.size() > 0) {
			mAdapter = new MyPagerAdapter(listViews_new);
			
			vPager.setAdapter(mAdapter);
			
			if(vPager.getAdapter().getCount()>1){
				try {
					vPager.setCurrentItem(1);
				} catch (Exception e) {
					vPager.setCurrentItem(0);
				}
			}
			vPager.setOnPageChangeListener(new MyPageChangeListener()); // 锁定当前页面的上一次和下一次的图片
			
			Init_Point();
			
			
			
			startThread(time);
		}

	}

	/**
	 * 创建单个轮播页，setonclick 为 true 时设置点击回调
	 */
	private View initView(LayoutInflater inflater, String strImgUrl, Bitmap bitmap, final int position, boolean setonclick, int mode) {
		L.i(BannerViewPager.class, "initView uri=" + strImgUrl);
		View view = null;
		view = inflater.inflate(R.layout.banner_item_viewpager, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.view1);
		
		
		// Mode 1 hands the URL to the application-wide imageLoader with options. Any other mode
		// sets the bitmap directly, so the argument it does not use may be null.
		if (mode == 1) {
			MainApplication.getInstance().imageLoader.displayImage(
					strImgUrl, imageView, options);
		} else {
			imageView.setImageBitmap(bitmap);
		}

		if (setonclick) {
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes an empty string and the real page index captured when the page was
					// built. mchatCallback is read at click time, so the callback from the latest
					// accepted initData is the one called.
					mchatCallback.onCallback("", position);
				}
			});
		}
		return view;
	}


	/**
	 * Serves a fixed list of pre-built views. instantiateItem adds the view at a position to the
	 * pager and returns the view itself as the key, which is why isViewFromObject can compare by
	 * identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		/**
		 * Undoes instantiateItem by removing the view at that position from the pager.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			// A position at or past the end returns null instead of throwing.
			if(arg1<getCount()){
					View view = mListViews.get(arg1);
					((ViewPager) arg0).addView(view);
					view.setTag(Integer.valueOf(arg1));
					return mListViews.get(arg1);
				}
				return null;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	/**
	 * position holds the last selected adapter position, so onPageScrollStateChanged can tell
	 * whether the pager stopped on a copy.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		private int position;

		@Override
		public void onPageScrollStateChanged(int arg0) {
			switch (arg0) {
			// Dragging pauses auto-advance and settling resumes it. Both write the static isplay,
			// so they affect every banner.
			case ViewPager.SCROLL_STATE_DRAGGING:
				isplay = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				isplay = true;
				break;
			case ViewPager.SCROLL_STATE_IDLE:
				break;
			}
			// 0 is SCROLL_STATE_IDLE. With three images (five pages), resting on 4 (the copy of
			// the first image) jumps to 1, and resting on 0 (the copy of the last) jumps to 3.
			// Both jumps use smoothScroll false, so no movement is shown.
			if (arg0 == 0) {
				if (position == mAdapter.getCount() - 1) {
					vPager.setCurrentItem(1, false);
				} else if (position == 0) {
					vPager.setCurrentItem(mAdapter.getCount() - 2, false);
				}
			}

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) { // 循环起点
			position = arg0;

			// The trailing copy lights indicator 0, position 0 lights the last indicator, and a
			// real position p lights indicator p-1.
			if (arg0 == mAdapter.getCount() - 1) {
				arg0 = arg0 - 2;
				draw_Point(0);
			} else if (arg0 > 0) {
				arg0 = arg0 - 1;
				draw_Point(arg0);
			} else {
				draw_Point(pointViews.size() - 1);
			}

			// Only manual page changes update cur_index here, and then it holds the adapter
			// position.
			if (!isauto) {
				cur_index = position;
			}
		}

	}

	/**
	 * 启动线程
	 */
	private void startThread(final int circletimes) {
		Log.i("result", "startThread==================");
		// The loop runs until the thread is interrupted. It removes any pending tick before posting a new one, so at most
		// one tick is queued. The first tick is sent immediately.
		tickTime = circletimes;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!Thread.currentThread().isInterrupted()) {
					Log.i("result", "run==================");
					mhandler.removeMessages(1);
					Message msg = mhandler.obtainMessage(1, cur_index, 0);
					mhandler.sendMessage(msg);
					try {
						Thread.sleep(circletimes);
					} catch (InterruptedException e) {
						// An interrupt during sleep clears the interrupted flag, so the loop ends
						// through this break and not the while test.
						e.printStackTrace();
						break;
					}
				}
			}
		});
		// Each instance runs one ticker thread at a time; later calls just reset cur_index to 0.
		if(isFirst){
			thread.start();
			tickThread = thread;
			isFirst=false;
		}else{
			cur_index = 0;
		}
	}

	/**
	 * Restarts ticking after re-attachment with the last interval. tickTime is 0 before any
	 * initData, so nothing starts then.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (tickThread == null && tickTime > 0) {
			startThread(tickTime);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Interrupting ends the loop. Resetting isFirst lets the next startThread start a new
		// thread, and removing message 1 drops a tick queued before the interrupt.
		if (tickThread != null) {
			tickThread.interrupt();
			tickThread = null;
			isFirst = true;
			mhandler.removeMessages(1);
		}
	}

	/**
	 * 初始化点
	 */
	private void Init_Point() {

		pointViews = new ArrayList<ImageView>();
		// One indicator per real page; the two copies get none.
		for (int i = 0; i < listViews.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(unSelectedRes);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));

			layoutParams.leftMargin =ToolUtils.dip2px(context, (float) 6);
			layoutParams.width =ToolUtils.dip2px(context, (float) 14);
			layoutParams.height =ToolUtils.dip2px(context, (float) 2);

			
			layout_point.addView(imageView, layoutParams);
			
			// The first indicator starts selected, matching the initial setCurrentItem(1).
			if (i == 0) {
				imageView.setBackgroundResource(selectedRes);
			}
			pointViews.add(imageView);
		}
	}

	/**
	 * 方法 名称 draw_Point 方法描述 选中和未选中的点 参数 index
	 */
	public void draw_Point(int index) {
		// An index outside 0..size-1 leaves every indicator unselected.
		for (int i = 0; i < pointViews.size(); i++) {
			if (index == i) {
				pointViews.get(i).setBackgroundResource(selectedRes);
			} else {
				pointViews.get(i).setBackgroundResource(unSelectedRes);
			}
		}
	}
}
