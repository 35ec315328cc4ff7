package com.zennorix.huijiao.bean;

/**
 * A game offered in a call: its id, its name, its colour ("r,g,b") and icon.
 */
public class PlayType {
    private int gameId;
    private String name;
    private String color;
    private String icon;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "PlayType{" + gameId + " " + name + "}";
    }
}
