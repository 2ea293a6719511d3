/*
 * Compound view that shows a number badge, a question line and a status image, using a fixed
 * layout. applyAttributes reads the XML attributes into fields, and initViews pushes those fields
 * onto the child views. After that the view is driven by setData or by setOver. setData takes the
 * question text from a ProgressData and picks the status image by whether its video path is empty,
 * while setOver picks the image from a flag. Both routes write the shared over flag, so the last
 * call decides the image.
 */
package com.valberix.mobile.android.v3modules.v3common.commonview.mycircleprogressbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.common.BaseCastView;
import com.valberix.mobile.android.aframe.support.StringUtils;

// 需要动态设置的部分有
// 1. number 的颜色, 背景图片, 显示的文字
// 2. question 的 颜色和显示文字
// 3. image 显示的image

public class MyCircleProgressBar extends BaseCastView {
    private TextView numberView;
    private TextView questionView;
    private ImageView rightImage;
    private View backView;
    private boolean imageVisible;
    private int imageResId;
    private String questionText;
    private int questionColor;
    private String numberText;
    private int numberColor;
    /**
     * True once the item counts as finished; set by setData when the video path is non-empty, or
     * directly by setOver.
     */
    private boolean over = false;
    private int backgroundResId;
    private ProgressData data;

    public MyCircleProgressBar(Context context) {
        super(context);
    }

    public MyCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayout() {
        return R.layout.v3_view_upload_video_interviewer;
    }

    @Override
    protected void applyAttributes(Context context, AttributeSet attrs) {
        // The indices follow the MyCircleProgressBar styleable order: 0 number text, 1 number
        // color, 2 question text, 3 question color, 4 background, 5 image, 6 image visibility. The
        // color defaults are resource ids rather than color values, because getColorStateList
        // resolves them later.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCircleProgressBar);
        questionText = typedArray.getString(2);
        questionColor = typedArray.getResourceId(3, R.color.white);
        numberText = typedArray.getString(0);
        numberColor = typedArray.getResourceId(1, R.color.white);
        backgroundResId = typedArray.getResourceId(4, R.drawable.shape_interviewer_tuoyuan_yuanjiao_fc3268);
        // With the default of 0, setupImage clears the image instead of loading one.
        imageResId = typedArray.getResourceId(5, 0);
        imageVisible = typedArray.getBoolean(6, false);
        // recycle hands the TypedArray back to the framework, so it must not be read after this.
        typedArray.recycle();
    }

    @Override
    protected void initViews(View parent) {
        // The setup calls below read the fields filled by applyAttributes, so XML values appear
        // only if that method ran before initViews; each setup checks its view for null, so a
        // missing child is skipped.
        backView = parent.findViewById(R.id.back_1);
        numberView = (TextView) parent.findViewById(R.id.tv_number);
        questionView = (TextView) parent.findViewById(R.id.tv_text_question);
        rightImage = (ImageView) parent.findViewById(R.id.iv_image);
        // 设置 number 的 文字 和 颜色
        setupNumber();
        // 设置 number 背景
        applyBackground(backView);
        // 设置 question 的 文字 和 颜色
        setupQuestion();
        // 设置 显示图片
        setupImage();
    }

    private void setupImage() {
        if (rightImage != null) {
            if(imageVisible){
                rightImage.setVisibility(View.VISIBLE);
            }else{
            	rightImage.setVisibility(View.GONE);
            }
            // The image is assigned even when the view is hidden, so a later visibility change
            // shows the XML image without loading it again.
            rightImage.setImageResource(imageResId);
        }
    }

    /**
     * 设置 question 的 文字 和 颜色.
     *
     */
    private void setupQuestion() {
        if (questionView != null) {
            // questionColor holds a color resource id, so it is resolved to a ColorStateList,
            // which also handles selector colors that change with view state.
            ColorStateList csl = getResources().getColorStateList(questionColor);
            questionView.setText(questionText);
            questionView.setTextColor(csl);
        }
    }

    /**
     * 设置 number 的 背景.
     */
    private void applyBackground(View viewBack) {
        if (viewBack != null) {
            viewBack.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * 设置 number 的 文字 和 颜色.
     *
     */
    private void setupNumber() {
        if (numberView != null) {
            ColorStateList csl = getResources().getColorStateList(numberColor);
            numberView.setTextColor(csl);
            numberView.setText(numberText);
        }
    }

    /**
     * For example, a ProgressData whose videoPath is empty shows icon_zhunbei and sets over to
     * false, while any non-empty path shows icon_wancheng and sets over to true; a null data
     * changes nothing.
     */
    private void updateImageFromData() {
        if (data != null) {
            String videoPath = data.getVideoPath();
            if (StringUtils.isEmpty((CharSequence) videoPath)) {
                setRightImage(R.drawable.icon_zhunbei);
                over = false;
            } else {
                setRightImage(R.drawable.icon_wancheng);
                over = true;
            }
        }
    }

    private void updateImageFromState() {
        if (over) {
            setRightImage(R.drawable.icon_wancheng);
        } else {
            setRightImage(R.drawable.icon_zhunbei);
        }
    }

    /**
     * Unlike the setup methods, both overloads skip the null check, so initViews must already have
     * found iv_image.
     */
    public void setRightImage(int num) {
        rightImage.setImageResource(num);
    }

    public void setRightImage(boolean visible) {
        if (visible) {
            rightImage.setVisibility(View.VISIBLE);
        } else {
            rightImage.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is set first so that updateImageFromState shows icon_wancheng for true and
     * icon_zhunbei for false.
     */
    public void setOver(boolean over) {
        this.over = over;
        updateImageFromState();
    }

    public ProgressData getData() {
        return data;
    }

    /**
     * Both data and questionView are used directly, so data must be non-null and initViews must
     * have run; the question text is replaced, while the number badge keeps its XML values.
     */
    public void setData(ProgressData data) {
        this.data = data;
        questionView.setText(data.getQuestionText());
        updateImageFromData();
    }

    /**
     * Replaces the background taken from the attributes, and does nothing if back_1 was not found.
     */
    public void setBackGround(int resourceId){
        if(backView != null){
            backView.setBackgroundResource(resourceId);
        }
    }
}
