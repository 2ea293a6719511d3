/*
 * Drives the nearby-resume list. It turns screen parameters into a filter map, loads the first and
 * later pages through NearbyResumeModel, binds row fields to item views, and sends checked resumes
 * to ResumeSearchService for preview. fetchSourceData builds the paramsMap field that
 * fetchMoreData reuses, so a first-page fetch must run before any more-data fetch. The model's own
 * page counter links the two calls.
 */
package com.valberix.mobile.android.v3modules.hrnearbyresume.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.model.impl.ResumeSearchService;
import com.valberix.mobile.android.v2modules.v2hrfindtalent.talentsearch.FindTalentListPresenter;
import com.valberix.mobile.android.v3modules.hrnearbyresume.model.NearbyResumeModel;

import java.util.List;
import java.util.Map;

public class NearbyResumeListPresenter extends FindTalentListPresenter
{
    /**
     * 用于加载预览简历
     */
    private ResumeSearchService findTalentModel;
    /**
     * 附近的人数据模型
     */
    private NearbyResumeModel nearbyModel;
    /**
     * Filters from the last fetchSourceData call, kept so fetchMoreData asks for later pages with
     * the same filters. It is null until the first fetch.
     */
    private ParamsMap paramsMap;

    public NearbyResumeListPresenter(Fragment fragment )
    {
        super( fragment );
    }

    @Override
    protected String[] fetchFromKeys()
    {
        // Index-aligned with fetchToIds: the ten keys fill the ten views in order. For example,
        // distance goes to tv_position and school_technical to tv_school_technical.
        return new String[]{ "headPic", "userSexIcon", "userName", "hopePost", "hopeSalary", "workExperience", "highestEdu", "distance","school_technical","talTagStr" };
    }

    @Override
    protected int[] fetchToIds()
    {
        return new int[]{ R.id.iv_head_image, R.id.iv_sex, R.id.tv_resume_name, R.id.tv_post_name, R.id.tv_salary, R.id.tv_experience, R.id.tv_eduction, R.id.tv_position,R.id.tv_school_technical,R.id.tv_resume_point };
    }

    @Override
    protected void initContext( Context context )
    {
        // Each model is created once, so repeated initContext calls keep the existing instances
        // and the nearby model's page counter.
        if ( findTalentModel == null)
        {
            findTalentModel = new ResumeSearchService(context);
        }
        if ( nearbyModel == null)
        {
            nearbyModel = new NearbyResumeModel(context);
        }
    }

    @Override
    protected List<Map<String, Object>> fetchSourceData()
    {
        // Checked rows are cleared on every first-page load, before the filters are rebuilt.
        clearCheckedItems();
        String CurrentLocation = getParamString( "CurrentLocation" );
        boolean sendPick = false;
        // A new map is built each time, so filters from a previous search never carry over.
        paramsMap = new ParamsMap();
        String navType = getParamString("navType");
        if(!StringUtils.isEmpty(navType))
        {
            paramsMap.put("navType",navType);
        }

        // When a pick map is present, only its recognised keys are copied, and some are renamed
        // (hrEducation becomes education, workNature becomes natureWork). Unknown keys are
        // dropped, and any copied filter sets sendPick.
        ParamsMap objOthers = (ParamsMap)getParam( "othersPickMap" );
        if ( objOthers != null )
        {
            Map<String, String> otherKeyVals = objOthers.toStringMap();
            for ( Map.Entry<String, String> entry : otherKeyVals.entrySet() )
            {
                String key = entry.getKey();
                String val = entry.getValue();
                if ( "hrEducation".equals( key ) )
                {
                    paramsMap.put("education",val);
                    sendPick = true;
                }
                else if ( "workNature".equals( key ) )
                {
                    paramsMap.put("natureWork", val);
                    sendPick = true;
                }
                else if ( "salary".equals( key ) )
                {
                    paramsMap.put("salary",val);
                    sendPick = true;
                }
                else if ( "workExperience".equals( key ) )
                {
                    paramsMap.put("workExperience", val);
                    sendPick = true;
                }
                else if ( "ptCode".equals( key ) )
                {
                    paramsMap.put("ptCode",val);
                    sendPick = true;
                }
                else if ( "industry".equals( key ) )
                {
                    paramsMap.put("industry", val);
                    sendPick = true;
                }
                else if ( "talFlag".equals( key ) )
                {
                    paramsMap.put("talFlag",val);
                    sendPick = true;
                }
                else if ( "searchText".equals( key ) )
                {
                    // searchText is used only when no navType was given, as in the fallback branch
                    // below.
                    if(StringUtils.isEmpty(navType))
                    {
                        paramsMap.put("searchText", val);
                        sendPick = true;
                    }
                }
                else if ( "city".equals( key ) )
                {
                    paramsMap.put("city",val);
                    sendPick = true;
                }
                else if ( "postCatg".equals( key ) )
                {
                    paramsMap.put("postCatg", val);
                    sendPick = true;
                }
                else if ( "postCatgCode".equals( key ) )
                {
                    paramsMap.put("postCatgCode", val);
                    sendPick = true;
                }
            }
        }
        else
        {
            // Without a pick map, a non-empty searchText parameter is the only filter taken, and
            // again only when navType is empty.
            if(StringUtils.isEmpty(navType))
            {
                String searchText =  getParamString( "searchText" );
                if ( !StringUtils.isEmpty( searchText ) )
                {
                    paramsMap.put("searchText" , searchText);
                    sendPick = true;
                }
            }
        }

        // searchType is sent only when no filter was copied. navType alone does not set sendPick,
        // so it travels together with searchType.
        if ( !sendPick )
        {
            String searchType  = getParamString( "searchType" );
            paramsMap.put("searchType" , searchType);
        }

        int pageSize = 10;
        // Ten rows per page also go into the filter map, next to the pagePerRow that the model
        // adds itself.
        paramsMap.put( "pagePerRow", pageSize );

        return nearbyModel.loadFirstPage( paramsMap, CurrentLocation );
    }

    @Override
    protected List<Map<String, Object>> fetchMoreData()
    {
        String CurrentLocation = getParamString( "CurrentLocation" );
        // Reuses the paramsMap from the last fetchSourceData call and re-reads the location
        // parameter.
        return nearbyModel.loadNextPage( paramsMap, CurrentLocation );
    }

    /**
     * 获取预览简历数据
     */
    @Override
    public Map<String, Object> submitCheckedItems()
    {
        // the checked rows, as the bar's count shows (the "resumeId" param is only the last opened resume)
        String resumeId = getSelectedIds( "resumeId" );
        // The selected ids go to preselectResumes, and its map is returned unchanged.
        Map<String, Object> map = findTalentModel.preselectResumes( resumeId );
        return map;
    }



}
