/*
 * Binds one feed entry, held as a map of string keys to values, onto a row view. It shows or hides
 * the text, picture grids, video player, address and type label, sets the like icon, and wires one
 * shared click listener for the operation menu, share, like, detail and image-viewer actions. The
 * owner sets the flags and the action listener before calling bindData, because both the bind
 * steps and the click handlers read them. Server-backed actions go through DynamicActionListener,
 * while navigation starts activities on the stored context. Liked ids live in this instance, so
 * every row bound by the same binder shares them.
 */
package com.valberix.mobile.android.v2modules.v2talmy.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.widget.video.MyDynamicVideoPlayer;
import com.valberix.mobile.android.aframe.widget.video.VideoInfo;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog;
import com.valberix.mobile.android.v2modules.v2common.activity.SeeImagesActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentDynamicTypeCircleActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentMyDenamicDetailActivity;
import com.valberix.mobile.android.v2modules.v2talmy.view.DynamicListAdapter;
import com.valberix.mobile.android.v3modules.v3common.commonview.cast.SharePopup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-row state apart from the last video container, so one instance can bind many rows
 * in turn.
 */
public class DynamicItemBinder {
	
	/**
	 * Receives report, delete, share and like requests. The share and like paths do nothing when
	 * it is null.
	 */
	private DynamicListAdapter.DynamicActionListener listener;
	/**
	 * Used to build intents, start activities, show toasts and dialogs, and read the screen width.
	 */
	private Context context;
	
	/**
	 * When false, tapping the comment area does not open the detail screen.
	 */
	private boolean itemClickable=true;
	/**
	 * Either this or deletable makes the operation icon visible. When both are set, the dialog
	 * offers only the report item.
	 */
	private boolean reportable=false;
	private boolean deletable=false;
	private boolean typeClickable=false;
	
	private int selectedPosition=0;
	private int currentState=0;
	
	/**
	 * Resource ids looked up in each row. Ids one to sex are the six-slot grid, the ids ending in
	 * an underscore are the four-slot grid, and fl_picture is the single-image view.
	 */
	private static class ViewIds{
		public static int fl_picture_video_content_id = R.id.fl_picture_video_content;
		public static int timeOperationId = R.id.iv_time_operation;
		public static int shareLayoutId = R.id.ll_share_layout;
		public static int zambiaLayoutId = R.id.ll_zambia_layout;
		public static int commentLayoutId = R.id.ll_comment_layout;
		public static int timeOperationLayoutId=R.id.ll_time_operation;
		public static int commentOneId=R.id.iv_comment_one;
		public static int commentTwoId=R.id.iv_comment_two;
		public static int commentThreeId=R.id.iv_comment_three;
		public static int commentFourId=R.id.iv_comment_four;
		public static int commentFiveId=R.id.iv_comment_five;
		public static int commentSexId=R.id.iv_comment_sex;
		public static int pictureClickId=R.id.fl_picture;
		public static int talentLabelId=R.id.tv_talent_label;
		public static int zambiaIconId=R.id.iv_action_zambia;
		public static int addressMessageId=R.id.ll_address_message;
		public static int typeId=R.id.tv_type;
		public static int pictureLayoutId=R.id.ll_picture;
		public static int onlyOneImageId=R.id.iv_only_one_image;
		public static int seeAllDescId=R.id.tv_see_all_desc;
		public static int dynamicDescId=R.id.tv_dynamic_desc;
		public static int videoPlayerId=R.id.ply_video_player;
		public static int pictureLayout2Id=R.id.ll_picture_2;
		public static int commentOneImageId=R.id.iv_comment_one_;
		public static int commentTwoImageId=R.id.iv_comment_two_;
		public static int commentThreeImageId=R.id.iv_comment_three_;
		public static int commentFourImageId=R.id.iv_comment_four_;
	}
	
