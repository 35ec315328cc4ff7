package com.yy.yylivesdk4cloud.audio;

/**
 * Buffer counts of the OpenSL ES audio input and output.
 */
public class AudioOpenSlEsConfig {
    public int inputNumSLBuffer;
    public int inputNum10msBuffer;
    public int outputNumSLBuffer;
    public int outputNum10msBuffer;
    public int openslesPlayerBuffers;
    public boolean enableOpenSlEsOutputNewLogic;

    @Override
    public String toString() {
        return "AudioOpenSlEsConfig{in " + inputNumSLBuffer + "/" + inputNum10msBuffer + ", out " + outputNumSLBuffer + "/"
                + outputNum10msBuffer + ", player " + openslesPlayerBuffers + ", newLogic " + enableOpenSlEsOutputNewLogic + "}";
    }
}
