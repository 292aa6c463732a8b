/*
 * Keeps a process-wide, ordered list of live activities. BaseActivity adds itself in onCreate and
 * removes itself in onDestroy. The single instance can recreate every listed activity, for example
 * after a language change, or finish all of them.
 */
package com.dratelor.www.base;

import android.app.Activity;

import java.util.LinkedList;

/**
 * 管理所有 Activity
 */

public class ActivityManager {

    private static ActivityManager mActivityManager = new ActivityManager();

    /**
     * Holds the activities in creation order; the list is returned directly, not copied.
     */
    private LinkedList<Activity> mActivityLinkedList = new LinkedList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return mActivityManager;
    }

    public void put(BaseActivity activity) {
        mActivityLinkedList.add(activity);
    }

    public void remove(BaseActivity activity) {
        mActivityLinkedList.remove(activity);
    }

    public void clear() {
        mActivityLinkedList.clear();
    }

    public LinkedList<Activity> getActivityLinkedList() {
        return mActivityLinkedList;
    }

    /**
     * 重建应用下所有的 Activity
     */
    public void recreateActivity() {
        for (Activity activity : mActivityLinkedList) {
            activity.recreate();
        }
    }

    public void finishAllActivity(){
        for (Activity activity : mActivityLinkedList) {
            // finish only schedules destruction, so the entries stay in the list until each
            // onDestroy calls remove.
            activity.finish();
        }
    }

}
