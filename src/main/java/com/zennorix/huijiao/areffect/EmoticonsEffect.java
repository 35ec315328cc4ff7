package com.zennorix.huijiao.areffect;

/**
 * A downloaded magic effect: the file the effect engine draws it from.
 */
public class EmoticonsEffect {

    private final String filePath;

    public EmoticonsEffect(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
