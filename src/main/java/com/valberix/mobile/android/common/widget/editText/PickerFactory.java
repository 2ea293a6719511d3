/*
 * Builds the click listeners that SelectItemText fields use to open a picker popup, each seeded
 * with its starting values or option data. Date-style methods return a DayPickerListener,
 * YearMonthPickerListener or DateTimePickerListener. List-style methods return an
 * OptionPickerListener or a TextPickerListener whose PickerDataSet wraps a map fetched from
 * BaseDataManager while the factory method runs. No method here sets a callback, so the caller
 * must call setCallback on the returned listener before a confirm can report anything.
 */
package com.valberix.mobile.android.common.widget.editText;

import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.common.basedata.BaseDataManager;
import com.valberix.mobile.android.common.widget.editText.listener.DateTimePickerListener;
import com.valberix.mobile.android.common.widget.editText.listener.DayPickerListener;
import com.valberix.mobile.android.common.widget.editText.listener.OptionPickerListener;
import com.valberix.mobile.android.common.widget.editText.listener.TextPickerListener;
import com.valberix.mobile.android.common.widget.editText.listener.YearMonthPickerListener;
import com.valberix.mobile.android.common.widget.picker.PickerDataSet;

import java.util.Map;

/**
 * 选择器工厂
 */
public class PickerFactory {

	/**
	 * 创建选择天选择器
	 *
	 */
	public static SelectItemText.OnSelectItemClickListener createDayPicker(BaseFrameFragment fragment,int dayTime) {

		// dayTime becomes the popup's end date, the latest day the user can pick, and not the
		// preselected day.
		DayPickerListener listener = new DayPickerListener(fragment);
		listener.setDate(dayTime);
		return listener;
	}

	/***
	 * 年月选择器，带“至今”选项
	 */
	public static SelectItemText.OnSelectItemClickListener createUntilYearMonthPicker(BaseFrameFragment fragment,String year,String month){
		// The true flag adds the 至今 entry; picking it reports a KeyValuePair instead of a String,
		// so the callback must accept both types.
		YearMonthPickerListener listener=new YearMonthPickerListener(fragment,year,month,true);
		return listener;
	}

	/**
	 * 创建时间选择器
	 */
	public static SelectItemText.OnSelectItemClickListener createYearMonthPicker(BaseFrameFragment fragment,String year,String month) {

		// Same listener without 至今; a null or empty year or month leaves the popup's own default
		// for that part.
		YearMonthPickerListener listener = new YearMonthPickerListener(fragment,year,month);

		return listener;
	}

	/**
	 * 创建完整时间选择器
	 */
	public static SelectItemText.OnSelectItemClickListener createDateTimePicker(BaseFrameFragment fragment) {

		// The current year, month, day and hour are read now, when the factory runs, so a listener
		// kept for a long time still opens on the moment it was built.
		DateTimePickerListener listener = new DateTimePickerListener(fragment,ScreenUtils.getCurrentYear(),ScreenUtils.getCurrentMonth(),ScreenUtils.getCurrentDay(),ScreenUtils.getCurrentHour());

		return listener;
	}

	/**
	 * 创建选择器
	 */
	public static SelectItemText.OnSelectItemClickListener createDataPicker(final BaseFrameFragment fragment) {

		OptionPickerListener listener = new OptionPickerListener(fragment);

		// The getUserSex map is shown in a FixedFiveItemPopup, and a confirm reports a
		// KeyValuePair of the selected value and text.
		Map<String, Object> data = BaseDataManager.getUserSex();

		listener.setData(new PickerDataSet(data));

		return listener;
	}

	/**
	 * 创建薪资
	 */
	public static SelectItemText.OnSelectItemClickListener createSalaryPicker(
			BaseFrameFragment fragment,String salary) {

		// salary is passed as the default text, so when it is not empty it is handed to
		// setSelectedText on every opening.
		TextPickerListener listener = new TextPickerListener(fragment,salary);

		Map<String, Object> data = BaseDataManager.getSalaryRange();

		listener.setData(new PickerDataSet(data));

		return listener;
	}

	/***
	 * 工作性质选择器
	 */
	public static SelectItemText.OnSelectItemClickListener createListPicker(final BaseFrameFragment fragment) {

		OptionPickerListener listener = new OptionPickerListener(fragment);

		// The getWorkNature map is shown in a FixedFiveItemPopup with the same KeyValuePair result
		// as the other option pickers.
		Map<String, Object> data = BaseDataManager.getWorkNature();

		listener.setData(new PickerDataSet(data));

		return listener;
	}

