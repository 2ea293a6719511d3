/*
 * Shows one bitmap in a custom view that fits it on first draw, then lets the user drag it with
 * one finger and pinch-zoom it with two. onTouchEvent only updates state fields and sets
 * displayMode. onDraw reads displayMode to choose how to rebuild the shared matrix: fitted,
 * pinch-zoomed or dragged. The draw methods write back totalTranslateX/Y, totalRatio and
 * contentWidth/Height, which the next touch event uses to clamp movement, so each touch step takes
 * effect at the following draw. Zoom stays between minRatio, set by the fit, and four times that
 * value.
 */
package com.valberix.mobile.android.aframe.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.valberix.mobile.android.aframe.support.BitmapUtils;

import m.framework.utils.Utils;

public class MyZoomImageView extends ImageView {
    private Bitmap bitmap; // 要显示的图片
    private Context context;

    private int touchMode = 0; // 0为NONE，1为DRAG，2为ZOOM
    private int viewWidth, viewHeight; // 窗口视图高度和宽度
    private float pinchCenterX, pinchCenterY; // 双指中点X，Y坐标
    private float contentWidth, contentHeight; // 图片缩放后宽度和高度
    /**
     * Stays 0 until drawFitted runs. Because displayMode starts at 1, the first draw with a bitmap
     * sets it before any zoom can use it.
     */
    private float minRatio; // 允许的最小的缩放比例
    private float movedDistanceX, movedDistanceY; // 拖动的距离，分别为X轴和Y轴
    private float totalTranslateX, totalTranslateY; // 图片在x轴和y轴方向上的总共移动的距离
    private float ratioChange = 1f; // 缩放过程中的临时比例
    private float totalRatio; // 图片目前的总缩放比例
    private double lastFingerDistance;// 手指最后一次的距离
    /**
     * Picks the onDraw branch: 1 fits the bitmap, 2 and 3 redraw it zoomed in or out, 4 redraws it
     * dragged, and -1 draws with the current matrix unchanged.
     */
    private int displayMode; // 显示模式
    private Matrix matrix = new Matrix(); // 显示图片的矩阵
    /**
     * -1 in both fields means there is no previous drag point yet.
     */
    private float lastTouchX = -1; // 上次触摸的X
    private float lastTouchY = -1;// 上次触摸的Y

