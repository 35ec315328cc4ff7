package com.zennorix.huijiao.ui.maintabs.main;

import com.zennorix.huijiao.base.BaseFragment;

/**
 * A page of the huijiao main screen's tabs.
 */
public abstract class MainTabFragment extends BaseFragment {
}
