/*
 * Builds a swipeable emoji keyboard from the EmojiData tables. It turns them into Emoji entries,
 * cuts these into pages of 23 plus a delete key, and shows each page as a GridView inside the
 * supplied ViewPager with a row of dot indicators. The constructor must run loadEmojis before
 * initViews, because page views, adapters and dots are all sized from pages. pageViews holds an
 * empty View at each end, so pager index i shows pages[i-1]. currentPage holds that pages index,
 * and onItemClick uses it to find the tapped entry.
 */
package com.valberix.mobile.android.aframe.holder.emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellelix.yizitv.R;

import java.util.ArrayList;
import java.util.List;

/**
* 表情面板对象
*/
public class EmojiPanel implements AdapterView.OnItemClickListener {
    private static final String LOG_TAG = EmojiPanel.class.getSimpleName();
    /**
     * Each inner list is one page of pageSize entries followed by a delete entry; loadEmojis fills
     * it once.
     */
    public List<List<Emoji>> pages = new ArrayList<List<Emoji>>();
    
    private static final int SINGLE_PAGE_EMOJI_COUNT = 23;
    /**
     * Entries per page before the delete key, so each page list ends up with 24 entries.
     */
    private int pageSize = SINGLE_PAGE_EMOJI_COUNT;
    

    private List<Emoji> emojis = new ArrayList<Emoji>();

    private OnEmojiOperateListener listener;
    
    private List<EmojiAdapter> adapters;
    private ArrayList<View> pageViews;
    private int currentPage = 0;
    private LayoutInflater inflater;
    private Context context;
    private View toolView;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private ArrayList<ImageView> indicators;
    
    public EmojiPanel(Context context, View view){
    	this.context=context;
    	this.inflater = LayoutInflater.from(this.context);
    	this.toolView=view;
    	this.viewPager=(ViewPager)toolView.findViewById(R.id.face_viewpager);
    	this.indicatorLayout=(LinearLayout)toolView.findViewById(R.id.msg_face_index_view);
        
        loadEmojis();
        initViews();
    }
    
    private void initViews(){
        initPages();
        initIndicators();
        initViewPager();
    }
    
    private void initPages(){
        pageViews = new ArrayList<View>();
        // Empty pages at both ends, used to bounce back when swiping past the edge
        View nullView1 = new View(this.context);
        nullView1.setBackgroundColor(0x00000000);
        pageViews.add(nullView1);
        
        adapters = new ArrayList<EmojiAdapter>();
        for(int i = 0; i < pages.size(); i++){
        	GridView view = (GridView) inflater.inflate(R.layout.msg_face_gridview, null);
        	EmojiAdapter adapter = new EmojiAdapter(this.context, pages.get(i));
        	view.setSelector(R.color.transparent);
        	view.setAdapter(adapter);
        	
        	adapters.add(adapter);
        	// The panel handles clicks for every grid, so onItemClick relies on currentPage to
        	// tell which adapter was tapped.
        	view.setOnItemClickListener(this);
        	pageViews.add(view);
        }
        
        View nullView2 = new View(this.context);
        nullView2.setBackgroundColor(0x00000000);
        pageViews.add(nullView2);
        
    }
    
    private void initIndicators(){
        indicators = new ArrayList<ImageView>();
        // There is one dot per pageViews entry, including the two empty end pages. Those two dots
        // are hidden with GONE so they take no space, which keeps dot i aligned with pager index
        // i.
        for(int i = 0; i < pageViews.size(); i++){
        	ImageView imageView = new ImageView(this.context);
        	imageView.setBackgroundResource(R.drawable.icon_jw_face_index_nor);
        	
        	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        	layoutParams.leftMargin=10;
        	layoutParams.rightMargin=10;
        	layoutParams.width=8;
        	layoutParams.height=8;
        	
        	indicatorLayout.addView(imageView, layoutParams);
        	
        	if(i==0 || i == pageViews.size()-1){
        		imageView.setVisibility(ImageView.GONE);
        	}
        	
        	if(i == 1){
        		imageView.setBackgroundResource(R.drawable.icon_jw_face_index_prs);
        	}
        	
        	indicators.add(imageView);
        }
    }
    
