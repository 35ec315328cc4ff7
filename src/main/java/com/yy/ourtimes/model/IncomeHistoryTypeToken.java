package com.yy.ourtimes.model;

import com.google.gson.reflect.TypeToken;
import com.yy.ourtimes.entity.IncomeHistoryRecord;
import java.util.ArrayList;

/**
 * The answer type of /userincome/findWithdrawHistory.
 */
class IncomeHistoryTypeToken extends TypeToken<ArrayList<IncomeHistoryRecord>> {

    IncomeHistoryTypeToken(UserModel userModel) {
    }
}
