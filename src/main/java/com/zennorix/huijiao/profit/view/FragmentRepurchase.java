/*
 * Shows the user's withdrawable profit and coin balance, lists purchase amounts, and hands a
 * chosen amount to the host once the presenter confirms the balance covers it. onCreateView binds
 * the views, builds the presenter with this fragment as its callback, and builds the adapter with
 * this fragment as its selection listener. onStart fills the labels from the presenter, attaches
 * the adapter and starts the list query, whose result returns through onSuccessQueryPurchaseList
 * or onFailedQuery. Showing the fragment again re-queries balances, and onDestroy releases the
 * presenter.
 */
package com.zennorix.huijiao.profit.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorix.huijiao.profit.Presenter.ProfitRepurchaseCallback;
import com.zennorix.huijiao.profit.Presenter.ProfitRepurchasePresenter;
import com.zennorix.huijiao.purse.adapter.ChoosePayAmountAdapter;
import com.zennorix.huijiao.purse.bean.PurseIconAmount;
import com.zennorix.huijiao.utils.ToastUtil;
import com.yy.ourtimes.R;

import java.util.ArrayList;

/**
 * 重新购买
 */
public class FragmentRepurchase extends Fragment implements ProfitRepurchaseCallback, ChoosePayAmountAdapter.PurseAmountSelected{

    /**
     * tvCheckoutProfit holds withdrawable profit and tvBilinCoin the coin count; onStart and the
     * presenter callbacks both write them.
     */
    private TextView tvCheckoutProfit,tvBilinCoin;
    private ChoosePayAmountAdapter adapter;
    private ProfitRepurchasePresenter presenter;
    private RecyclerView recyclerView;

    /**
     * Set by the host through setInterface; while null, a valid selection does nothing.
     */
    private IWithdrawFragmentInterface withdrawInterface;
    public void setInterface(IWithdrawFragmentInterface listener) {
        withdrawInterface = listener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout params are not applied.
        View view = inflater.inflate(R.layout.bu, null);
        // Views are bound before the presenter exists, so presenter callbacks find non-null text
        // views.
        findViews(view);
        initPresenterAndAdapter();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Concatenating with "" turns the number into text, e.g. 12.5f becomes "12.5".
        tvCheckoutProfit.setText(""+presenter.getCanCheckoutProfit());
        tvBilinCoin.setText(""+presenter.getPurseCoinsCount());
        // The adapter is set again on every start, not once at creation.
        recyclerView.setAdapter(adapter);
        presenter.initQueryDatas();
    }

    private void findViews(View rootView) {
        tvCheckoutProfit = rootView.findViewById(R.id.tv_repurchase_checkout_profit);
        tvBilinCoin = rootView.findViewById(R.id.tv_repurse_bilincoin);
        recyclerView = rootView.findViewById(R.id.profit_repurchase_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * The presenter is only created here, so it is null until onCreateView; onPurseAmoutSelected
     * and onHiddenChanged check for that.
     */
    private void initPresenterAndAdapter() {
        presenter = new ProfitRepurchasePresenter( this);
        adapter = new ChoosePayAmountAdapter(getContext());
        adapter.setPurseIconAmountSelected(this);
    }
    @Override
    public void onSuccessQueryPurchaseList(ArrayList<PurseIconAmount> iconAmounts) {
        // Skips the update if the adapter has not been created yet.
        if(adapter!=null)
            adapter.setmIconAmountList(iconAmounts);
    }

    @Override
    public void onFailedQuery(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void setCanCheckoutProfit(float profit) {
        tvCheckoutProfit.setText(""+profit);
    }

    @Override
    public void setPurseCoinsCount(long coinCount) {
        tvBilinCoin.setText(""+coinCount);
    }

    @Override
    public void onPurseAmoutSelected(PurseIconAmount iconAmount) {
        if(null!=presenter){
           // The presenter judges the amount's rmb field against the withdrawable profit it holds.
           boolean flag = presenter.canRepurchase(iconAmount.rmb);
            if(!flag){
                ToastUtil.showToast("可提现余额不足，购买失败");
            }else{
                if(null!=withdrawInterface){
                    // The whole PurseIconAmount goes to the host as the untyped info argument.
                    withdrawInterface.clickSubmitButtonInRootFragment(iconAmount);
                }
            }

        }

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible, not when it is hidden.
        if(!hidden && null!=presenter){
            presenter.queryPurseCoinsAmount();
            presenter.queryProfitInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }
}
