package com.zennorix.huijiao.music.karaoke_search_music.model;

/**
 * A separator row between the songs of the karaoke search results.
 */
public class KaraokeLineItem {
}
