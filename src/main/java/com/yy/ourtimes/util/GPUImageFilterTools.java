package com.yy.ourtimes.util;

import android.content.Context;

import com.yy.ourtimes.R;

import java.util.Arrays;
import java.util.List;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * 直播滤镜: the filter types the host flings through and the GPU filter of each.
 */
public class GPUImageFilterTools {

    public enum FilterType {
        NONE(R.string.filter_none),
        BEAUTY(R.string.filter_beauty),
        WARM(R.string.filter_warm),
        GRAY(R.string.filter_gray);

        private final int nameRes;

        FilterType(int nameRes) {
            this.nameRes = nameRes;
        }

        public String getName(Context context) {
            return context.getString(nameRes);
        }
    }

    private static final String BEAUTY_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, vec3(1.0), 0.12), color.a);\n"
            + "}";

    private static final String WARM_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(min(color.r * 1.1, 1.0), color.g, color.b * 0.9, color.a);\n"
            + "}";

    private static final String GRAY_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float gray = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    gl_FragColor = vec4(vec3(gray), color.a);\n"
            + "}";

    public static List<FilterType> getFilterTypes() {
        return Arrays.asList(FilterType.values());
    }

    public static GPUImageFilter createDefaultFilter() {
        return new GPUImageFilter();
    }

    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case BEAUTY:
                return new GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER, BEAUTY_SHADER);
            case WARM:
                return new GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER, WARM_SHADER);
            case GRAY:
                return new GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER, GRAY_SHADER);
            default:
                return createDefaultFilter();
        }
    }
}
