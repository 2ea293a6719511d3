/*
 * Thin model layer over WebcastRepository. It exposes a nearby-webcast list and a watch-webcast
 * call, both delegated directly to the repository, which performs the HTTP request.
 */
package live.yizijob.mobile.android.mainMap.Talent.home.facade;

import android.content.Context;

import com.valberix.mobile.android.aframe.model.adapter.BaseFragmentModel;
import com.valberix.mobile.android.aframe.support.ParamsMap;

import live.yizijob.mobile.android.mainMap.Talent.home.repository.WebcastRepository;

import java.util.List;
import java.util.Map;

public class WebcastFacade extends BaseFragmentModel {

    private WebcastRepository repository;

    public WebcastFacade(Context context) {
        super(context);
    }

    @Override
    protected void initRepository(Context context) {
        // Creates the repository only once; later calls keep the existing instance.
        if (repository == null) {
            repository = new WebcastRepository(context);
        }
    }

    public List<Map<String, Object>> listNearWebcasts(ParamsMap serMap) {
        // HttpUtil.post returns the response text directly, so both methods do the network call on
        // the calling thread.
        return repository.listNearWebcasts(serMap);
    }

    public Map<String,Object> watchWebcast(String userId, String entpId, String webcastId) {
        return repository.watchWebcast(userId,entpId,webcastId);
    }
}
