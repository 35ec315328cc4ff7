/*
 * Fetches greet messages for the current user from the server, sending the highest message id seen
 * so far and a preLoad flag. The id is stored per user under "GREET_MAX_ID_" plus the user id.
 * preLoad and relLoad differ only in the flag, 1 or 0. On a success result the reply's
 * greetMessages are parsed into Greet objects, the stored id is advanced to the largest chatMsgId,
 * and the list goes to the listener. Any other reply or network failure calls onFail.
 */
package com.zennorix.huijiao.service.pushinteractor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.message.greet.bean.Greet;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserInfoUtil;
import com.zennorix.network.volley.Request;
import com.zennorix.network.volley.toolbox.BiLinNetWork;
import com.zennorix.network.volley.toolbox.StringResponseCallback;

import java.util.List;

public class QueryGreetInteractor {
    private static final String TAG = "QueryGreetInteractor";

    public QueryGreetInteractor() {
    }

    public void preLoad(final OnQueryGreetListener onQueryGreetListener) {
        // Reads the same per-user key that a successful query advances, so each call resumes after
        // the last id stored.
        long maxId = ContextUtil.getLongConfig("GREET_MAX_ID_" + UserInfoUtil.getMyUserId());
        query(maxId, 1, onQueryGreetListener);
    }

    public void relLoad(final OnQueryGreetListener onQueryGreetListener) {
        //刷新
        long maxId = ContextUtil.getLongConfig("GREET_MAX_ID_" + UserInfoUtil.getMyUserId());
        query(maxId, 0, onQueryGreetListener);
    }

    /**
     * maxId and preLoad are sent as key/value request parameters after the url and priority
     * arguments.
     */
    private void query(long maxId, int preLoad, final OnQueryGreetListener onQueryGreetListener) {
        String url = ContextUtil.makeUrlAfterLogin("3980/queryGreetMessageList.html");
        BiLinNetWork.post(new StringResponseCallback() {
                              @Override
                              public boolean onSuccess(String response) {
                                  if (response != null) {
                                      JSONObject jsonObject = JSON.parseObject(response);
                                      // Success needs a parsable body whose result field is
                                      // exactly "success". A null body or any other result falls
                                      // through to onFail.
                                      if (jsonObject != null && jsonObject.containsKey("result") && "success".equals(jsonObject.getString("result"))) {
                                          JSONArray pushs = jsonObject.getJSONArray("greetMessages");
                                          List<Greet> greets = JSON.parseArray(pushs.toJSONString(), Greet.class);
                                          long currentMaxId;
                                          String myUserId = UserInfoUtil.getMyUserId();
                                          // The stored value is read again here, so a save made
                                          // after the request was sent is not overwritten by a
                                          // smaller id.
                                          long localMaxId = ContextUtil.getLongConfig("GREET_MAX_ID_" + myUserId);
                                          currentMaxId = localMaxId;
                                          // Keeps the largest chatMsgId, starting from the stored
                                          // value. Example: stored 100 and ids 98, 105, 103 give
                                          // 105, while ids all at or below 100 leave it 100.
                                          for (Greet m : greets) {
                                              currentMaxId = m.getChatMsgId() > currentMaxId ? m.getChatMsgId() : currentMaxId;
                                          }

                                          // Writes only when the id grew, so the stored value
                                          // never decreases.
                                          if (currentMaxId > localMaxId) {
                                              ContextUtil.setLongConfig("GREET_MAX_ID_" + myUserId, currentMaxId);
                                          }
                                          if (onQueryGreetListener != null) {
                                              onQueryGreetListener.onSuccess(greets);
                                          }

                                          return true;
                                      }
                                  }
                                  if (onQueryGreetListener != null) {
                                      onQueryGreetListener.onFail();
                                  }
                                  // Returns true on both success and rejected replies. Only a
                                  // transport failure below returns false.
                                  return true;
                              }

                              @Override
                              public boolean onFail(String error) {
                                  LogUtil.i(TAG, "queryGreetMessageList onFail " + error);
                                  if (onQueryGreetListener != null) {
                                      onQueryGreetListener.onFail();
                                  }
                                  return false;
                              }
                          }

                , url, null, false
                , url, Request.Priority.NORMAL
                , "maxId", maxId
                //1:预加载
                , "preLoad", preLoad);
    }


    /**
     * The listener may be null. Every call site checks it before notifying.
     */
    public interface OnQueryGreetListener {
        void onSuccess(List<Greet> chatMsgList);

        void onFail();
    }
}
