package com.zennorix.huijiao.call.random.event;

import java.util.ArrayList;
import java.util.List;

import bilin.Push;

/**
 * Pushed when the server matched users for a random call: the match's id and the users in it
 * (the two of a pair, or the candidates offered to choose from). A push with the id of the match
 * on screen refreshes its users (e.g. one went offline).
 */
public class MatchUserInfoEvent {
    public String matchId;
    public List<Push.MatchUserInfo> users = new ArrayList<>();

    public MatchUserInfoEvent(String matchId, List<Push.MatchUserInfo> users) {
        this.matchId = matchId;
        this.users = users;
    }

    @Override
    public String toString() {
        return "MatchUserInfoEvent{matchId=" + matchId + ", users=" + users.size() + "}";
    }
}
