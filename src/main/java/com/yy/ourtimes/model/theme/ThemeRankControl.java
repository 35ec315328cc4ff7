/*
 * Enum singleton that injects its ThemeClient when the constant is created. It returns the rank
 * drawable for a uid, printing any exception and returning null instead.
 */
package com.yy.ourtimes.model.theme;

import android.graphics.drawable.Drawable;

import com.yy.androidlib.di.DI;
import com.yy.androidlib.di.InjectBean;

public enum ThemeRankControl {

    INSTANCE;

    @InjectBean
    private ThemeClient themeRepository;

    private ThemeRankControl() {
        DI.inject(this);
    }

    public Drawable getRankDrawable(long uid) {
        Drawable d = null;
        try {
            d = themeRepository.loadRankDrawable(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return d;
    }

}
