package com.yy.yylivesdk4cloud;

import java.util.HashMap;

/**
 * Takes the common settings parsed from the service config.
 */
public interface ITransConfigCallbackInterface {

    void notifyCommonConfigResult(HashMap<Integer, Integer> config);
}
