package com.valberix.mobile.android.modules.v2postdetail.activity;

/**
 * Company detail opened from a web page (JsSkipInterface "HED"). The page passes only SkipName,
 * which CompanyDetailActivity stores and CompanyInfoLoader sends as reqParam.
 */
public class HTMLCompanyDetailActivity extends CompanyDetailActivity {
}
