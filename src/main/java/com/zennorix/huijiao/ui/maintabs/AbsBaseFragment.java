package com.zennorix.huijiao.ui.maintabs;

import android.support.v4.app.Fragment;

/**
 * A page of a tabbed screen; it keeps its own title, apart from its screen's.
 */
public abstract class AbsBaseFragment extends Fragment {

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
