/*
 * Places a one-time guide image over the top-level FrameLayout that holds a given view, and
 * removes it when the image is tapped. Whether a guide was already seen is kept in PrefsUtil under
 * "YINDAO_X=" plus the guide id. A tap writes the marker, and both show methods return early once
 * it is there. showGuide inflates a layout and sizes one image inside it. showGuidePadded builds a
 * full-size image from the static guideResId, which setGuideResId must set beforehand, and dims
 * and disables the root's first child while the guide is shown. On tap, ids 3, 10, 11, 14 and 31
 * notify the static guideCallback and leave the first child's alpha unchanged, while other ids
 * restore it to 1.
 */
package com.valberix.mobile.android.aframe.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bellelix.yizitv.R;

/**
 * 一般使用
 */
public class GuideOverlay {

    /**
     * Static, so one callback is shared by every guide shown through this class; it stays null
     * until setGuideCallback runs, and taps then notify no one.
     */
    private static GuideCallback guideCallback = null;// 引导回调
    /**
     * 0 means unset; showGuidePadded then adds nothing, so setGuideResId must run before it.
     */
    private static int guideResId = 0;
    public GuideOverlay() {
    }

    /**
     * 改变当前View在所在父窗口的遮罩层
     * @param context
     * @param guideId  相对view的id
     * @param view  需要遮罩的view
     * @param marginLeft  遮罩层左上角的左边margin 可为负值
     * @param marginTop  遮罩层左上角的topmargin 可为负值
     * @param width    遮罩层的宽
     * @param height    遮罩层的高
     * @param imgResId  遮罩的图片
     */
    public static void showGuide(Context context, final int guideId, View view ,int marginLeft,
										int marginTop,int width, int height,int imgResId ){
		// Only the marker value written on tap suppresses the guide; the fallback used for a
		// missing key differs from it, so a guide never shown before goes ahead.
		String state= PrefsUtil.getString(context, "YINDAO_X="+guideId, "不存在");
		if(state.equals("存在")||view==null||view.getVisibility()==View.GONE){
			return ;
		}
		final View viewParent = view.getRootView();// 指定图片控件的父容器必须为FrameLayout
		LayoutInflater inflater = LayoutInflater.from(context);
        // imgResId is a layout resource inflated without a parent; it must contain an ImageView
        // with id iv_image_down, or the cast or setLayoutParams below fails.
        final View imageView =inflater.inflate(imgResId, null);
		// getRootView returns the topmost view of the hierarchy; if that is not a FrameLayout the
		// inflated layout is dropped and nothing is shown.
		if (viewParent instanceof FrameLayout) {
			final FrameLayout frameLayout = (FrameLayout) viewParent;
			final ImageView guideImage =  (ImageView) imageView
					.findViewById(R.id.iv_image_down);
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Width and height replace the WRAP_CONTENT sizes, and only the left and top margins
			// are set, so they alone place the image's top-left corner.
			imageParams.width=width;
			imageParams.height=height;
			imageParams.setMargins(marginLeft, marginTop, 0, 0);
			guideImage.setLayoutParams(imageParams);
			imageView.setOnClickListener(new View.OnClickListener() {  // 点击事件处理
				@Override
				public void onClick(View v) {

					((FrameLayout) viewParent).getChildAt(0).setEnabled(true);
					// Example: guideId 3 with a callback set fires onGuideClick; guideId 5 fires
					// nothing even when a callback is set.
					if (guideCallback != null) {
						if (guideId == 3 || guideId == 11
								|| guideId == 10 || guideId == 14
								|| guideId == 31) {
							guideCallback.onGuideClick();
						}
					}
					// The whole inflated layout is removed, not just the image inside it.
					frameLayout.removeView(imageView);

					switch (guideId) {  // 判断要恢复的dialog是什么,设置对应的恢复用的alpha
						case 3:
						case 10:
						case 11:
						case 14:
						case 31:
							break;
						default:
							((FrameLayout) viewParent).getChildAt(0).setAlpha(1.0f);
							break;
					}
					// Written only on tap, so a guide that is never tapped shows again on the next
					// call.
					PrefsUtil.putString(context, "YINDAO_X="+guideId, "存在");

				}
			});
			// Added last, so it sits above the root's existing children and takes their touches.
			frameLayout.addView(imageView);

		}
	}

