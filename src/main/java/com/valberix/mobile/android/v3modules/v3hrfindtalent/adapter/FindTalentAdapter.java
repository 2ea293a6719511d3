/*
 * Shows a paged list of talent records for an HR user, with a header in the first row that offers
 * full-time, part-time and internship searches and shows the current custom post. Rows are filled
 * from TalentRepository: the first page, then further pages, with a cached list as local data.
 * Binding row 0 starts a BackgroundTask that loads the custom post through RecruitRepository and
 * copies its id and name into the public postId and postName fields.
 * HrfindTalentForCustomListFragment reads and overwrites those fields. The header's post-intention
 * click passes postId to HrforResumeIntentionActivity through the owning fragment, so the result
 * returns to that fragment.
 */
package com.valberix.mobile.android.v3modules.v3hrfindtalent.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.util.StringUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.util.ConvertUtil;
import com.valberix.mobile.android.aframe.model.adapter.BaseListAdapter;
import com.valberix.mobile.android.common.account.AccountHelper;
import com.valberix.mobile.android.common.fragment.task.BackgroundTask;
import com.valberix.mobile.android.v2modules.v2common.utils.DialogUtils;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.activity.PostNearByTalentActivity;
import com.valberix.mobile.android.v3modules.v3hrhome.data.RecruitRepository;
import com.valberix.mobile.android.v3modules.v3hrhome.data.TalentRepository;
import com.valberix.mobile.android.v3modules.v3hrhome.activity.HrforResumeIntentionActivity;
import com.valberix.mobile.android.v3modules.v3hrsearchtalent.activity.HrPickTalentNoTypeActivity;

import java.util.List;
import java.util.Map;

public class FindTalentAdapter extends BaseListAdapter {
    private TalentRepository talentBpo;
    private LayoutInflater inflater ;
    /**
     * Public so the owning list fragment can read it when it opens the intention screen and
     * overwrite it with the value that screen returns.
     */
    public String postId;
    public String postName;
    /**
     * Written by the background step of loadExpectPost and read by its message step; it stays null
     * until the first load finishes.
     */
    public Map<String, Object> postInfo;

    public FindTalentAdapter(Fragment ff) {
        super(ff);
    }

    @Override
    public String[] fetchFromKeys() {
        // Ten map keys, in the same order as the ten view ids from fetchToIds; changing one array
        // means changing the other at the same position.
        return new String[] { "headPic", "userSexIcon",  "userName", "hopePost", "hopeSalary",
                "workExperience", "highestEdu", "hopeCityName", "school_technical", "talTagStr" };
    }

    @Override
    protected int[] fetchToIds() {
        return new int[] { R.id.iv_head_image, R.id.iv_sex, R.id.tv_resume_name, R.id.tv_post_name,
                R.id.tv_salary, R.id.tv_experience, R.id.tv_eduction, R.id.tv_position, R.id.tv_school_technical, R.id.tv_resume_point };
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.v2_hr_find_talent_item_2_5_0_version_have_type;
    }

    @Override
    protected void initContext(Context ctx) {
        // Both the repository and the inflater depend on the context passed in here, so the fetch
        // methods below rely on this running first.
        talentBpo = new TalentRepository(ctx);
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        return talentBpo.loadFirstPage("010");
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        return talentBpo.loadNextPage("010");
    }

    @Override
    protected List<Map<String, Object>> getLocalData() {
        return talentBpo.loadCachedList();
    }

