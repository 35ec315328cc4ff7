/*
 * Callbacks that move a withdrawal screen between its phone-code, picture-code and finish pages,
 * and show loading, toasts, messages and limit dialogs.
 */
package com.zennorix.huijiao.profit.view;

import java.util.Map;

public interface IWithdrawView {

	void showFragmentFinishPage();

	void showFragmentPhoneCodePage(String phone,String pictureCode);
	
	void showDialogToast(String msg);
	
	void showWithdrawLimitedDialog(String dialogTitle);
	void showLoading();

	void dismissLoading();

	void showMessage(String msg);

	void showFragmentPictureCodePage(String imgUrl, Map<String, String> params);

}
