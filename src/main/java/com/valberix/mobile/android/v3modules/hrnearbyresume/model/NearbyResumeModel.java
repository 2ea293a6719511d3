/*
 * Loads pages of resumes near a location from the server and turns each reply into a list of row
 * maps for display. loadFirstPage and loadNextPage adjust the shared pageNow counter and then call
 * requestNearbyPage. That request posts the location, a fixed distance of 10, the paging values
 * and the caller's filters. searchResumes goes through requestResumes instead, which posts only
 * the session and the filters to the same endpoint, and both requests end in parseResumeList.
 * Because pageNow lives in the instance, loadFirstPage must run before loadNextPage for the pages
 * to follow 1, 2, 3.
 */
package com.valberix.mobile.android.v3modules.hrnearbyresume.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.adapter.DefaultImages;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近简历数据加载
 */
public class NearbyResumeModel extends BaseModel
{
    /**
     * Page number sent by requestNearbyPage. It starts at 1, loadFirstPage resets it and
     * loadNextPage advances it.
     */
    private int pageNow = 1;
    /**
     * Rows per page, sent with every nearby request; nothing here changes it.
     */
    private int pagePerRow = 10;

    public NearbyResumeModel(Context context)
    {
        super( context );
    }

    /**
     * 加载第一页
     */
    public List<Map<String, Object>> loadFirstPage( ParamsMap serMap , String CurrentLocation )
    {
        // The counter is reset before the request, so a new search starts at page 1 whatever
        // earlier next-page calls did.
        pageNow = 1;
        return requestNearbyPage(serMap ,CurrentLocation );
    }

    /**
     * 加载下一页
     */
    public List<Map<String, Object>> loadNextPage( ParamsMap serMap , String CurrentLocation )
    {
        // The counter is incremented before the request, so after loadFirstPage the calls here
        // fetch pages 2, 3 and so on. Without a prior loadFirstPage, the first call asks for page
        // 2, since the counter starts at 1.
        pageNow ++;
        return requestNearbyPage( serMap ,CurrentLocation );
    }

    /**
     * 搜索 request
     */
    public List<Map<String, Object>> searchResumes( ParamsMap serMap )
    {
        // This goes through requestResumes, so no location, distance or paging is sent and pageNow
        // is left untouched.
        return requestResumes( serMap );
    }

    /**
     * 附近的人 request
     */
    public List<Map<String, Object>> requestNearbyPage( ParamsMap serMap , String CurrentLocation )
    {
        // Search radius, fixed at 10 for every nearby request.
        int  distance = 10;
        //params
        String params = UrlParams.newBuilder()
                .add( BaseApplication.loginAccount , BaseApplication.sessionId )
                .add( "userChannel", "4" )
                .add( "location", CurrentLocation )
                .add( "distance", distance )
                .add( "pageNow", pageNow )
                .add( "pagePerRow", pagePerRow )
                .add( serMap )
                .toString();

        //URL
        String URL = "https://app.jobportal.example/mobile/mod205/search/resume/listNearResume.do";

        //请求返回JSON串
        String jsonText = HttpUtil.post( URL, params );

        // The reply is parsed without an emptiness check; parseResumeList turns a null reply into
        // an empty list.
        return parseResumeList( jsonText );
    }

    /**
     * 不带位置和分页的简历 request
     */
    public List<Map<String, Object>> requestResumes( ParamsMap serMap )
    {
        //params
        String params = UrlParams.newBuilder()
                .add( BaseApplication.loginAccount, BaseApplication.sessionId )
                .add( "userChannel", "4" )
                .add( serMap )
                .toString();

        //URL
        String URL = "https://app.jobportal.example/mobile/mod205/search/resume/listNearResume.do";


        //请求返回JSON串
        String jsonText = HttpUtil.post( URL, params );

        // Uses the same endpoint and parser as requestNearbyPage, with only the session,
        // userChannel 4 and the filters in the body.
        return parseResumeList( jsonText );
    }

