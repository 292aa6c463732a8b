/*
 * Sends a Umeng analytics event tagged with the current user's uid and login account.
 */
package com.dratelor.www.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dratelor.www.http.AccountManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgentUtils {

    /**
     * 友盟记录事件
     */
    public static final void clickAgent(@NonNull Context context, String onEvent){
        // A fresh map is built on each call, so each event carries the account values current at
        // that moment.
        Map<String,String> map =new HashMap<String,String>();
        map.put("uid", AccountManager.getInstance().getUid());
        map.put("account",AccountManager.getInstance().getLoginAccount());
        MobclickAgent.onEvent(context, onEvent,map);
    }
}
