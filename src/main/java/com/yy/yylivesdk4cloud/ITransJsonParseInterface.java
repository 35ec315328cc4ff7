package com.yy.yylivesdk4cloud;

/**
 * Parses the common settings of the service config (JSON).
 */
public interface ITransJsonParseInterface {

    void parseCommonConfig(String json);
}
