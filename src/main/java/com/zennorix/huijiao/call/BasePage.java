package com.zennorix.huijiao.call;

import android.view.View;

/**
 * A page of a call screen (the request page, a match, the talk...) or a panel of one: its view,
 * which the screen's layout or the page inflates, and what it shows. A page of the screen
 * (CallActivity.getPageController) becomes the screen's current page when shown, hiding the one
 * before; out() leaves it.
 */
public abstract class BasePage {

    /** The call screen the page is on. */
    protected final CallActivity contentContainer;
    private View contentView;
    private boolean out;

    public BasePage(CallActivity contentContainer) {
        this.contentContainer = contentContainer;
    }

    /**
     * The page's view; the page fills it in (initContent) right away.
     */
    protected void setContentView(View view) {
        contentView = view;
        initContent();
    }

    /** Finds the page's views and sets them up. */
    protected void initContent() {
    }

    public View getContentView() {
        return contentView;
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /** The page's background on the call screen, 0 for none of its own. */
    protected int getBackgroundResource() {
        return 0;
    }

    public int getVisibility() {
        return contentView == null ? View.GONE : contentView.getVisibility();
    }

    /**
     * Shows the page; a page of the screen becomes its current page.
     */
    public void show() {
        out = false;
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        contentContainer.onPageShow(this);
    }

    /** Hides the page (another one is shown). */
    public void hide() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the page: what it was doing ends (onOut). It stays on screen until another page shows.
     */
    public void out() {
        if (!out) {
            out = true;
            onOut();
        }
    }

    protected void onOut() {
    }

    public boolean isOut() {
        return out;
    }

    /** Clears what the page shows, for its next use. */
    public void reset() {
    }

    /** Lets go of what the page holds; the screen is closing. */
    public void release() {
    }
}
