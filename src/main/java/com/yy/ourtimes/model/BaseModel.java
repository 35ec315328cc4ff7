package com.yy.ourtimes.model;

import com.yy.androidlib.util.notification.NotificationCenter;

/**
 * Base of the models, the beans that DI creates once: a model is registered for the callbacks it
 * implements (login, logout and the like) for the life of the app.
 */
public class BaseModel {

    public BaseModel() {
        NotificationCenter.INSTANCE.addObserver(this);
    }
}
