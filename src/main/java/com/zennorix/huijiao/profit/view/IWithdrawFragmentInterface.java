/*
 * Host listener through which withdrawal-flow fragments report button taps. FragmentWithdraw
 * passes an amount string as info, and FragmentRepurchase passes a PurseIconAmount.
 */
package com.zennorix.huijiao.profit.view;

import java.util.Map;

public interface IWithdrawFragmentInterface {

	void clickSubmitButtonInRootFragment(Object info);

	void clickResendPhoneCodeButtonInPhoneCodeFragment();

	void clickSubmitButtonInPhoneCodeFragment(String code, String phone);

	void clickSubmitButtonInPictureCodeFragment(String txrzToken, String ticket, Map<String, String> params);

	void clickOKButtonInFinishWithdrawFragment();

}
