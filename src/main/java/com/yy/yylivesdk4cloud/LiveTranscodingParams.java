package com.yy.yylivesdk4cloud;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A transcoding task as handed to the engine: its config (JSON), the addresses it is pushed to
 * and the users' layout. An empty object stops the task.
 */
public class LiveTranscodingParams {
    public String transcodingCofig;
    public HashSet<String> transcodingStreamUrls;
    public ArrayList<LiveTranscoding.TranscodingUser> usersLayout = new ArrayList<>();

    public String userToString() {
        return String.valueOf(usersLayout);
    }
}
