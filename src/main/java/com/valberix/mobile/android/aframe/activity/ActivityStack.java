/*
 * Keeps one process-wide list of live activities, so code anywhere can close several screens at
 * once. The shared instance is created eagerly. Activities add themselves when created and take
 * themselves out when they finish or are destroyed. finishAllExcept walks a snapshot of that list
 * and finishes every entry whose class is not exempt.
 */
package com.valberix.mobile.android.aframe.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityStack {

    private static ActivityStack instance = new ActivityStack();

    /**
     * The synchronized wrapper guards single add, contains and remove calls. It does not guard the
     * loop that copies the list.
     */
    private List<Activity> activities = Collections.synchronizedList(new ArrayList<Activity>());

    private ActivityStack() {}

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }

    public void remove(Activity activity) {
        if (activity != null) {
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
        }
    }

    public void finishAllExcept(Class[] exceptActivityClazzs) {
        List<String> exceptClazzNameList = new ArrayList<String>();
        for (Class clazz : exceptActivityClazzs) {
            exceptClazzNameList.add(clazz.getName());
        }

        // The loop works on a copy because finish() on the base activities calls remove() on this
        // list. Iterating the live list while finishing would throw
        // ConcurrentModificationException.
        List<Activity> safeList = new ArrayList<Activity>();
        for (Activity activity : activities) {
            safeList.add(activity);
        }

        for (Activity activity : safeList) {
            if (activity != null) {
                String clazzName = activity.getClass().getName();
                // Classes are matched by exact name, so a subclass of an exempt class is still
                // finished.
                if (!exceptClazzNameList.contains(clazzName)) {
                    // Skipping activities that are already finishing avoids calling finish() on
                    // them twice.
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }

        safeList.clear();
    }

    public void finishAllExcept(Class exceptActivityClazz) {
        finishAllExcept(new Class[]{exceptActivityClazz});
    }

}
