/*
 * Abstract map screen for cast channels that wires the header controls, keeps markers in step with
 * the visible map, and leaves every button action and marker title to subclasses. initWidget
 * registers a geocode listener that recentres the map and drops a search-centre marker. It then
 * runs the base setup and init, which binds the views and a map-status listener. Each finished pan
 * or zoom stores the new centre and a radius in kilometres, then calls loadFreshMarkers. addMarker
 * builds each marker icon from an inflated view once its head picture has loaded, and registers
 * the marker in mkHolder so getInfoWindow can find its balloon.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.castmapabout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.DensityUtils2;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.callback.GeoCodeListener;
import com.valberix.mobile.android.common.fragment.BaiduMapFragment;
import com.valberix.mobile.android.common.fragment.task.BackgroundTask;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.common.widget.map.BalloonOverlay;
import com.valberix.mobile.android.common.widget.map.LatLngPoint;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoiceLocationCityActivity;
import com.valberix.mobile.android.v3modules.bible.cast.BibleCastModel;

import java.util.Map;

/**
 * 頻道地圖關聯方法
 *
 */
public abstract class CommonCastMapFragment extends BaiduMapFragment {
	//預約
	protected ImageView id_map_gongyue;
	/**
	 * Map centre after the last finished pan or zoom, and null until the first one.
	 */
	protected LatLng centerLatlng;
	/**
	 * Search radius in whole kilometres, taken from the centre-to-corner distance and never below
	 * 1 once the map has moved; it is 10 before that.
	 */
	protected int distance = 10;
	private LatLng latLng;
	@Override
	protected void initHead(View view) {
		
	}

	@Override
	protected void initSearch(View view) {
	}
	private boolean  isfirst= true;
	@Override
	protected int getLayout() {
		return R.layout.v3_map_video;
	}

	@Override
	protected void initWidget(View view) {
		//地址解析
		setmOnActGeoCoderListener(new GeoCodeListener() {
			
			@Override
			public void actGeoCode(String addr, LatLngPoint flatlng) {
				moveTo(flatlng);
				// The geocoded point is kept in latLng and marked as the search centre after the
				// camera move.
				latLng = new LatLng(flatlng.getLatitude(), flatlng.getLongitude());
			     addSearchCenterMarker(latLng);
			     }
			
			@Override
			public void actReverseGeoCode(String referAddr, String city,String province) {
				
			}
			
		});
		// The listener is set before super.initWidget runs, and init comes after it, using
		// mBaiduMap.
		super.initWidget(view);
		init(view);

	}

	@Override
	protected void mapClick() {
		
	}
	
