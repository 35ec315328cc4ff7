package com.zennorix.huijiao.call.random.params;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.networkold.JsonResponseCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.StringUtil;

import java.util.Map;

/**
 * The parameters of random calls the server gives (v1/rc/commonparams): the delays and counts
 * (RC_..., kept as the app's int settings), the games of the talk (GAME_INFO, kept as JSON) and the
 * place matches are looked for (location, as pinyin; none when the user's own province counts).
 */
public class RandomCallParams {

    private static final RandomCallParams instance = new RandomCallParams();

    private String location;

    public static RandomCallParams getInstance() {
        return instance;
    }

    /**
     * Asks the server for the parameters; they count from when the answer comes.
     */
    public void getCommonParams() {
        BLHJApplication.post(ContextUtil.makeUrlAfterLogin("v1/rc/commonparams"), null, false, false,
                new JsonResponseCallback() {
                    @Override
                    public boolean onSuccess(JSONObject body) {
                        for (Map.Entry<String, Object> entry : body.entrySet()) {
                            if (entry.getKey().startsWith("RC_") && entry.getValue() instanceof Number) {
                                ContextUtil.setIntConfig(entry.getKey(), ((Number) entry.getValue()).intValue());
                            }
                        }
                        if (body.containsKey("GAME_INFO")) {
                            ContextUtil.getSPEditor().putString("GAME_INFO", body.getString("GAME_INFO")).commit();
                        }
                        String place = body.getString("location");
                        location = StringUtil.isEmpty(place) ? null : place;
                        return true;
                    }

                    @Override
                    public boolean onFail(JSONObject response) {
                        return true;
                    }
                });
    }

    /** Where matches are looked for (pinyin); null when the user's own province counts. */
    public String getLocation() {
        return location;
    }
}