	/**
	 * Ids liked through this binder. Each like tap appends without checking, so an id can appear
	 * twice; contains() gives the same answer either way.
	 */
	private List<String> likedIds;
	
	/**
	 * Overwritten on every bindData call, so it always refers to the most recently bound row.
	 */
	private View videoContentView;
	
	public DynamicItemBinder(Context context) {
		super();
		this.context = context;
		initList();
	}

	private void initList() {
		likedIds=new ArrayList<String>();
	}

	/**
	 * Does nothing when view or map is null. The media container is hidden first, and bindPictures
	 * or bindVideo show it again only when the entry has images or a video. A reused row with no
	 * media therefore ends up hidden.
	 */
	public void bindData(final View view,final Map<String, Object> map) {
		if(view!=null&&map!=null){
			// Final so the click handlers can capture it. It is the key for the like set and the
			// id passed to the listener and the detail screen.
			final String relBusId=DataUtils.getString(map, "id");
			videoContentView=view.findViewById(ViewIds.fl_picture_video_content_id);
			if(videoContentView!=null){
				videoContentView.setVisibility(View.GONE);
			}
				
			// Uses INVISIBLE rather than GONE, so the row keeps the icon's space even when no
			// operation is allowed.
			View ll_time_operation=view.findViewById(ViewIds.timeOperationId);
			if(reportable||deletable){
				
				ll_time_operation.setVisibility(View.VISIBLE);
			}else{
				
				ll_time_operation.setVisibility(View.INVISIBLE);
			}

			bindTalentLabel(view, map);
			
			updateZambiaIcon(view, relBusId);
			
			bindTypeClick(view,map);
			
			//显示的文字明细
			bindContent(view, map);
			//显示图片
			bindPictures(view, map);
			//显示视频
			bindVideo(view, map);
			//显示时间和地址
			bindAddress(view, map);
			
			
			// A new listener is built on every bind and closes over this row's view, map and id.
			// Rebinding a reused row replaces it, and taps then act on the new entry.
			View.OnClickListener clickListener=new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = null;
					// Image positions are 1-based. Grid cell n maps to n, so the third cell sends
					// 3, and the single image sends 1.
					int clickPicturePosition=0;
					switch (v.getId()) {
						case R.id.ll_time_operation:
							showOperationDialog(view,relBusId);
							break;
						case R.id.ll_share_layout:
							shareDynamic(view, relBusId);
							
							break;
						case R.id.ll_zambia_layout:
							// The id is recorded before the listener is told. The icon is not
							// refreshed here and changes only when updateZambiaIcon runs on the
							// next bindData.
							likedIds.add(relBusId);
							notifyZambia(view, relBusId);
							break;
						case R.id.ll_comment_layout:
							openDetail(view, relBusId);
							break;
						case R.id.iv_comment_one:
						case R.id.iv_comment_one_:
							clickPicturePosition=1;
							intent=new Intent(context,SeeImagesActivity.class);
							break;
						case R.id.iv_comment_two:
						case R.id.iv_comment_two_:
							clickPicturePosition=2;
							intent=new Intent(context,SeeImagesActivity.class);
							break;
						case R.id.iv_comment_three:
						case R.id.iv_comment_three_:
							clickPicturePosition=3;
							intent=new Intent(context,SeeImagesActivity.class);
							break;
						case R.id.iv_comment_four:
						case R.id.iv_comment_four_:
							clickPicturePosition=4;
							intent=new Intent(context,SeeImagesActivity.class);
							break;
						case R.id.iv_comment_five:
							clickPicturePosition=5;
							intent=new Intent(context,SeeImagesActivity.class);
							break;
						case R.id.iv_comment_sex:
							clickPicturePosition=6;
							intent=new Intent(context,SeeImagesActivity.class);
							break;
						case R.id.fl_picture:
							clickPicturePosition=1;
							intent=new Intent(context,SeeImagesActivity.class);
							break;
					}
					// Only the image cases create an intent. Share, like, detail and operation
					// taps leave it null and skip this block.
					if(intent!=null){
						// All six img keys are passed, empty ones included, so the position
						// matches the slot index and not a compacted list.
						ParamsMap mapSer=new ParamsMap();
						String img0=DataUtils.toStr(map.get("img0"));
						String img1=DataUtils.toStr(map.get("img1"));
						String img2=DataUtils.toStr(map.get("img2"));
						String img3=DataUtils.toStr(map.get("img3"));
						String img4=DataUtils.toStr(map.get("img4"));
						String img5=DataUtils.toStr(map.get("img5"));
						mapSer.put("img0", img0);
						mapSer.put("img1", img1);
						mapSer.put("img2", img2);
						mapSer.put("img3", img3);
						mapSer.put("img4", img4);
						mapSer.put("img5", img5);
						intent.putExtra("clickPicturePosition", clickPicturePosition);
						intent.putExtra("map", mapSer);
						context.startActivity(intent);
					}
				}
			};

