/*
 * Backs a list view of chat room members, one circular avatar row each, kept as a list of
 * string-keyed maps built from the member's avatar, member type and extension fields. The list is
 * seeded from the hosting activity's "headList" parameter, or replaced through setMembers, and
 * then changed by addMember, removeMember and sortItems, each of which ends in
 * notifyDataSetChanged so the view redraws. getView reads the same map keys that buildItem writes,
 * so the two must change together.
 */
package com.valberix.mobile.android.v3modules.v3common.fragment.facetelecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.activity.BaseFrameActivity;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.widget.imageView.CircleImageView;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChatRoomMemberAdapter extends BaseAdapter {

	/**
	 * Used only to inflate rows; it is set only when the constructor gets a BaseFrameActivity.
	 */
	private Context context;
	/**
	 * Each entry is a map made by buildItem; keys read elsewhere are head_image, yxMemberType,
	 * pert and accountId.
	 */
	private List<Map<String, Object>> items = new LinkedList<>();

	/**
	 * Items are loaded only when the context is a BaseFrameActivity with a non-null "headList"
	 * parameter; otherwise the adapter starts empty.
	 */
	public ChatRoomMemberAdapter(Context context) {
		if (context instanceof BaseFrameActivity) {
			this.context = context;
			@SuppressWarnings("unchecked")
			List<ChatRoomMember> list = (List<ChatRoomMember>) ((BaseFrameActivity) context).getParam("headList");
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					ChatRoomMember member = list.get(i);
					Map<String, Object> map = buildItem(member);
					items.add(map);
				}
			}
		}
	}

	/**
	 * Flattens a member into a map. A null member gives an empty map, and a member with no
	 * extension gives only head_image and yxMemberType, so such entries have no accountId.
	 */
	private Map<String, Object> buildItem(ChatRoomMember member) {
		Map<String, Object> map = new HashMap<>();
		if (member != null) {
			map.put("head_image", member.getAvatar());
			MemberType yxMemberType = member.getMemberType();
			map.put("yxMemberType", yxMemberType);
			Map<String, Object> memberMap = member.getExtension();
			// The extension fields are copied only when the extension map exists; userType is kept
			// as text, so 2 is stored as "2".
			if (memberMap != null) {
				String userId = DataUtils.toStr(memberMap.get("userId"));
				String isAPP = DataUtils.toStr(memberMap.get("isAPP"));
				int userType= DataUtils.toInt(memberMap.get("userType"));

				// If converting pert throws, it falls back to 0, so the entry sorts as if it had
				// the lowest value.
				try {
					map.put("pert", DataUtils.toInt(memberMap.get("pert")));
				} catch (Exception e) {
					map.put("pert", 0);
					e.printStackTrace();
				}
				map.put("userType", userType+"");
				map.put("userId", userId);
				map.put("isAPP", isAPP);
				map.put("accountId", member.getAccount());
			}

		}
		return map;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing.
		return (items != null && items.size() > position ? items.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position past the end of items makes getView return null rather than a row.
		if (items != null && items.size() > position) {
			items.toString();
			Map<String, Object> map = items.get(position);
			String head_image = DataUtils.toStr(map.get("head_image"));
			MemberType yxMemberType = (MemberType) map.get("yxMemberType");

			ViewHolder holder = null;
			// A fresh row caches its child views in a ViewHolder tag; a recycled convertView
			// reuses that tag instead of searching for the views again.
			if(convertView == null) {
				try {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.v3_head_adapter_layout, null);
					holder.headImage = (CircleImageView) convertView.findViewById(R.id.member_head_image);
					holder.helperIcon = (ImageView) convertView.findViewById(R.id.iv_helper);
					holder.background= convertView.findViewById(R.id.fl_background);
					if(map != null) convertView.setTag(holder);
				} catch(Exception e) {
					LogUtils2.logException(e);
					return (convertView != null ? convertView : null);
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Both branches set the icon's visibility and the background, so a recycled row never
			// keeps the look of the row it showed before.
			if (yxMemberType == MemberType.ADMIN){
				int resId;
				int resBackId;
				// The badge depends on list position, not on the member: positions 0 and 1 get
				// their own icon and colour, and position 2 and every later one share the third.
				switch (position){
					case 0:
						holder.helperIcon.setVisibility(View.VISIBLE);
						resId = R.drawable.icon_helper_image_one;
						resBackId = R.drawable.v2_shape_circle_d05c30;
						break;
					case 1:
						holder.helperIcon.setVisibility(View.VISIBLE);
						resId = R.drawable.icon_helper_image_two;
						resBackId = R.drawable.v2_shape_circle_f18258;
						break;
					case 2:
						holder.helperIcon.setVisibility(View.VISIBLE);
						resId = R.drawable.icon_helper_image_three;
						resBackId = R.drawable.v2_shape_circle_ef9c7c;
						break;
					default:
						holder.helperIcon.setVisibility(View.VISIBLE);
						resId = R.drawable.icon_helper_image_three;
						resBackId = R.drawable.v2_shape_circle_ef9c7c;
						break;
				}
				holder.helperIcon.setImageResource(resId);
				holder.background.setBackgroundResource(resBackId);
			}else {
				holder.helperIcon.setVisibility(View.INVISIBLE);
				holder.background.setBackgroundResource(R.drawable.v2_shape_circle_write_50);
			}


			// A missing or failed avatar shows default_headpic, which is used for the loading,
			// empty and error images alike.
			ImageLoader imageLoader = ImageLoader.getInstance();
			DisplayImageOptions option = ScreenUtils.buildDisplayOptions(
					R.drawable.default_headpic, R.drawable.default_headpic,
					R.drawable.default_headpic);
			imageLoader.displayImage(head_image, holder.headImage, option);
			return convertView;
		}
		return null;
	}

	/**
	 * 排序
	 * @param orderRule
     */
	public void sortItems(String orderRule) {
		// Only the "CAST_ORDER_POST" rule sorts anything; any other value leaves the order
		// unchanged and makes no redraw.
		if ("CAST_ORDER_POST".equals(orderRule)) {
			Collections.sort(items, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					@SuppressWarnings("unchecked")
					Map<String, Object> map1 = (Map<String, Object>) o1;
					@SuppressWarnings("unchecked")
					Map<String, Object> map2 = (Map<String, Object>) o2;

					int pert1 = DataUtils.toInt(map1.get("pert"));
					int pert2 = DataUtils.toInt(map2.get("pert"));

					Integer p1 = new Integer(pert1);
					Integer p2 = new Integer(pert2);
					// Orders by pert from highest to lowest, so values 5, 9, 0 become 9, 5, 0;
					// equal values return 0 and, because Collections.sort is stable, keep their
					// current order.
					return (p1 > p2 ? -1 : (p1 < p2 ? 1 : 0));
				}
			});

			notifyDataSetChanged();
		}
	}

	/**
	 * 添加成员
	 * @param member
	 */
	public void addMember(ChatRoomMember member){
		String addAccountId=member.getAccount();
		boolean haveAccount=false;
		// This single pass both looks for the account and removes every entry without an
		// accountId; i-- makes up for the shift after a removal so the next entry is not skipped.
		for (int i = 0; i <items.size(); i++) {
			Map<String, Object> map=items.get(i);
			String havedAcountId=((String)map.get("accountId"));
			// A duplicate account sets haveAccount, so the member is not added a second time.
			if(!StringUtils.isEmpty(havedAcountId) && havedAcountId.equals(addAccountId)){
				haveAccount=true;
			}else{
				if(StringUtils.isEmpty(havedAcountId)){
					items.remove(map);
					i--;
				}
			}
		}
		// A new member goes to the front of the list, and a redraw is requested only in this case.
		if(!haveAccount){
			items.add(0,buildItem(member));
			notifyDataSetChanged();
		}

	}

	/**
	 * 移除混动列表成员
	 * @param member
     */
	public void removeMember(ChatRoomMember member){
		// Only the first entry with a matching non-empty account is removed; the redraw happens
		// whether or not a match was found.
		if(member!=null){
			if(member!=null){
				String accountId=member.getAccount();
				for(Iterator<Map<String, Object>> it = items.iterator(); it.hasNext();){
					Map<String, Object> map = it.next();
					String accountIdStr=((String)map.get("accountId"));
					if(!StringUtils.isEmpty(accountIdStr) && accountIdStr.equals(accountId)){
						// The loop stops right after removing from the list, so the iterator is
						// never advanced over the changed list.
						items.remove(map);
						break;
					}
				}
			}
			notifyDataSetChanged();

		}
	}


	/**
	 * 设置所有成员列表集
	 * @param members
	 */
	public void setMembers(List<ChatRoomMember> members,View circle_member_list){
		// Replaces all items, including any that were seeded in the constructor or added before.
		items.clear();
		if(members != null){
			for (int i = 0; i < members.size(); i++) {
				ChatRoomMember member = members.get(i);
				Map<String, Object> map = buildItem(member);
				items.add(map);
			}
		}
		notifyDataSetChanged();
	}


	/**
	 * Holds a row's avatar, badge icon and badge background so that getView can restyle a recycled
	 * row without looking its views up again.
	 */
	private class ViewHolder{
		ImageView helperIcon;
		com.valberix.mobile.android.aframe.widget.imageView.CircleImageView headImage;
		View background;
 	}

}
