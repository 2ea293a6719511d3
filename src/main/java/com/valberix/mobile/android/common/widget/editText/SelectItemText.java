/*
 * Labeled selection row that shows a title, a value text, a trailing arrow and an optional id
 * text, configured from XML attributes and then through setters. readAttributes fills the fields,
 * and bindViews finds the views, routes all their clicks to onClick and applies the stored values.
 * The dispatch methods pass each click on to the OnSelectItemClickListener. When that listener is
 * a PickerListenerBase, the value chosen in its popup becomes SelectItemData, is shown through
 * setSelItem and is then forwarded to afterDismissCallback.
 */
package com.valberix.mobile.android.common.widget.editText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.common.BaseCastView;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.widget.editText.listener.PickerListenerBase;
import com.valberix.mobile.android.common.widget.picker.KeyValuePair;

/**
 * 页面选择列表项
 */
public class SelectItemText extends BaseCastView {
	private String title;
	private int textSize; // 文本的size
	/**
	 * Protected so subclasses can apply it to their own field view.
	 */
	protected int maxLength; // 文本的maxLength
	private String text; // 文本的内容
	private String key;
	private String hint; // 编辑框的默认值
	private String inputType; // 文本输入内容的类型
	private Drawable textIcon;// 文本的icon
	private Drawable nextIcon;// 编辑框右边图标
	private boolean showNextIcon = true;
	private boolean enabled;
	private boolean focusable;
	// 列表项的监听器，由使用者设置
	private OnSelectItemClickListener listener;
	// 某一项选择之后的回调
	private ActCallbackListener afterDismissCallback;
	private String idText;
	private boolean idVisible;

	// UI组件
	private View titleView;
	private View textView;
	private View nextView;
	private View idView;

	public SelectItemText(Context context) {
		super(context);
	}

	public SelectItemText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectItemText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getLayout() {
		return R.layout.common_widget_select_item_text_layout;
	}

