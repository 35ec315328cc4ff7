/*
 * Full-width dialog that shows expression emoticons as swipeable pages of five-column grids and
 * hands the tapped one to a presenter. The constructor sets up the window, creates an
 * ExpressionPresenter and asks it for the expression list. The presenter answers through
 * onRequestExpInfoSuccess, which moves to the UI thread and builds one RecyclerView page per inner
 * list. A tap passes the expression to pushExpressionMsg, reports a statistics event with its
 * configured id and closes the dialog. The page indicator follows the ViewPager through a
 * page-change listener.
 */
package com.zennorix.huijiao.hotline.room.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zennorix.huijiao.hotline.room.bean.ExpressionInfo;
import com.zennorix.huijiao.hotline.room.presenter.ExpressionContract;
import com.zennorix.huijiao.hotline.room.presenter.ExpressionPresenter;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomUserModule;
import com.zennorix.huijiao.hotline.room.view.adapter.ExpressionAdapter;
import com.zennorix.huijiao.hotline.videoroom.widget.FlowIndicator;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.zennorix.huijiao.utils.NewHiidoSDKUtil;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressionDialog  extends BaseDialog implements View.OnClickListener,ExpressionContract.View{
    private Activity activity;
    private FlowIndicator indicator;
    private ViewPager viewPager;
    /**
     * Holds the pages in order; the pager adapter receives this same list, so pager page i is
     * entry i here.
     */
    private List<View> pageViews = new ArrayList<>();
    private ViewPagerAdapter pagerAdapter;
    private ExpressionAdapter expressionAdapter;
    private ExpressionPresenter presenter;
    private AudioRoomUserModule userModule;

    public ExpressionDialog(Activity activity, final AudioRoomUserModule userModule) {
        super(activity, R.style.ExpressionDialogStyle);
        setContentView(R.layout.dialog_expression);
        // Both views are looked up in the content view set just above, so setContentView has to
        // run first.
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.pager_indicator);
        this.userModule = userModule;
        this.activity = activity;

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.ExpressionDialogAnim);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is taken from the default display, so the dialog spans the whole screen width.
            lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // A dim amount of 0 leaves the room behind the dialog undarkened.
            window.setDimAmount(0);
            lp = window.getAttributes();
            lp.x = 0;
            lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
            onWindowAttributesChanged(lp);
        }
        setCanceledOnTouchOutside(true);

        indicator.setColorResId(R.color.expression_indicator_selected, R.color.expression_indicator_normal);
        // The presenter gets this dialog as its view and is asked for data at once; until it
        // answers, the pager has no adapter and shows nothing.
        presenter = new ExpressionPresenter(this);
        presenter.requestExpression();

        // Moves the selected dot as the user swipes; the number of dots is set by setMaxNum in
        // showExpressions.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indicator.setSelectedPos(position);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestExpInfoSuccess(final List<List<ExpressionInfo>> expInfo) {
        // The reply is handed to the activity's UI thread because showExpressions creates and
        // attaches views.
        activity.runOnUiThread(() -> showExpressions(expInfo));
    }

    private void showExpressions(List<List<ExpressionInfo>> expList) {
        // Each outer entry becomes one page; for example, three inner lists give three dots and
        // three grids.
        indicator.setMaxNum(expList.size());
        for (int i = 0; i < expList.size(); i++) {
            List<ExpressionInfo> pageIdList = expList.get(i);
            RecyclerView expressionRv = new RecyclerView(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            expressionRv.setLayoutParams(layoutParams);
            // Five columns per row, so a page of 10 expressions fills two rows.
            expressionRv.setLayoutManager(new GridLayoutManager(activity, 5));
            // Each page gets its own adapter; this field keeps only the adapter of the last page
            // built.
            expressionAdapter = new ExpressionAdapter(activity);
            expressionRv.setAdapter(expressionAdapter);
            expressionAdapter.setExpList(pageIdList);

            expressionAdapter.setOnItemClickListener((expressionInfo, position) -> {
                presenter.pushExpressionMsg(expressionInfo);
                NewHiidoSDKUtil.reportTimesEvent(NewHiidoSDKUtil.SEND_EXPRESSION,
                        new String[]{String.valueOf(expressionInfo.getEmotionConfig().getId())});
                // isShowing guards the dismiss, so a tap on a dialog that is no longer on screen
                // only sends and reports.
                if (ExpressionDialog.this.isShowing()){
                    dismiss();
                }
            });
            pageViews.add(expressionRv);
        }
        // The adapter is set once every page exists, so the pager shows all pages together.
        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Serves the prebuilt page views instead of creating views per position. A page is added to
     * the container when instantiated and removed when destroyed, and the view itself is the key
     * object returned to the pager.
     */
    private static class ViewPagerAdapter extends PagerAdapter {

        private List<View> pageViews = new ArrayList<>();

        ViewPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view as its key, so identity comparison is enough here.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }
    }
}