	/**
	 * 创建选择器
	 */
	public static SelectItemText.OnSelectItemClickListener createChoicePicker(
			final BaseFrameFragment fragment) {

		OptionPickerListener listener = new OptionPickerListener(fragment);

		// Job status options come from getUserJobStatus and are wrapped in a PickerDataSet once,
		// when the listener is built.
		Map<String, Object> data = BaseDataManager.getUserJobStatus();
		listener.setData(new PickerDataSet(data));

		return listener;
	}

	/** Job status picker; see createChoicePicker. */
	public static SelectItemText.OnSelectItemClickListener createJobStatusPicker(BaseFrameFragment fragment) {
		// Delegates to createChoicePicker, so each call still builds a new listener and fetches
		// its data again.
		return createChoicePicker(fragment);
	}

	/** Work nature picker; see createListPicker. */
	public static SelectItemText.OnSelectItemClickListener createWorkNaturePicker(BaseFrameFragment fragment) {
		// Delegates to createListPicker, with the same fresh listener and data on every call.
		return createListPicker(fragment);
	}

    /**
 	 * 创建选择器
 	 */
	public static SelectItemText.OnSelectItemClickListener createSimpleTextPicker(final BaseFrameFragment fragment){
        // The one-argument constructor leaves defaultText null, so the popup opens with no text
        // preselected.
        TextPickerListener listener=new TextPickerListener(fragment);
        Map<String, Object> data = BaseDataManager.getTalRoleTag();
        listener.setData(new PickerDataSet(data));
        return listener;
    }

	/**
	 * 创建文本选择器
	 */
	public static SelectItemText.OnSelectItemClickListener createTextPicker(BaseFrameFragment fragment, String defalutText) {

		TextPickerListener listener = new TextPickerListener(fragment, defalutText);

		// This picker loads getTalEducation, which is a separate map from the getHrEducation map
		// used by createEducationPicker.
		Map<String, Object> data = BaseDataManager.getTalEducation();
		listener.setData(new PickerDataSet(data));

		return listener;
	}

	/**
	 * 创建文本选择器
	 */
	public static SelectItemText.OnSelectItemClickListener createCategoryPicker(BaseFrameFragment fragment, String defalutText) {

		TextPickerListener listener = new TextPickerListener(fragment, defalutText);

		// Despite the method name, this method loads the getTalWorkExp map.
		Map<String, Object> data = BaseDataManager.getTalWorkExp();
		listener.setData(new PickerDataSet(data));

		return listener;
	}

	/**
	 * 创建文本选择器--规模
	 */
	public static SelectItemText.OnSelectItemClickListener createScopePicker(BaseFrameFragment fragment, String scope) {

		TextPickerListener listener = new TextPickerListener(fragment, scope);

		// scope is the default text and getCompScale supplies the entries.
		Map<String, Object> data = BaseDataManager.getCompScale();
		listener.setData(new PickerDataSet(data));

		return listener;
	}

	/**
	 * 创建文本选择器--性质filter_entpNature
	 */
	public static SelectItemText.OnSelectItemClickListener createNaturePicker(BaseFrameFragment fragment, String entpNature) {

		TextPickerListener listener = new TextPickerListener(fragment, entpNature);

		// entpNature preselects a text among the getEntpNature entries.
		Map<String, Object> data = BaseDataManager.getEntpNature();
		listener.setData(new PickerDataSet(data));

		return listener;
	}
    /**
     * simaple教育程度
     */
    public static SelectItemText.OnSelectItemClickListener createEducationPicker(BaseFrameFragment fragment,String education) {

        TextPickerListener listener = new TextPickerListener(fragment,education);

        // Education entries here come from getHrEducation.
        Map<String, Object> data = BaseDataManager.getHrEducation();
        listener.setData(new PickerDataSet(data));

        return listener;
    }

    /**
     * 最低经验要求
     */
    public static SelectItemText.OnSelectItemClickListener createJobExpPicker(BaseFrameFragment fragment,String s_reqJobExp){
        TextPickerListener listener = new TextPickerListener(fragment,s_reqJobExp);
        // s_reqJobExp is the default text and getHrWorkExp supplies the entries.
        Map<String, Object> data = BaseDataManager.getHrWorkExp();
        listener.setData(new PickerDataSet(data));
        return listener;
    }
}
