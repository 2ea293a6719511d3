/*
 * Lists the resumes found on an external site so they can be imported. fetchSourceData reads the
 * login, password, auth code and "code" parameters and asks ResumeImportModel for the list, whose
 * "resumeName" values fill the rows. importResume sends the same values along with the chosen
 * resume's href. initContext must run first to create the model.
 */
package com.valberix.mobile.android.v2modules.v2talmy.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.v2modules.v2talmy.model.ResumeImportModel;

import java.util.List;
import java.util.Map;

public class WebResumeAdapter extends DataListAdapter {


    private ResumeImportModel dataModel;

    /**
     * Set from the "entpName" parameter by each fetch and each import; it stays empty until one of
     * them runs.
     */
    private String enterpriseName = "";

    public WebResumeAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected String[] fetchFromKeys() {
        return new String[]{"resumeName"};
    }

    @Override
    protected int[] fetchToIds() {
        return new int[]{R.id.tv_resume_name};
    }

    @Override
    protected int fetchLayoutRes() {
        return R.layout.talent_import_myresume_from_web_item;
    }


    @Override
    protected List<Map<String, Object>> fetchSourceData() {
        String code = getParamString("code");
        String login = getParamString("login");
        String password = getParamString("password");
        String authCode = getParamString("authCode");
        enterpriseName = getParamString("entpName");
        // Argument order is login, password, authCode and then code, which differs from the order
        // in which they are read.
        return dataModel.listResumes(login, password, authCode, code);
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData() {
        // Single page only (the site's whole list comes at once); no more data is supplied.
        return null;
    }
    @Override
    protected void initContext(Context context) {
        if (dataModel == null) {
            dataModel = new ResumeImportModel(context);
        }
    }

    /**
     * Re-reads the parameters on each call instead of keeping them from the list fetch, so the
     * import uses whatever parameter values are current.
     */
    public Map<String, Object> importResume(String href) {
        String code = getParamString("code");
        String login = getParamString("login");
        String password = getParamString("password");
        String authCode = getParamString("authCode");
        enterpriseName = getParamString("entpName");
        return dataModel.importResume(login, password, authCode, code, href);
    }

}
