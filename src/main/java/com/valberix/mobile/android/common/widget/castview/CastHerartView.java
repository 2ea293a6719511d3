/*
 * Floats heart images up from a heart button and keeps a like counter in a text view. addHearts
 * queues one handler message per heart and bumps the counter. Each message runs spawnHeart, which
 * adds an ImageView placed above the heart button. It then plays a short fade and scale-in,
 * followed by a three-second Bezier flight to a random spot on the top edge, and removes the view
 * when the animation ends. The sizes cached in onMeasure drive every position, so hearts can only
 * be spawned after layout.
 */
package com.valberix.mobile.android.common.widget.castview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.common.BaseCastView;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.DensityUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import live.valberix.mobile.android.mainMap.common.a.LoveFrameSets;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Clicks on the root or the heart button reach clickCallback only while clickEnabled is true.
 */
public class CastHerartView extends BaseCastView{

	private int measuredHeight;

	private int measuredWidth;
	/**
	 * Only the size of this one drawable is used, as the heart size in the start-point
	 * calculation; the images actually shown come from heartDrawables.
	 */
	private Drawable heartDrawable;
	private int heartWidth;
	private int heartHeight;
	private Random random = new Random();
	private FrameLayout.LayoutParams layoutParams;
	private int counter = 0;
	/**
	 * Holds four entries, matching the nextInt(4) pick in createHeartAnimator.
	 */
	private Interpolator[] interpolators;
	private Interpolator linearInterpolator = new LinearInterpolator();
	private Interpolator accelerateInterpolator = new AccelerateInterpolator();
	private Interpolator decelerateInterpolator = new DecelerateInterpolator();
	private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

	/**
	 * Each array is one frame set from LoveFrameSets; getRandom picks a set, then one drawable
	 * from it.
	 */
	private List<Drawable[]> heartDrawables;
	
	/**
	 * Stays 5 until randomizeApproveNumber replaces it.
	 */
	private int approveNumber=5;
	private boolean clickEnabled=false;
	
	private View heartView;
	
	private ActCallbackListener clickCallback;
	private int heartViewWidth;
	private int heartViewHeight;
	private ImageView heartIcon;
	private TextView heartCountText;
	