    /**
     * 改变当前View所在父窗口的非遮罩区域
     * @param context
     * @param guideId 相对id
     * @param view 显示view名字
     * @param left 非高亮左上角整体左间距
     * @param top  非高亮左上角整体上间距
     * @param right 非高亮右下角整体右间距
     * @param bottom 非高亮区域右下角整体下间距
     */
    public static void showGuidePadded(Context context, final int guideId, final View view ,int left,
                                       int top, int right, int bottom ){

        // Unlike showGuide, the view is checked before the stored marker is read.
        if(view==null||view.getVisibility()==View.GONE){
            return;
        }
        String state= PrefsUtil.getString(context, "YINDAO_X="+guideId, "不存在");
        if(state.equals("存在")){
            return ;
        }
        final View viewParent = view.getRootView();// 指定图片控件的父容器必须为FrameLayout
        if (viewParent instanceof FrameLayout) {
            final FrameLayout frameLayout = (FrameLayout) viewParent;
            // With guideResId still 0, the method returns without dimming or disabling anything.
            if (guideResId!=0){
                final ImageView guideImage =new ImageView(context);
                // MATCH_PARENT makes the image cover the whole root, so it receives every tap
                // until removed.
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                guideImage.setLayoutParams(imageParams);
                // Each of the four values goes through DensityUtils2.toPx before becoming padding,
                // so the image is drawn only inside the padded area.
                guideImage.setPadding(DensityUtils2.toPx(context, left), DensityUtils2.toPx(context, top), DensityUtils2.toPx(context, right), DensityUtils2.toPx(context, bottom));
                ((FrameLayout) viewParent).getChildAt(0).setAlpha(0.2f);
                ((FrameLayout) viewParent).getChildAt(0).setEnabled(false);
                guideImage.setImageResource(guideResId);
                // FIT_START anchors the scaled image at the top-left of the padded area.
                guideImage.setScaleType(ImageView.ScaleType.FIT_START);

                guideImage.setOnClickListener(new View.OnClickListener() {  // 点击事件处理
                    @Override
                    public void onClick(View v) {

                        ((FrameLayout) viewParent).getChildAt(0).setEnabled(true);
                        if (guideCallback != null) {
                            if (guideId == 3 || guideId == 11
                                    || guideId == 10 || guideId == 14
                                    || guideId == 31) {
                                guideCallback.onGuideClick();
                            }
                        }
                        // Example: guideId 14 fires the callback and leaves the first child at
                        // alpha 0.2; guideId 2 fires nothing and restores alpha 1.0.
                        frameLayout.removeView(guideImage);
                        // 判断要恢复的dialog是什么,设置对应的恢复用的alpha
                        switch (guideId) {
                            case 3:
                            case 10:
                            case 11:
                            case 14:
                            case 31:
                                break;
                            default:
                                ((FrameLayout) viewParent).getChildAt(0).setAlpha(1.0f);
                                break;
                        }
                        // Stored after removal, so both show methods skip this id from now on.
                        PrefsUtil.putString(context, "YINDAO_X="+guideId, "存在");

                    }
                });
                frameLayout.addView(guideImage);

            }

        }
    }

    public static void setGuideResId(int guideResId) {
        GuideOverlay.guideResId = guideResId;
    }

	/**
	 * An instance method that writes the static field, so setting it through any instance changes
	 * the callback for all guides.
	 */
	public void setGuideCallback(GuideCallback callbackGuide) {
		guideCallback = callbackGuide;
	}

    /**
	 * 需要在放置显示遮罩的activity中重写该接口，并设置到当前guide对象上
	 *
	 */
	public interface GuideCallback {
		public void onGuideClick();
	}
}
