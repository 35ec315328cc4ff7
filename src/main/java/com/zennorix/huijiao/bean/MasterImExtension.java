package com.zennorix.huijiao.bean;

/**
 * The extension of a master-and-apprentice message (chat kinds 15 and 17): the button it shows
 * and the page the button opens; the apprentice's tags and whether they are a new user.
 */
public class MasterImExtension {
    private String btnText;
    private String h5Url;
    private boolean isNew;
    private String[] tagNames = new String[0];

    public String getBtnText() {
        return btnText;
    }

    public String getH5Url() {
        return h5Url;
    }

    public boolean isNew() {
        return isNew;
    }

    public String[] getTagNames() {
        return tagNames;
    }
}
