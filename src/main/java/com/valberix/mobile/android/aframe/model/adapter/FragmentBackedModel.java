/*
 * Abstract list data model tied to a Fragment; it only passes that fragment up to
 * DataListAdapter's constructor.
 */
package com.valberix.mobile.android.aframe.model.adapter;

import android.support.v4.app.Fragment;

/**
 * 基于Fragment(Activity)的ListView数据模型
 */
public abstract class FragmentBackedModel extends DataListAdapter {

    public FragmentBackedModel(Fragment fragment) {
        super(fragment);

    }
}
