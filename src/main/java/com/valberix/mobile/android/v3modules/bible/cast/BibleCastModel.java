/*
 * Fetches a cast entry for a user type code from one of two server endpoints and flattens the
 * reply into a map. loadFitCast and loadAppointCast build the same form body: the session id under
 * the key held in BaseApplication.loginAccount, plus userTypeCode. Each posts that body with
 * HttpUtil and returns null on an empty reply. Otherwise both hand the text to parseCastResponse,
 * which builds a map with title, sketch and visitURL keys.
 */
package com.valberix.mobile.android.v3modules.bible.cast;

import android.content.Context;
import android.util.Log;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.aframe.model.base.BaseModel;
import com.valberix.mobile.android.aframe.support.HttpUtil;
import com.valberix.mobile.android.aframe.support.JsonUtils;
import com.valberix.mobile.android.aframe.support.UrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BibleCastModel extends BaseModel
{

    public BibleCastModel(Context context)
    {
        super( context );
    }

    /**
     * 请求 fitBibleCast 接口
     */
    public Map<String, Object> loadFitCast( final String userTypeCode )
    {
        Log.e( "TAG", "userTypeCode" + userTypeCode );
        // This endpoint is the only difference from loadAppointCast; the parameters and the
        // parsing are shared.
        String URL = "https://app.jobportal.example/mobile/mod200/bible/fitBibleCast.do";
        String params = UrlParams.newBuilder()
                .add( BaseApplication.loginAccount, BaseApplication.sessionId )
                .add( "userTypeCode", userTypeCode )
                .toString();
        String jsonText = HttpUtil.post( URL, params );

        // An empty reply returns null here, before any parsing is tried.
        if ( StringUtil.isEmpty( jsonText ) )
        {
            return null;
        }

        return parseCastResponse( jsonText );
    }

    /**
     * 请求 fitBibleAppointCast 接口
     */
    public Map<String, Object> loadAppointCast( final String userTypeCode )
    {
        Log.e( "TAG", "userTypeCode" + userTypeCode );
        String URL = "https://app.jobportal.example/mobile/mod200/bible/fitBibleAppointCast.do";
        String params = UrlParams.newBuilder()
                .add( BaseApplication.loginAccount, BaseApplication.sessionId )
                .add( "userTypeCode", userTypeCode )
                .toString();
        String jsonText = HttpUtil.post( URL, params );

        if ( StringUtil.isEmpty( jsonText ) )
        {
            return null;
        }

        return parseCastResponse( jsonText );
    }

    /**
     * 解析返回的 JSON，取 content 中的 title、sketch、visitURL
     */
    private Map<String, Object> parseCastResponse( final String jsonText )
    {
        try
        {
            Map<String, Object> mapData = new HashMap<String, Object>();

            JSONObject jsonObject = new JSONObject( jsonText );
            // A missing or false success flag also yields null, so callers get the same result as
            // for an empty reply.
            boolean success = jsonObject.optBoolean( "success", false );
            if ( !success )
            {
                return null;
            }
            // If the content array is missing, the loop is skipped and an empty map is returned
            // rather than null.
            JSONArray jsonArray = JsonUtils.getJSONArray( jsonObject, "content", (JSONArray)null );

            for ( int i = 0; jsonArray != null && i < jsonArray.length(); i++ )
            {
                JSONObject jsonObjects = jsonArray.getJSONObject( i );
                String sketch = JsonUtils.getString( jsonObjects, "sketch", "" );
                String title = JsonUtils.getString( jsonObjects, "title", "" );
                String visitURL = JsonUtils.getString( jsonObjects, "visitURL", "" );
                // Every element writes the same three keys, so with several elements the map ends
                // up holding only the last one's values. Absent fields become empty strings.
                mapData.put( "title", title );
                mapData.put( "sketch", sketch );
                mapData.put( "visitURL", visitURL );

            }
            return mapData;

        } catch ( JSONException e )
        {
            // Malformed JSON is printed and falls through to the null return below.
            e.printStackTrace();
        }
        return null;
    }
}
