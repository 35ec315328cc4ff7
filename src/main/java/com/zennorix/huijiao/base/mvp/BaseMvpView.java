/*
 * Defines the three callbacks a view implements: completion, error text and toggling a progress
 * display.
 */
package com.zennorix.huijiao.base.mvp;

public interface BaseMvpView {
    void complete();

    void showError(String errorMsg);

    void showProgressUI(boolean show);
}