	public CastHerartView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}

	public CastHerartView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	public CastHerartView(Context context) {
		super(context);
	}

	@Override
	protected int getLayout() {
		return R.layout.common_framelayout;
	}

	@Override
	protected void initAttributes(Context context, AttributeSet attrs) {
	}

	@Override
	protected void initViews(View view) {
		heartDrawable = getResources().getDrawable(R.drawable.praise_love_xin_01);
		ViewUtil.findAndBindClick(view, R.id.rl_all, this);
		heartHeight = heartDrawable.getIntrinsicHeight();
		heartWidth = heartDrawable.getIntrinsicWidth();
		initHeartDrawables();
		// Built after the interpolator fields above are initialized, so every entry is non-null.
		interpolators = new Interpolator[] { linearInterpolator, accelerateInterpolator, decelerateInterpolator,accelerateDecelerateInterpolator };
		
		heartView=view.findViewById(R.id.rl_heart_view);
		heartCountText=(TextView) view.findViewById(R.id.tv_heart);
		heartIcon=(ImageView)view.findViewById(R.id.iv_icon_heart);
		// The heart button and the root share onClick, so either one triggers the callback.
		heartView.setOnClickListener(this);
	}

	private void initHeartDrawables(){
		heartDrawables = new LinkedList<Drawable[]>();
		
		List<int[]> shapeList=LoveFrameSets.getAllFrames();
		// The list and every set must be non-empty, because getRandom calls nextInt with their
		// sizes and nextInt(0) throws.
		for(int x=0;x<shapeList.size();x++){
			int[] shape_array=shapeList.get(x);
			Drawable[] drawables=new Drawable[shape_array.length];
			for(int i=0;i<shape_array.length;i++){
				int shape=shape_array[i];
				drawables[i]=getResources().getDrawable(shape);	
			}
			heartDrawables.add(drawables);
		}		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_all:
		case R.id.rl_heart_view:
			if(clickEnabled&&clickCallback!=null){
				clickCallback.actCallback(true, null);
			}
			break;
		default:
			break;
		}
	}

	public void randomizeApproveNumber(){
		// nextInt(2) returns 0 or 1, so approveNumber is 2 or 3.
		approveNumber=random.nextInt(2)+2;//只能为2&3
		//添加繁衍心
		addHearts(approveNumber);
	}
	/**
	 * Created with the constructing thread's looper, so spawnHeart runs on that thread. Message 0
	 * is the only code that does anything.
	 */
	private Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {

            case 0:
            	spawnHeart();
            default:
                break;
            }
        }
    };
	/**
	 * 增加点赞数目，并触发扩散
	 * @param number
	 */
	/** One heart. */
	public void addHeart() {
		addHearts(1);
	}

	/**
	 * The first heart is sent at once and heart i after i*150 ms. For example, 3 hearts spawn at
	 * 0, 150 and 300 ms.
	 */
	public void addHearts(int number){
		for(int i=0;i<number;i++){
			if(handler!=null&&i!=0){
				handler.sendEmptyMessageDelayed(0, i*150);
			}
			else{
				handler.sendEmptyMessage(0);
			}
			
		}
		//增加点赞总数并显示
		CharSequence heartString=heartCountText.getText();
		if(heartString!=null){
			String approveNumberString=heartString.toString();
			// The counter is parsed from the displayed text and increased by the full count right
			// away, before the delayed hearts appear.
			int totalnumber=DataUtils.toInt((Object)approveNumberString)+number;
			heartCountText.setText(totalnumber+"");
		}
	}
	
	public Drawable getRandom() {
		
		Drawable[] drawables=heartDrawables.get(random.nextInt(heartDrawables.size()));
		return drawables[random.nextInt(drawables.length)];
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// These cached sizes feed spawnHeart and the curve points. Before the first measure they
		// are 0, and nextInt(0) in spawnHeart would throw.
		measuredHeight = getMeasuredHeight();
		measuredWidth = getMeasuredWidth();
		
		if(heartView!=null){
			heartViewWidth=heartView.getMeasuredWidth();
			heartViewHeight=heartView.getMeasuredHeight();
		}
	}

	@SuppressWarnings("deprecation")
	private void spawnHeart() {
		final ImageView imageView = new ImageView(getContext());
		imageView.setImageDrawable(getRandom());
		// A random right margin within the heart button's width, combined with BOTTOM|RIGHT
		// gravity, puts the heart at a random spot along the button, 80dp above its top.
		int mar_left_random=random.nextInt(heartViewWidth);
		int mar_height_random=heartViewHeight+DensityUtils.dip2px(context, 80.0f);
		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		
		layoutParams.setMargins(0, 0, mar_left_random, mar_height_random);
		
		
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
		addView(imageView);
		// The margins are passed along so the animation can start from the same spot the layout
		// params describe.
		Animator set = createHeartAnimator(imageView,mar_left_random,mar_height_random);
		// Removes the ImageView after the whole set ends, so spawned views do not pile up.
		set.addListener(new HeartRemoveListener(imageView));

		set.start();
	}

	private AnimatorSet createEnterAnimator(View target) {
		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
		ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
		ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);

		AnimatorSet set = new AnimatorSet();
		// The 100 ms fade and scale from 0.2 to 1 run together before the curve begins.
		set.setDuration(100);
		set.setInterpolator(new LinearInterpolator());
		set.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
		set.setTarget(target);
		return set;
	}

	private ValueAnimator createBezierAnimator(View target, int mar_left_random, int mar_height_random) {
		// The first control point's y is halved (bound 2) and the second uses the full range,
		// which keeps the first bend in the upper part of the view.
		BezierEvaluator evaluator = new BezierEvaluator(randomControlPoint(2), randomControlPoint(1));
		
		// The start point converts the right and bottom margins into left and top coordinates. For
		// example, width 1080, heartWidth 60 and right margin 200 give x 820. The end point is a
		// random x on the top edge (y 0).
		ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF(measuredWidth-heartWidth-mar_left_random,  measuredHeight - mar_height_random - heartHeight ) , new PointF(random.nextInt(getWidth()),0));
		// FloatingUpdateListener sets X and Y directly on every frame, overriding the position
		// given by the margins.
		animator.addUpdateListener(new FloatingUpdateListener(target));
		animator.setTarget(target);
		// 屏幕渐进时间为3000
		animator.setDuration(3000);
		return animator;
	}

	private PointF randomControlPoint(int bound) {//bound 上下漂浮的幅度
		PointF pointF = new PointF();
		// x falls in [0, width-100) and y in [0, height-100)/bound. The view must be more than 100
		// px in each direction or nextInt throws.
		pointF.x = random.nextInt(measuredWidth-100) ;
		pointF.y = random.nextInt(measuredHeight-100) / bound;
		return pointF;
	}

	private Animator createHeartAnimator(View target,int mar_left_random, int mar_height_random) {
		AnimatorSet set = createEnterAnimator(target);
		ValueAnimator bezierValueAnimator = createBezierAnimator(target,mar_left_random,mar_height_random);
		AnimatorSet finalSet = new AnimatorSet();
		finalSet.playSequentially(set);
		// This call sets the order: the enter set first, then the Bezier flight.
		finalSet.playSequentially(set, bezierValueAnimator);
		// AnimatorSet.setInterpolator applies to every child, so the randomly chosen curve also
		// replaces the linear interpolator of the enter set.
		finalSet.setInterpolator(interpolators[random.nextInt(4)]);
		finalSet.setTarget(target);
		return finalSet;
	}

	private class HeartRemoveListener extends AnimatorListenerAdapter {
		private View targetView;

		public HeartRemoveListener(View target) {
			targetView = target;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			removeView(targetView);
		}
	}
	
	public void setTotalApproveText(String totalNumber){
		if(heartCountText!=null){
			heartCountText.setText(totalNumber);
		}
	}

	/**
	 * 
	 * 方法说明：设置点击心  情
	 * 
	 * @param clickable
	 */
	public void setClickHeart(boolean clickable){
		this.clickEnabled=clickable;
	}
	
	@Override
	public boolean isClickable() {
		return clickEnabled;
	}
	
	/**
	 * 获取当前点赞数目
	 * @return
	 */
	public int getApproveNumber(){
		return approveNumber;
	}
	
	/**
	 * 获取点赞总数
	 * @return int totalnumber
	 */
	public int getTotalNumber(){
		// Returns 0 when the text view is missing or parsing throws; the exception is logged.
		try {
			if(heartCountText!=null){
				return DataUtils.toInt((Object)heartCountText.getText().toString());
			}
		} catch (Exception e) {
			LogUtils2.logException(e);		
		}
		return 0;
	}
	
	/**
	 * 
	 * 方法说明：确定监听器
	 * 
	 * @param clickCallBack
	 */
	public void setClickCallBack(ActCallbackListener clickCallBack){
		this.clickCallback=clickCallBack;
	}
}