			// All clickable parts of the row share the single listener above, which tells them
			// apart by view id.
			ViewUtil.findAndBindClick(view, ViewIds.timeOperationLayoutId, clickListener);
			ViewUtil.findAndBindClick(view, ViewIds.shareLayoutId, clickListener);
			ViewUtil.findAndBindClick(view, ViewIds.zambiaLayoutId, clickListener);
			ViewUtil.findAndBindClick(view, ViewIds.commentLayoutId, clickListener);
			ViewUtil.findAndBindClick(view, ViewIds.pictureClickId,clickListener);
			ViewUtil.findAndBindClick(view, ViewIds.commentOneId,clickListener);
			ViewUtil.findAndBindClick(view, ViewIds.commentTwoId,clickListener);
			ViewUtil.findAndBindClick(view, ViewIds.commentThreeId,clickListener);
			ViewUtil.findAndBindClick(view, ViewIds.commentFourId,clickListener);
			ViewUtil.findAndBindClick(view, ViewIds.commentFiveId,clickListener);
			ViewUtil.findAndBindClick(view, ViewIds.commentSexId,clickListener);
			ViewUtil.findAndBindClick(view, ViewIds.commentOneImageId,clickListener);
			ViewUtil.findAndBindClick(view, ViewIds.commentTwoImageId,clickListener);
			ViewUtil.findAndBindClick(view, ViewIds.commentThreeImageId,clickListener);
			ViewUtil.findAndBindClick(view, ViewIds.commentFourImageId,clickListener);

		}
	}

	/**
	 * Attaches the handler only when typeClickable is true. At tap time it reads typeId and the
	 * text of the text_type style and opens the type circle screen with them.
	 */
	private void bindTypeClick(View view,final Map<String, Object> map) {
		if(typeClickable){
			ViewUtil.findAndBindClick(view, R.id.tv_type,new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,TalentDynamicTypeCircleActivity.class);
					String typeId=DataUtils.toStr(map.get("typeId"));
					TextViewStyle data=(TextViewStyle) map.get("text_type");
					intent.putExtra("typeId", typeId);
					intent.putExtra("textType", data.getText());
					context.startActivity(intent);
				}
			});
		}
	}
	
	/**
	 * Takes effect only on rows bound after the call, because bindTypeClick reads it during
	 * bindData.
	 */
	public void setTypeClickable(boolean clickable){
		typeClickable=clickable;
	}

	/**
	 * Hides the talent label when the text of the userLabels style is empty. The map must hold a
	 * TextViewStyle under that key.
	 */
	private void bindTalentLabel(View view,Map<String, Object> map) {
		
		TextViewStyle data=(TextViewStyle) map.get("userLabels");
		String text = data.getText();
		View tv_talent_label=view.findViewById(ViewIds.talentLabelId);
		if(StringUtils.isEmpty(text)){
			tv_talent_label.setVisibility(View.GONE);
		}else{
			tv_talent_label.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Adds one item at most: report when reportable, otherwise delete when deletable. Report calls
	 * onActionTriggered without an id, and delete passes relBusId. When neither flag is set, the
	 * dialog is built but never shown.
	 */
	private void showOperationDialog(final View view,final String relBusId) {

		ActionSheetDialog dialog=new ActionSheetDialog(context)
		.builder().setCancelable(false).setCanceledOnTouchOutside(true);
		if(reportable){
			dialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					//执行举报
					listener.onActionTriggered();
				}
			}).show();
		}else if(deletable){
			dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					//执行删除
					listener.onTextAction(relBusId);
					
					
				}
			}).show();
		}
		
	}

	/**
	 * Shows the filled icon for ids in likedIds and the outline icon for all others, resetting
	 * whatever a reused row showed before.
	 */
	private void updateZambiaIcon(View view,String id) {
		ImageView iv=(ImageView) view.findViewById(ViewIds.zambiaIconId);
		if(likedIds.contains(id)){
			iv.setImageResource(R.drawable.icon_zambia_action_ok);
		}else{
			iv.setImageResource(R.drawable.icon_zambia_action);
			
		}
	}

	/**
	 * Asks the listener to fetch share content for the id and handles the reply in the callback.
	 * The callback's boolean is ignored; only the data map's own success flag decides the outcome.
	 */
	private void shareDynamic(View view, String relBusId) {
		if(listener!=null&&view!=null){
			//根据id获取分享内容
			
		    listener.onViewActionWithCallback(view, relBusId, new ActCallbackListener() {
				
				@Override
				public void actCallback(boolean success, Object data) {
					// A map with a true success flag opens the share popup. A false flag shows the
					// server msg, or a default text when msg is empty. Null or non-map data shows
					// a generic failure toast.
					if(data!=null){
						if(data instanceof Map){
							Map<String,Object> map=(Map<String, Object>) data;
							boolean isSuccess=DataUtils.toBoolean(map.get("success"));
							if(isSuccess){
								// The SDK is initialised just before the popup opens, on each
								// successful share.
								ShareSDK.initSDK(context);

								// The map keys url, title, summary and pic become the share link,
								// title, description and image.
								String url=DataUtils.toStr(map.get("url"));
								String title=DataUtils.toStr(map.get("title"));
								String description=DataUtils.toStr(map.get("summary"));
								String imageUrl=DataUtils.toStr(map.get("pic"));

								SharePopup sp = new SharePopup(context);
								sp.setOutsideTouchable(true);
								sp.show();
								sp.setShareContent(url, title, description, imageUrl);
								sp.showAtWindow(Gravity.BOTTOM, 0, 0);

							}else{
								String msg=DataUtils.toStr(map.get("msg"));
								if(StringUtils.isEmpty(msg)){
									msg="分享失败请检查网络设置!";
								}
								ToastUtil.show(context, msg, 0);
							}
						}else{
							ToastUtil.show(context, "分享失败", 0);
						}
					}else{
						ToastUtil.show(context, "分享失败", 0);
					}

				}
			});
			
		}
	}
	
	/**
	 * Only forwards the like to the listener. The local liked set is already updated by the
	 * caller.
	 */
	private void notifyZambia(View view, String relBusId){
		if (listener != null&&view!=null) {

			listener.onViewAction(view, relBusId);
		}
	}

	/**
	 * Needed before share and like taps do anything. The operation dialog items call it directly.
	 */
	public void setListener(DynamicListAdapter.DynamicActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the address block only when addr is non-empty and the type label only when the
	 * text_type text is non-empty. Neither text is set here.
	 */
	private void bindAddress(View view,Map<String, Object> map) {
		View ll_address_message=view.findViewById(ViewIds.addressMessageId);
		View tv_type=view.findViewById(ViewIds.typeId);
		
		String addr=DataUtils.getString(map, "addr");
		// The cast requires text_type to hold a TextViewStyle.
		TextViewStyle text_type=(TextViewStyle) DataUtils.getValue(map, "text_type");
		if(StringUtils.isEmpty(addr)){
			ll_address_message.setVisibility(View.GONE);
		}else{
			ll_address_message.setVisibility(View.VISIBLE);
		}
		if(StringUtils.isEmpty(text_type.getText())){
			tv_type.setVisibility(View.GONE);
		}else{
			tv_type.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Reads the VideoInfo stored under dto. With a URL it shows both the container and the player;
	 * without one it hides only the player, leaving the container as bindPictures set it.
	 */
	private void bindVideo(View view,Map map){
		View fl_picture_video_content=view.findViewById(ViewIds.fl_picture_video_content_id);
		VideoInfo dto=(VideoInfo) map.get("dto");
		if(!StringUtils.isEmpty(dto.getVideoUrl())){
			fl_picture_video_content.setVisibility(View.VISIBLE);
			bindVideoPlayer(view, View.VISIBLE, dto);
			
		}else{
			if(StringUtils.isEmpty(dto.getVideoUrl())){
				bindVideoPlayer(view, View.GONE, null);
			}
		}
	}
	
	/**
	 * Collects the non-empty values of img0 to img5 in order and picks a layout by their count.
	 * One image uses the single view, four use the four-slot grid, and any other count uses the
	 * six-slot grid if img0 is set.
	 */
	private void bindPictures(View view, Map map) {
		View fl_picture_video_content=view.findViewById(ViewIds.fl_picture_video_content_id);
		View ll_picture=view.findViewById(ViewIds.pictureLayoutId);
		View ll_picture_2=view.findViewById(ViewIds.pictureLayout2Id);
		String img0=DataUtils.toStr(map.get("img0"));
		String img1=DataUtils.toStr(map.get("img1"));
		String img2=DataUtils.toStr(map.get("img2"));
		String img3=DataUtils.toStr(map.get("img3"));
		String img4=DataUtils.toStr(map.get("img4"));
		String img5=DataUtils.toStr(map.get("img5"));
		
		// Used only for its size. The grids read each img value by its own slot, not from this
		// list.
		List<String> listUrl=new LinkedList<String>();
		if(!StringUtils.isEmpty(img0)){
			listUrl.add(img0);
		}
		if(!StringUtils.isEmpty(img1)){
			listUrl.add(img1);
		}
		if(!StringUtils.isEmpty(img2)){
			listUrl.add(img2);
		}
		if(!StringUtils.isEmpty(img3)){
			listUrl.add(img3);
		}
		if(!StringUtils.isEmpty(img4)){
			listUrl.add(img4);
		}
		if(!StringUtils.isEmpty(img5)){
			listUrl.add(img5);
		}
		
		ImageView iv_only_one_image=(ImageView) view.findViewById(ViewIds.onlyOneImageId);
		// Hidden up front so that only the four-image branch can show it again.
		ll_picture_2.setVisibility(View.GONE);
		// Example: only img3 set gives a size of 1, so the single view shows even though img0 is
		// empty.
		if(listUrl.size()==1){
			
			iv_only_one_image.setVisibility(View.VISIBLE);
			
			// The target width is a third of the screen, for example 360 on a 1080-pixel-wide
			// screen. It is applied after the next layout.
			int viewWidth=ScreenUtils.getScreenWidth(context)/3;
			fitImageWidth(iv_only_one_image, viewWidth,0);
			
			fl_picture_video_content.setVisibility(View.VISIBLE);
			ll_picture.setVisibility(View.GONE);

		}else{
			
			// Example: img1 to img4 set with img0 empty gives a size of 4, but the img0 check
			// below fails, so neither grid is shown.
			if(listUrl.size()==4){
				iv_only_one_image.setVisibility(View.GONE);
				ll_picture.setVisibility(View.GONE);

				if(!StringUtils.isEmpty(img0)){
					ll_picture_2.setVisibility(View.VISIBLE);
					
					fl_picture_video_content.setVisibility(View.VISIBLE);
					
					ImageView iv_comment_one=(ImageView) view.findViewById(ViewIds.commentOneImageId);
					ImageView iv_comment_two=(ImageView) view.findViewById(ViewIds.commentTwoImageId);
					ImageView iv_comment_three=(ImageView) view.findViewById(ViewIds.commentThreeImageId);
					ImageView iv_comment_four=(ImageView) view.findViewById(ViewIds.commentFourImageId);
					
					if(!StringUtils.isEmpty(img0)){
						iv_comment_one.setVisibility(View.VISIBLE);
						prepareImageView(iv_comment_one);
					}else{
						iv_comment_one.setVisibility(View.GONE);
					}
					if(!StringUtils.isEmpty(img1)){
						iv_comment_two.setVisibility(View.VISIBLE);
						prepareImageView(iv_comment_two);
					}else{
						iv_comment_two.setVisibility(View.GONE);
					}
					if(!StringUtils.isEmpty(img2)){
						iv_comment_three.setVisibility(View.VISIBLE);
						recycleImageView(iv_comment_three);
					}else{
						iv_comment_three.setVisibility(View.GONE);
					}
					if(!StringUtils.isEmpty(img3)){
						iv_comment_four.setVisibility(View.VISIBLE);
						recycleImageView(iv_comment_four);
					}else{
						iv_comment_four.setVisibility(View.GONE);
					}
					
				}else{
					ll_picture.setVisibility(View.GONE);
					
				}
			}else{
				// This branch covers counts of 0, 2, 3, 5 and 6. With zero images img0 is empty,
				// so the grid hides and the container stays as bindData left it.
				iv_only_one_image.setVisibility(View.GONE);
				if(!StringUtils.isEmpty(img0)){
					ll_picture.setVisibility(View.VISIBLE);
					
					fl_picture_video_content.setVisibility(View.VISIBLE);
					
					bindCommentImages(view, img0, img1, img2, img3,
							img4, img5);
				}else{
					ll_picture.setVisibility(View.GONE);
				}
			}
			
		}
	}

	/**
	 * Hides the description when dynamicContentall is empty. Above 200 characters it shows an
	 * underlined see-all link: 201 characters show the link, 200 do not. The description text
	 * itself is not set here.
	 */
	private void bindContent(View view, Map map) {
		String dynamicContentall=DataUtils.toStr(map.get("dynamicContentall"));
		if(StringUtils.isEmpty(dynamicContentall)){
			setContentVisible(view, View.GONE);
		}else{
			setContentVisible(view, View.VISIBLE);
			TextView all_Text=(TextView) view.findViewById(ViewIds.seeAllDescId);
			if(dynamicContentall.length()>200){
				all_Text.setText(Html.fromHtml("<u>查看全文</u>"));
				all_Text.setVisibility(View.VISIBLE);
			}else{
				
				all_Text.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Changes only visibility and leaves the text view's content alone.
	 */
	private void setContentVisible(View view,int visible) {
		View tv_dynamic_desc=view.findViewById(ViewIds.dynamicDescId);
		tv_dynamic_desc.setVisibility(visible);
	}

	/**
	 * Each slot n shows only when img(n-1) is non-empty, independent of the others. With img0 and
	 * img2 set, slots one and three show and the other four are hidden.
	 */
	private void bindCommentImages(View view, String img0, String img1, String img2, String img3, String img4, String img5) {
		ImageView iv_comment_one=(ImageView) view.findViewById(ViewIds.commentOneId);
		ImageView iv_comment_two=(ImageView) view.findViewById(ViewIds.commentTwoId);
		ImageView iv_comment_three=(ImageView) view.findViewById(ViewIds.commentThreeId);
		ImageView iv_comment_four=(ImageView) view.findViewById(ViewIds.commentFourId);
		ImageView iv_comment_five=(ImageView) view.findViewById(ViewIds.commentFiveId);
		ImageView iv_comment_sex=(ImageView) view.findViewById(ViewIds.commentSexId);
		if(!StringUtils.isEmpty(img0)){
			iv_comment_one.setVisibility(View.VISIBLE);
			prepareImageView(iv_comment_one);
		}else{
			iv_comment_one.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(img1)){
			iv_comment_two.setVisibility(View.VISIBLE);
			prepareImageView(iv_comment_two);
		}else{
			iv_comment_two.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(img2)){
			iv_comment_three.setVisibility(View.VISIBLE);
			prepareImageView(iv_comment_three);
		}else{
			iv_comment_three.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(img3)){
			iv_comment_four.setVisibility(View.VISIBLE);
			recycleImageView(iv_comment_four);
		}else{
			iv_comment_four.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(img4)){
			iv_comment_five.setVisibility(View.VISIBLE);
			recycleImageView(iv_comment_five);
		}else{
			iv_comment_five.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(img5)){
			iv_comment_sex.setVisibility(View.VISIBLE);
			recycleImageView(iv_comment_sex);
		}else{
			iv_comment_sex.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sets the player's visibility. When a VideoInfo is given, the player is reset before the new
	 * path is set, so a reused player starts from a reset state.
	 */
	private void bindVideoPlayer(View view,int visible,VideoInfo dto) {
		MyDynamicVideoPlayer ply_video_player =(MyDynamicVideoPlayer) view.findViewById(ViewIds.videoPlayerId);
		ply_video_player.setVisibility(visible);//设置视频的显示隐藏
		if(dto!=null){
			ply_video_player.resetPlayer();
			ply_video_player.setVideoPath(dto.getVideoUrl());
		}
	}
	
	private void prepareImageView(final View view){
	}

	private void recycleImageView(final View view){
	}
	
	//设置图片大小
	private void fitImageWidth(final ImageView view,final int width,final int maxHeight){
		// Size changes wait for a pre-draw pass, because getWidth returns 0 before the view is
		// laid out.
		final ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onPreDraw() {
				// A width of 0 means the view is not yet measured. The listener is still removed,
				// so in that case no resize happens for this bind.
				int viewWeight=view.getWidth();
				if(viewWeight!=0){
					int ActualHeight=view.getHeight();
					int viewHeight=width*ActualHeight/viewWeight;
					ViewGroup.LayoutParams params = view.getLayoutParams();
					// Only the width is assigned. The height keeps whatever the layout params
					// held.
					params.width = width;
					view.setLayoutParams(params);
				}
				 
				
				ViewTreeObserver vto = view.getViewTreeObserver();
				// Removing the listener makes it run once. Returning true lets the current frame
				// draw.
				vto.removeOnPreDrawListener(this); 
				return true;  
			}
		});
	}

	/**
	 * Read when the comment area is tapped, not during binding, so it also affects rows bound
	 * earlier.
	 */
	public void setItemClickable(boolean clickable) {
		itemClickable=clickable;
	}
	
	/**
	 * Opens the detail screen with the entry id under the id extra, and only when itemClickable is
	 * true.
	 */
	private void openDetail(View convertView, String relBusId) {
		if (itemClickable) {
			Intent intent = new Intent(context, TalentMyDenamicDetailActivity.class);
			intent.putExtra("id", relBusId);
			context.startActivity(intent);
		}
	}

	/**
	 * Read both during binding, for icon visibility, and when the operation dialog is built.
	 */
	public void setReportable(boolean report) {
		this.reportable = report;
	}

	/**
	 * Used only when reportable is false, since the dialog checks report first.
	 */
	public void setDeletable(boolean deletable) {
		this.deletable = deletable;
	}

	

}