    /**
     * 解析人才列表数据
     */
    public List<Map<String, Object>> parseResumeList( String jsonText )
    {
        // This list is the value returned on every path, so callers get an empty list rather than
        // null.
        List<Map<String, Object>> rslist = new ArrayList<Map<String, Object>>();
        if ( jsonText != null )
        {
            JSONObject jsonObj = JsonUtils.getJSONObject( jsonText, "content", (JSONObject)null );
            JSONObject pageObj = JsonUtils.getJSONObject( jsonObj, "page", (JSONObject)null );
            // hasNext is read once from content.page and copied into every row, so the paging
            // state is available from any row. It is false when page or the flag is missing.
            boolean hasNext = JsonUtils.getBoolean( pageObj, "hasNext", false );
            //list
            JSONArray jsonArray = JsonUtils.getJSONArray( jsonObj, "list", (JSONArray)null );
            if ( jsonArray != null )
            {
                int len = jsonArray.length();
                for ( int i = 0; i < len; i++ )
                {
                    Map<String, Object> map = new HashMap<String, Object>();
                    JSONObject obj;
                    try
                    {
                        obj = jsonArray.getJSONObject( i );
                        String belongProfn  = JsonUtils.getString( obj, "belongProfn", (String)null );
                        DefaultImages.ImageType imageword = DefaultImages.ImageType.imageword;
                        // A missing headPic falls back to "head", and a missing userSex falls back
                        // to "0", which picks the man icon below. All other missing fields stay
                        // null.
                        String headPic  = JsonUtils.getString( obj, "headPic", "head" );
                        String highestEdu  = JsonUtils.getString( obj, "highestEdu", (String)null );
                        String highestSchool  = JsonUtils.getString( obj, "highestSchool", (String)null );
                        String hopeCityName  = JsonUtils.getString( obj, "hopeCityName", (String)null );
                        String hopePost  = JsonUtils.getString( obj, "hopePost", (String)null );
                        String hopeSalary  = JsonUtils.getString( obj, "hopeSalary", (String)null );
                        String isHasVideo  = JsonUtils.getString( obj, "isHasVideo", (String)null );
                        String isHot  = JsonUtils.getString( obj, "isHot", (String)null );
                        String resumeId  = JsonUtils.getString( obj, "resumeId", (String)null );
                        String talId  = JsonUtils.getString( obj, "talId", (String)null );
                        String talTag  = JsonUtils.getString( obj, "talTag", (String)null );

                        String userName  = JsonUtils.getString( obj, "userName", (String)null );
                        String userSex  = JsonUtils.getString( obj, "userSex", "0" );
                        String videoCover  = JsonUtils.getString( obj, "videoCover", (String)null );
                        String videoPath  = JsonUtils.getString( obj, "videoPath", (String)null );
                        String workExperience  = JsonUtils.getString( obj, "workExperience", (String)null );
                        String workNature  = JsonUtils.getString( obj, "workNature", (String)null );

                        String distance  = JsonUtils.getString( obj, "distance", (String)null );
                        String location  = JsonUtils.getString( obj, "location", (String)null );
                        String workplace  = JsonUtils.getString( obj, "workplace", (String)null );

                        //性别 图标
                        Drawable userSexIcon = null;
                        // Only "1" selects the woman icon; any other value, including the "0"
                        // default, gets the man icon.
                        if ( "1".equals( userSex ) )
                        {
                            userSexIcon = context.getResources().getDrawable( R.drawable.sex_woman );
                        }
                        else
                        {
                            userSexIcon = context.getResources().getDrawable( R.drawable.sex_man );
                        }

                        // Builds the school and major line. School "A" with major "B" gives "A |
                        // B", school alone gives "A", major alone gives "B", and neither gives the
                        // fixed placeholder text.
                        String school_technical = "";
                        if ( !StringUtils.isEmpty( highestSchool ) )
                        {
                            school_technical += highestSchool;
                            if ( !StringUtils.isEmpty( belongProfn ) )
                            {
                                school_technical += " | " + belongProfn;
                            }
                        }
                        else if ( !StringUtils.isEmpty( belongProfn ) )
                        {
                            school_technical += belongProfn;
                        }
                        else
                        {
                            school_technical = "TA还没有填写经历哦";
                        }

                        map.put( "belongProfn", belongProfn );
                        map.put( "headPic", headPic );
                        map.put( "highestEdu", highestEdu );
                        map.put( "highestSchool", highestSchool );
                        map.put( "hopeCityName", hopeCityName );
                        map.put( "hopePost", hopePost );
                        map.put( "hopeSalary", hopeSalary );
                        map.put( "isHasVideo", isHasVideo );
                        map.put( "isHot", isHot );
                        map.put( "resumeId", resumeId );
                        map.put( "talId", talId );
                        map.put( "talTag", talTag );
                        map.put( "userName", userName );
                        map.put( "userSexIcon", userSexIcon );
                        map.put( "videoCover", videoCover );
                        map.put( "videoPath", videoPath );
                        map.put( "workExperience", workExperience );
                        map.put( "workNature", workNature );
                        map.put( "distance", distance );
                        map.put( "location", location );
                        map.put( "workplace", workplace );
                        // Besides the raw fields, each row carries the page's hasNext flag and the
                        // derived school_technical line. The sex value itself is stored only as
                        // its icon.
                        map.put( "hasNext", hasNext );
                        map.put( "school_technical", school_technical );
                    }
                    catch ( JSONException e )
                    {
                        // A row that fails to read is logged and still added as an empty map,
                        // since every put comes after the reads. The result therefore keeps one
                        // entry per array element.
                        Log.e( "ERROR",  e.getMessage(), e );
                    }
                    rslist.add( map );
                }
            }
        }
        return rslist;
    }
}
