/*
 * A list-row widget with an icon, a title, a process text, three slots named R1, R2 and R3, and a
 * next view. initAttrs reads the row's initial values from styled attributes. initViews then finds
 * each child view, routes its clicks to this object, and pushes those values onto it. The public
 * setters update one field and its view together. onClick turns the tapped child's id into one
 * ItemClickListener callback. ItemData gathers several values, and setItemText applies them in one
 * call.
 */
package com.valberix.mobile.android.common.widget.itemText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.common.BaseCastView;
import com.valberix.mobile.android.aframe.support.ViewUtil;

/**
 * 项目条目
 */
public class ItemText extends BaseCastView {
	
	/**
	 * Content values come either from attributes or from the setters. initViews copies them onto
	 * the child views.
	 */
	private Drawable iconDrawable;//图标图片
	private Drawable nextDrawable;//下一步
	
	private Drawable r1Drawable;
	private Drawable r2Drawable;
	private Drawable r3Drawable;
	
	private String titleText;//标题文字
	private String processText;//进度文字
	private String r1Text;//R1文字
	private String r2Text;//R2文字
	private String r3Text;//R3文字
	
	private int textColor;//文字颜色
	
	/**
	 * Child views assigned in initViews. They stay null until it has run.
	 */
	private View iconView;
	private View titleView;
	private View nextView;
	private View processView;
	private View r1View;
	private View r2View;
	private View r3View;
	
	/**
	 * These defaults match the fallbacks passed to getBoolean in initAttrs. Icon and next are
	 * shown, while process and R1 to R3 are hidden unless an attribute turns them on.
	 */
	private boolean iconVisible = true;
	private boolean nextVisible = true;
	private boolean processVisible = false;
	private boolean r1Visible = false;
	private boolean r2Visible = false;
	private boolean r3Visible = false;
	
	/**
	 * Only one listener is kept. While it is null, every notify helper drops the click.
	 */
	private ItemClickListener clickListener;

	public ItemText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemText(Context context) {
		super(context);
	}
	
	/**
	 * The layout returned here must contain every id looked up in initViews.
	 */
	@Override
	protected int getLayout(){
		return R.layout.common_widget_itemtext_layout;
	}

	@Override
	protected void initAttrs(Context context, AttributeSet attrs) {
		// The numeric arguments are positions in the MyItemText styleable array, not attribute
		// ids. What each call reads therefore depends on the order that resource declares its
		// attributes.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyItemText);
		iconDrawable = typedArray.getDrawable(6);
		titleText = typedArray.getString(11);
		processText = typedArray.getString(12);
		r1Text = typedArray.getString(13);
		r2Text = typedArray.getString(14);
		r3Text = typedArray.getString(15);
		nextDrawable = typedArray.getDrawable(7);
		r1Drawable = typedArray.getDrawable(8);
		r2Drawable = typedArray.getDrawable(9);
		r3Drawable = typedArray.getDrawable(10);
		
		// Falls back to 0 when the color attribute is absent.
		textColor = typedArray.getColor(16, 0);
		
		iconVisible = typedArray.getBoolean(0, true);
		nextVisible = typedArray.getBoolean(1, true);
		processVisible = typedArray.getBoolean(2, false);
		r1Visible = typedArray.getBoolean(3, false);
		r2Visible = typedArray.getBoolean(4, false);
		r3Visible = typedArray.getBoolean(5, false);
		// Recycled after the last read. Any new read has to go above this call.
		typedArray.recycle();
	}
	