    @Override
    protected void onItemViewBound(int pos, View view) {
        // Only row 0 carries the header block, so every other row hides it; otherwise a row would
        // show header content that belongs to row 0.
        View fl_type = view.findViewById(R.id.fl_type);
        if(pos == 0){
            fl_type.setVisibility(View.VISIBLE);
            ViewUtil.findAndBindClick(view, R.id.ll_quanzhi, clickListener);
            ViewUtil.findAndBindClick(view, R.id.ll_shixi, clickListener);
            ViewUtil.findAndBindClick(view, R.id.ll_jianzhi, clickListener);
            ViewUtil.findAndBindClick(view, R.id.ll_quanzhi, clickListener);

            ViewUtil.findAndBindClick(view, R.id.fl_for_post_intention, clickListener);
            // Runs each time row 0 is bound, so every rebind of that row starts a new load of the
            // custom post.
            loadExpectPost(view);
        }else{
            fl_type.setVisibility(View.GONE);
        }


        View id_check = view.findViewById(R.id.id_check);
        View iv_hot = view.findViewById(R.id.iv_hot);
        View ll_entp_weal = view.findViewById(R.id.ll_entp_weal);
        ImageView iv_nature_work = (ImageView)view.findViewById(R.id.iv_nature_work);
        // Every bind first hides the badge views, so a row shows them only when its own data calls
        // for them.
        ll_entp_weal.setVisibility(View.GONE);
        id_check.setVisibility(View.GONE);
        iv_nature_work.setVisibility(View.GONE);
        Map<String, Object> info = this.getDataList().get(pos);
        if(info != null){
            String natureWork = ConvertUtil.toStr(info.get("natureWork")) ;
            String isHot= ConvertUtil.toStr(info.get("isHot")) ;
            ConvertUtil.toStr(info.get("talTagStr")) ;

            // Only the exact string "1" shows the hot badge; an empty or any other value hides it.
            if(!StringUtil.isEmpty((CharSequence) isHot) && "1".equals(isHot) ){
                iv_hot.setVisibility(View.VISIBLE);
            }else {
                iv_hot.setVisibility(View.GONE);
            }

            // Full-time and empty values keep the work-type icon hidden; "兼职" selects the
            // part-time icon and "实习" the internship icon, and any other value also leaves it
            // hidden.
            if(!StringUtil.isEmpty((CharSequence) natureWork) && !"全职".equals(natureWork)){
                if( "兼职".equals(natureWork)){
                    iv_nature_work.setVisibility(View.VISIBLE);
                    iv_nature_work.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_jianzhi));
                }else if("实习".equals(natureWork)){
                    iv_nature_work.setVisibility(View.VISIBLE);
                    iv_nature_work.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_shixi));
                }
            }
        }

    }

    /**
     * The background step stores the loaded post in postInfo, and the message step reads it, so
     * the two steps share the field rather than passing a value.
     */
    private void loadExpectPost(final View view) {
        new BackgroundTask() {
            @Override
            protected void onMessage() {
                if(postInfo != null){
                    // These locals shadow the adapter fields of the same names, which is why the
                    // assignments below name FindTalentAdapter.this explicitly.
                    String postId = ConvertUtil.toStr(postInfo.get("postId")) ;
                    String postName =  ConvertUtil.toStr(postInfo.get("postName")) ;
                    FindTalentAdapter.this.postId = postId;
                    FindTalentAdapter.this.postName = postName;
                    // Writes into the header row that was bound when the task started; a null
                    // postInfo leaves the fields and text unchanged.
                    setPostNameText(view, postName);
                }
            }

            @Override
            protected void doWork() {
                RecruitRepository bpo = new RecruitRepository(context);
                postInfo = bpo.loadCustomPost();
            }
        }.execute();
    }

    /**
     * Puts the post name into the header's tv_post_name and sets its text colour to a fixed opaque
     * ARGB value.
     */
    public void setPostNameText(View view, String expectString) {
        TextView tv_post_name = (TextView) view.findViewById(R.id.tv_post_name);
        tv_post_name.setText(expectString);
        tv_post_name.setTextColor(0xFF69BE40);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routes header clicks by view id: the three work-type buttons open a filtered search,
            // and the intention frame opens the post chooser.
            switch (v.getId()) {
                case R.id.ll_quanzhi:
                    openFullTime();
                    break;
                case R.id.ll_jianzhi:
                    openPartTime();
                    break;
                case R.id.ll_shixi:
                    openInternship();
                    break;
                case R.id.ll_fujin:
                    openNearby();
                    break;
                case R.id.fl_for_post_intention:
                    // A user who is not logged in gets the login dialog and no screen opens.
                    if( !AccountHelper.isLogin() ){
                        DialogUtils.showLoginDialog(context);
                        return ;
                    }
                    Intent intent = new Intent(context, HrforResumeIntentionActivity.class);
                    intent.putExtra(context.getString(R.string.postid), postId) ;
                    // Started through the owning fragment so that fragment's onActivityResult
                    // receives request code 111.
                    fragment.startActivityForResult(intent, 111);
                    break;
            }
        }
    };

    private void openNearby() {
        Intent intent = new Intent(context, PostNearByTalentActivity.class);
        context.startActivity(intent);
    }

    public void openInternship() {
        String natureWork = "03";
        startSearchActivity(natureWork);
    }

    public void openPartTime() {
        String natureWork = "02";
        startSearchActivity(natureWork);
    }

    public void openFullTime() {
        String natureWork = "01";
        startSearchActivity(natureWork);
    }


    /**
     * Maps a work-type code to its label. For example, openPartTime passes "02", and the intent
     * then carries natureWork "02" and the label "兼职" as both title and workNature. An
     * unrecognised code sends an empty title.
     */
    private void startSearchActivity(String natureWork) {
        Intent intent = new Intent(context, HrPickTalentNoTypeActivity.class);
        intent.putExtra("natureWork", natureWork);
        String workNature = "";
        if ("01".equals(natureWork) ) {
            workNature = "全职";
        } else if ("02".equals(natureWork)) {
            workNature = "兼职";
        } else if ("03".equals(natureWork)) {
            workNature = "实习";
        }
        intent.putExtra("title", workNature);
        intent.putExtra("workNature", workNature);
        context.startActivity(intent);
    }

    private boolean loaded = false;
}
