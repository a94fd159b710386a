/*
 * Keeps two lists of activities, a general one and a shop one, in a single shared instance so that
 * either group can be closed at once. Callers add and remove activities themselves. finishAll and
 * finishShopAll each close only the activities in their own list.
 */
package com.lanrovo.app.html.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * function : 用于管理Activity的一个帮助类
 */

public class ActivityHelper {


    private static ActivityHelper ourInstance = null;
    private List<Activity> activitys = new ArrayList<>();
    private List<Activity> shopActivities = new ArrayList<>();

    public static ActivityHelper getInstance() {
        if (ourInstance == null) {
            synchronized (ActivityHelper.class) {
                if (ourInstance == null) {
                    ourInstance = new ActivityHelper();
                }
            }
        }
        return ourInstance;
    }

    private ActivityHelper() {
    }

    public void addActivity(Activity activity) {
        activitys.add(activity);
    }

    public void addShopActivity(Activity activity) {
        shopActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activitys.remove(activity);
    }

    public void removeShopActivity(Activity activity) {
        shopActivities.remove(activity);
    }

    /**
     * Calls finish on every activity in the general list but does not empty the list. Entries
     * leave only through removeActivity.
     */
    public void finishAll() {
        for (Activity activity : activitys) {
            activity.finish();
        }
    }

    /**
     * Works like finishAll on the shop list only. The two lists are independent, so an activity
     * registered in both is finished by either call.
     */
    public void finishShopAll() {
        for (Activity activity : shopActivities) {
            activity.finish();
        }
    }
}
