/*
 * A base map fragment wraps a Baidu MapView. initWidget builds the map, the user's location layer,
 * the geocoder and the click handlers, while subclasses supply the header, the search view, the
 * data adapter and the balloon list. Once the map has loaded, markers already in mkHolder are
 * redrawn and, if enabled, MarkerLoadTask asks getBallonOverlayList for balloons and then
 * reconciles them with mkHolder. The search centre (mSearchtLantitude, mSearchLongitude,
 * mSearchCity) is shared state, filled from the application's cached location, from a location fix
 * or from a map tap. The setters (setMapClickAble, setFreshMarkerAble, setmOnActGeoCoderListener
 * and others) must be called before initWidget, because initMapView and initSearchView read those
 * values only then.
 */
package com.valberix.mobile.android.common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.fragment.CommonSearchFragment;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.common.callback.GeoCodeListener;
import com.valberix.mobile.android.common.callback.ResultListener;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.launch.GeoCoderHelper;
import com.valberix.mobile.android.common.launch.LocationHelper;
import com.valberix.mobile.android.common.widget.map.BalloonOverlay;
import com.valberix.mobile.android.common.widget.map.LatLngPoint;
import com.valberix.mobile.android.common.widget.map.MarkerManager;

import java.util.Collection;
import java.util.List;

public abstract class BaiduMapFragment extends CommonSearchFragment {

	// 定位图层
	private LocationHelper mMapLocation;
	/**
	 * Both stay null until initMapView runs, which is why most map helpers check mBaiduMap before
	 * touching it.
	 */
	protected MapView mMapView = null;
	protected BaiduMap mBaiduMap = null;
	private GeoCodeListener mOnActGeoCoderListener;
	private GeoCoderHelper mMapGeoCoder;

	protected MarkerManager mkHolder = new MarkerManager();

	/**
	 * The search centre counts as known only when both coordinates are above 0 and the city is
	 * non-null; see moveToFirstLocation and moveToMyLocation.
	 */
	protected double mSearchLongitude;
	protected double mSearchtLantitude;
	private String mSearchCity;
	/**
	 * Read only once, in mapClick during init, so changing it afterwards neither installs nor
	 * removes the tap listener.
	 */
	protected boolean isMapClickAble = true;// 地图可点击
	/**
	 * Cleared once a usable location is known on resume or on a fresh fix, so the automatic move
	 * to the user's location happens once per initMyLocation.
	 */
	private boolean isFristLocation = true;// 默认第一次定位
	/**
	 * When false, map load only redraws the markers already held and never calls
	 * getBallonOverlayList.
	 */
	private boolean isFreshMarkerAble = true;

	private boolean isSearchAble = true;// 是否可以添加搜索
	private boolean isAutoMoveTo = true; // 自动移动到当前位置

	// 显示气球
	protected Marker lastMarker;
	/**
	 * Set by MarkerLoadTask for each balloon it adds, so after a load it holds the last new
	 * balloon in the list.
	 */
	protected BalloonOverlay balloonV;

	@Override
	protected int getLayout() {
		return R.layout.common_baidumap_layout;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		initHead(parentView);
		initMapView(parentView);
		initSearchView(parentView);
	}

	@Override
	public void onStart() {
		super.onStart();
		// mMapLocation exists only when the application had no valid cached location at init, so
		// start and stop matter only in that case.
		if (mMapLocation != null) {
			mMapLocation.start();
		}
	}

