package com.zennorix.huijiao.hotline.room.refactor

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

/**
 * What the room's screen parts share: the user's role in the room (1 listener, 2 on the mic,
 * 3 host) and whether the live SDK joined the room (the stage's video may be bound).
 */
class TemplateViewModel : ViewModel() {

    val myRole: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    val liveSdkSuccess: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
}
