/*
 * Delegates near-webcast listing and watch-status lookup to an HrWebcastRepository created in
 * initModel with the given context. Both query methods pass arguments and results through
 * unchanged, so they depend on initModel having set the repository first.
 */
package live.yizijob.mobile.android.mainMap.Hr.home.service;

import android.content.Context;

import com.valberix.mobile.android.aframe.model.adapter.BaseModelAdapter;
import com.valberix.mobile.android.aframe.support.SerializableMap;

import java.util.List;
import java.util.Map;

import live.yizijob.mobile.android.mainMap.Hr.home.repository.HrWebcastRepository;

public class HrWebcastService extends BaseModelAdapter {
    private HrWebcastRepository repository;

    public HrWebcastService(Context context) {
        super(context);
    }

    @Override
    protected void initModel(Context context) {
        // The null check keeps the first instance if initModel runs again.
        if (repository == null) {
            repository = new HrWebcastRepository(context);
        }
    }

    public List<Map<String, Object>> listNearCasts(SerializableMap params) {
        return repository.fetchNearCasts(params);
    }

    public Map<String, Object> getWatchStatus(String userId, String webcastId) {
        return repository.fetchWatchStatus(userId, webcastId);
    }
}