	@Override
	protected void initViews(View view){
		// The outer row layout also reports clicks here. Its id has no case in onClick, so a tap
		// on the row falls to the default branch and arrives as onNextClick.
		ViewUtil.findAndBindClick(view, R.id.rl_item_layout, this);
		iconView = ViewUtil.findAndBindClick(view, R.id.tv_item_icon, this);
		titleView = ViewUtil.findAndBindClick(view, R.id.tv_item_title, this);
		nextView = ViewUtil.findAndBindClick(view, R.id.tv_item_next, this);
		processView = ViewUtil.findAndBindClick(view, R.id.tv_item_process, this);
		
		r1View = ViewUtil.findAndBindClick(view, R.id.tv_item_r1, this);
		r2View = ViewUtil.findAndBindClick(view, R.id.tv_item_r2, this);
		r3View = ViewUtil.findAndBindClick(view, R.id.tv_item_r3, this);
		
		// Pushes the values gathered in initAttrs onto the views. The R1 to R3 slots receive both
		// a drawable and a text.
		bindDrawable(iconView, iconDrawable);
		bindText(titleView, titleText);
		bindText(processView, processText);
		bindDrawable(nextView, nextDrawable);
		bindDrawable(r1View, r1Drawable);
		bindDrawable(r2View, r2Drawable);
		bindDrawable(r3View, r3Drawable);
		
		bindText(r1View, r1Text);
		bindText(r2View, r2Text);
		bindText(r3View, r3Text);
		
		// The attribute text color is applied to the R1 view here.
		bindTextColor(r1View, textColor);
		// Visibility is applied last, after each view has received its content.
		bindVisible(iconView, iconVisible);
		bindVisible(nextView, nextVisible);
		bindVisible(processView, processVisible);
		bindVisible(r1View, r1Visible);
		bindVisible(r2View, r2Visible);
		bindVisible(r3View, r3Visible);
	}

	/**
	 * This setter and those below it store the value first, then apply it to the matching child
	 * view found in initViews.
	 */
	public void setItemIcon(Drawable itemIcon) {
		this.iconDrawable = itemIcon;
		bindDrawable(iconView, itemIcon);
	}

	public void setItemTitle(String itemTitle) {
		this.titleText = itemTitle;
		bindText(titleView, itemTitle);
	}

	public void setItemProcess(String itemProcess) {
		this.processText = itemProcess;
		bindText(processView, itemProcess);
	}
	
	/**
	 * The background is not kept in a field. It is applied only when the process view is a
	 * TextView, and otherwise the call does nothing.
	 */
	@SuppressWarnings("deprecation")
	public void setItemProcessBackground(Drawable background){
		if(processView instanceof TextView){
			((TextView)processView).setBackgroundDrawable(background);
		}
	}

	public void setItemNext(Drawable itemNext) {
		this.nextDrawable = itemNext;
		bindDrawable(nextView, itemNext);
	}

	public void setItemR1(Drawable itemR1) {
		this.r1Drawable = itemR1;
		bindDrawable(r1View, itemR1);
	}
	
	public void setItemR1Text(String itemR1Text){
		this.r1Text = itemR1Text;
		bindText(r1View, itemR1Text);
	}

	public void setItemR2(Drawable itemR2) {
		this.r2Drawable = itemR2;
		bindDrawable(r2View, itemR2);
	}
	
	public void setItemR2Text(String itemR2Text){
		this.r2Text = itemR2Text;
		bindText(r2View, itemR2Text);
	}

	public void setItemR3(Drawable itemR3) {
		this.r3Drawable = itemR3;
		bindDrawable(r3View, itemR3);
	}
	
