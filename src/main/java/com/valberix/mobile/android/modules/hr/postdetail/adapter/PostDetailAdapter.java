/*
 * Binds the post detail map to the detail layout by pairing twelve map keys with twelve view ids.
 * It loads the detail and share info through a PostDetailModel that prepareSource creates, using
 * the postId screen parameter.
 */
package com.valberix.mobile.android.modules.hr.postdetail.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.modules.hr.postdetail.model.PostDetailModel;

import java.util.Map;

public class PostDetailAdapter extends FragmentDataAdapter {

    private PostDetailModel model;

    private String postId = "";

    public PostDetailAdapter(Fragment fragment) {
        super(fragment);
    }


    @Override
    protected String[] getViewNames() {
        // Names and ids are paired by index, so both arrays must keep the same length and order;
        // for example "postVideo" at index 10 feeds ply_post_video.
        return getFromKeys();
    }

    protected String[] getFromKeys() {
        return new String[]{"headPic", "postName", "postSalary", "postTime", "reqJobExp", "reqAcademic", "postWorktype",
                "companyName", "postWorkplace", "postDes","postVideo","postAllure"};
    }

    @Override
    protected int[] getViewIds() {
        return new int[]{R.id.iv_post_head_photo, R.id.tv_post_name, R.id.tv_post_salary, R.id.tv_post_refresh_time,
                R.id.tv_post_exp, R.id.tv_post_edu, R.id.tv_post_type, R.id.tv_post_com_name, R.id.tv_post_address,
                R.id.tv_post_desc,R.id.ply_post_video, R.id.post_entp_weal};
    }

    @Override
    protected void prepareSource(Context context) {
        // The model is created once; loadData and loadShareInfo rely on prepareSource having run
        // first, since model is null until then.
        if (model == null)
            model = new PostDetailModel(context);
    }

    /**
     * 加载初始数据
     */
    @Override
    protected Map<String,Object> loadData(){
        // postId is kept so loadShareInfo can reuse it, and is read from the parameter again only
        // while it is empty.
        postId = getParamString("postId");
        return model.fetchPostDetail(postId);
    }

    /**
     * 加载分享信息
     */
    public Map<String,Object> loadShareInfo(){
        if(TextUtils.isEmpty(postId)){
            postId = getParamString("postId");
        }
        return model.fetchShareInfo(postId);
    }

}