	private LinearLayout id_location_ss;
	private ImageView id_location_btn;
	private ImageView id_show;
	private ImageView iv_map_me;
	protected TextView choiced_city;
	private EditText di_map_search_post;
	private ImageView id_map_date;
	private ImageView id_map_live_order; 
	private void init(View view) {
		id_location_ss = (LinearLayout) view.findViewById(R.id.id_location_ss);
		id_location_btn = (ImageView)view.findViewById(R.id.id_location_btn);
		id_show = (ImageView) view.findViewById(R.id.id_show);
		iv_map_me = (ImageView) view.findViewById(R.id.iv_map_me);
		//选择城市
		View choice_city = view.findViewById(R.id.choice_city);
		choiced_city = (TextView) view.findViewById(R.id.choiced_city);
		di_map_search_post = (EditText) view.findViewById(R.id.et_search_view);
		id_map_date = (ImageView) view.findViewById(R.id.id_map_date);
		id_map_gongyue= (ImageView) view.findViewById(R.id.id_map_gongyue);
		id_map_live_order= (ImageView) view.findViewById(R.id.id_map_live_order);
		// Starts a background fetch of the fitting cast; its onComplete is empty, so no view
		// changes when it finishes.
		getlivegongyue();
		id_location_ss.setOnClickListener(this);
		id_location_btn.setOnClickListener(this);
		id_show.setOnClickListener(this);
		iv_map_me.setOnClickListener(this);  
		choice_city.setOnClickListener(this);
		id_map_date.setOnClickListener(this);
		id_map_gongyue.setOnClickListener(this);
		id_map_live_order.setOnClickListener(this);
		// iv_message is bound through ViewUtil instead of a field, and onClick routes it to
		// clickMyMessage.
		ViewUtil.findAndBindClick(view, R.id.iv_message, this);   
		di_map_search_post.setHint(getSearchHint());
		di_map_search_post
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						// Only the keyboard search action submits; other actions return false, so
						// the default handling still applies.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							hideSoftInput();
							querySubmit();
							handled = true;
						}
						return handled;
					}

				});
		choiced_city.setText(getSearchCity());
		sethideButton(true);
		AnimationUtils.loadAnimation(mFrameActivity,R.anim.animaction_seek);
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapstatus) {
			}

			@Override
			public void onMapStatusChange(MapStatus mapstatus) {
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapstatus) {
				centerLatlng = mapstatus.target;
				Point targetScreen = mapstatus.targetScreen;
				LatLngBounds bound = mapstatus.bound;
				// Worked example: a corner 2,500 m from the centre gives 2500/1000 = 2 km after
				// int truncation, while 800 m gives 0, which is clamped to 1.
				distance = (int) (DistanceUtil.getDistance(centerLatlng,
						bound.northeast) / 1000);
				if (distance < 1) {
					distance = 1;
				}
				loadFreshMarkers();
				
			}
		});

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.id_map_gongyue:
			clickYueBottom();
			break;
		case R.id.id_location_btn:
			// Clearing the search text and jumping back to the search point resets the view before
			// markers are reloaded for that area.
			mSearchView.setText("");
			moveTo(getSearchLTPoint());
			refreshPlaneView();
			loadFreshMarkers();
			break;
		case R.id.id_map_date:
			clickYue();
			break;
		case R.id.id_map_live_order:
			clickOrder();
			break;
		case R.id.id_show:
			clickStartCast();
			break;
		case R.id.iv_map_me:
			clickMeBasicInfo();
			break;
		case R.id.choice_city:
			clickChoiceCity();
			break;
		case R.id.iv_message:
			clickMyMessage();
			break;
		default:
			break;
		}
	}

	

	protected abstract void clickMyMessage();

	protected abstract void clickStartCast();

	protected abstract void clickMeBasicInfo();

	protected abstract void clickYueBottom();
	
	protected abstract void clickYue();
	
	protected abstract void clickOrder();

	@Override
	protected Marker addMarker(final BalloonOverlay balloon,final LatLng point, int i) {
		// Row data is read from the inherited balloonV; the balloon argument is only bound to the
		// marker later, in onMessage.
		final Map<String, Object> map = (Map<String, Object>) balloonV.getData();
		LayoutInflater inflater = (LayoutInflater) mFrameActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.v3_map_video_item, null);
		final TextView title_id = (TextView) layout
				.findViewById(R.id.title_id);
		final ImageView head_iv_id = (ImageView) layout
				.findViewById(R.id.head_iv_id);
		title_id.setText(getTitleText(map));
		
		new HandlerTask() {
			
			Bitmap headBitmap = null;

			@Override
			protected void doWork() {
				ImageLoader imageLoader2 = ImageLoader.getInstance();
				
				DisplayImageOptions option = ScreenUtils.buildDisplayOptions(
						R.drawable.default_headpic,
						R.drawable.default_headpic,
						R.drawable.default_headpic);
					// loadImageSync blocks until the picture arrives or fails; a null result is
					// replaced by the default head picture in onMessage.
					headBitmap = imageLoader2.loadImageSync(DataUtils.toStr(map
							.get("headPic")), option);
			}

			@Override
			protected void onMessage() {
				if (headBitmap == null) {
							headBitmap = BitmapUtils
									.drawableToBitmap(mFrameActivity
											.getResources()
											.getDrawable(
													R.drawable.default_headpic));
				}
				head_iv_id.setImageBitmap(headBitmap);
				// fromView snapshots the layout at this moment, so the head picture must be set on
				// head_iv_id first or the icon would lack it.
				OverlayOptions iconOption = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromView(layout));
				if(mBaiduMap != null && !mkHolder.contains(point)){ // another load round may have placed this point while the picture loaded
					try{
						// A failed addOverlay is swallowed, which leaves that point without a
						// marker until the next load round.
						Marker marke1 = (Marker)mBaiduMap.addOverlay(iconOption);
						mkHolder.bind(marke1, balloon);
					}catch(Exception e){
					}
				}
			}
		}.execute();
		// The marker is created later in onMessage, so callers always get null here and must look
		// markers up through mkHolder.
		return null;
		
	}
	
	/**
	 * 返回marker 标题
	 * @param map
	 * @return
	 */
	protected  abstract String getTitleText(Map<String, Object> map);
	@Override
	protected InfoWindow getInfoWindow(Marker marker) {
		if(marker!=null){
			
			LatLng point = marker.getPosition();

			View view = mkHolder.getBalloon(marker);
			if(view!=null){
				if(point!=null&&view!=null){
					// The balloon view registered for this marker is shown with a y offset of -160
					// so it sits above the marker point; a marker with no bound balloon gets no
					// window.
					return new InfoWindow(view, point, -160);
				}
			}
		}
		return null;
	}
	protected void clickChoiceCity() {
		Intent intent = new Intent(mFrameActivity,
				ChoiceLocationCityActivity.class);
		// Request code 10 pairs with the check in onActivityResult.
		startActivityForResult(intent, 10);
	}

	private String city_name;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 102 from the city chooser is handled, and the chosen name arrives in
		// the value extra.
		if (requestCode == 10 && resultCode == 102) {
			city_name = data.getStringExtra("value");

			choiced_city.setText(city_name);
			
			// Short names get 12 dip per character plus 19, so a two-character name gives 2*12+19
			// = 43 dip; names of five or more characters use a fixed 74 dip.
			int textlength = city_name.length() * 12 + 19;
			Log.e("TAG", "长度="+textlength);
			if(city_name.length()<=4){
				choiced_city.setWidth(DensityUtils2.dip2px(mFrameActivity, textlength));
			}else{
				choiced_city.setWidth(DensityUtils2.dip2px(mFrameActivity, 74.0F));
			}
			
			// The chosen city fills both arguments of search once the label has been resized.
			search(city_name, city_name);
			
		}
	}
	private void getlivegongyue() {

		new BackgroundTask() {

			public Map<String, Object> dataMap;
			private String sketch;
			private BibleCastModel livegongyueModel;

			@Override
			protected void doWork()  {
				livegongyueModel = new BibleCastModel(mFrameActivity);
				// StateFlag picks which code loadFitCast receives, and sketch is then read from
				// the returned map.
				if (StateFlag.isOn()) {
					dataMap = livegongyueModel.loadFitCast("02");
				} else {
					dataMap = livegongyueModel.loadFitCast("01");
				}
				sketch = DataUtils.toStr(dataMap.get("sketch"));
			}

			@Override
			protected void onComplete() {
			}
		}.execute();

	}
	/**
	 * Subclasses supply the hint shown in the search box during init.
	 */
	public  abstract String getSearchHint();
}