	public void setItemR3Text(String itemR3Text){
		this.r3Text = itemR3Text;
		bindText(r3View, itemR3Text);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_item_icon:{
				notifyIconClick(v);
				break;
			}
			case R.id.tv_item_title:{
				notifyTitleClick(v);
				break;
			}
			case R.id.tv_item_process:{
				notifyProcessClick(v);
				break;
			}
			case R.id.tv_item_next:{
				notifyNextClick(v);
				break;
			}
			case R.id.tv_item_r1:{
				notifyR1Click(v);
				break;
			}
			case R.id.tv_item_r2:{
				notifyR2Click(v);
				break;
			}
			case R.id.tv_item_r3:{
				notifyR3Click(v);
				break;
			}
			default:{
				notifyNextClick(v);
			}
		}
	}


	/**
	 * Each notify helper forwards the tapped view only when a listener is set.
	 */
	private void notifyR3Click(View v) {
		if(clickListener != null){
			clickListener.onR3Click(v);
		}
	}

	private void notifyR2Click(View v) {
		if(clickListener != null){
			clickListener.onR2Click(v);
		}
	}

	private void notifyR1Click(View v) {
		if(clickListener != null){
			clickListener.onR1Click(v);
		}
	}

	private void notifyProcessClick(View v) {
		if(clickListener != null){
			clickListener.onProcessClick(v);
		}
	}

	private void notifyNextClick(View v) {
		if(clickListener != null){
			clickListener.onNextClick(v);
		}
	}

	private void notifyTitleClick(View v) {
		if(clickListener != null){
			clickListener.onTitleClick(v);
		}
	}

	private void notifyIconClick(View v) {
		if(clickListener != null){
			clickListener.onIconClick(v);
		}
	}

	/**
	 * Replaces any earlier listener. Passing null stops all callbacks.
	 */
	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.clickListener = itemClickListener;
	}
	
	/**
	 * 条目点击监听
	 */
	public static interface ItemClickListener{
		/**
		 * Each callback receives the view that was tapped. onNextClick also receives taps on the
		 * row layout and on any other unmatched id.
		 */
		void onIconClick(View v);
		void onTitleClick(View v);
		void onProcessClick(View v);
		void onNextClick(View v);
		
		void onR1Click(View v);
		void onR2Click(View v);
		void onR3Click(View v);
	}
	
	/**
	 * 条目点击监听器适配器
	 */
	public static class ItemClickListenerAdapter implements ItemClickListener{
		/**
		 * Every callback falls through to onDefaultClick, which does nothing. A subclass can
		 * override only the callbacks it needs, or onDefaultClick to catch them all.
		 */
		public void onIconClick(View v) {
			onDefaultClick(v);
		}

		public void onTitleClick(View v) {
			onDefaultClick(v);
		}

		public void onProcessClick(View v) {
			onDefaultClick(v);
		}

		public void onNextClick(View v) {
			onDefaultClick(v);
		}

		public void onR1Click(View v) {
			onDefaultClick(v);
		}

		public void onR2Click(View v) {
			onDefaultClick(v);
		}

		public void onR3Click(View v) {
			onDefaultClick(v);
		}
		
		public void onDefaultClick(View v){}
	}
	/**
	 * 条目数据
	 */
	public static class ItemData{
		
		/**
		 * Plain value holder. A field left null means that part of the row is left unchanged by
		 * setItemText.
		 */
		private String processText;//进度
		private String r1Text;//R1
		private String r2Text;
		private String r3Text;
		
		private Drawable r1Drawable;
		private Drawable r2Drawable;
		private Drawable r3Drawable;
		
		private Drawable processBackground;
		
		private String title;
		
		public String getProcessText() {
			return processText;
		}

		public void setProcessText(String itemProcess) {
			this.processText = itemProcess;
		}

		public Drawable getR1Drawable() {
			return r1Drawable;
		}

		public void setR1Drawable(Drawable itemR1) {
			this.r1Drawable = itemR1;
		}

		public Drawable getR2Drawable() {
			return r2Drawable;
		}

		public void setR2Drawable(Drawable itemR2) {
			this.r2Drawable = itemR2;
		}

		public Drawable getR3Drawable() {
			return r3Drawable;
		}

		public Drawable getProcessBackground() {
			return processBackground;
		}

		public String getTitle() {
			return title;
		}
		public void setTitle(String itemTitle) {
			this.title = itemTitle;
		}
		public String getR1Text() {
			return r1Text;
		}
		public void setR1Text(String itemR1Text) {
			this.r1Text = itemR1Text;
		}
		public String getR2Text() {
			return r2Text;
		}

		public String getR3Text() {
			return r3Text;
		}
		
	}
	
	/**
	 * A null ItemData is ignored. Each non-null field goes through its matching setter, so the
	 * stored field and the view both update. For example, data with only a title set leads to a
	 * single setItemTitle call.
	 */
	public void setItemText(ItemData itemData){
		if(itemData != null){
			if(itemData.getProcessText() != null){
				this.setItemProcess(itemData.getProcessText());
			}
			// The background goes through setItemProcessBackground, so it only takes effect when
			// the process view is a TextView.
			if(itemData.getProcessBackground() != null){
				this.setItemProcessBackground(itemData.getProcessBackground());
			}
			
			if(itemData.getR1Drawable() != null){
				this.setItemR1(itemData.getR1Drawable());
			}
			if(itemData.getR2Drawable() != null){
				this.setItemR2(itemData.getR2Drawable());
			}
			if(itemData.getR3Drawable() != null){
				this.setItemR3(itemData.getR3Drawable());
			}
			if(itemData.getTitle() != null){
				this.setItemTitle(itemData.getTitle());
			}
			
			if(itemData.getR1Text() != null){
				this.setItemR1Text(itemData.getR1Text());
			}
			
			if(itemData.getR2Text() != null){
				this.setItemR2Text(itemData.getR2Text());
			}
			
			if(itemData.getR3Text() != null){
				this.setItemR3Text(itemData.getR3Text());
			}
			
		}
	}
}
