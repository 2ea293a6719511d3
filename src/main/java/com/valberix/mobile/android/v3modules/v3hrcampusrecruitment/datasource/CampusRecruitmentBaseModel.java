/*
 * Base model whose protected no-argument constructor hands a null context to TalentHomeParser.
 */
package com.valberix.mobile.android.v3modules.v3hrcampusrecruitment.datasource;

import com.valberix.mobile.android.v2modules.v2talhome.data.TalentHomeParser;

public class CampusRecruitmentBaseModel extends TalentHomeParser {

	protected CampusRecruitmentBaseModel() {
		super(null);
	}

}
