package com.valberix.mobile.android.v3modules.v3talentmy;

import com.valberix.mobile.android.v3modules.v3talentmy.session.activity.TalentSessionHelper;

/**
 * Set-up of the talent "me" chat features at application start: no session is open yet.
 */
public class TalentMyInitializer {

    public static void init() {
        TalentSessionHelper.clear();
    }
}
