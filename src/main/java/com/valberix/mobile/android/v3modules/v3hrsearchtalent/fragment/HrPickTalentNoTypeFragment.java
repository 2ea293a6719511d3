/*
 * HR talent search fragment with three filter buttons: post, location and experience.
 * choiceItemText restores the cached button labels from pickMap, and pickText excludes the
 * workNature key. The first button opens a PostPickerPopup whose choice updates pickMap and
 * othersPickMap and then refreshes the labels. The second button reuses the parent's
 * first-position handler.
 */
package com.valberix.mobile.android.v3modules.v3hrsearchtalent.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.widget.popup.PostPickerPopup;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.fragment.HrPickTalentFragment;

/**
 * 描述: hr搜索人才界面<br>
 */
public class HrPickTalentNoTypeFragment extends HrPickTalentFragment {
    /*
      * 顶部三个默认按钮名称。
      * */
    @Override
    public String[] setDefaultTitleStrings() {
        return new String[]{"职位","所在地", "经验"};
    }

    /*缓存*/
    @Override
    protected String[] choiceItemText() {
        // If pickMap is null, the parent's labels are used. Otherwise the array follows the post,
        // city, experience order of setDefaultTitleStrings, and an entry is null when its key was
        // never set.
        String[] result = null;
        if (pickMap != null){
            String postCatg = pickMap.get("postCatg");
            String city = pickMap.get("city");
            String workExperience = pickMap.get("workExperience");
            result = new String[]{postCatg,city,workExperience};
            return result;

        }
        return super.choiceItemText();
    }

    @Override
    protected boolean pickText(String key) {
        // Only workNature is treated as not pickable; every other key returns true.
        if (key.equals("workNature")){
            return false;
        }
        return true;
    }

    @Override
    public void judgePickIsEmpty() {
        super.judgePickIsEmpty();
    }

    @Override
    public void onePositionClick(View v) {

        PostPickerPopup mCopyOfThreeListContentPopuWindow = new PostPickerPopup(this, v);
        mCopyOfThreeListContentPopuWindow.setParamKey("getPostCategoryForSearch");
        mCopyOfThreeListContentPopuWindow.setCallback(new ActCallbackListener() {
            @Override
            public void actCallback(boolean isSuccess, Object data) {
                if (data instanceof String) {
                    // The popup returns "code===name", so "a===b" gives code a and name b. Any
                    // string that does not split into exactly two parts is ignored.
                    String[] split = ((String) data).split("===");
                    if (split != null && split.length == 2) {
                        String postCatgCode = split[0];
                        String postCatg = split[1];
                        // If isClearFilter matches either part, both the code and the name are
                        // blanked, which removes the post filter.
                        if (isClearFilter(postCatgCode) || isClearFilter(postCatg)) {  //如果code或name是不限
                            postCatgCode = "";
                            postCatg = "";
                        }
                        // pickMap holds only the displayed label, while othersPickMap holds both
                        // the code and the name. initPickString then redraws the button texts.
                        pickMap.put("postCatg", postCatg);
                        othersPickMap.putValue("postCatgCode", postCatgCode);
                        othersPickMap.putValue("postCatg", postCatg);
                        initPickString();
                    }
                }
            }
        });
        mCopyOfThreeListContentPopuWindow.setOnPopupDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The nav is reset whenever the popup closes, whether or not a choice was made.
                resetNav();
            }
        });
        mCopyOfThreeListContentPopuWindow.showBelow(v, 0, 1);
    }

    @Override
    public void twoPositionClick(View v) {
        // The second button deliberately calls the parent's first-position handler, because this
        // fragment took over the first slot for the post picker.
        super.onePositionClick(v);
    }
}
