/*
 * Rotates a view about the Y axis around a given centre while moving it along Z, giving a
 * half-turn flip that lasts 800 ms by default. On each frame, applyTransformation first reports
 * the interpolated time to an optional TimeListener. It then builds the matrix with the Camera
 * created in initialize, so initialize must run before the first frame.
 */
package com.valberix.mobile.android.aframe.widget.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 简单翻页动画
 */
public class FlipAnimation extends Animation {
	/** X轴中点 */
	private final float centerX;
	/** Y轴中点 */
	private final float centerY;
	/** 动画方向，true正转，false反转 */
	private final boolean forward;
	/** 3D处理机 */
	private Camera camera;
	/** 时间监听器 */
	private TimeListener listener;
	
	/**
	 * 构造函数
	 * @param centerX X轴中点
	 * @param centerY Y轴中点
	 * @param forward 动画方向
	 */
	public FlipAnimation(float centerX, float centerY, boolean forward) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.forward = forward;
		setDuration(800);
	}

	/** 
	 * 初始化
	 * @param width
	 * @param height
	 * @param parentWidth
	 * @param parentHeight 
	 */
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// applyTransformation uses this camera without a null check, so frames depend on
		// initialize having run.
		camera = new Camera();
	}

	/**
	 * 设置时间监听器
	 * @param listener 
	 */
	public void setListener(TimeListener listener) {this.listener = listener;}

	/**
	 * 应用转换
	 * @param interpolatedTime
	 * @param transformation 
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		if (listener != null) {
			listener.onTimeChanged(interpolatedTime);
		}
		
		float fromDegrees = 0;
		float toDegrees = 0;
		if (forward) {
			fromDegrees = 0;
			toDegrees = 180;
		} else if (!forward) {
			fromDegrees = 360;
			toDegrees = 180;
		}
		
		// Forward runs from 0 to 180 degrees and backward from 360 to 180; at t=0.25, forward
		// gives 45 and backward gives 315.
		float degree = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		boolean overHalf = interpolatedTime > 0.5f;
		// Past the midpoint, 180 is subtracted so the second half shows the view unmirrored: at
		// t=0.75, forward gives 135-180=-45 and backward gives 225-180=45.
		if (overHalf) {
			degree -= 180;
		}
		
		// diff rises linearly from 0 at both ends to 0.5 at t=0.5, so depth peaks at 155 midway
		// and is 0 at the start and end.
		float diff = 0.5f - Math.abs(interpolatedTime - 0.5f);
		float depth = diff * 310;
		
		Matrix matrix = transformation.getMatrix();
		// save and restore bracket the translate and rotate, so the camera does not accumulate
		// them across frames.
		camera.save();
		camera.translate(0, 0, depth);
		camera.rotateY(degree);
		camera.getMatrix(matrix);
		camera.restore();

		// Translating by the centre before and after the rotation makes it pivot on (centerX,
		// centerY) instead of the view's top-left origin.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
	
	public interface TimeListener {
		void onTimeChanged(float interpolatedTime);
	}
}