	@Override
	protected void readAttributes(Context context, AttributeSet attrs) {
		// 读取在资源xml文件中的初始的设置属性
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MySelectEditText);
		// Attributes are read by their position in the MySelectEditText styleable, and the second
		// argument is the default when the XML omits the attribute, for example text size 20 and
		// max length 100.
		textSize = typedArray.getInteger(0, 20);
		title = typedArray.getString(1);
		text = typedArray.getString(2);
		key = typedArray.getString(3);
		focusable = typedArray.getBoolean(6, true);
		enabled = typedArray.getBoolean(5, true);
		hint = typedArray.getString(4);
		inputType = typedArray.getString(11);
		textIcon = typedArray.getDrawable(7);
		nextIcon = typedArray.getDrawable(8);
		// The default comes from an overridable method, so a subclass can hide the arrow unless
		// the XML asks for it.
		showNextIcon = typedArray.getBoolean(9, getShowNextIconDefault());
		maxLength = typedArray.getInt(12, 100);
		idText = typedArray.getString(13);
		idVisible = typedArray.getBoolean(14, false);
		// The TypedArray is returned to the pool here, so no reads may follow.
		typedArray.recycle();
	}

	/**
	 * 一些组件默认不显示右边的箭头，子类控件可以重写返回值
	 */
	protected boolean getShowNextIconDefault() {
		return true;
	}

	@Override
	protected void bindViews(View view) {
		// Every part of the row, including its root layout, reports clicks to this view's onClick,
		// which routes them by id.
		ViewUtil.findAndBindClick(view, R.id.rl_sel_layout, this);
		titleView = ViewUtil.findAndBindClick(view, R.id.tv_sel_title, this);
		textView = ViewUtil.findAndBindClick(view, R.id.tv_sel_text, this);
		nextView = ViewUtil.findAndBindClick(view, R.id.tv_sel_next, this);
		idView = ViewUtil.findAndBindClick(view, R.id.tv_text_id, this);

		// Only rows whose value view is an EditText get live text tracking and the hint swap.
		if (textView instanceof EditText) {
			((EditText) textView).addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Typing keeps text and key equal to the typed string, so getSelKey on an
					// editable row returns what the user typed.
					SelectItemText.this.text = s.toString();
					SelectItemText.this.key = s.toString();
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			((EditText) textView).setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					EditText textView = (EditText) v;
					// On focus the hint is parked in the view's tag and cleared, and on blur it is
					// read back from the tag. The tag therefore must not be reused, and focus must
					// be gained before it is lost.
					if (hasFocus) {
						String hint = textView.getHint() == null ? "" : textView.getHint().toString();
						textView.setTag(hint);
						textView.setHint("");
					} else {
						String hint = textView.getTag().toString();
						textView.setHint(hint);
					}
				}
			});
		}
		// The stored values go into the views in this order: max length, then hint and text, then
		// icons only when the XML gave them, then focus, enabled state, arrow visibility, input
		// type and id visibility.
		setViewMaxLength(textView,maxLength);
		setViewText(titleView, title);
		setViewHint(textView,hint);
		setViewText(textView, text);
		setViewText(idView, idText);
		if (textIcon != null) {
			setViewIcon(textView, textIcon);
		}
		if (nextIcon != null) {
			setViewIcon(nextView, nextIcon);
		}
		setFocus(focusable);
		setEnable(enabled);
		setVisible(nextView, showNextIcon);
		// This hook runs after the views are bound, so an override can act on its field view.
		setEditTextInPutType(inputType);
		setVisible(idView, idVisible);
	}

	/**
	 * 设置显示文本的编辑框的输入类型，只用使用EditText的子类需要设置此属性
	 */
	protected void setEditTextInPutType(String selInputType) {
	}

	/**
	 * 设置显示文本的编辑框的可用状态，只用使用EditText的子类需要设置此属性
	 */
	public void setEnable(boolean selEnable) {
		if (textView instanceof EditText) {
			textView.setEnabled(selEnable);
		}
	}

	/**
	 * 设置显示文本的编辑框是否可以编辑，只用使用EditText的子类需要设置此属性
	 */
	public void setFocus(boolean selFocus) {
		if (textView instanceof EditText) {
			textView.setFocusable(selFocus);
		}
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here, such as tv_text_id, are bound but their clicks are dropped.
		switch (v.getId()) {
		case R.id.rl_sel_layout:
			dispatchLayoutClick(v);
			break;
		case R.id.tv_sel_title:
			dispatchTitleClick(v);
			break;
		case R.id.tv_sel_text:
			dispatchTextClick(v);
			break;
		case R.id.tv_sel_next:
			dispatchNextClick(v);
			break;
		}
	}

	/**
	 * 转发布局的点击事件
	 */
	private void dispatchLayoutClick(View v) {
		if (listener != null) {
			listener.onLayoutClick(v);
		}
	}

	/**
	 * 转发文本区域的事件
	 */
	private void dispatchTextClick(View v) {
		if (listener != null) {
			listener.onTextClick(v);
		}
	}

	/**
	 * 转发标题区域的事件
	 */
	private void dispatchTitleClick(View v) {
		if (listener != null) {
			listener.onTitleClick(v);
		}
	}

	/**
	 * 转发下一区域的事件
	 */
	private void dispatchNextClick(View v) {
		if (listener != null) {
			listener.onNextClick(v);
		}
	}

	/**
	 * 设置显示标题
	 */
	public void setSelTitle(String selTitle) {
		this.title = selTitle;
		setViewText(titleView, selTitle);
	}

	/**
	 * 设置显示文本的编辑框默认的内容
	 */
	public void setSelHint(String selHint) {
		this.hint = selHint;
		setViewHint(textView,selHint);
	}

	/**
	 * 设置显示文本内容的左边图标
	 */
	public void setSelTextIcon(Drawable selTextIcon) {
		this.textIcon = selTextIcon;
		setViewIcon(textView, selTextIcon);
	}

	/**
	 * 设置编辑框右边的图标
	 */
	public void setSelNextIcon(Drawable selNextIcon) {
		this.nextIcon = selNextIcon;
		setViewIcon(nextView, selNextIcon);
	}

	/**
	 * 设置列表项的点击监听器
	 */
	public void setOnSelectItemClickListener(OnSelectItemClickListener selectItemClickListener) {
		this.listener = selectItemClickListener;
		// 弹出的对话框选择的回调初始化，对象系统已有PickerListenerBase类和其子类
		setOnDismissPopWindowCallback(selectItemClickListener);

	}

	/**
	 * 设置弹窗消失之后的回调，仅对PickerListenerBase类及其子类有效
	 */
	private void setOnDismissPopWindowCallback(OnSelectItemClickListener selectItemClickListener) {
		// Only picker listeners get a dismiss callback, and any other listener receives clicks
		// only.
		if (selectItemClickListener instanceof PickerListenerBase) {
			PickerListenerBase pickerListener = (PickerListenerBase) selectItemClickListener;
			pickerListener.setCallback(new ActCallbackListener() {
				@Override
				public void actCallback(boolean isSuccess, Object data) {
					// 把用户关闭弹出框的时候点击的数据转成SelectItemData
					SelectItemData itemData = null;
					// A KeyValuePair becomes key and text, and its value must be a String. A plain
					// String fills both key and text. For any other data, itemData stays null,
					// nothing is shown, and afterDismissCallback is still called with null.
					if (data instanceof KeyValuePair) {
						// 满足条件说明使用到了单项选择框。
						String selKey = ((KeyValuePair) data).getKey();
						String selValue = (String) ((KeyValuePair) data).getValue();
						itemData = new SelectItemData(selKey, selValue);
						setSelItem(itemData);
					}else if(data instanceof String){
						String text = (String) data;
						itemData = new SelectItemData(text, text);
						setSelItem(itemData);
					}

					if (afterDismissCallback != null) {
						// 转发之前回调函数
						afterDismissCallback.actCallback(true, itemData);
					}
				}

			});
		}
	}

	/**
	 * 获取显示文本区域的内容
	 */
	public String getSelText() {
		return text;
	}

	public void setSelText(String selText) {
		this.text = selText;
		setViewText(textView, selText);
	}

	public String getSelKey() {
		return key;
	}

	public void setSelKey(String selKey) {
		this.key = selKey;
	}

	/**
	 * 设置显示选择项的对象的方法，一般无需单独设置SelText和SelKey值 调用setSelItem(fuction)方法即可。
	 */
	public void setSelItem(SelectItemData data) {
		// Text is replaced only when it is non-null, but key is always overwritten, even with
		// null.
		if (data != null) {
			if (data.getText() != null) {
				setSelText(data.getText());
			}
			key = data.getKey();
			if (data.getIcon() != null) {
				setSelTextIcon(data.getIcon());
			}
			if (data.getImageUrl() != null) {
				String imageUrl = data.getImageUrl();
				// The id is unboxed here, so an item that has an image URL needs a default icon id
				// set through setImage.
				int defIconId = data.getDefaultIconId();
				setViewImage(textView, imageUrl, defIconId);
			}
		}
	}
	
	public void setMselText3(String userMobile) {
		// Shows the string unchanged in the id view, and null leaves the view as it is.
		if(userMobile != null) {
			setViewText(idView, userMobile);
		}
		
	}
	@Override
	protected void setVisible(View view,boolean showView){
		if(view!=null){
			// Hidden views use INVISIBLE, so they keep their space and the row does not shift.
			if(showView){
				view.setVisibility(View.VISIBLE);
			}else{
				view.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/** Name some models use for SelectItemData. */
	public static class ItemData extends SelectItemData {
	}

	public static class SelectItemData {
		private String text;
		private Drawable icon;// 文本的icon
		private String imageUrl;//图片地址
		private String key;
		private Integer defaultIconId;
		public SelectItemData(){}
		/**
		 * The constructor takes the key first, while setTextAndKey takes the text first.
		 */
		public SelectItemData(String selKey, String selText) {
			this.text = selText;
			this.key = selKey;
		}

		public void setTextAndKey(String selText, String selKey) {
			this.text = selText;
			this.key = selKey;
		}
		public void setImage(String imageUrl,Integer defaultIconId) {
			SelectItemData.this.imageUrl = imageUrl;
			SelectItemData.this.defaultIconId = defaultIconId;
		}
		public String getText() {
			return this.text;
		}
		public String getKey() {
			return this.key;
		}
		public Drawable getIcon() {
			return icon;
		}
		public String getImageUrl() {
			return imageUrl;
		}
		public Integer getDefaultIconId() {
			return defaultIconId;
		}
	}

	public View getMselText2() {
		return idView;
	}

	public void setMselText2(String userMobile) {
		if (userMobile != null) {
			// Masks indexes 3 to 6, so "abcdefghij" becomes "abc****hij". A string of 3 to 6
			// characters has everything from index 3 on replaced, so "abcde" becomes "abc****". A
			// string shorter than 3 characters makes StringBuffer.replace throw.
			StringBuffer sb = new StringBuffer(userMobile);
			sb.replace(3, 7, "****");
			setViewText(idView, sb.toString());
		}
	}

	public void setRightIconVisibility(boolean visible) {
		// Unlike setVisible, this reads nextView without a null check, so it needs the layout to
		// be bound.
		if (visible) {
			nextView.setVisibility(View.VISIBLE);
		} else {
			nextView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Funnels title, text and arrow taps into onLayoutClick, so a caller can override one method
	 * to handle a tap anywhere on the row.
	 */
	public static class SimpleSelectItemClickListener implements OnSelectItemClickListener{
		@Override
		public void onLayoutClick(View v) {
		}
		@Override
		public void onTextClick(View v) {
			onLayoutClick(v);
		}
		@Override
		public void onTitleClick(View v) {
			onLayoutClick(v);
		}
		@Override
		public void onNextClick(View v) {
			onLayoutClick(v);
			
		}
	}

	public interface OnSelectItemClickListener {
		void onLayoutClick(View v);

		void onTitleClick(View v);

		void onTextClick(View v);

		void onNextClick(View v);
	}

	/**
	 * The callback runs after a picker's choice has been shown, and receives the SelectItemData
	 * built from that choice, or null.
	 */
	public void setOnAfterDismissPopWindowCallbak(ActCallbackListener onAfterDismissPopWindowCallbak) {
		this.afterDismissCallback = onAfterDismissPopWindowCallbak;
	}
}
