package com.yy.ourtimes.model;

/**
 * The parameters of a command (a navigation from a push or a web page, a request of a model) as
 * read from JSON.
 */
public interface CmdParam {
}