    public MyZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        displayMode = 1;


    }

    public MyZoomImageView(Context context) {
        super(context);
        this.context = context;
        displayMode = 1;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Only the field is stored and the superclass is not given the bitmap, because this view
        // draws it itself in onDraw. displayMode is left as it is, so a new bitmap is fitted only
        // while the mode is 1 or after resetDisplay.
        bitmap = bm;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        bitmap = BitmapUtils.drawableToBitmap(drawable);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The size is read only when the layout changed. The fit and all clamping use these
        // values, so they are 0 before the first layout.
        if (changed) {
            viewWidth = this.getWidth();
            viewHeight = this.getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends both drag and zoom. After a pinch, the finger left on
                // the screen does not drag until a new ACTION_DOWN.
                lastTouchX = -1;
                lastTouchY = -1;
                touchMode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = 2;	// 双指操作
                // This is the baseline for the first ratio computed in the next ACTION_MOVE.
                lastFingerDistance = getFingerDistance(event);// 获得两个指头的距离
                break;
            case MotionEvent.ACTION_DOWN:
                touchMode = 1;	// 单指操作
                break;
            case MotionEvent.ACTION_MOVE:
                // 单指时进行拖动
                if (touchMode == 1) {
                    float currentX = event.getX();
                    float currentY = event.getY();
                    // On the first move after a down, the previous point is set to the current
                    // one, so the step is 0 rather than a jump measured from -1.
                    if (lastTouchX == -1 && lastTouchY == -1) {
                        lastTouchX = currentX;
                        lastTouchY = currentY;
                    }
                    displayMode = 4;
                    movedDistanceX = currentX - lastTouchX;
                    movedDistanceY = currentY - lastTouchY;
                    if (Math.abs(movedDistanceX) >= 4 || Math.abs(movedDistanceY) >= 4) {
                    }
                    // 左边拖动到边界
                    if ((totalTranslateX + movedDistanceX) > 0) {
                        movedDistanceX = 0;
                        // 右边拖动到边界
                    } else if ((viewWidth - (totalTranslateX + movedDistanceX)) > contentWidth) {
                        movedDistanceX = 0;
                    }
                    // 上边拖动到边界
                    if ((totalTranslateY + movedDistanceY) > 0) {
                        movedDistanceY = 0;
                        // 下边拖动到边界
                    } else if ((viewHeight - (totalTranslateY + movedDistanceY)) > contentHeight) {
                        movedDistanceY = 0;
                    }
                    // The step is applied by drawDragged at the next draw, and movedDistance holds
                    // only this one step.
                    invalidate();
                    /** 把本次event作为下一次比较的值 **/
                    lastTouchX = currentX;
                    lastTouchY = currentY;
                } else if (touchMode == 2) {// 双指缩放时操作
                    updateMidpoint(event); // 重新指定两指的中心点坐标
                    double fingerDis = getFingerDistance(event);//获得两指之间的距离
                    // Equal distances count as zooming out.
                    if (fingerDis > lastFingerDistance) {//如果本次触碰的比上次的距离大，则放大
                        displayMode = 2;
                    } else {
                        displayMode = 3;//如果本事触碰的比上次的距离小，则缩小
                    }
                    // 如果是放大，且缩放后的比例小于最小比例的4倍
                    if ((displayMode == 2 && totalRatio < minRatio * 4)
                            // 如果是缩小，且缩放后的比例大于最小比例
                            || (displayMode == 3 && totalRatio > minRatio)) {
                        // Example: fingers moving from 300 to 360 px apart give ratioChange 1.2.
                        ratioChange = (float) (fingerDis / lastFingerDistance);// 缩放的比例
                        totalRatio = totalRatio * ratioChange;// 缩放后的图片的总比例
                        // 如果缩放后的图片的总比例超过最小比例的4倍，则按照最小比例的4倍计算
                        if (totalRatio > minRatio * 4) {
                            totalRatio = minRatio * 4;
                            // 缩放后的比例小于最小比例，则按照最小比例计算
                        } else if (totalRatio < minRatio) {
                            totalRatio = minRatio;
                        }
                        invalidate();
                        lastFingerDistance = fingerDis;
                    }
                }
                break;
        }
        // Returning true consumes every event, so the view keeps getting the MOVE and UP events of
        // the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no bitmap only the superclass draws.
        if (bitmap != null) {
            switch (displayMode) {
                case 1:
                    // Case 1 has no break, so after the fit it falls into case -1, which draws
                    // with the matrix just built.
                    drawFitted(canvas);
                    // 继续执行下一分支的绘制
                case -1:
                    canvas.drawBitmap(bitmap, matrix, null);
                    break;
                // 放大
                case 2:
                    // 缩小
                case 3:
                    // Zoom and drag draw by themselves and return, which skips the drawBitmap
                    // after the switch.
                    drawPinchZoom(canvas);
                    return;
                // 拖动
                case 4:
                    drawDragged(canvas);
                    return;

                default:
                    break;
            }
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * 重置拖动和缩放后的状态
     */
    public void resetDisplay() {
        // The next draw runs drawFitted again, which resets the translation, totalRatio and
        // minRatio.
        displayMode = 1;
        invalidate();
    }

    /**
     * 当缩放时进行图片的绘制
     */
    private void drawPinchZoom(Canvas canvas) {
        // The matrix is rebuilt from scratch: scale first, then translate, so the translation is
        // in view pixels.
        matrix.reset();

        matrix.postScale(totalRatio, totalRatio);

        float translateX = 0f;
        float translateY = 0f;

        // 图片缩放后的宽和实际宽度
        float scaledWidth = bitmap.getWidth() * totalRatio;
        float scaledHeight = bitmap.getHeight() * totalRatio;

        // 当前X轴小于窗口宽度，则图片居中。这里是缩小时无法使图片小于原始屏幕的情况。
        if (scaledWidth < viewWidth) {
            translateX = (viewWidth - scaledWidth) / 2f;
        } else {

            // 横向缩小 =Max.Min(0,Max.(view_width-Width,Px.(1-temp_ratio)+suit_translate_x·temp_ratio))
            // 横向放大 =Max.Min(0,Max.(view_width-Width,Px.(1-temp_ratio)+suit_translate_x·temp_ratio))
            translateX = pinchCenterX * (1 - ratioChange) + totalTranslateX * ratioChange;
            // 不超出左右边界
            if (translateX > 0) {
                translateX = 0;
            } else if (viewWidth - translateX > scaledWidth) {
                translateX = viewWidth - scaledWidth;
            }
        }
        if (scaledHeight < viewHeight) {
            translateY = (viewHeight - scaledHeight) / 2f;
        } else {
            // 纵向缩小 =Max.Min(0,Max.(view_height-Height,Py.(1-temp_ratio)+suit_translate_y·temp_ratio))
            // 纵向放大 =Max.Min(0,Max.(view_height-Height,Py.(1-temp_ratio)+suit_translate_y·temp_ratio))
            translateY = pinchCenterY * (1 - ratioChange) + totalTranslateY * ratioChange;
            if (translateY > 0) {
                translateY = 0;
            } else if (viewHeight - translateY > scaledHeight) {
                translateY = viewHeight - scaledHeight;
            }
        }
        matrix.postTranslate(translateX, translateY);
        // These values become the base for the next drag or zoom step. ratioChange goes back to 1
        // so that a redraw without a new pinch does not shift the image again.
        totalTranslateX = translateX;
        totalTranslateY = translateY;
        ratioChange = 1f;
        // The zoomed size is saved so the drag clamp in onTouchEvent uses it.
        contentWidth = scaledWidth;
        contentHeight = scaledHeight;
        canvas.drawBitmap(bitmap, matrix, null);
    }

    private void drawDragged(Canvas canvas) {
        matrix.reset();
        // The pending drag step is added at the current scale.
        float translateX = totalTranslateX + movedDistanceX;
        float translateY = totalTranslateY + movedDistanceY;
        System.out.println("movedDistanceY==" + movedDistanceY + "movedDistanceX==" + movedDistanceX + "totalTranslateX==" + totalTranslateX + "totalTranslateY==" + totalTranslateY + "totalRatio==" + totalRatio);
        matrix.postScale(totalRatio, totalRatio);// 进行缩放
        matrix.postTranslate(translateX, translateY);// 进行平移
        totalTranslateX = translateX;
        totalTranslateY = translateY;
        // The steps are zeroed so a redraw not caused by a move does not shift the image again.
        movedDistanceX = 0;
        movedDistanceY = 0;
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * 对图片进行处理，居中显示
     */
    private void drawFitted(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        matrix.reset();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        double bitScale = bitmapWidth / (double) bitmapHeight;
        double scale = viewWidth / (double) viewHeight;


        // When the bitmap is smaller than the screen on both axes, the field itself is replaced by
        // a copy scaled to fill the view on its limiting axis, and later redraws use that copy.
        // bitScale > scale means the image is relatively wider than the view. Example: a 400x300
        // bitmap in a 1080x1920 view gives 1.33 > 0.5625, so the height is 1080*300/400 = 810 and
        // the bitmap becomes 1080x810. The integer division truncates.
        if (Utils.getScreenWidth(context) > bitmapWidth && Utils.getScreenHeight(context) > bitmapHeight) {//图片小于屏幕尺寸时按控件尺寸缩放
            int heightemp;
            int widthtemp;
            if (bitScale > scale) {
                heightemp = (viewWidth * bitmapHeight / bitmapWidth);
                this.bitmap = BitmapUtils.scaleBitmap(bitmap, viewWidth, heightemp);
            } else {
                widthtemp = (viewHeight * bitmapWidth / bitmapHeight);
                this.bitmap = BitmapUtils.scaleBitmap(bitmap, widthtemp, viewHeight);
            }

            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }


        // Example: a 1080x810 bitmap in a 1080x1920 view gets translateY (1920-810)/2 = 555 and
        // minRatio 1.
        if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight) {// 图片宽高均不大于控件，直接居中
            float translateX = (float) (viewWidth - bitmap.getWidth()) / 2f;
            float translateY = (float) (viewHeight - bitmap.getHeight()) / 2f;
            matrix.postTranslate(translateX, translateY); // 进行平移
            totalTranslateX = translateX;
            totalTranslateY = translateY;
            minRatio = 1f;// 记录下初始化的缩放比例
            totalRatio = minRatio;
            contentWidth = bitmapWidth;
            contentHeight = bitmapHeight;
        } else {// 图片宽度大于控件的宽度，需要缩小图片
            if (bitScale > scale) {// 图片较宽
                float ratio = viewWidth / (bitmapWidth * 1.0f);// 缩小比例
                matrix.postScale(ratio, ratio);// 缩放处理
                float translateY = (viewHeight - (bitmapHeight * ratio)) / 2f;
                matrix.postTranslate(0, translateY); // 进行平移
                totalTranslateX = 0;
                totalTranslateY = translateY;
                minRatio = ratio;
                totalRatio = minRatio;
            } else {// 图片较高

                float ratio = viewHeight / (bitmapHeight * 1.0f);
                matrix.postScale(ratio, ratio);
                float translateX = (viewWidth - bitmapWidth * ratio) / 2f;
                matrix.postTranslate(translateX, 0);
                totalTranslateX = translateX;
                totalTranslateY = 0;
                minRatio = ratio;
                totalRatio = minRatio;
            }
            // The displayed size at the fit scale is saved, and the drag clamp relies on it.
            contentWidth = bitmapWidth * minRatio;
            contentHeight = bitmapHeight * minRatio;
        }

        canvas.drawBitmap(bitmap, matrix, null);

    }

    /**
     * 计算当前手指间的距离
     */
    private double getFingerDistance(MotionEvent event) {
        // This reads pointer indices 0 and 1, so it needs two pointers. It is called only after
        // ACTION_POINTER_DOWN has set touchMode to 2.
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * 计算当前两指间的中点
     */
    private void updateMidpoint(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        // The midpoint is in view coordinates, and drawPinchZoom uses it as the fixed point of the
        // zoom.
        pinchCenterX = (x0 + x1) / 2;
        pinchCenterY = (y0 + y1) / 2;
    }


}
