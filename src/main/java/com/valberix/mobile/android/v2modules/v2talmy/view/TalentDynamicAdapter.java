/*
 * Shows one talent dynamic with its comments in a single list: position 0 is a header built from
 * the dynamic's detail map, and every later position is a comment row. fetchSourceData and
 * getLocalData put the detail map at index 0, ahead of the comments, and getItemViewType relies on
 * that order. getView inflates views, caches them in holders, binds the header through
 * DynamicItemBinder and then copies values into each holder's views with WidgetValueBinder,
 * pairing keys and views by index. initContext must run before any load or bind, because it
 * creates the repositories and binders those steps use.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.WidgetValueBinder;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.widget.imageView.CircleImageView;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.v2modules.v2school.base.ActivityCommentAdapter;
import com.valberix.mobile.android.v2modules.v2talmy.action.TalentActionPresenter;
import com.valberix.mobile.android.v2modules.v2talmy.dynamic.view.DynamicItemBinder;
import com.valberix.mobile.android.v2modules.v2talmy.model.DynamicCommentModel;
import com.valberix.mobile.android.v2modules.v2talmy.model.DynamicDetailModel;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TalentDynamicAdapter extends ActivityCommentAdapter {
    /**
     * getViewTypeCount reports 3 - 1 = 2 types, matching getItemViewType, which returns only
     * typeHeader or typeItem.
     */
    final int maxViewTypes = 3;
    final int typeHeader = 0;
    final int typeItem = 1;
    final int typeExtra = 2;
    LayoutInflater inflater;
    /**
     * Detail map of the dynamic, set by fetchSourceData; header binding reads this field rather
     * than the list's first entry.
     */
    private Map<String, Object> headerData;
    private DynamicItemBinder dynamicHelper;
    private DynamicCommentModel commentRepo;
    private DynamicDetailModel detailRepo;
    private SimpleAdapter.ViewBinder viewBinder3;
    private String firstItemTag = "first_item";
    /**
     * Optional listener that bindCommonView hands to dynamicHelper each time the header is bound;
     * while it is null, that step is skipped.
     */
    private TalentActionPresenter dynamicListener;

    public TalentDynamicAdapter(Fragment hostFragment) {
        super(hostFragment);
        // Builds the inflater once from the context inherited from the adapter base.
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{
                "userHeadImg", "userName", "roleLabel", "updateTime", "commentPhoto", "content"
        };
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{
                R.id.iv_people_photo, R.id.tv_comment_username, R.id.tv_comment_usermark, R.id.tv_comment_time,
                R.id.iv_comment_photo, R.id.tv_comment_content
        };
    }

    @Override
    protected void initContext(Context context) {
        // The value binder is replaced on every call, while the two repositories and the item
        // binder are created only once.
        viewBinder3 = new WidgetValueBinder(context);
        if (commentRepo == null) {
            commentRepo = new DynamicCommentModel(context);
        }

        if (detailRepo == null) {
            detailRepo = new DynamicDetailModel(context);
        }

        if (dynamicHelper == null) {
            dynamicHelper = new DynamicItemBinder(context);
            dynamicHelper.setItemClickable(false);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        List<Map<String, Object>> freshData;

        String id = getParamString("id");

        // The detail and the first comment page are read with the same id parameter. The detail
        // goes in at index 0, so the header occupies position 0 and comments start at 1, which
        // both getItemViewType and bindItemData depend on. The comment list returned must accept
        // this insertion.
        headerData = detailRepo.fetchDetail(id);
        freshData = commentRepo.loadFirstPage(id);
        freshData.add(0, headerData);

        return freshData;
    }

    @Override
    protected List<Map<String, Object>> getLocalData() {
        List<Map<String, Object>> cacheData;

        String id = getParamString("id");

        // Cached comments get the cached detail in front, keeping the same header-first layout.
        // headerData is not updated here, so header views still bind from whatever fetchSourceData
        // last stored.
        cacheData = commentRepo.loadLocalComments(id);
        Map<String, Object> localData = detailRepo.loadLocalDetail(id);
        cacheData.add(0, localData);

        return cacheData;
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        // Returns only the next page of comments; the header is not fetched again.
        String id = getParamString("id");
        return commentRepo.loadNextPage(id);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        switch (position) {
            case 0:
                viewType = typeHeader;
                break;
            default:
                viewType = typeItem;
                break;
        }

        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        return maxViewTypes - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        TalentItemHolder itemHolder = null;
        CommentItemHolder holder2 = null;
        if (convertView == null) {
            if (getItemViewType(position) == typeHeader) {
                itemHolder = new TalentItemHolder();
                // The header's layout is chosen by count when it is first inflated: a getCount()
                // of 1 means only the header is present, so the no-comment layout is used.
                if (getCount() == 1) {
                    itemView = inflater.inflate(getNoCommentLayoutRes(), null);
                } else {
                    itemView = inflater.inflate(getCommentLayoutRes(), null);
                }

                itemHolder.headImage = (CircleImageView) itemView.findViewById(R.id.iv_head_image);
                itemHolder.talentName = (TextView) itemView.findViewById(R.id.tv_talentName);
                itemHolder.sexIcon = (ImageView) itemView.findViewById(R.id.iv_talent_sex);
                itemHolder.labelView = (TextView) itemView.findViewById(R.id.tv_talent_label);
                itemHolder.publishTime = (TextView) itemView.findViewById(R.id.tv_publish_time);
                itemHolder.expectPostName = (TextView) itemView.findViewById(R.id.talent_expect_post_name);
                itemHolder.descView = (TextView) itemView.findViewById(R.id.tv_dynamic_desc);
                itemHolder.commentOne = (ImageView) itemView.findViewById(R.id.iv_comment_one);
                itemHolder.commentTwo = (ImageView) itemView.findViewById(R.id.iv_comment_two);
                itemHolder.commentThree = (ImageView) itemView.findViewById(R.id.iv_comment_three);
                itemHolder.commentFour = (ImageView) itemView.findViewById(R.id.iv_comment_four);
                itemHolder.commentOneAlt = (ImageView) itemView.findViewById(R.id.iv_comment_one_);
                itemHolder.commentTwoAlt = (ImageView) itemView.findViewById(R.id.iv_comment_two_);
                itemHolder.commentThreeAlt = (ImageView) itemView.findViewById(R.id.iv_comment_three_);
                itemHolder.commentFourAlt = (ImageView) itemView.findViewById(R.id.iv_comment_four_);
                itemHolder.commentFive = (ImageView) itemView.findViewById(R.id.iv_comment_five);
                itemHolder.commentSexIcon = (ImageView) itemView.findViewById(R.id.iv_comment_sex);
                itemHolder.onlyOneImage = (ImageView) itemView.findViewById(R.id.iv_only_one_image);
                itemHolder.videoPlayer = (MyVideoPlayer) itemView.findViewById(R.id.ply_video_player);
                itemHolder.addressView = (TextView) itemView.findViewById(R.id.tv_address);
                itemHolder.typeView = (TextView) itemView.findViewById(R.id.tv_type);
                itemHolder.zambiaAction = (TextView) itemView.findViewById(R.id.tv_action_zambia);
                itemHolder.commentAction = (TextView) itemView.findViewById(R.id.tv_action_comment);
                // viewList must follow getFromKeys exactly, because bindItemData pairs key i with
                // viewList entry i. Here the single-image view sits at index 7, before the five
                // grid images, and the four alternate images come last at indices 19 to 22.
                itemHolder.viewList.add(itemHolder.headImage);
                itemHolder.viewList.add(itemHolder.talentName);
                itemHolder.viewList.add(itemHolder.sexIcon);
                itemHolder.viewList.add(itemHolder.labelView);
                itemHolder.viewList.add(itemHolder.publishTime);
                itemHolder.viewList.add(itemHolder.expectPostName);
                itemHolder.viewList.add(itemHolder.descView);
                itemHolder.viewList.add(itemHolder.onlyOneImage);
                itemHolder.viewList.add(itemHolder.commentOne);
                itemHolder.viewList.add(itemHolder.commentTwo);
                itemHolder.viewList.add(itemHolder.commentThree);
                itemHolder.viewList.add(itemHolder.commentFour);
                itemHolder.viewList.add(itemHolder.commentFive);
                itemHolder.viewList.add(itemHolder.commentSexIcon);
                itemHolder.viewList.add(itemHolder.videoPlayer);
                itemHolder.viewList.add(itemHolder.addressView);
                itemHolder.viewList.add(itemHolder.typeView);
                itemHolder.viewList.add(itemHolder.zambiaAction);
                itemHolder.viewList.add(itemHolder.commentAction);
                itemHolder.viewList.add(itemHolder.commentOneAlt);
                itemHolder.viewList.add(itemHolder.commentTwoAlt);
                itemHolder.viewList.add(itemHolder.commentThreeAlt);
                itemHolder.viewList.add(itemHolder.commentFourAlt);
                itemView.setTag(itemHolder);

                // dynamicHelper binds header content from headerData before the key-based binding
                // further down.
                bindCommonView(itemView);
            } else {
                holder2 = new CommentItemHolder();
                // Comment rows use the inherited fetchLayoutRes layout, and their views are read
                // by the same ids as fetchToIds.
                itemView = inflater.inflate(fetchLayoutRes(), null);
                holder2.photo = (CircleImageView) itemView.findViewById(R.id.iv_people_photo);
                holder2.username = (TextView) itemView.findViewById(R.id.tv_comment_username);
                holder2.userMark = (TextView) itemView.findViewById(R.id.tv_comment_usermark);
                holder2.commentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
                holder2.commentPhoto = (ImageView) itemView.findViewById(R.id.iv_comment_photo);
                holder2.commentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
                holder2.viewList.add(holder2.photo);
                holder2.viewList.add(holder2.username);
                holder2.viewList.add(holder2.userMark);
                holder2.viewList.add(holder2.commentTime);
                holder2.viewList.add(holder2.commentPhoto);
                holder2.viewList.add(holder2.commentContent);
                itemView.setTag(holder2);

                // Lets onItemViewBound set the content view's visibility for this comment before
                // values are written.
                onItemViewBound(position, itemView);
            }
        } else {
            itemView = convertView;
            if (getItemViewType(position) == typeHeader) {
                // The holder is read back from the tag, and it matches because getViewTypeCount
                // lets the list reuse a view only for a position of the same type.
                itemHolder = (TalentItemHolder) itemView.getTag();
                bindCommonView(itemView);

                // A recycled header keeps the layout it was inflated with, so the empty-comment
                // area is toggled by the current count instead, wherever that layout contains
                // ll_null_view.
                View ll_null_view = itemView.findViewById(R.id.ll_null_view);
                if (ll_null_view != null && getCount() == 1) {
                    ll_null_view.setVisibility(View.VISIBLE);
                } else if (ll_null_view != null) {
                    ll_null_view.setVisibility(View.GONE);
                }
            } else {
                holder2 = (CommentItemHolder) itemView.getTag();
                onItemViewBound(position, itemView);
            }
        }

        // Exactly one holder is set on each path, and the key-based values are then written into
        // its views.
        if (itemHolder != null) {
            bindItemData(position, itemHolder);
        } else if (holder2 != null) {
            bindItemData(position, holder2);
        }

        return itemView;
    }

    @Override
    protected void onItemViewBound(int position, View item) {
        // The base binding runs first; the content view is then hidden or shown from the row's
        // content value.
        super.onItemViewBound(position, item);
        View contentView = item.findViewById(R.id.tv_comment_content);
        // Reads the row at this position from the full data list. Because the header sits at 0,
        // positions from 1 onward are comment maps.
        String contentKey = DataUtils.toStr(((Map) getDataList().get(position)).get("content"));
        if (StringUtils.isEmpty(contentKey)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    private void bindCommonView(View itemView) {
        // The instanceof test also rules out a null headerData, so nothing is bound here before
        // the detail has been fetched.
        if (itemView != null && headerData instanceof Map) {
            dynamicHelper.bindData(itemView, (Map) headerData);
            if (dynamicListener != null) {
                dynamicHelper.setListener(dynamicListener);
            }
        }
    }

    public void setDynamicListener(TalentActionPresenter l) {
        dynamicListener = l;
    }

    private int getNoCommentLayoutRes() {
        return R.layout.v2_talent_my_dynamic_list_item_nocomment;
    }

    private int getCommentLayoutRes() {
        return R.layout.v2_talent_my_dynamic_list_item;
    }

    /**
     * Copies values into a holder's views by index. Header holders take 23 keys from getFromKeys
     * with the headerData map, and comment holders take the 6 fetchFromKeys keys with the list
     * entry at position. The id arrays are only used for the length check; the views themselves
     * come from the holder's viewList.
     */
    private void bindItemData(int position, Object holder) {
        TalentItemHolder itemHolder = null;
        CommentItemHolder itemHolder2 = null;
        if (holder instanceof TalentItemHolder) {
            itemHolder = (TalentItemHolder) holder;
        } else if (holder instanceof CommentItemHolder) {
            itemHolder2 = (CommentItemHolder) holder;
        }

        String[] from = null;
        int[] to = null;
        Map<String, Object> data = null;
        if (itemHolder != null) {
            from = getFromKeys(position);
            to = getToIds(position);
            data = headerData;
        } else if (itemHolder2 != null) {
            to = fetchToIds();
            from = fetchFromKeys();
            data = (Map) getDataList().get(position);
        }
        // Stops without binding when a key list, id list or data map is missing, or when the two
        // lists differ in length, for example while headerData is still null.
        if (from == null || to == null || data == null || from.length != to.length) return;

        for (int i = 0; i < to.length; i++) {
            if (data != null) {
                if (itemHolder != null) {
                    View view = itemHolder.viewList.get(i);
                    Object value = data.get(from[i]);
                    viewBinder3.setViewValue(view, value, "");
                } else if (itemHolder2 != null) {
                    View view = itemHolder2.viewList.get(i);
                    Object value = data.get(from[i]);
                    viewBinder3.setViewValue(view, value, "");
                }
            }
        }
    }

    /**
     * Header keys: img0 feeds three views (indices 7, 8 and 19), and img1 to img3 each feed one
     * grid view and one alternate view. Any other position gets null, which makes bindItemData
     * return early.
     */
    private String[] getFromKeys(int position) {
        return position == 0 ? new String[]{
                "s_userHeadPic", "userName", "userSex", "userLabels", "s_exhibitionTime",
                "postName", "dynamicContentdesc", "img0", "img0", "img1", "img2", "img3", "img4", "img5",
                "dto", "addr", "text_type", "praiseSum", "commSum", "img0", "img1", "img2", "img3"
        } : null;
    }

    /**
     * Header ids listed in the same order as getFromKeys; binding reads only their count.
     */
    private int[] getToIds(int position) {
        return position == 0 ? new int[]{
                R.id.iv_head_image, R.id.tv_talentName, R.id.iv_talent_sex, R.id.tv_talent_label, R.id.tv_publish_time,
                R.id.talent_expect_post_name, R.id.tv_dynamic_desc, R.id.iv_only_one_image,
                R.id.iv_comment_one, R.id.iv_comment_two, R.id.iv_comment_three,
                R.id.iv_comment_four, R.id.iv_comment_five, R.id.iv_comment_sex, R.id.ply_video_player, R.id.tv_address,
                R.id.tv_type, R.id.tv_action_zambia, R.id.tv_action_comment, R.id.iv_comment_one_, R.id.iv_comment_two_, R.id.iv_comment_three_, R.id.iv_comment_four_
        } : null;
    }

    /**
     * Views of the header item, looked up once when the view is inflated and reused afterwards
     * through the view tag.
     */
    private class TalentItemHolder {
        CircleImageView headImage;
        TextView talentName;
        ImageView sexIcon;
        TextView labelView;
        TextView publishTime;
        TextView expectPostName;
        TextView descView;
        ImageView commentOne;
        ImageView commentTwo;
        ImageView commentThree;
        ImageView commentFour;
        ImageView commentFive;
        ImageView commentSexIcon;
        ImageView onlyOneImage;
        MyVideoPlayer videoPlayer;
        TextView addressView;
        TextView typeView;
        TextView zambiaAction;
        TextView commentAction;
        ImageView commentOneAlt;
        ImageView commentTwoAlt;
        ImageView commentThreeAlt;
        ImageView commentFourAlt;

        /**
         * Holds the views in getFromKeys order so bindItemData can reach them by index.
         */
        List<View> viewList = new LinkedList<View>();
    }

    /**
     * Views of one comment row. Its viewList follows the fetchFromKeys order: photo, name, mark,
     * time, comment photo, content.
     */
    private class CommentItemHolder {
        CircleImageView photo;
        TextView username;
        TextView userMark;
        TextView commentTime;
        ImageView commentPhoto;
        TextView commentContent;

        List<View> viewList = new LinkedList<View>();
    }
}
