/*
 * Labeled input field with a required star, an optional trailing select icon and pluggable
 * validators, where a failed check shows in a popup tip. The constructor inflates the layout,
 * reads the XML attributes into fields and then binds the views, so bindViews depends on
 * readAttributes having run. Callers run validate() and, when it returns false, call
 * showErrorTip() to display the message the failing validator produced. A click on the field or on
 * the icon clears the tip.
 */
package com.valberix.mobile.android.common.widget.editText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DensityUtils2;
import com.valberix.mobile.android.common.callback.ViewClickListener;
import com.valberix.mobile.android.common.validator.NotEmptyValidator;
import com.valberix.mobile.android.common.validator.Validator;
import com.valberix.mobile.android.common.widget.popup.TipPopup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ValidEditText extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener,
		TextView.OnEditorActionListener {
	private TextView starView = null;
	private TextView labelView = null;
	private EditText editText = null;
	private ImageView selectIcon = null;
	private List<Validator> validators = new ArrayList<Validator>();
	private String errorMessage = null;
	private View containerView;
	private TipPopup popup;
	private String fieldName;
	private ViewClickListener editorClickListener;
	private ViewClickListener selectIconClickListener;
	private Boolean required;// 标识是否必填
	private String text;

	private String label;
	private String hint;
	private String inputTypeName;
	private Boolean editable = true;
	private Drawable selectIconDrawable;
	private Boolean selectIconVisible = false;
	private String gravityName;
	private Integer maxLength;
	private float height;
	private Boolean singleLine = true;
	private Boolean editEnabled=true;
	private Boolean clickable;

	public ValidEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The layout is inflated without a parent and added as this frame's child.
		View view = LayoutInflater.from(context).inflate(R.layout.common_widget_validedittext_layout, null);
		addView(view);
		readAttributes(context, attrs);
		bindViews(view);
	}

	public ValidEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ValidEditText(Context context) {
		this(context, null, 0);
	}
	public void setEditAble(Boolean editAble) {
		this.editEnabled=editAble;
		editText.setEnabled(editAble);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyValidEdit);
		label = typedArray.getString(1);
		text = typedArray.getString(2);
		hint = typedArray.getString(3);
		fieldName = typedArray.getString(4);
		// Read by position from MyValidEdit. The defaults are not required, editable, clickable,
		// no select icon, max length 30 and a height of 30dp converted to pixels.
		required = typedArray.getBoolean(0, false);
		inputTypeName = typedArray.getString(6);
		editable = typedArray.getBoolean(7, true);
		clickable = typedArray.getBoolean(14, true);
		selectIconDrawable = typedArray.getDrawable(8);
		selectIconVisible = typedArray.getBoolean(9, false);
		gravityName = typedArray.getString(10);
		maxLength = typedArray.getInteger(13, 30);
		height = typedArray.getDimension(11, DensityUtils2.dip2px(context, 30.0F));
		singleLine = typedArray.getBoolean(12, true);
		typedArray.recycle();
	}

	private void bindViews(View view) {
		starView = (TextView) view.findViewById(R.id.tv_edit_star);
		containerView = view.findViewById(R.id.ll_eidt_view);
		labelView = (TextView) view.findViewById(R.id.tv_edit_label);
		editText = (EditText) view.findViewById(R.id.et_edit_name);
		selectIcon = (ImageView) view.findViewById(R.id.et_edit_selecticon);
		// A required field shows a star and gets a NotEmptyValidator ahead of any validator added
		// later.
		if (required) {
			starView.setText("*");
			addValidator(new NotEmptyValidator());
		}
		labelView.setText(label);
		editText.setHint(hint);
		editText.setText(text);
		editText.setInputType(getIntInputType());
		editText.setGravity(getIntGravity());
		// This length filter replaces any filters the layout set on the field.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		editText.setSingleLine(singleLine);
		// Assumes the field's parent in the inflated layout is a LinearLayout, and sets its height
		// to the height attribute in pixels.
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) editText.getLayoutParams();
		ll.height = (int) height;
		editText.setLayoutParams(ll);
		if (selectIconDrawable != null) {
			selectIcon.setImageDrawable(selectIconDrawable);
		}
		if (!selectIconVisible) {
			// GONE, so a hidden icon takes no space.
			selectIcon.setVisibility(GONE);
		}
		editText.setOnFocusChangeListener(this);
		editText.setOnEditorActionListener(this);
		editText.setOnClickListener(this);
		selectIcon.setOnClickListener(this);
		if (!editable) {
			// Removing the key listener stops typing while the field still takes clicks, so it can
			// serve as a tap target.
			editText.setKeyListener(null);
		}
	}

	private int getIntGravity() {
		// Turns the gravity string into flags. "right|center_vertical" gives RIGHT |
		// CENTER_VERTICAL, exactly "center" gives CENTER, and an empty or missing value gives LEFT
		// | CENTER_VERTICAL.
		int gvt = Gravity.LEFT;
		if (!TextUtils.isEmpty(gravityName)) {
			if (gravityName.contains("left")) {
				gvt = Gravity.LEFT;
			} else if (gravityName.contains("right")) {
				gvt = Gravity.RIGHT;
			}
			if (gravityName.contains("center_horizontal")) {
				gvt |= Gravity.CENTER_HORIZONTAL;
			} else if (gravityName.contains("center_vertical")) {
				gvt |= Gravity.CENTER_VERTICAL;
			}
			if ("center".equalsIgnoreCase(gravityName)) {
				gvt = Gravity.CENTER;
			}
		} else {
			gvt |= Gravity.CENTER_VERTICAL;
		}
		return gvt;
	}

	private int getIntInputType() {
		int type = InputType.TYPE_CLASS_TEXT;
		if ("textPassword".equalsIgnoreCase(inputTypeName)) {
			type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		} else if ("numberPassword".equalsIgnoreCase(inputTypeName)) {
			type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
		} else if ("number".equalsIgnoreCase(inputTypeName)) {
			type = InputType.TYPE_CLASS_NUMBER;
		} else {
			// Any other name is tried as a raw integer input type, and a null or non-numeric name
			// keeps TYPE_CLASS_TEXT.
			try {
				type = Integer.valueOf(inputTypeName);
			} catch (Exception e) {
			}
		}
		return type;
	}

	public void dismissErrorTip() {
		if (popup != null) {
			popup.hide();
		}
	}

	public void showErrorTip() {
		// The popup is created on the first show and reused after that, with its text refreshed
		// from errorMessage each time.
		if (popup == null) {
			popup = createErrorTip();
		}
		popup.setTipText(errorMessage);
		popup.show();
	}

	private TipPopup createErrorTip() {
		// The tip is offset a third of the label's width across and the label's height down, so a
		// 90×30 label gives (30, 30). The label must be laid out for these to be non-zero.
		int x = labelView.getWidth() / 3, y = labelView.getHeight();
		return new TipPopup(errorMessage, containerView, x, y);
	}

	public boolean validate() {
		if (validators != null) {
			// Validators run in list order, and the first failure stops the loop and sets
			// errorMessage. The tip is not shown here.
			for (Validator validator : validators) {
				String text = editText.getText().toString();
				if (!(validator.isNotEmpty(text))) {
					errorMessage = validator.getErrorMessage(getFieldName());
					return false;
				}
			}
			return true;
		} else {
			return true;
		}
	}

	private String getFieldName() {
		if (fieldName == null && labelView != null) {
			String text = labelView.getText().toString();
			// Strips spaces and ASCII and full-width colons from the label, so "Phone :" becomes
			// "Phone". The result is cached in fieldName.
			text = text.replaceAll(" ", "").replaceAll(":", "").replaceAll("：", "").trim();
			fieldName = text;
		}
		return fieldName;
	}

	public List<Validator> getValidators() {
		return validators;
	}

	public void setValidators(List<Validator> validators) {
		// Replaces the whole list, including the NotEmptyValidator added for a required field.
		this.validators = validators;
	}

	public ValidEditText addValidator(Validator validator) {
		validators.add(validator);
		return this;
	}

	public String getText() {
		return editText != null ? editText.getText().toString() : "";
	}

	public void setText(String text) {
		if (editText != null) {
			editText.setText(text);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public void onClick(View v) {
		// A click on the field or on the icon hides an open error tip first.
		dismissErrorTip();
		if(v.getId()==editText.getId()){
			if (editorClickListener != null) {
				editorClickListener.onViewClick(v);
			}
		}
		if (v.getId() == selectIcon.getId()) {
			if (selectIconClickListener != null) {
				selectIconClickListener.onViewClick(v);
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean f = false;
		// Only the Done action is consumed, and other actions return false so the platform handles
		// them.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			f = true;
		}
		return f;
	}

	public void setOnEditorClickListener(ViewClickListener onEditorClickListener) {
		this.editorClickListener = onEditorClickListener;
	}

	public void setOnSelectIconClickListener(ViewClickListener onSelectIconClickListener) {
		this.selectIconClickListener = onSelectIconClickListener;
	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When editing is turned off through setEditAble, the frame takes every touch, so neither
		// the field nor the icon sees it.
		return !editEnabled;
	}

	public void addTextWatcher(TextWatcher textWatcher) {
		if(textWatcher!=null&&editText!=null){
			editText.addTextChangedListener(textWatcher);
		}
	}
}
