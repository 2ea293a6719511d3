/*
 * Shows a list of TitleAction entries in a PopupWindow, anchored below a view near the right edge
 * of the screen. The constructor inflates the layout from getLayoutId, measures it and wires the
 * ListView's item clicks. addAction only marks the data dirty, and show rebuilds the adapter
 * lazily before displaying. While the popup is shown, the host window is dimmed to alpha 0.5 when
 * the context is a BaseFrameActivity; the dismiss listener restores alpha 1 and fires the dismiss
 * callback. Subclasses change the look by overriding getLayoutId and getView2.
 */
package com.valberix.mobile.android.aframe.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.DensityUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.ActCallbackListener;

import java.util.ArrayList;

/**
 * 标题栏弹出层
 */
public class TitlePopup extends PopupWindow {
	protected Context context;
	// 布局组件
	private ListView listView;
	
	// 参数
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Measured once in the constructor with no size limits, before any actions exist; show uses
	 * this width to place the popup.
	 */
	private int contentWidth;
	private int contentHeight;
	
	// 处理器
	private ActCallbackListener dismissCallback;
	
	// 数据
	private ArrayList<TitleAction> actions = new ArrayList<TitleAction>();
	
	/**
	 * Set by addAction and cleared by rebuildAdapter; items added straight into getActions() do
	 * not set it.
	 */
	private boolean dirty;

	// 事件
	private ItemClickListener itemClickListener;
	
	/**
	 * Non-null only when the context is a BaseFrameActivity; window dimming is skipped otherwise.
	 */
	private BaseFrameActivity activity;
	
	public TitlePopup(Context context, int width, int height) {
		super();

		this.context = context;
		if(this.context instanceof BaseFrameActivity){
			activity = (BaseFrameActivity)this.context;
		}
		
		// 设置可触摸弹出框以外区域
		setOutsideTouchable(true);
		setFocusable(true);

		// 获取屏幕的宽和高
		screenWidth = DensityUtils.getScreenWidth(context);
		screenHeight = DensityUtils.getScreenHeight(context);

		// 设置弹窗的宽和高
		this.setWidth(width);
		// The inflate that follows calls the overridable getLayoutId during construction, so an
		// override runs before the subclass's own fields are initialized and must not rely on
		// them.
		this.setHeight(height);

		// 获取自定义布局文件的视图
		final View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);

		// 设置弹窗视图
		setContentView(contentView);

		// 监听弹窗消失后回调事件
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the dimming applied in show.
				if (activity != null) {
					WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
					lp.alpha = 1f;
					activity.getWindow().setAttributes(lp);
				}
				if (dismissCallback != null) {
					// The callback always receives true and null.
					dismissCallback.actCallback(true, null);
				}
			}
		});

		// 弹窗视图触摸时间(当弹窗出来时，触摸弹窗后，弹窗消失)
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch event delivered to the content view closes the popup; returning false
				// leaves that event unconsumed.
				dismiss();
				return false;
			}
		});
		
		// 测量弹窗宽和高
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// UNSPECIFIED specs let the layout report its natural size.
		contentView.measure(w, h);
		contentHeight = contentView.getMeasuredHeight();
		contentWidth = contentView.getMeasuredWidth();
		
		// Must come after setContentView, since initListView finds the list inside
		// getContentView().
		initListView();
	}

	/**
	 * Layout id
	 * @return
	 */
	public int getLayoutId() {
		return R.layout.common_widget_title_popup;
	}
	
	/**
	 * 初始化列表
	 */
	private void initListView() {
		// The layout from getLayoutId must contain a ListView with the id title_list.
		this.listView = (ListView) getContentView().findViewById(R.id.title_list);
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismisses first and then reports the action; position indexes actions, because
				// the adapter is built from that same list.
				dismiss();
				if (itemClickListener != null) {
					itemClickListener.onItemClick(actions.get(position), position);
				}
			}
		});
	}
	
	/**
	 * 显示(相对view弹出)
	 * @param view
	 */
	public void show(View view) {
		// Dims the host window while the popup is up; onDismiss resets it.
		if (activity != null) {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = 0.5f;
			activity.getWindow().setAttributes(lp);
		}

		// 获取控件在屏幕上的位置
		int[] mLocation = new int[2];
		view.getLocationOnScreen(mLocation);
		// y is the anchor's bottom edge in screen coordinates, so the popup opens just below the
		// anchor.
		int y = mLocation[1] + view.getHeight();

		// 数据脏,重新创建布局
		if (this.dirty) {
			// The adapter is rebuilt only here, so actions added while the popup is showing appear
			// at the next show.
			this.rebuildAdapter();
		}

		// 靠屏幕右侧显示在view下方
		int x = screenWidth - contentWidth - 50;
		this.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
	}
	
	
	/**
	 * 构建适配器
	 */
	private void rebuildAdapter() {
		// Each rebuild sets a fresh adapter whose getView delegates to getView2, so subclasses
		// control the row views.
		dirty = false;
		this.listView.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return TitlePopup.this.getView2(position, convertView);
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public Object getItem(int position) {
				return actions.get(position);
			}
			@Override
			public int getCount() {
				return actions.size();
			}
		});
	}

	/**
	 * 添加action
	 * @param action
	 */
	public void addAction(TitleAction action) {
		// Null actions are ignored and do not mark the data dirty.
		if (action != null) {
			actions.add(action);
			dirty = true;
		}
	}
	
	/**
	 * 设置监听事件
	 * @param itemClickListener
	 */
	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 获取VIEW
	 * @param position
	 * @param convertView
	 * @return
	 */
	public View getView2(int position, View convertView) {
		TextView textView;
		// Reuses convertView when one is given; otherwise it builds a 13sp, single-line, grey,
		// centred TextView. Title, background and icon are applied again on every call, because a
		// reused view may hold another row's data.
		if (convertView == null) {
			textView = new TextView(this.context);
			textView.setTextSize(13);
			textView.setTextColor(Color.parseColor("#535353"));
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(14, 20, 14, 20);
			textView.setSingleLine(true);
		} else {
			textView = (TextView) convertView;
		}
		// 设置
		TitleAction action = actions.get(position);
		textView.setText(action.title);
		// 设置背景样式
		ViewUtil.setResourceImage(context, textView, action.background);
		textView.setCompoundDrawablePadding(10);
		textView.setCompoundDrawablesWithIntrinsicBounds(action.icon, null, null, null);
		return textView;
	}

	/**
	 * 获取数据
	 * @return
	 */
	public ArrayList<TitleAction> getActions() {
		// Returns the live list; adding to it directly does not set dirty, so show will not
		// rebuild the adapter for those items.
		return actions;
	}

	/****************************************** interface *****************************************************/
	/**
	 * 反馈处理器
	 */
	public void setDismissCallback(ActCallbackListener dismissCallback) {
		this.dismissCallback = dismissCallback;
	}
	
	/** 
	 * 监听
	 */
	public interface ItemClickListener {
		/**
		 * 响应事件
		 * @param action
		 * @param position
		 */
		public void onItemClick(TitleAction action, int position);
	}
}
