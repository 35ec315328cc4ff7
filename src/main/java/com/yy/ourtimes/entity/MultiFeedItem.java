package com.yy.ourtimes.entity;

import java.io.Serializable;

/**
 * An item of a multi-feed query answer.
 */
public class MultiFeedItem implements Serializable {
}
