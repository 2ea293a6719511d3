/*
 * Loads view animations from resources, either a fixed rotation or any given id; the general
 * loader returns null when the resource is missing, so callers must check for null.
 */
package com.valberix.mobile.android.aframe.support;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bellelix.yizitv.R;

/**
 * Anim
 */
public class AnimationUtils2 {

	
	/**
	 * rotate
	 */
	public static Animation loadRotateAnimation(Context mContext){
		Animation rotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.animation_rotate);
		return rotateAnim;
	}
	/**
	 * Returns null if the resource is not found.
	 */
	public static Animation loadAnimation(Context mContext, int resid){
		Animation animation = null;
		try {
			animation = AnimationUtils.loadAnimation(mContext, resid);
		} catch (Resources.NotFoundException e) {
			// Only Resources.NotFoundException is caught; the stack trace is printed and animation
			// stays null.
			e.printStackTrace();
		}
		return animation;
	}

}
