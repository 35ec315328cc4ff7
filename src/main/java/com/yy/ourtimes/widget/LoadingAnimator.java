/*
 * Switches one container between a loading indicator, a content layout, an empty layout and a
 * failure layout, with the three layouts named by required XML attributes. Construction adds the
 * loading view at child 0 and the inflated content at child 1, then shows the loading view. The
 * empty and fail views are inflated and appended only on first request, so their child indices
 * depend on which one is asked for first. An adapter observer picks the empty or content view on
 * each data change. An optional timeout posted by showLoadingView switches to the fail view if
 * that change does not come in time.
 */
package com.yy.ourtimes.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.yy.ourtimes.R;

public class LoadingAnimator extends ViewAnimator {

  private View loading, contentView;
  private View emptyView, failView;
  private DataSetObserver observer;
  private int emptyPosition;
  private int failPosition;
  private OnShowFailViewListener onShowFailViewListener;
  private int layoutContent;
  private int layoutFail;
  private int layoutNoContent;
  private Handler handler;
  private int timeOutSeconds;
  private Runnable timeOutTask;

  public LoadingAnimator(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public LoadingAnimator(Context context) {
    super(context);
    initAttributes(context, null);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    // Every layout must come from XML attributes, so a null attribute set throws here; the
    // one-argument constructor passes null and so throws as well.
    if(attrs == null){
      throw new IllegalStateException("set layouts in xml");
    }else{
      TypedArray ar = context.obtainStyledAttributes(attrs, R.styleable.LoadingAnimator);
      // Styleable indices 2, 1 and 3 hold the empty, fail and content layouts, and index 4 holds
      // the timeout in seconds. A missing layout reads as 0 and is rejected below, and a missing
      // timeout reads as 0.
      layoutNoContent = ar.getResourceId(2, 0);
      layoutFail = ar.getResourceId(1, 0);
      layoutContent = ar.getResourceId(3, 0);
      timeOutSeconds = ar.getInteger(4, 0);
      ar.recycle();

      if (layoutNoContent == 0 || layoutFail == 0 || layoutContent == 0) {
        throw new IllegalStateException("set layouts in xml");
      }
    }

    // The handler and task exist only when a timeout is set, and every timer method checks handler
    // for null, so with 0 seconds the loading view never times out.
    if(timeOutSeconds != 0){
      handler = new Handler();
      timeOutTask = new Runnable() {
        @Override
        public void run() {
          showFailView();
        }
      };
    }

    // Runs last so that the timer fields exist before the showLoadingView call inside it posts the
    // first timeout.
    setupViews();
  }

  /**
   * Returns the content view added during construction and shows the loading view again;
   * children 0 and 1 are the loading and content views first added during construction.
   */
  public View setAdapter(Adapter adapter) {
    // Showing the loading view restarts the timeout, and the observer cancels it on the adapter's
    // next change notification.
    observer = new AdapterObserver(adapter);
    adapter.registerDataSetObserver(observer);
    showLoadingView();
    return contentView;
  }

  /**
   * Same flow as the plain adapter overload, except that emptiness is judged by the total number
   * of child rows.
   */
  public View setAdapter(ExpandableListAdapter adapter) {
    observer = new ExpandableAdapterObserver(adapter);
    adapter.registerDataSetObserver(observer);
    showLoadingView();
    return contentView;
  }

  private View setupViews() {
    LayoutInflater inflater = (LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

//        Empty view cannot be added here
//        see ensureEmptyView() lazy instantiation

    loading = new LoadingEmptyView(getContext());
    // Must be added first, because showLoadingView and isLoadingShown both assume index 0.
    addView(loading);
    showLoadingView();

    // Becomes index 1, which showContentView assumes.
    contentView = inflate(getContext(),layoutContent, null);
    addView(contentView);

    return contentView;
  }

  public void setOnShowFailViewListener(
          OnShowFailViewListener onShowFailViewListener) {
    this.onShowFailViewListener = onShowFailViewListener;
  }

  public void showLoadingView() {
    setDisplayedChild(0);
    // Cancelling first keeps at most one task pending across repeated calls; for example, a 10
    // second timeout posts the fail switch 10000 ms later.
    cancelTimeout();
    if(handler != null)
      handler.postDelayed(timeOutTask,timeOutSeconds * 1000);
  }

  public void showContentView() {
    setDisplayedChild(1);
  }

  public void showEmptyView() {
    ensureEmptyView();
    setDisplayedChild(emptyPosition);
  }

  public void showEmptyView(String text) {
    ensureEmptyView();
    if (null != emptyView) {
      // The empty layout must contain a view with id tv_empty; otherwise findViewById returns null
      // and setText throws.
      TextView tv = emptyView.findViewById(R.id.tv_empty);
      tv.setText(text);
    }
    setDisplayedChild(emptyPosition);
  }

  public View getEmptyView() {
    ensureEmptyView();
    return emptyView;
  }

  public View getFailView() {
    ensureFailView();
    return failView;
  }

  private void ensureEmptyView() {
    if (emptyView == null) {
      LayoutInflater inflater = (LayoutInflater) getContext()
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      emptyView = inflater.inflate(layoutNoContent, null);
      addView(emptyView);

      // The first lazily added view lands at index 2, after the loading and content views; if the
      // fail view was created earlier, this becomes 3.
      emptyPosition = getChildCount() - 1;
    }
  }

  private void ensureFailView() {
    if (failView == null) {
      LayoutInflater inflater = (LayoutInflater) getContext()
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      failView = inflater.inflate(layoutFail, null);
      addView(failView);

      failPosition = getChildCount() - 1;
    }
  }

  public View showFailView() {
    // Cancelling the timer keeps a manual call from being followed by a second, timed call that
    // would notify the listener again.
    cancelTimeout();
    ensureFailView();
    setDisplayedChild(failPosition);

    // The listener receives the fail view each time this runs, including timed calls from the
    // handler.
    if (onShowFailViewListener != null) {
      onShowFailViewListener.onShowFailView(failView);
    }
    return failView;
  }

  private class AdapterObserver extends DataSetObserver {

    private Adapter adapter;

    public AdapterObserver(Adapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onChanged() {
      // Like the expandable observer, this one cancels the timeout before showing data.
      cancelTimeout();
      if (adapter.getCount() == 0) {
        showEmptyView();
      } else {
        showContentView();
      }
    }

  }

  private class ExpandableAdapterObserver extends DataSetObserver {

    private ExpandableListAdapter expandableAdapter;

    public ExpandableAdapterObserver(ExpandableListAdapter adapter) {
      this.expandableAdapter = adapter;
    }

    @Override
    public void onChanged() {
      cancelTimeout();
      int count = 0;
      // Only child rows count; for example, three groups with no children give 0 and show the
      // empty view.
      for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
        for (int j = 0; j < expandableAdapter.getChildrenCount(i); j++) {
          count++;
        }
      }

      if (count == 0) {
        showEmptyView();
      } else {
        showContentView();
      }
    }

  }

  public static interface OnShowFailViewListener {
    void onShowFailView(View failView);
  }

  /**
   * Returns true if the loading view is shown.
   */
  final boolean isLoadingShown() {
    // Relies on the loading view staying at index 0.
    return getDisplayedChild() == 0;
  }

  private void cancelTimeout(){
    if(handler != null)
      handler.removeCallbacks(timeOutTask);
  }
}