    private void initViewPager(){
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		// Opening on index 1 skips the leading empty page; currentPage 0 is the matching pages
		// index.
		viewPager.setCurrentItem(1);
		currentPage = 0;
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				currentPage=index-1;
				
				updateIndicator(index);
				
				// Landing on an empty end page, index 0 or the last, sends the pager one step back
				// toward the real pages and lights that page's dot directly.
				if(index==indicators.size()-1 || index==0){
					if(index==0){
						viewPager.setCurrentItem(index+1);
						indicators.get(1).setBackgroundResource(R.drawable.icon_jw_face_index_prs);
					}else {
						viewPager.setCurrentItem(index-1);
						indicators.get(index-1).setBackgroundResource(R.drawable.icon_jw_face_index_prs);
					}
				}
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
    
    public void updateIndicator(int index){
    	// The loop starts at 1 because dot 0 belongs to the hidden leading page. Only the dot
    	// whose index equals the pager index is lit.
    	for(int i = 1; i < indicators.size(); i++){
    		if(index == i){
    			indicators.get(i).setBackgroundResource(R.drawable.icon_jw_face_index_prs);
    		}else{
    			indicators.get(i).setBackgroundResource(R.drawable.icon_jw_face_index_nor);
    		}
    	}
    }
    
    private void loadEmojis(){
        try {
        	int len = EmojiData.resIds.length;
        	for(int i = 0; i < len; i++){
                int resID = EmojiData.resIds[i];
                // A zero id is skipped, but names is still read at the same i, so the two arrays
                // stay paired by index.
                if (resID == 0)
                    continue;
                
                Emoji emojEentry = new Emoji();
                emojEentry.setResId(resID);
                emojEentry.setText(EmojiData.names[i]);
                emojis.add(emojEentry);
        	}
        	
            // Rounds up to whole pages. For example, 159 emojis give 7 pages and 46 give 2.
            int pageCount = ((int) Math.ceil(emojis.size() / (double) pageSize));
            for(int i = 0; i < pageCount; i++){
            	pages.add(createPage(i));
            }
        } catch (Exception e) {
            // An exception while reading the arrays, such as names being shorter than resIds,
            // stops before paging. pages then stays empty and the panel shows only the two blank
            // end pages.
            Log.e(LOG_TAG, e.toString(), e);
        }
    }
    
    private List<Emoji> createPage(int page){
    	// Example with 159 entries and pageSize 23: page 6 starts at 138 and its end of 161 is
    	// capped to 159. That gives 21 emojis, then 2 blank pad entries, then the delete entry, 24
    	// in all.
    	int startIndex = page * pageSize;
    	int endIndex = startIndex + pageSize;
    	if(endIndex > emojis.size()) endIndex = emojis.size();
    	List<Emoji> list = new ArrayList<Emoji>();
    	list.addAll(emojis.subList(startIndex, endIndex));
    	
    	// Pad the page with blank entries, then append the delete button
    	if(list.size() < pageSize){
            for(int i = list.size(); i < pageSize; i++){
            	Emoji object = new Emoji();
                list.add(object);
            }
    	}
    	
    	// After padding, every page holds exactly pageSize entries, so each page ends with the
    	// delete entry at position pageSize.
    	if(list.size() == pageSize){
    		Emoji object = new Emoji();
    		object.setResId(R.drawable.face_delete_select);
            list.add(object);
    	}
    	
    	return list;
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the position inside the tapped grid, and currentPage picks that grid's adapter.
		Emoji msgEmoji = (Emoji) adapters.get(currentPage).getItem(arg2);
		
		// The delete entry has null text, so it only triggers onEmojiDelete. Blank pad entries
		// have neither the delete id nor text, so tapping them does nothing.
		if(msgEmoji.getResId() == R.drawable.face_delete_select && listener!=null){
			listener.onEmojiDelete();
		}
		
		if(msgEmoji.getText() != null){
			String emojiStr = EmojiConverter.getInstance(this.context).getEmojiString(msgEmoji.getText());
			SpannableString spannableString = EmojiConverter.getInstance(this.context).getEmojiSpannable(this.context, msgEmoji.getResId(), emojiStr);
	        Log.d(LOG_TAG, spannableString.toString());
	        
	        if(listener!=null){
	        	listener.onEmojiSelected(spannableString);
	        }
		}
		
	}
	
	/**
	 * With no listener set, taps are still converted but nothing is reported.
	 */
	public void setOnEmojiOperateListener(OnEmojiOperateListener listener){
		this.listener=listener;
	}
	
	public interface OnEmojiOperateListener{
		void onEmojiSelected(SpannableString msgEmoji);
		void onEmojiDelete();
	}
}
