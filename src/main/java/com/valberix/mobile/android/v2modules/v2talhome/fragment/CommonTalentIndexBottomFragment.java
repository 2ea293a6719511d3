/*
 * Runs the four-button bottom bar of the talent home screen. It gives the base class three maps
 * keyed by the same four option button ids: unfocused icons, focused icons, and click listeners.
 * All four buttons share one listener. That listener passes the clicked id to actOptionCallback,
 * which calls the matching abstract actOption1 to actOption4 hook, so subclasses only have to say
 * what each button opens.
 */
package com.valberix.mobile.android.v2modules.v2talhome.fragment;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.v2modules.v2home.fragment.CommonIndexBottomFragment;

import java.util.HashMap;
import java.util.Map;

public abstract class CommonTalentIndexBottomFragment extends CommonIndexBottomFragment {
    protected abstract void actOption1();

    protected abstract void actOption2();

    protected abstract void actOption3();

    protected abstract void actOption4();

    /**
     * Unfocused icon for each option button, keyed by view id. The focused-icon map below uses the
     * same four keys, so each button has an entry in both maps.
     */
    @Override
    protected Map<Integer, Integer> getGroupOptionNormalIcons() {
        Map<Integer, Integer> icons = new HashMap<>();
        icons.put(R.id.rb_option_1, R.drawable.icon_shouye_hui);
        icons.put(R.id.rb_option_2, R.drawable.icon_gongzuo_hui);
        icons.put(R.id.rb_option_3, R.drawable.icon_faxian_hui);
        icons.put(R.id.rb_option_4, R.drawable.icon_wo_hui);
        return icons;
    }

    @Override
    protected Map<Integer, Integer> getGroupOptionFocusIcons() {
        Map<Integer, Integer> icons = new HashMap<>();
        icons.put(R.id.rb_option_1, R.drawable.icon_shouye);
        icons.put(R.id.rb_option_2, R.drawable.icon_gongzuo);
        icons.put(R.id.rb_option_3, R.drawable.icon_faxian);
        icons.put(R.id.rb_option_4, R.drawable.icon_wo);
        return icons;
    }

    /**
     * One listener instance serves all four buttons. It ignores isSuccess and acts only when data
     * is an Integer, which it treats as the view id of the clicked button.
     */
    @Override
    protected Map<Integer, ActCallbackListener> getGroupOptionCallbacks() {
        ActCallbackListener callback = new ActCallbackListener() {
            @Override
            public void actCallback(boolean isSuccess, Object data) {
                if (data instanceof Integer) {
                    actOptionCallback(DataUtils.toInt(data));
                }
            }
        };
        Map<Integer, ActCallbackListener> callbacks = new HashMap<>();
        callbacks.put(R.id.rb_option_1, callback);
        callbacks.put(R.id.rb_option_2, callback);
        callbacks.put(R.id.rb_option_3, callback);
        callbacks.put(R.id.rb_option_4, callback);
        return callbacks;
    }

    /**
     * Maps a view id to its hook. Any id that is not one of the four, such as one added to the
     * maps without a case here, falls into default and does nothing.
     */
    private void actOptionCallback(Integer opId) {
        switch (opId) {
            case R.id.rb_option_1:
                actOption1();
                break;
            case R.id.rb_option_2:
                actOption2();
                break;
            case R.id.rb_option_3:
                actOption3();
                break;
            case R.id.rb_option_4:
                actOption4();
                break;
            default:
                break;
        }

    }


}
