package com.zennorix.huijiao.manager;

import android.arch.lifecycle.MutableLiveData;

/**
 * Whether the room the user is in may have the 60-second quick chat, as the server says.
 */
public class Plugin60sSwitchManager extends MutableLiveData<Boolean> {

    private static final Plugin60sSwitchManager instance = new Plugin60sSwitchManager();

    public static Plugin60sSwitchManager getInstance() {
        return instance;
    }
}
