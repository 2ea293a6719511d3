/*
 * Base for a three-tab bottom bar made of radio buttons, each with its own icon. Subclasses supply
 * the tab actions and may override the icon maps. initWidget looks up the views, attaches a
 * listener to each button, loads the icons, and then runs tab 0's click path. The field currentId
 * remembers the last tab taken and keeps tabs 0 and 2 from firing twice. Tabs 1 and 2 go ahead
 * only when NavigationHelper.ensureLoggedIn returns true. Tab 1 unchecks itself right after it
 * fires, so it acts like a plain button and leaves the icons alone.
 */
package live.yizijob.mobile.android.mainMap.common.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.GroupOptionFragment;
import com.valberix.mobile.android.v2modules.v2common.utils.NavigationHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class V4CommonBottomFragment extends GroupOptionFragment {
    private RadioGroup rg_bottom;
    /**
     * Both maps use keys 0 to 2 in tab order. The DrawableChange methods look these keys up
     * directly, so a missing key would throw.
     */
    private Map<Integer, RadioButton> viewMap = new LinkedHashMap<>();
    private Map<Integer, ImageView> imageViewMap = new LinkedHashMap<>();
    /**
     * Starts at 0, so the listener fired during initial selection does not run tab 0 a second
     * time. It is 1 after tab 1 fires and -1 after a refused tab 2; -1 matches no tab, so the next
     * tap on tab 0 or tab 2 goes through.
     */
    private int currentId = 0;
    /**
     * Icon ids keyed by tab index. They are unboxed in setImageResource, so each key from 0 to 2
     * must map to a value.
     */
    private Map<Integer, Integer> nor_drawable;
    private Map<Integer, Integer> click_drawable;


    /**
     * button one click
     */
    protected abstract void clickOptionOne();

    /**
     * button two click
     */
    protected abstract void clickOptionTwo();

    /**
     * button three click
     */
    protected abstract void clickOptionThree();

    @Override
    protected int getLayout() {
        return R.layout.v4_common_bottom_layout;
    }

    @Override
    public void fucusGroupOptionItem(int viewId) {

    }

    @Override
    public void resetGroupOptionItem() {

    }

    @Override
    protected void initWidget(View view) {
        rg_bottom = (RadioGroup)view.findViewById(R.id.rg_bottom);
        // The order matters: the maps must be filled and the drawables loaded before
        // initdefaultSelectButton, because clickOneDrawableChange reads both.
        initBotton(view);
        initDrawable();
        initdefaultSelectButton(0);
    }

    private void initBotton(View view) {
        viewMap.clear();
        imageViewMap.clear();

        final RadioButton rb_1 = (RadioButton) view.findViewById(R.id.rb_1);
        final RadioButton rb_2 = (RadioButton) view.findViewById(R.id.rb_2);
        final RadioButton rb_3 = (RadioButton) view.findViewById(R.id.rb_3);

        viewMap.put(0, rb_1);
        viewMap.put(1, rb_2);
        viewMap.put(2, rb_3);

        ImageView iv_bottom_one = (ImageView)view.findViewById(R.id.iv_bottom_one);
        ImageView iv_bottom_two = (ImageView)view.findViewById(R.id.iv_bottom_two);
        ImageView iv_bottom_three = (ImageView)view.findViewById(R.id.iv_bottom_three);

        imageViewMap.put(0, iv_bottom_one);
        imageViewMap.put(1, iv_bottom_two);
        imageViewMap.put(2, iv_bottom_three);

        rb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores unchecks and taps on tab 0 while it is already current. Unchecks come
                // from the DrawableChange methods.
                if (isChecked) {
                    if (currentId != 0) {
                        currentId = 0;
                        clickOne();
                    }
                }
            }
        });

        rb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This listener has no currentId guard, so every tap on tab 1 runs clickTwo, even
                // when the login check fails.
                if (isChecked) {
                    currentId = 1;
                    clickTwo();
                    // Unchecking at once lets tab 1 be checked again on the next tap. The listener
                    // fires again with false and does nothing.
                    rb_2.setChecked(false);
                }

            }
        });

        rb_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (currentId != 2) {
                        currentId = 2;
                        clickThree();
                    }
                }
            }
        });

    }

    private void initDrawable() {
        nor_drawable = getDrawableNormal();
        click_drawable = getDrawableClick();
    }

    /**
     * The parameter hides the field currentId. It only picks which click routine runs and leaves
     * the field unchanged.
     */
    private void initdefaultSelectButton(int currentId) {
        switch(currentId) {
            case 0:
                clickOne();
                break;
            case 1:
                clickTwo();
                break;
            case 2:
                clickThree();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing. Selection is handled by the per-button listeners set in initBotton.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    private void clickThree() {
        if (NavigationHelper.ensureLoggedIn(mFrameActivity) == false) {
            // 未登录时不选中“我的”，再点仍会要求登录
            viewMap.get(2).setChecked(false);
            // Reset so that the guards in the tab 0 and tab 2 listeners pass on the next tap.
            currentId = -1;
            return;
        }
        clickThreeDrawableChange();
        clickOptionThree();
    }

    /**
     * Unlike the other tabs, it changes no icons and no checked states.
     */
    private void clickTwo() {
        if (NavigationHelper.ensureLoggedIn(mFrameActivity) == false)
            return;
        clickOptionTwo();
    }

    private void clickOne() {
        clickOneDrawableChange();
        clickOptionOne();
    }

    /**
     * setChecked changes only a button whose state differs, so the tab already checked is not
     * notified again. Unchecked tabs get a false event, which their listeners ignore.
     */
    protected void clickThreeDrawableChange() {
        viewMap.get(0).setChecked(false);
        viewMap.get(1).setChecked(false);
        viewMap.get(2).setChecked(true);

        imageViewMap.get(0).setImageResource(nor_drawable.get(0));
        imageViewMap.get(1).setImageResource(nor_drawable.get(1));
        imageViewMap.get(2).setImageResource(click_drawable.get(2));
    }

    protected void clickTwoDrawableChange() {
        viewMap.get(0).setChecked(false);
        viewMap.get(1).setChecked(true);
        viewMap.get(2).setChecked(false);

        imageViewMap.get(0).setImageResource(nor_drawable.get(0));
        imageViewMap.get(1).setImageResource(click_drawable.get(1));
        imageViewMap.get(2).setImageResource(nor_drawable.get(2));
    }

    protected void clickOneDrawableChange() {
        viewMap.get(0).setChecked(true);
        viewMap.get(1).setChecked(false);
        viewMap.get(2).setChecked(false);

        imageViewMap.get(0).setImageResource(click_drawable.get(0));
        imageViewMap.get(1).setImageResource(nor_drawable.get(1));
        imageViewMap.get(2).setImageResource(nor_drawable.get(2));
    }


    /**
     * All three tabs use the same normal icon, and getDrawableClick does the same for the selected
     * icon, so tabs differ only by their checked state. A subclass can override either map.
     */
    public Map<Integer, Integer> getDrawableNormal() {
        Map<Integer, Integer> map = new LinkedHashMap<Integer, Integer>();
        map.put(0, R.drawable.buttom_chengzhang_normal);
        map.put(1, R.drawable.buttom_chengzhang_normal);
        map.put(2, R.drawable.buttom_chengzhang_normal);
        return map;
    }


    public Map<Integer,Integer> getDrawableClick() {
        Map<Integer, Integer> map = new LinkedHashMap<Integer, Integer>();
        map.put(0, R.drawable.buttom_chengzhang_seleced);
        map.put(1, R.drawable.buttom_chengzhang_seleced);
        map.put(2, R.drawable.buttom_chengzhang_seleced);
        return map;
    }
}