	@Override
	public void onStop() {
		if (mMapLocation != null) {
			mMapLocation.stop();
		}
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mMapView != null) {
			mMapView.onResume();
			// The cached-location path of initMyLocation draws the location but does not move the
			// camera, so the first move happens here.
			moveToFirstLocation();
		}
	}

	/**
	 * Example: cached lat 31.2, lng 121.5 and a non-null city give the first resume a single move;
	 * later resumes skip it because the flag is cleared. A fix arriving later through
	 * setMyLocation(LocationHelper) takes the same path.
	 */
	private void moveToFirstLocation() {
		if (isFristLocation && mSearchLongitude > 0 && mSearchtLantitude > 0
				&& mSearchCity != null) {
			isFristLocation = false;
			if (isAutoMoveTo) {
				moveToMyLocation();
			}
		}
	}

	@Override
	public void onPause() {
		// Hides the info window and the tap marker so they are not left on the map after the user
		// comes back.
		hideInfoWindow();
		// 清除上次点击形成的Marker
		if (lastMarker != null) {
			lastMarker.remove();
			lastMarker = null;
		}
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		if (mMapGeoCoder != null) {
			mMapGeoCoder.release();
		}
	}

	/**
	 * 初始化顶部视图，如果顶部视图包含下搜索视图，通过findViewById(int id)定位到指定视图
	 */
	protected abstract void initHead(View headView);

	/**
	 * 初始化搜索视图，可实例化自己的SearchView，或者就使用系统已有（init中）的SearchView
	 */
	private void initSearchView(View parentView) {
		// isSearchAble is read at this point, so setSearchViewVisible must run before initWidget
		// to stop the listeners from being wired.
		if (isSearchAble) {
			setOnQueryTextListener(this);
			setOnActCancelListener(this);
			setOnActSearchListener(this);
			initSearch(parentView);
		} else {
			setSearchVisible(View.GONE);
		}
	}

	protected abstract void initSearch(View searchView);

	/**
	 * 初始化地图、定位、地理编码及地图事件
	 * 
	 * @param parentView
	 */
	private void initMapView(View parentView) {

		// The layout must contain R.id.bmapView; a missing view throws here, before any map state
		// is set.
		mMapView = (MapView) parentView.findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 设置当前地图模式为普通矢量地图
		mMapView.showZoomControls(false);// 去除缩放按钮

		// 设置默认缩放比例
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13.0f);
		mBaiduMap.setMapStatus(msu);
		// Markers wait for this callback because they are added only after the map reports that it
		// has loaded.
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {
				initMarkers();
			}
		});
		// The geocoder listener has to be set before initGeoCoder runs, since it is copied into
		// the helper only once.
		initMyLocation();
		initGeoCoder();
		initBaiduMapEvent();
		initDataAdapter();
	}

	private void initGeoCoder() {
		mMapGeoCoder = new GeoCoderHelper();
		// A listener set later through setmOnActGeoCoderListener never reaches this helper.
		if (mOnActGeoCoderListener != null) {
			mMapGeoCoder.setListener(mOnActGeoCoderListener);
		}
	}

	private void initMyLocation() {
		// Re-arms the one-time automatic move for every map build.
		isFristLocation = true;
		mBaiduMap.setMyLocationEnabled(true);
		BaseApplication application = (BaseApplication) mFrameActivity
				.getApplication();
		// With a valid cached location the values are applied at once; otherwise a LocationHelper
		// is created, and onStart starts it.
		if (application.isLocationValid()) {
			mSearchLongitude = BaseApplication.getLongitude();
			mSearchtLantitude = BaseApplication.getLatitude();
			mSearchCity = BaseApplication.getCurrentCity();
			setMyLocation(mSearchtLantitude, mSearchLongitude);
		} else {
			mMapLocation = new LocationHelper(mFrameActivity
					.getApplicationContext());
			mMapLocation.setOnLocationListener(new ResultListener() {

				@Override
				public void onResult(LocationHelper location) {
					setMyLocation(location);
				}
			});
		}
	}

	private void setMyLocation(double latitude, double longitude) {
		// Nothing is drawn unless both coordinates are positive and mSearchCity is non-empty, so
		// the caller must set mSearchCity first.
		if (latitude > 0 && longitude > 0 && !StringUtils.isEmpty(mSearchCity)) {
			MyLocationData locData = new MyLocationData.Builder()
					.latitude(latitude).longitude(longitude).build();
			BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_geo);
			MyLocationConfiguration config = new MyLocationConfiguration(
					MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
			if (mBaiduMap != null) {
				mBaiduMap.setMyLocationData(locData);
				mBaiduMap.setMyLocationConfigeration(config);
			}
		}
	}

	/**
	 * Copies a fix into the search centre and into the application's static location, draws it,
	 * may do the one-time move, then stops the helper. onStart starts it again. A null location,
	 * or a map that is not built yet, is ignored.
	 */
	public void setMyLocation(LocationHelper location) {
		if (location != null && mBaiduMap != null) {
			mSearchtLantitude = location.getLatitude();
			mSearchLongitude = location.getLongitude();
			mSearchCity = location.getCity();
			BaseApplication application = (BaseApplication) mFrameActivity
					.getApplication();
			if (application != null) {
				BaseApplication.setLongitude(mSearchLongitude);
				BaseApplication.setLatitude(mSearchtLantitude);
				BaseApplication.setCurrentCity(mSearchCity);
			}
			setMyLocation(mSearchtLantitude, mSearchLongitude);
			moveToFirstLocation();
			if (mMapLocation != null) {
				mMapLocation.stop();
			}
		}
	}

	private void moveToMyLocation() {
		if (mSearchLongitude > 0 && mSearchtLantitude > 0
				&& mSearchCity != null) {
			LatLng ll = new LatLng(mSearchtLantitude, mSearchLongitude);
			moveTo(ll);
		}
	}

	/**
	 * 移动到固定经纬度
	 * 
	 * @param ll
	 */
	protected void moveTo(LatLng ll) {
		if (mBaiduMap != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			// Animates only the centre; the zoom level stays as set by the user or by initMapView.
			mBaiduMap.animateMapStatus(u);
		}

	}

	private void initMarkers() {
		// 刷新map页redMark
		initHolderMarkers();
		// 添加新的markers
		if (isFreshMarkerAble) {
			loadFreshMarkers();
		}
	}

	// 添加新的markers
	protected void loadFreshMarkers() {
		// Selection is cleared first, so that MarkerLoadTask.onMessage selects only the positions
		// in the new result.
		mkHolder.clearSelected();
		new MarkerLoadTask(this).execute();
	}

	// 手动刷新map页红跟蓝标
	private void initHolderMarkers() {
		Collection<Marker> markers = mkHolder.getMarkers();
		if (markers != null && markers.size() > 0) {
			for (Marker marker : markers) {
				// Redraws each held marker with the default icon through addMarker(LatLng), which
				// does not register the new marker in mkHolder.
				addMarker(marker.getPosition());
			}
		}
	}

	/**
	 * 添加地图事件相应，此处添加Marker和地图的点击事件
	 */
	protected void initBaiduMapEvent() {
		// 地图监听Marker的事件
		mapMarkerClick();
		// 地图的点击事件
		mapClick();
	}

	protected void mapMarkerClick() {
		if (mBaiduMap != null) {
			mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

				@Override
				public boolean onMarkerClick(Marker marker) {
					getinfoW(marker);
					return false;
				}
			});
		}
	}

	/**
	 * The camera moves only when the marker has a balloon in mkHolder, that is, when getInfoWindow
	 * returns a window.
	 */
	protected void getinfoW(Marker marker) {
		InfoWindow infoWindow = getInfoWindow(marker);
		if (infoWindow != null) {
			showInfoWindow(infoWindow);
			LatLng ll = marker.getPosition();
			moveTo(ll);
		}
	}

	protected void mapClick() {
		// When the map is not clickable no tap listener is set, so taps neither move the search
		// centre nor reload balloons.
		if (isMapClickAble) {
			mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
				// 地图被点击时在当前位置画标
				@Override
				public void onMapClick(LatLng point) {
					hideInfoWindow();
					// The search centre is updated before searchAddressFromMap and
					// loadFreshMarkers, since both read it through getSearchLTPoint or
					// getSearchPoint.
					lastMarker = addSearchCenterMarker(point);
					mSearchtLantitude = point.latitude;
					mSearchLongitude = point.longitude;
					searchAddressFromMap(getSearchLTPoint());
					moveTo(point);
					loadFreshMarkers();
				}

				@Override
				public boolean onMapPoiClick(MapPoi arg0) {
					return false;
				}
			});
		}

	}

	/**
	 * 外部通过地图点击来获取搜索中心地址
	 * 
	 * @param ltPoint
	 */
	protected void searchAddressFromMap(LatLngPoint ltPoint) {

	}

	protected void showInfoWindow(InfoWindow infoWindow) {
		if (mBaiduMap != null) {
			mBaiduMap.showInfoWindow(infoWindow);
		}
	}

	protected void hideInfoWindow() {
		if (mBaiduMap != null) {
			mBaiduMap.hideInfoWindow();
		}
	}

	// ===========工具方法=============

	/**
	 * 返回搜索中心点
	 * 
	 * @return LatLngPoint
	 */
	public LatLngPoint getSearchPoint() {
		// Passes longitude before latitude to LatLngPoint, the same as getSearchLTPoint does.
		return new LatLngPoint(mSearchLongitude, mSearchtLantitude);
	}

	/**
	 * 根据marker返回infoWindow
	 * 
	 * @param marker
	 * @return
	 */
	protected InfoWindow getInfoWindow(Marker marker) {
		// Returns null when there is no marker, no position or no balloon registered for the
		// marker; getinfoW then shows nothing.
		if (marker != null) {
			LatLng point = marker.getPosition();// 获取定位图标
			BalloonOverlay view = mkHolder.getBalloon(marker);
			if (view != null && point != null) {
				InfoWindow infoWindow = new InfoWindow(view, point, -80);// 泡泡的坐标显示偏移，-80
				return infoWindow;
			}
		}
		return null;

	}

	/**
	 * Unlike addMarker(LatLng, int), this overload records the marker-to-balloon pair in mkHolder,
	 * which lets a click open its info window.
	 */
	protected Marker addMarker(BalloonOverlay bo, LatLng point) {
		return addMarker(bo, point, R.drawable.map_biaozhu2);
	}

	private Marker addMarker(LatLng point) {
		return addMarker(point, R.drawable.map_biaozhu2);
	}

	/**
	 * Removes the previous search-centre marker first, so at most one such marker is on the map.
	 */
	protected Marker addSearchCenterMarker(LatLng point) {
		if (lastMarker != null) {
			lastMarker.remove();
		}
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.map_biaozhu1);
		OverlayOptions iconOption = new MarkerOptions().position(point).icon(
				bitmap);
		if (mBaiduMap != null) {
			try {
				// If adding the overlay throws, the exception is swallowed and null is returned;
				// lastMarker may then still point at the removed marker.
				lastMarker = (Marker) (mBaiduMap.addOverlay(iconOption));
				return lastMarker;
			} catch (Exception e1) {
			}
		}
		return null;
	}

	// 添加点标
	protected Marker addMarker(BalloonOverlay bo, LatLng point,
			int drawableResourceId) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(drawableResourceId);
		OverlayOptions iconOption = new MarkerOptions().position(point).icon(
				bitmap);
		if (mBaiduMap != null) {
			try {
				Marker marker = (Marker) (mBaiduMap.addOverlay(iconOption));
				mkHolder.put(marker, bo);
				return marker;
			} catch (Exception e1) {
			}
		}
		return null;
	}

	protected Marker addMarker(LatLng point, int drawableResourceId) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(drawableResourceId);
		OverlayOptions iconOption = new MarkerOptions().position(point).icon(
				bitmap);
		if (mBaiduMap != null) {
			try {
				// Not registered in mkHolder, so getInfoWindow returns null for markers created
				// this way.
				return (Marker) mBaiduMap.addOverlay(iconOption);
			} catch (Exception e1) {
			}
		}
		return null;
	}

	/**
	 * 搜索方法，子类可根据情况进行重写
	 */
	@Override
	public boolean onQueryTextSubmit(String city, String query) {
		boolean b = false;
		if (mkHolder == null) {
			b = super.onQueryTextSubmit(city, "");
		} else {
			// Before the query is passed on, every held marker is cleared and the balloons are
			// reloaded for the current search point and query.
			mkHolder.clearAll(mBaiduMap);
			loadFreshMarkers();
			b = super.onQueryTextSubmit(city, query);
		}

		return b;
	}

	// 添加拿到信息上的显示气球
	protected static class MarkerLoadTask extends HandlerTask {

		/**
		 * Written by doWork and read by onMessage.
		 */
		private List<BalloonOverlay> balloons;
		private BaiduMapFragment fragment;

		public MarkerLoadTask(BaiduMapFragment baiduMapFragment) {
			fragment = baiduMapFragment;
		}

		@Override
		protected void doWork() {
			// Reads the search point and query from the fragment when the task runs, not when it
			// is created.
			LatLngPoint point = fragment.getSearchPoint();
			String query = fragment.getQueryText();
			balloons = fragment.getBallonOverlayList(point, query);
		}

		@Override
		protected void onMessage() {
			// A balloon gets a new marker only when mkHolder.select reports its position as not
			// yet selected; afterwards removeUnselected is always called, even for an empty or
			// null result.
			if (balloons != null && balloons.size() > 0) {

				for (BalloonOverlay bo : balloons) {
					LatLng point = new LatLng(bo.getLatitude(),
							bo.getLongitude());
					if (!fragment.mkHolder.select(point)) {
						addBalloonMarker(bo, point);
					}
				}

			}
			fragment.mkHolder.removeUnselected(fragment.mBaiduMap);
		}

		private Marker addBalloonMarker(BalloonOverlay bo, LatLng point) {
			fragment.balloonV = bo;
			Marker marker = fragment.addMarker(bo, point);
			// Balloon clicks go to the fragment's onClickBallonOverlay, and closing a balloon
			// hides the shared info window.
			bo.setOnClickListener(new BalloonClickListener(fragment, bo));
			bo.setOnCloseBallonOverlayListener(new BalloonOverlay.OnCloseListener() {
				@Override
				public void onClose() {
					fragment.hideInfoWindow();
				}
			});
			return marker;
		}
	}

	// 泡泡上添加的监听事件
	public static class BalloonClickListener implements View.OnClickListener {

		private BalloonOverlay balloonOverlay;
		private BaiduMapFragment fragment;// 百度地图

		public BalloonClickListener(BaiduMapFragment fragment,
				BalloonOverlay balloonArrow) {
			this.fragment = fragment;
			this.balloonOverlay = balloonArrow;
		}

		@Override
		public void onClick(View v) {
			fragment.onClickBallonOverlay(v, balloonOverlay);
		}

	}

	// 泡泡上添加的监听事件，抽象由子类重写出来
	protected abstract void onClickBallonOverlay(View view,
			BalloonOverlay ballonOverlay);

	protected abstract List<BalloonOverlay> getBallonOverlayList(
			LatLngPoint searchPoint, String query);

	/**
	 * 初始化数据adpter
	 */
	protected abstract void initDataAdapter();

	// ===========搜索间的交互监听=============
	public void setmOnActGeoCoderListener(GeoCodeListener mOnActGeoCoderListener) {
		this.mOnActGeoCoderListener = mOnActGeoCoderListener;
	}

	/**
	 * 获取当前所选位置的经纬度
	 * 
	 * @return
	 */
	public LatLngPoint getSearchLTPoint() {
		return new LatLngPoint(mSearchLongitude, mSearchtLantitude);
	}

	/**
	 * 隐藏按钮
	 */
	private void hideButton(boolean b) {
		// Every ImageView child of the map view is hidden whatever b is; only ZoomControls
		// children follow b. The map must be built first.
		int count = mMapView.getChildCount();
		// 通过getChildCount获取地图上的控件
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);

			if (child instanceof ImageView) {
				child.setVisibility(View.GONE);
			}
			if (child instanceof ZoomControls) {
				if (b) {
					child.setVisibility(View.GONE);
				} else {
					child.setVisibility(View.VISIBLE);
				}

			}
		}
	}

	public void sethideButton(boolean b) {
		hideButton(b);
	}

	public String getSearchCity() {
		return mSearchCity;
	}

	/**
	 * 发出搜索
	 * 
	 * @param city
	 * @param adress
	 */
	public void search(String city, String adress) {
		// mMapGeoCoder is created in initMapView, so every search overload requires initWidget to
		// have run.
		mMapGeoCoder.geocodeAddress(city, adress);
	}

	/**
	 * 发出搜索
	 * 
	 * @param adress
	 */
	public void search(String adress) {
		// Uses the current search city, which is null until a location is known.
		mMapGeoCoder.geocodeAddress(getSearchCity(), adress);
	}

	/**
	 * 按经纬度搜索
	 * 
	 * @param point
	 */
	public void search(LatLngPoint point) {
		mMapGeoCoder.reverseGeocode(point);
	}

	/**
	 * 构建析点
	 * 
	 * @param ltPoint
	 * @param drawableResourceId
	 */
	public void makeMarker(LatLngPoint ltPoint, int drawableResourceId) {
		// A null point is ignored; the marker is not tracked in mkHolder.
		if (ltPoint != null) {
			LatLng point = new LatLng(ltPoint.getLatitude(),
					ltPoint.getLongitude());
			addMarker(point, drawableResourceId);
		}
	}

	/**
	 * 移动地图
	 * 
	 * @param ltPoint
	 */
	public void moveTo(LatLngPoint ltPoint) {
		if (ltPoint != null) {
			LatLng point = new LatLng(ltPoint.getLatitude(),
					ltPoint.getLongitude());
			moveTo(point);
		}
	}

	// ===========设置接口=============
	public void setMapClickAble(boolean isAble) {
		isMapClickAble = isAble;
	}

	/**
	 * 设置地图是否加载外部点标
	 * 
	 * @param isAble
	 */
	public void setFreshMarkerAble(boolean isAble) {
		isFreshMarkerAble = isAble;
	}

	/**
	 * 设置百度地图，是否显示搜索栏
	 */
	public void setSearchViewVisible(boolean isVisible) {
		isSearchAble = isVisible;
		// Besides storing the flag, this changes the search bar's visibility at once.
		if (isSearchAble) {
			setSearchVisible(View.VISIBLE);
		} else {
			setSearchVisible(View.GONE);
		}
	}

	/**
	 * 显示显示地址框
	 * 
	 * @param isVisible
	 */
	public void setAdressViewVisible(boolean isVisible) {
		if (isVisible) {
			setVisibility(R.id.rl_address_view, View.VISIBLE);
		} else {
			setVisibility(R.id.rl_address_view, View.GONE);
		}
	}

	/**
	 * 显示地点
	 * 
	 * @param place
	 */
	public void setDisplayAdress(String place) {
		// Only the address text view changes; the map and the search centre stay as they are.
		lazySetTextViewText(R.id.tv_address, place);
	}

	/**
	 * Read in moveToFirstLocation, so it has to be set before the first usable location is known.
	 */
	public void setAutoMoveToAble(boolean isAutoMoveTo) {
		this.isAutoMoveTo = isAutoMoveTo;
	}

}
