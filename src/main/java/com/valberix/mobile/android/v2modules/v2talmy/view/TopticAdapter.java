/*
 * Shows the selectable dynamic types from DynamicTypeModel with a footer row after them, and marks
 * the row whose "id" equals the "typeId" parameter. getView keeps every built row in itemViews and
 * rebinds it on each call. bindHeaderState sets which optional views are visible and records the
 * selected position; bindFields then pushes the four keyed values into the holder's views through
 * WidgetValueBinder. Both refresh and next page come from the same model.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.model.adapter.WidgetValueBinder;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;
import com.valberix.mobile.android.v2modules.v2talmy.model.DynamicTypeModel;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TopticAdapter extends DataListAdapter {

    private DynamicTypeModel dataModel;

	/**
	 * Stays -1 until a bound row matches typeId; bindHeaderState sets it and getSelectedPosition
	 * reads it.
	 */
	private int selectedPosition = -1;

    /**
     * Used in bindFields; this adapter binds values itself and never calls the parent getView.
     */
    private WidgetValueBinder viewBinder2;

    /**
     * Every inflated row is kept here, indexed by position (unfilled slots are null), and reused
     * whenever its position is requested again.
     */
    private List<View> itemViews = new LinkedList<View>();
	/**
	 * Highest position for which a row has been inflated so far.
	 */
	private int lastPosition = -1;

    public TopticAdapter(Fragment fragment) {
        super(fragment);

    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{"s_typeIcon", "title", "titleDesc","flagIcon"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.iv_title_image, R.id.tv_title, R.id.tv_title_desc,R.id.iv_title_image_desc};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_talent_toptic_list_item;
    }


    @Override
    protected void initContext(Context context) {
        viewBinder2 = new WidgetValueBinder(context);
        dataModel = new DynamicTypeModel(context);
    }


    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return dataModel.refresh();
    }


    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return dataModel.loadNextPage();
    }

     /**
      * Adds one item for the footer: with 5 data rows the count is 6 and position 5 is the footer.
      */
     @Override
    public int getCount() {
        int size = getDataList().size();
        //listview添加一个footView
        return size + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        // The footer is inflated anew on every request, since it is never stored in itemViews.
        if (position == getDataList().size()) {
            //listview添加一个footView
            view = LinearLayout.inflate(context, R.layout.v2_talent_toptic_list_bottom, null);
        } else {
			TopticHolder holder;
           // A position equals its index in itemViews, whatever order rows are first requested in.
           if(position < itemViews.size() && itemViews.get(position) != null){
			   System.out.println(position);
			   holder = (TopticHolder) itemViews.get(position).getTag();
			   view = itemViews.get(position);
           }else{
			   lastPosition = Math.max(lastPosition, position);
			   holder = new TopticHolder();
			   view = LinearLayout.inflate(context,fetchLayoutRes(), null);

               holder.titleImage = (ImageView) view.findViewById(R.id.iv_title_image);
               holder.title = (TextView) view.findViewById(R.id.tv_title);
               holder.titleDesc = (TextView) view.findViewById(R.id.tv_title_desc);
               holder.titleDescImage = (ImageView) view.findViewById(R.id.iv_title_image_desc);
			   holder.choiceIcon = (ImageView) view.findViewById(R.id.iv_choice);

               view.setTag(holder);

               // The list is padded with nulls first because set needs an existing index. For
               // example, requesting position 3 on an empty list adds four nulls, and then slot 3
               // gets the view.
               while (itemViews.size() <= position) {
                   itemViews.add(null);
               }
               itemViews.set(position, view);
           }

            Map<String, Object> data = getDataList().get(position);

			bindHeaderState(position, holder, data);

            // bindFields reads these views by index, so the add order must follow fetchFromKeys:
            // icon, title, description, flag icon.
            holder.views.add(holder.titleImage);
            holder.views.add(holder.title);
            holder.views.add(holder.titleDesc);
            holder.views.add(holder.titleDescImage);

            bindFields(position, holder, data);
        }

        return view;
    }

    //绑定头部标签
	private void bindHeaderState(int position, TopticHolder holder, Map data) {
		// The "titleDesc" value must be a non-null TextViewStyle; its text, not the map value
		// itself, decides whether the description view is shown.
		TextViewStyle textViewStyle =  (TextViewStyle) data.get("titleDesc");
		String flagIcon = DataUtils.toStr(data.get("flagIcon"));
		String id = DataUtils.toStr(data.get("id"));

		String typeId = getParamString("typeId");
        if (StringUtils.isEmpty(textViewStyle.getText())) {
            holder.titleDesc.setVisibility(View.GONE);
        }else{
            holder.titleDesc.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(flagIcon)) {
            holder.titleDescImage.setVisibility(View.GONE);
        }else{
            holder.titleDescImage.setVisibility(View.VISIBLE);
        }

		// A row is marked only when typeId is set and equals the row's id. For example, typeId "7"
		// shows the check on the row with id "7" and hides it on every other row. selectedPosition
		// is assigned only on a match and never cleared.
		if(StringUtils.isEmpty(typeId)|| !typeId.equals(id)){
			holder.choiceIcon.setVisibility(View.GONE);
		}else{
			holder.choiceIcon.setVisibility(View.VISIBLE);
			selectedPosition = position;
		}

	}

    private void bindFields(int position, TopticHolder holder, Map data) {
		//数据字段
        String[] fromKeys = fetchFromKeys();
		//布局ID
        int[] toIds = fetchToIds();

        // Nothing is bound unless the keys, the ids and the data all exist and the two counts
        // match (four each here).
        if (fromKeys != null && toIds != null && data != null && fromKeys.length == toIds.length) {
            for (int i = 0; i < toIds.length; i++) {
                if (data != null && holder != null) {
                    View targetView = holder.views.get(i);
                    Object value = data.get(fromKeys[i]);

					// Every field is passed an empty string as the third argument.
					viewBinder2.setViewValue(targetView, value, "");
                }
            }
        }
    }

	/**
	 * Reflects only the rows bound so far; if the selected row has not been displayed yet, the
	 * earlier value remains.
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}

    class TopticHolder {
        ImageView titleImage, titleDescImage,choiceIcon;
        TextView title, titleDesc;
        List<View> views = new LinkedList<View>();
    }

}
