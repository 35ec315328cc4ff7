/*
 * Page that shows call types in a ViewPager. getLocalPlayTypes builds the list from scratch on
 * each call: two hard-coded entries, with game 1001 included only when hasZero is true and game
 * 1002 always included. These are followed by types parsed as JSON from the GAME_INFO preference,
 * skipping any whose color is the literal bgcolor. getCallType searches that full list by game ID,
 * and initContent copies it into the public static playTypes before passing it to the adapter
 * together with the handler.
 */
package com.zennorix.huijiao.call;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.adapter.CallTypeAdapter;
import com.zennorix.huijiao.bean.PlayType;
import com.zennorix.huijiao.utils.ContextUtil;
import com.yy.ourtimes.R;

import java.util.ArrayList;
import java.util.List;

public class CallTypePage extends BasePage {

    private ViewPager viewPager;
    private CallTypeAdapter adapter;
    private CallTypePageHandler handler;
    public static List<PlayType> playTypes;

    /**
     * Returns null when no entry matches; each call rebuilds the list and parses the preference
     * again.
     */
    public static PlayType getCallType(int gameId){
        List<PlayType> playTypes = getLocalPlayTypes(true);

        if(playTypes != null && playTypes.size() > 0){
            for (PlayType pt: playTypes) {
                if(gameId == pt.getGameId()){
                    return pt;
                }
            }
        }

        return null;
    }


    public static List<PlayType> getLocalPlayTypes(boolean hasZero){
        List<PlayType> results = new ArrayList<PlayType>();
        PlayType zeroType = new PlayType();
        zeroType.setName("随便聊聊");
        zeroType.setGameId(1001);
        zeroType.setColor("237,211,30");
        PlayType firstType = new PlayType();
        firstType.setName("涂鸦");
        firstType.setColor("255,131,171");
        firstType.setGameId(1002);


        if (hasZero)
            results.add(zeroType);
        results.add(firstType);

        String str = ContextUtil.getSP().getString("GAME_INFO", "");
        List<PlayType> playTypes = null;
        // An empty or blank preference leaves playTypes null, so only the hard-coded entries are
        // returned.
        if(str != null && str.trim().length() > 0){
            playTypes = JSON.parseArray(str, PlayType.class);
        }

        // results already holds the 1002 entry, so the size check always passes and only a null
        // parse result skips the merge.
        if(playTypes != null && results.size() > 0){
            for (PlayType pt: playTypes) {
                if(!"bgcolor".equals(pt.getColor())){
                    results.add(pt);
                }
            }
        }

        return results;
    }

    public CallTypePage(CallActivity ctx, CallTypePageHandler handler) {
        super(ctx);
        this.handler = handler;
        View root = (View) View.inflate(ctx, R.layout.aj, null);
        setContentView(root);
    }

    @Override
    protected void initContent() {
        // A new list is assigned on each call, replacing any list an earlier page stored in this
        // static field.
        playTypes = new ArrayList<>();
        playTypes.addAll(getLocalPlayTypes(true));
        adapter = new CallTypeAdapter(playTypes, contentContainer, handler);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
    }

    public interface CallTypePageHandler {
        void clickUp();

        void clickCallType(int gameId);
    }
}
