/*
 * Declares the Java side of a JNI binding to a native image and effect engine. Integer constants
 * and plain data holders describe pixel formats, frame data, filter parameters, effects and games,
 * and static native methods take an int context plus int handles for filters, effects, avatars,
 * games and AR cameras. A static initializer loads the native library when the class is first
 * initialized, so each native call depends on that load. Data reaches native code through
 * OF_FrameData and the GameData subclasses, and comes back through static callback methods that
 * look up listeners kept in static fields and maps. Those registries are process-wide state, keyed
 * by game id, message id or a context-and-camera string, and must be filled before the native side
 * fires the matching callback.
 */
package com.elbedex;

import android.content.res.AssetManager;
import android.util.Log;

import java.util.HashMap;

/**
 * Every member is static, so nothing here needs an instance, and the listener fields and maps
 * below live for as long as the class stays loaded.
 */
public class ElbeDex {
    /**
     * Zero is named as the invalid handle value; the int handles returned and accepted by the
     * native methods below can be compared against it before use.
     */
    public static final int OF_INVALID_HANDLE = 0;

    private static final String TAG = "ElbeDex";

    public static final int OF_LogLevel_Verbose = -1;
    public static final int OF_LogLevel_Info = 1;
    public static final int OF_LogLevel_Warn = 2;
    public static final int OF_LogLevel_Error = 4;
    public static final int OF_LogLevel_Debug = 8;

    /**
     * Receives log output in two shapes: logCallbackFunc forwards only the message to
     * logCallBackFunc, while logCallbackFunc2 forwards the message with an int level to
     * logCallBackFunc2. Neither runs while mLogListener is null.
     */
    public interface OF_LogListener {
        void logCallBackFunc(String msg);
        void logCallBackFunc2(String msg,int level);
    }
    /**
     * Only the private setLogListener assigns this field, so from Java it stays null and both log
     * dispatchers drop their messages until that method has run.
     */
    private static OF_LogListener mLogListener = null;

    /**
     * Two registration entry points take the same listener type; the Java dispatchers at the end
     * of the class reach the listener's two methods separately.
     */
    public static native int setLogCallback(OF_LogListener logListener);
	
    public static native int setLogCallback2(OF_LogListener logListener);
	
    public static native int setLogLevel(int level);
	
    public static native int getLogLevel();


    /**
     * Result codes run consecutively from 0 to 13, with Success at zero.
     */
    public static final int OF_Result_Success = 0;
    public static final int OF_Result_Failed = 1;
    public static final int OF_Result_NotInit = 2;
    public static final int OF_Result_InvalidInput = 3;
    public static final int OF_Result_InvalidFrameHandler = 4;
    public static final int OF_Result_InvalidFilter = 5;
    public static final int OF_Result_InvalidEffect = 6;
    public static final int OF_Result_AnimationStoped = 7;
    public static final int OF_Result_OpenEffectFileError = 8;
    public static final int OF_Result_InvalidEffectVersion = 9;
    public static final int OF_Result_InvalidFilterType = 10;
    public static final int OF_Result_InvalidSceneType = 11;
    public static final int OF_Result_ParseDataError = 12;
    public static final int OF_Result_ResNotExist = 13;
	/**
	 * Pixel format codes; OF_FrameData starts with RGB32, which is 3.
	 */
	public static final int OF_PixelFormat_YUV420F = 0;
	public static final int OF_PixelFormat_YUV420V = 1;
    public static final int OF_PixelFormat_RGB24	 = 2;
    public static final int OF_PixelFormat_RGB32 = 3;
    public static final int OF_PixelFormat_BGR24 = 4;
	public static final int OF_PixelFormat_BGR32	 = 5;
    public static final int OF_PixelFormat_GRAY	 = 6;

    /**
     * Bit flags meant to be combined with bitwise OR. All is 0xFFFFFFFF, which as a Java int is -1
     * with every bit set, and None is 0. For example FaceLandmarker | Gesture gives 0x01 | 0x08 =
     * 0x09, and (flags & OF_RequiredFrameData_Gesture) != 0 tests for one of them.
     */
    public static final int OF_RequiredFrameData_All = 0xFFFFFFFF;
	public static final int OF_RequiredFrameData_None = 0x00000000;
    
	/**
	 * Each flag below takes its own bit, from 0x01 up to 0x100 for Avatar, so any mix of them
	 * stays distinct.
	 */
	public static final int OF_RequiredFrameData_FaceLandmarker = 0x00000001;
    public static final int OF_RequiredFrameData_HeadPoseEstimate = 0x00000002;
	public static final int OF_RequiredFrameData_FaceAction = 0x00000004;
	public static final int OF_RequiredFrameData_Gesture = 0x00000008;
	public static final int OF_RequiredFrameData_Body = 0x00000010;
	public static final int OF_RequiredFrameData_BackgroundSegment = 0x00000020;
    
	public static final int OF_RequiredFrameData_ArCamera = 0x00000040;
	public static final int OF_RequiredFrameData_AudioBeat = 0x00000080;
    public static final int OF_RequiredFrameData_Avatar = 0x00000100;


    public static final int OF_ArCameraDataState_Invalid = 0;
    public static final int OF_ArCameraDataState_Normal = 1;

    public static final int OF_AvatarMode_FaceBlendshape = 1;
    public static final int OF_AvatarMode_FaceMesh = 2;

    public static final int OF_AvatarConfig_IsGenderMale = 0;
    public static final int OF_AvatarConfig_IsTrackEyes   = 1;
    public static final int OF_AvatarConfig_IsSkipFrame  = 2;

    /**
     * Camera type codes. createArCamera records the type it is given and onArCameraCallbackJson
     * hands that same code back to the handler on every callback for that camera.
     */
    public static final int OF_ArCameraType_ARKit = 0;
    public static final int OF_ArCameraType_ARCore = 1;
    public static final int OF_ArCameraType_GYRO = 2;
    public static final int OF_ArCameraType_IMU = 3;
    public static final int OF_ArCameraType_SLAM = 4;
    public static final int OF_ArCameraType_Marker = 5;
    public static final int OF_ArCameraType_MarkerLess = 6;

    public static final int OF_BlendMode_Normal = 0;
    public static final int OF_BlendMode_Substract = 1;
    public static final int OF_BlendMode_Multiply = 2;
    public static final int OF_BlendMode_Overlay = 3;
    public static final int OF_BlendMode_SoftLight = 4;
    public static final int OF_BlendMode_HardLight = 5;
    public static final int OF_BlendMode_LinearLight = 6;
    public static final int OF_BlendMode_Screen = 7;
    public static final int OF_BlendMode_ColorBurn = 8;

    /**
     * Resource types also take one bit each, from 0x01 to 0x400, so several types fit into a
     * single int through OR, e.g. Image | TTF gives 0x11.
     */
    public static final int OF_ResType_Image = 0x01;
    public static final int OF_ResType_3DMesh = 0x02;
    public static final int OF_ResType_Particle = 0x04;
    public static final int OF_ResType_SVGA = 0x08;
    public static final int OF_ResType_TTF = 0x10;
    public static final int OF_ResType_LuaScript = 0x20;
    public static final int OF_ResType_Music = 0x40;
    public static final int OF_ResType_3DLUT = 0x80;
    public static final int OF_ResType_VS = 0x100;
    public static final int OF_ResType_PS = 0x200;
    public static final int OF_ResType_WebM = 0x400;

    /**
     * Keys share one int space across setConfigInt, setConfigFloat and setConfigBool, since all
     * three take the key as a plain int.
     */
    public static final int OF_ConfigKey_RenderType = 0;
    public static final int OF_ConfigKey_GlobalResDir = 1;
    public static final int OF_ConfigKey_IsSaveJsonPretty = 2;
    public static final int OF_ConfigKey_IsMirror = 3;
    public static final int OF_ConfigKey_ScreenWidth = 4;
    public static final int OF_ConfigKey_ScreenHeight = 5;
    public static final int OF_ConfigKey_ScreenOrientation = 6;
    public static final int OF_ConfigKey_IsSaveEffectLatestVersion = 7;
    public static final int OF_ConfigKey_Animation2DPlaySpeed = 8;
    public static final int OF_ConfigKey_DeviceLevel = 9;

    public static final int OF_DeviceLevel_0 = 0;
    public static final int OF_DeviceLevel_1 = 1;
    public static final int OF_DeviceLevel_2 = 2;

    /**
     * OF_FrameData.rotateType starts at ROTATE_0, which is 0.
     */
    public static final int OF_ROTATE_TYPE_ROTATE_0 = 0;
    public static final int OF_ROTATE_TYPE_ROTATE_90 = 1;
    public static final int OF_ROTATE_TYPE_ROTATE_180 = 2;
    public static final int OF_ROTATE_TYPE_ROTATE_270 = 3;

    public static final int MirrorMode_NotSet = 0;
    public static final int MirrorMode_ForceMirror = 1;
    public static final int MirrorMode_NotMirror = 2;

    public static final int Gesture_Unknow = 0;
    public static final int Gesture_V = 1;
    public static final int Gesture_ThumbUp = 2;
    public static final int Gesture_OneHandHeart = 3;
    public static final int Gesture_Lift = 4;
    public static final int Gesture_TwoHandHeart = 5;
    /**
     * Codes 0 to 5 run contiguously and TYPE_MAX (6) follows them; the palm codes from 21 and from
     * 31 up lie outside that run, so a bound of TYPE_MAX does not cover them.
     */
    public static final int Gesture_TYPE_MAX = 6;
    public static final int Gesture_Palm = 21;
    public static final int Gesture_ZuoYi = 22;
    public static final int Gesture_PalmClose = 31;
    public static final int Gesture_PalmOpen = 32;
    public static final int Gesture_PalmTogether = 33;

    /**
     * Defaults describe a 128 by 128 box with its corner at the origin.
     */
    public static class OF_Rect {
        public float left = 0;
        public float top = 0;
        public float width = 128;
        public float height = 128;
    }

    /**
     * Defaults give an identity transform: no translation, no rotation and a scale of 1.
     */
    public static class OF_Transform {
        public float translateX = 0;
        public float translateY = 0;
        public float rotation = 0;
        public float scale = 1;
    }
	
    public static final int OF_ParamType_Float = 0;
    public static final int OF_ParamType_Int = 1;
    public static final int OF_ParamType_Bool = 2;
    public static final int OF_ParamType_Enum = 3;
	public static final int OF_ParamType_Color = 4;
	public static final int OF_ParamType_Res = 5;
	public static final int OF_ParamType_ResArr = 6;
	public static final int OF_ParamType_String = 7;

    /**
     * Common view of the parameter holders below. getType returns one OF_ParamType code, which
     * tells a caller of getFilterParamData which class to cast the result to; for example
     * OF_ParamType_Int (1) comes from OF_Parami and OF_ParamType_Color (4) from OF_ParamColor.
     */
    public interface OF_Param
    {
        String getName();
        int getType();
    }

    public static final int KParamBeautyIntensity = 0;
    public static final int KParamWhiteness = 1;
	public static final int KParamGaussSize = 2;
	public static final int KParamRaduis = 3;
	public static final int KParamStep = 4;
	public static final int KParamEps = 5;
    public static final int KParamStrength = 6;

    /**
     * Float parameter with its current value, bounds and default; getFilterParamfData takes an
     * instance of this class from the caller.
     */
    public static class OF_Paramf implements OF_Param {
        public String name;
        public float val;
        public float minVal;
        public float maxVal;
        public float defVal;

        public int getType() { return OF_ParamType_Float; }
        public String getName() { return name; }
    }

    public static class OF_Parami implements OF_Param {
        public String name;
        public int val;
        public int minVal;
        public int maxVal;
        public int defVal;

        public int getType() { return OF_ParamType_Int; }
        public String getName() { return name; }
    }

    public static class OF_ParamBool implements OF_Param {
        public String name;
        public boolean val;
        public boolean defVal;

        public int getType() { return OF_ParamType_Bool; }
        public String getName() { return name; }
    }

    /**
     * val and defVal are plain ints, while enumList holds the names as strings.
     */
    public static class OF_ParamEnum implements OF_Param {
        public String name;
        public int val;
        public String[] enumList;

        public int defVal;

        public int getType() { return OF_ParamType_Enum; }
        public String getName() { return name; }
    }

    /**
     * Both arrays are allocated with four floats up front, so a color held here carries four
     * components and never starts out null.
     */
    public static class OF_ParamColor implements OF_Param {
        public String name;
        public float val[] = new float[4];
		public float defVal[] = new float[4];
		
        public int getType() { return OF_ParamType_Color; }
		public String getName() { return name; }
    }
	
    /**
     * Refers to a resource by name and an int resType rather than carrying its data.
     */
    public static class OF_ParamRes implements OF_Param {
        public String name;
		public String resName;
		public int resType;
		
        public int getType() { return OF_ParamType_Res; }
		public String getName() { return name; }
    }

	public static class OF_ParamString implements OF_Param {
        public String name;
		public String val;
		public String defVal;
		
        public int getType() { return OF_ParamType_String; }
		public String getName() { return name; }
    }

    /**
     * Describes one GL texture by id, target, size and format. applyFrame takes arrays of these
     * for inputs and outputs instead of the separate id, target, width and height arguments that
     * applyEffect uses.
     */
    public static class OF_Texture
    {
        public int textureID;
        public int target;
        public int width;
        public int height;
        public int format;
    };

	public static final int OF_ParamFilterParticle_TranslateX = 0;
	public static final int OF_ParamFilterParticle_TranslateY = 1;
	public static final int OF_ParamFilterParticle_TranslateZ = 2;
	public static final int OF_ParamFilterParticle_RotateX = 3;
	public static final int OF_ParamFilterParticle_RotateY = 4;
	public static final int OF_ParamFilterParticle_RotateZ = 5;
	public static final int OF_ParamFilterParticle_Scale = 6;
	public static final int OF_ParamFilterParticle_ColorR = 7;
	public static final int OF_ParamFilterParticle_ColorG = 8;
	public static final int OF_ParamFilterParticle_ColorB = 9;
	public static final int OF_ParamFilterParticle_ColorA = 10;

    public static final int OF_ParamFilterFaceLifting_ThinIntensity = 0;
    public static final int OF_ParamFilterFaceLifting_SmallfaceIntensity = 5;
    public static final int OF_ParamFilterFaceLifting_BigEyeIntensity = 8;
    public static final int OF_ParamFilterFaceLifting_NoseIntensity = 12;
    public static final int OF_ParamFilterFaceLifting_MouthIntensity = 15;
    public static final int OF_ParamFilterFaceLifting_SquashedFaceIntensity = 18;
    public static final int OF_ParamFilterFaceLifting_ChinLiftingIntensity = 21;
    public static final int OF_ParamFilterFaceLifting_ForeheadLiftingIntensity = 24;
    public static final int OF_ParamFilterFaceLifting_LongNoseIntensity = 27;
    public static final int OF_ParamFilterFaceLifting_WideForeheadLiftingIntensity = 30;

    public static final int OF_ParamFilterFaceLiftingOpt_MeshCol = 0;
    public static final int OF_ParamFilterFaceLiftingOpt_ThinIntensity = 1;
    public static final int OF_ParamFilterFaceLiftingOpt_SmallfaceIntensity = 6;
    public static final int OF_ParamFilterFaceLiftingOpt_SquashedFaceIntensity = 9;
    public static final int OF_ParamFilterFaceLiftingOpt_ForeheadLiftingIntensity = 12;
    public static final int OF_ParamFilterFaceLiftingOpt_WideForeheadLiftingIntensity = 15;
    public static final int OF_ParamFilterFaceLiftingOpt_BigSmallEyeIntensity = 18;
    public static final int OF_ParamFilterFaceLiftingOpt_EyeOffestIntensity = 20;
    public static final int OF_ParamFilterFaceLiftingOpt_EyesRotationIntensity = 21;
    public static final int OF_ParamFilterFaceLiftingOpt_ThinNoseIntensity = 23;
    public static final int OF_ParamFilterFaceLiftingOpt_LongNoseIntensity = 26;
    public static final int OF_ParamFilterFaceLiftingOpt_ThinNoseBridgeIntensity = 29;
    public static final int OF_ParamFilterFaceLiftingOpt_ThinMouthIntensity = 32;
    public static final int OF_ParamFilterFaceLiftingOpt_MovemouthIntensity = 34;
    public static final int OF_ParamFilterFaceLiftingOpt_ChinLiftingIntensity = 37;

    /**
     * Filter type names, passed as the filterType string to createFilter.
     */
    static public final String KFilterBeauty5 = "BeautyFilter5";
    static public final String KFilterCopy = "CopyFilter";
	static public final String KFilterBasicThinFace = "BasicThinFaceFilter";
	static public final String KFilterFaceLifting = "FaceLiftingFilter";
	static public final String KFilterFaceLiftingOpt = "FaceLiftingOptFilter";
    static public final String KFilter3DAR = "Ar3dfilter";
    static public final String KFilterLookUpTable = "LookUpTableFilter";

    /**
     * sceneList and filterList are allocated at fixed lengths of 30 and 256, so code reading them
     * has to stay within those bounds whatever the counts say.
     */
    public static class OF_EffectInfo
    {
        public int version;
        public String audioName;
        public int duration;
		public boolean isFadeout;
		public float fadeoutStart;
        public int sceneCount;
        public int[] sceneList = new int[30];
        public int filterCount;
        public int[] filterList = new int[256];
        public int paramfCount;
        public String resPath;
    };

    /**
     * Face, body and gesture data are held as arrays in OF_FrameData, one entry per detected item,
     * while audio, AR camera and segment data appear once per frame.
     */
    public static class OF_BodyFrameData  {
        public float[] bodyPoints;
        public float[] bodyPointsScore;
    };

    public static class OF_GestureFrameData  {
        public float x;
        public float y;
        public float width;
        public float height;
        public int type;
    };

    /**
     * Spectrum and waveform arrive as byte arrays, while loudness, its smoothed form and beat are
     * single floats.
     */
    public static class OF_AudioFrameData {
        public byte[] frequencyData;
        public byte[] waveformData;
        public float loudness;
        public float loudnessSmooth;
        public float beat;
    };
    public static class OF_SegmentFrameData {
        public int segmentTextureID;
        public int segmentTextureTarget;
        public int segmentTextureWidth;
        public int segmentTextureHeight;
    };

    public static class OF_FaceFrameData{
        public float[] facePoints;
        public boolean isBrowJump;
        public boolean isEyeBlink;
        public boolean isHeadYaw;
        public boolean isHeadPitch;
        public boolean isMouthOpen;
        public float openMouthIntensity;
    };

    /**
     * transform holds 16 floats, which fits a 4 by 4 matrix, and eulerAngles holds 3.
     */
    public static class OF_ArCameraData {
        public int state;
        public float[] transform = new float[16];
        public float[] eulerAngles = new float[3];
    }

    /**
     * One frame's input for the apply calls, prepareFrameData, applyAvatar and applyGameRGBA: raw
     * image bytes with size, stride, format and rotation, plus optional detection results.
     */
    public static class OF_FrameData {
        public byte[] imageData;
        public int width, height;
        public int widthStep;
        public int format;
        public int rotateType;
        public boolean trackOn;
        public boolean pickOn;
        public float[] cameraMat;
        public float[] pickPoint;
        public int         curNode;
        public boolean     pickResult;
        public OF_FaceFrameData[] faceFrameDataArr;
        public OF_BodyFrameData[] bodyFrameDataArr;
        public OF_GestureFrameData[] gestureFrameDataArr;
        public OF_AudioFrameData  audioFrameData;
        public OF_ArCameraData arCameraData;
        public OF_SegmentFrameData segmentFrameData;
        public boolean isUseOFFace = false;

        /**
         * Only widthStep, format, rotateType and the two fixed arrays are set here. imageData,
         * width, height and every per-frame result field stay null or zero until the caller fills
         * them. cameraMat gets 4 * 4 = 16 floats and pickPoint gets 2.
         */
        public OF_FrameData() {
            widthStep = 0;
            format = OF_PixelFormat_RGB32;
            rotateType = OF_ROTATE_TYPE_ROTATE_0;

            cameraMat = new float[4 * 4];
            pickPoint = new float[2];
        }
    }

    /**
     * A timestamp with a point; setEffectTrackData receives a batch of these wrapped in
     * OF_EffectTrackDataArr.
     */
    public static class OF_EffectTrackData
    {
        public int timestamp;
        public float x;
        public float y;
    };
	
    public static class OF_EffectTrackDataArr
    {
        public OF_EffectTrackData[] arr;
    };
	
    public static class OF_ProfilerInfo
    {
        public float graphicsMemory;
        public float internalMemory;
    };

    /**
     * Empty base type so setFilterExtData and getFilterExtData can accept either subclass below
     * through one parameter type.
     */
    public abstract static class FilterExtData {}

    public static class TrackTextFilterExtData extends FilterExtData {
        public String text;
    }

    /**
     * framePartition and musicFiles both start with three slots, and the string slots start as
     * null.
     */
    public static class TrackPlaneAnimFilterExtData extends FilterExtData {
        public int timeInterval;
        public int[] framePartition = new int[3];
        public String[] musicFiles = new String[3];
    }
	
    static {
		// Runs once, when the class is initialized. A failed load is caught and its stack trace
		// printed, so the class still loads, but each native method then throws
		// UnsatisfiedLinkError when called.
		try {
			System.loadLibrary("orangefilterjni");
		}catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
    }

    /**
     * Takes an AssetManager and a relative path, with no context argument, so it can run before
     * any context exists.
     */
    public static native int extractAssets(AssetManager assetManager, String relativePath);

    /**
     * A context from createContext or createContextExt is the first argument of most native calls
     * below and is released with destroyContext.
     */
    public static native int createContext();
	
    public static native int createContextExt(String config);
	
    public static native int destroyContext(int context);

    /**
     * Filter handles belong to the context passed here; destroyFilter and the parameter calls take
     * that same context with the handle.
     */
    public static native int createFilter(int context, String filterType);

    public static native int destroyFilter(int context, int filterHandle);

    /**
     * Index-based parameter access; setFilterParamf returns a float rather than a result code.
     */
    public static native float getFilterDefaultParamf(int context, int filterHandle, int index);
    public static native int getFilterParamCount(int context, int filterHandle);
    public static native float getFilterParamf(int context, int filterHandle, int index);
    public static native int getFilterParamfData(int context, int filterHandle, int index, OF_Paramf data);
    public static native float setFilterParamf(int context, int filterHandle, int index, float value);
    /**
     * Looks a parameter up by name rather than by index; check getType on the result before
     * casting it to a concrete holder.
     */
    public static native OF_Param getFilterParamData(int context, int filterHandle, String paramName);
    public static native int setFilterParamData(int context, int filterHandle, String paramName, OF_Param data);

    public static native int setFilterExtData(int context, int filterHandle, FilterExtData data);
    public static native int getFilterExtData(int context, int filterHandle, FilterExtData data);
	
    public static native boolean isAllowSameInputOutput(int context, int filterHandle);
	
    public static native String getFilterType(int context, int filterHandle);
    public static native String getFilterSubType(int context, int filterHandle);

    /**
     * outData is an out array that the caller allocates and passes in.
     */
    public static native int getRequiredFrameData(int context, int[] outData);
    public static native int getRequiredInputCount(int context, int filterHandle);
    public static native int getRequiredOutputCount(int context, int filterHandle);

    /**
     * Texture arguments come in two groups of four, id, target, width and height for the input and
     * then for the output, followed by the frame data. apply3dArFilter, applyEffect and
     * applyGameRGBA keep the same layout.
     */
    public static native int applyFilter(int context, int filterHandle, int inputTexture, int inputTarget, int inputWidth, int inputHeight, int outputTexture, int outputTarget, int outputWidth, int outputHeight, OF_FrameData frameData);
    public static native int apply3dArFilter(int context, int filterHandle, int inputTexture, int inputTarget, int inputWidth, int inputHeight, int outputTexture, int outputTarget, int outputWidth, int outputHeight, OF_FrameData frameData);

    /**
     * Takes a type code, a name and a path for the given filter handle.
     */
    public static native int set3dArData(int context, int filterHandle, int type, String name, String path);


    public static native int setLookupTable(int context, int filterHandle, String path);

    public static native int applyEffect(int context, int effectHandle, int inputTexture, int inputTarget, int inputWidth, int inputHeight, int outputTexture, int outputTarget, int outputWidth, int outputHeight, OF_FrameData frameData);

    /**
     * Takes texture arrays instead of single textures, so a filter that needs several inputs or
     * outputs is fed in one call; getRequiredInputCount and getRequiredOutputCount give the counts
     * per filter.
     */
    public static native int applyFrame(int context, int effectHandle, OF_Texture[] inputs, OF_Texture[] outputs);

    public static native int prepareFrameData(int context, int glContextHandle, int contextType, OF_FrameData frameData);
    /**
     * Takes a main effect and a background effect with mixRatio and bgFirst between them; the
     * texture and frame arguments that follow keep applyEffect's order.
     */
    public static native int applyDoubleEffect(int context, int effectHandle, int bgEffectHandle, float mixRatio, boolean bgFirst,
            int inputTexture, int inputTarget, int inputWidth, int inputHeight, int outputTexture, int outputTarget, int outputWidth, int outputHeight, OF_FrameData frameData);



    /**
     * Argument order differs between the pairs: createEffectFromFile takes filePath then path,
     * while updateEffectFromFile takes path then filePath, so positional calls need care.
     */
    public static native int createEffectFromFile(int context, String filePath, String path);
    public static native int createEffectFromData(int context, String path, String jsonData);
    public static native int updateEffectFromFile(int context, int effecttHandle, String path, String filePath);
    public static native int updateEffectFromData(int context, int effectHandle, String path, String jsonData);

    public static native int destroyEffect(int context, int effectHandle);

    /**
     * Fills the caller's OF_EffectInfo rather than returning a new one.
     */
    public static native int getEffectInfo(int context, int effectHandle, OF_EffectInfo info);

    public static native int setEffectParam(int context, int effectHandle, int paramIndex, float val);
    public static native float getEffectParam(int context, int effectHandle, int paramIndex);

    /**
     * Playback control calls each take the effect handle; seekEffectAnimation takes its position
     * as an int.
     */
    public static native int setEffectTrackData(int context, int effectHandle, OF_EffectTrackDataArr data);
    public static native int playEffectAnimation(int context, int effectHandle);
    public static native int pauseEffectAnimation(int context, int effectHandle);
    public static native int restartEffectAnimation(int context, int effectHandle);
    public static native int seekEffectAnimation(int context, int effectHandle, int miliSecond);

    public static native int clearCachedResource(int context);


    /**
     * Avatar handles are created against a context and released with destroyAvatar on that same
     * context.
     */
    public static native int createAvatar(int context, String facePinchPath, int renderType);
    public static native int applyAvatar(int context, int avatarHandle, OF_FrameData frameData);
    public static native int reconstructAvatar(int context, int avatarHandle, OF_FrameData frameData, String path);
    public static native int destroyAvatar(int context, int avatarHandle);

    public static native int setAvatarConfigBool(int context, int avatarHandle, int key, boolean val);

    public static native int initFaceDanceGame();
    public static native int unInitFaceDanceGame();

    /**
     * Takes the abstract GameData, so the type tag set by each subclass constructor is what tells
     * the kinds apart.
     */
    public static native int setGameData(int context, int index, GameData data);
    public static native int getProfilerInfo(int context, int index, OF_ProfilerInfo info);

    public static native int setEffectMirrorMode(int context, int index, int mode);

    public static native int sendGameEvent(int context, int gameId, int event, GameData data);
    public static native int startGame(int context, int gameId);
    public static native int pauseGame(int context, int gameId);
    public static native int resumeGame(int context, int gameId);
    public static native int stopGame(int context, int gameId);
    public static native int createGameFromFile(int context, String filePath, String path);
    public static native int destroyGame(int context, int gameId);

    public static native int applyGameRGBA(int context, int gameId, int inTex, int inTarget, int inWidth, int inHeight,
            int outTex, int outTarget, int outWidth, int outHeight, OF_FrameData frameData);

    public static native int sendGameEventJson(int context, int gameId, String eventJson);

    /**
     * Works on byte arrays with no context. In NV12 a frame of w by h takes w * h * 3 / 2 bytes,
     * e.g. 320 by 240 gives 115200, which sets the lengths yuv and newYuv need for their sizes.
     */
    public static native int nv12DownSample(byte[] yuv, byte[] newYuv, int width, int height, int newWidth, int newHeight);

    /**
     * Each subclass sets type in its constructor: Basketball 1, Food 2, FaceGame 3, WolfFace 4,
     * PoseMatch 5. The event-input classes reuse their game's tag, so WolfFaceGameEventDataIn also
     * carries 4 and FaceGameEventDataIn 3.
     */
    public abstract static class GameData {
        public int type;
    };

    public static class BasketballGameData  extends GameData{
        public int gameMode;
        public int topScore;
        public BasketballGameData() {
            type = 1;
        };
    };
    /**
     * Does not extend GameData; it only reaches Java code through basketBallGameCallbackFunc and
     * the listener.
     */
    public static class BasketballGameEventData{
        public int ballNo;
        public int totalCombo;
        public int finalScore;
    };

    public static native int setConfigInt(int context, int key, int value);
    public static native int setConfigFloat(int context, int key, float value);
    public static native int setConfigBool(int context, int key, boolean value);

    public static native String sendMessage(int context, int id, String message);

    /**
     * Single-slot listener: setting replaces any earlier one, so only one listener is notified at
     * a time.
     */
    private static BasketBallGameListener mBasketBallGameListener = null;
    public interface BasketBallGameListener {
        void basketBallGameCallbackFunc(int event, BasketballGameEventData data);
    }

    public static void setBasketBallGameListener(BasketBallGameListener listener) {
        mBasketBallGameListener = listener;
    }

    /**
     * The argument is not compared with the stored listener; any call empties the slot.
     */
    public static void freeBasketBallGameListener(BasketBallGameListener listener) {
        mBasketBallGameListener = null;
    }

    /**
     * Public entry that forwards to the current listener; with none set the event is dropped.
     */
    public static void basketBallGameCallbackFunc(int event, BasketballGameEventData data) {
        if (mBasketBallGameListener != null) {
            mBasketBallGameListener.basketBallGameCallbackFunc(event, data);
        }
    }



    private static FoodGameListener mFoodGameListener = null;
    public interface FoodGameListener {
        void foodGameCallbackFunc(int event, FoodGameEventData data);
    }

    public static void setFoodGameListener(FoodGameListener listener) {
        mFoodGameListener = listener;
    }

    public static void freeFoodGameListener(FoodGameListener listener) {
        mFoodGameListener = null;
    }

    public static void foodGameCallbackFunc(int event, FoodGameEventData data) {
        if (mFoodGameListener != null) {
            mFoodGameListener.foodGameCallbackFunc(event, data);
        }
    }

    /**
     * Tagged 2, with every field set by the constructor, so a fresh instance sends these values
     * unless the caller overrides them.
     */
    public static class FoodGameData  extends GameData{
        public int gameMode;
        public int topScore;
        public int faceIndex;
        public int speedMode;
        public int isLowDevice;
        public int isShowLogo;
        public FoodGameData() {
            type = 2;
            gameMode = 4;
            topScore = 0;
            faceIndex = -1;
            speedMode = 0;
            isLowDevice = 0;
            isShowLogo = 1;
        }
    }


    public static class FoodGameEventData{
        public int goodCnt;
        public int perfectCnt;
        public int finalScore;
    }

    private static WolfFaceGameListener mWolfFaceGameListener = null;
    public interface WolfFaceGameListener {
        void onEvent(int event, WolfFaceGameEventData data);
    }

    public static void setWolfFaceGameListener(WolfFaceGameListener listener) {
        mWolfFaceGameListener = listener;
    }

    /**
     * Takes no argument, unlike the basketball and food variants, and empties the slot.
     */
    public static void freeWolfFaceGameListener() {
        mWolfFaceGameListener = null;
    }

    public static void wolfFaceGameCallbackFunc(int event, WolfFaceGameEventData data) {
        if (mWolfFaceGameListener != null) {
            mWolfFaceGameListener.onEvent(event, data);
        }
    }

    /**
     * Tagged 4; the constructor sets every field, including a content size of 750 by 1125.
     */
    public static class WolfFaceGameData extends GameData{
        public int gameMode;
        public int topScore;
        public int isLowDevice;
        public int isHideReady;
        public int initScore;
        public int initTime;
        public int contentWidth;
        public int contentHeight;
        public int isShowDebugFace;

        public WolfFaceGameData() {
            type = 4;
            gameMode = 0;
            topScore = 0;
            isLowDevice = 0;
            isHideReady = 0;
            initScore = 0;
            initTime = 0;
            contentWidth = 750;
            contentHeight = 1125;
            isShowDebugFace = 0;
        }
    }


    public static class WolfFaceGameMatchFace {
        public String faceId;
        public int faceType;
        public int itemType;
        public int faceScore;
        public float faceMatchTime;

    }

    /**
     * Delivered to WolfFaceGameListener.onEvent; one event can carry several matched faces.
     */
    public static class WolfFaceGameEventData {
        public WolfFaceGameMatchFace[] matchFaces;
    }

    /**
     * Input counterpart sent through sendGameEvent. It shares tag 4 with WolfFaceGameData, and
     * faceId starts as an empty string rather than null.
     */
    public static class WolfFaceGameEventDataIn extends GameData{
        public String faceId;
        public int faceType;
        public int itemType;
        public int faceStyle;
        public int faceScore;
        public float position;
        public float moveSpeed;
        public int multipleCount;

        public int showScore;
        public int showTime;
        public boolean matchEnable;
        public boolean showDoubleEnable;
        public boolean isCleanUp;

        public WolfFaceGameEventDataIn () {
            type = 4;
            faceId = "";
            faceType = 0;
            itemType = 0;
            faceStyle = 0;
            faceScore = 0;
            position = 0.5f;
            moveSpeed = 170;
            multipleCount = 1;
            showScore = 0;
            showTime = 0;
            matchEnable = true;
            showDoubleEnable = false;
            isCleanUp = false;
        }
    }



    private static FaceGameListener mFaceGameListener = null;
    public interface FaceGameListener {
        void onEvent(int event, FaceGameEventData data);
    }

    public static void setFaceGameListener(FaceGameListener listener) {
        mFaceGameListener = listener;
    }

    public static void freeFaceGameListener() {
        mFaceGameListener = null;
    }

    public static void faceGameCallbackFunc(int event, FaceGameEventData data) {
        if (mFaceGameListener != null) {
            mFaceGameListener.onEvent(event, data);
        }
    }

    /**
     * Tagged 3; the constructor zeroes every field.
     */
    public static class FaceGameData extends GameData{
        public int gameMode;
        public int topScore;
        public int isLowDevice;
        public int isHideReady;
        public int initScore;
        public int initTime;

        public FaceGameData() {
            type = 3;
            gameMode = 0;
            topScore = 0;
            isLowDevice = 0;
            isHideReady = 0;
            initScore = 0;
            initTime = 0;
        }
    }


    public static class FaceGameMatchFace {
        public String faceId;
        public int faceType;
        public int faceScore;
        public float faceMatchTime;

    }

    public static class FaceGameEventData {
        public FaceGameMatchFace[] matchFaces;
    }


    /**
     * Same fields as WolfFaceGameEventDataIn minus itemType, faceStyle, showDoubleEnable and
     * isCleanUp, tagged 3 with the same defaults for the fields they share.
     */
    public static class FaceGameEventDataIn extends GameData{
        public String faceId;
        public int faceType;
        public int faceScore;
        public float position;
        public float moveSpeed;
        public int multipleCount;

        public int showScore;
        public int showTime;
        public boolean matchEnable;

        public FaceGameEventDataIn () {
            type = 3;
            faceId = "";
            faceType = 0;
            faceScore = 0;
            position = 0.5f;
            moveSpeed = 170;
            multipleCount = 1;
            showScore = 0;
            showTime = 0;
            matchEnable = true;
        }
    }


    private static PoseMatchGameListener mPoseMatchGameListener = null;
    public interface PoseMatchGameListener {
        void poseMatchGameCallbackFunc(int event, PoseMatchGameEventData data);
    }

    public static void setPoseMatchGameListener(PoseMatchGameListener listener) {
        mPoseMatchGameListener = listener;
    }

    /**
     * Like the basketball variant, the argument is not read; any call clears the listener.
     */
    public static void freePoseMatchGameListener(PoseMatchGameListener listener) {
        mPoseMatchGameListener = null;
    }

    public static void poseMatchGameCallbackFunc(int event, PoseMatchGameEventData data) {
        if (mPoseMatchGameListener != null) {
            mPoseMatchGameListener.poseMatchGameCallbackFunc(event, data);
        }
    }

    public static class PoseMatchGameData  extends GameData{
        public PoseMatchGameData() {
            type = 5;
        };
    };
    /**
     * Extends GameData with tag 5, so the same class can be passed to sendGameEvent and also
     * arrives at PoseMatchGameListener; the constructor sets the strings to empty rather than
     * null.
     */
    public static class PoseMatchGameEventData extends GameData{
    	public int id;
        public String poseData;
        public float poseSimilarRatio;
        public String paramStr1;
        public String paramStr2;
        public PoseMatchGameEventData() {
             type = 5;
             id = 0;
             poseData = "";
             poseSimilarRatio = 0;
             paramStr1 = "";
             paramStr2 = "";
        }
    };


    public interface GameEventCallbackJsonListener {
        void onEvent(int id, String json);
    }
    /**
     * Keyed by the id that onGameEventCallbackJson receives. put replaces an existing listener for
     * the same id, unlike setMessageCallbackListener, which refuses a duplicate.
     */
    private static HashMap<Integer, GameEventCallbackJsonListener> mGameEventCallbackJsonListeners = new HashMap<>();

    public static void setGameEventCallbackJsonListener(int id, GameEventCallbackJsonListener listener) {
        mGameEventCallbackJsonListeners.put(id, listener);
    }

    /**
     * Does nothing when no listener is registered for the id.
     */
    public static void freeGameEventCallbackJsonListener(int id) {
        if (mGameEventCallbackJsonListeners.containsKey(id)) {
            mGameEventCallbackJsonListeners.remove(id);
        }
    }

    /**
     * Forwards the raw JSON string to the listener for that id; events for ids without a listener
     * are dropped.
     */
    public static void onGameEventCallbackJson(int id, String json) {
        if (mGameEventCallbackJsonListeners.containsKey(id)) {
            mGameEventCallbackJsonListeners.get(id).onEvent(id, json);
        }
    }


    public interface MessageCallbackListener {
        String onReceiveMessage(int id, String content);
    }
    /**
     * Holds one listener per message id; an entry here does not change what native code has
     * registered.
     */
    private static HashMap<Integer, MessageCallbackListener> mMessageCallbackListeners = new HashMap<>();

    private static native int setMessageCallbackListener(int context, int id);

    /**
     * Registers the id natively first, then stores the listener in Java. code starts at 1, the
     * value of OF_Result_Failed, and is replaced by the native result only when the id is new, so
     * a second call with id 5 returns 1, logs an error and keeps the first listener. The listener
     * is stored whatever the native call returned.
     */
    public static  int setMessageCallbackListener(int context, int id, MessageCallbackListener listener) {
        int code = 1;
        if (!mMessageCallbackListeners.containsKey(id)) {
            code = setMessageCallbackListener(context, id);
            mMessageCallbackListeners.put(id, listener);
        } else {
            Log.e(TAG, "setMessageCallbackListener error: id had exist");
        }
        return code;
    }

    /**
     * Drops only the Java mapping, with no native call, so a later message for this id gets null
     * from onReceiveMessage; an unknown id only logs an error.
     */
    public static void freeMessageCallbackListener(int context, int id) {
        if (mMessageCallbackListeners.containsKey(id)) {
            mMessageCallbackListeners.remove(id);
        } else {
            Log.e(TAG, "freeMessageCallbackListener error: id not exist");
        }
    }

    /**
     * Private, so only this class or native code through JNI can call it. Returns the listener's
     * reply, or null when no listener is registered for id.
     */
    private static String onReceiveMessage(int id, String content) {
        if (mMessageCallbackListeners.containsKey(id)) {
            return mMessageCallbackListeners.get(id).onReceiveMessage(id, content);
        }
        return null;
    }

    public interface ArCameraCallbackJsonHandler {
        String onArCameraCallback(int arCameraType, int cameraId, String msg);
    }
    /**
     * Both maps always receive and lose entries together, under the same key, in createArCamera
     * and destroyArCamera, so a key found in the handler map also has a type.
     */
    private static HashMap<String, ArCameraCallbackJsonHandler> mArCameraCallbackJsonHandlers = new HashMap<>();
    private static HashMap<String, Integer> mArCameraTypes = new HashMap<>();

    /**
     * Joins the two ints with a colon, so context 3 and camera 7 give "3:7"; the same camera id
     * under two contexts maps to two entries.
     */
    private static String getArCameraCallbackKey(int context, int cameraId) {
        return context + ":" + cameraId;
    }

    /**
     * Returns the handler's reply string, or null when no handler was registered for this context
     * and camera id.
     */
    public static String onArCameraCallbackJson(int context, int cameraId, String msg) {
        String key = getArCameraCallbackKey(context, cameraId);
        if (mArCameraCallbackJsonHandlers.containsKey(key)) {
            // The handler's first parameter receives the camera type given at creation.
            return mArCameraCallbackJsonHandlers.get(key).onArCameraCallback(mArCameraTypes.get(key), cameraId, msg);
        }
        return null;
    }

    private static native int createArCameraJni(int context, int arCameraType);

    /**
     * Creates the camera natively, then keys the handler by the returned handle, so callbacks are
     * routed by context and handle. A null handler skips registration, and callbacks for that
     * camera then return null.
     */
    public static int createArCamera(int context, int arCameraType, ArCameraCallbackJsonHandler handler) {
        int arCameraHandle = createArCameraJni(context, arCameraType);
        if (handler != null) {
            String key = getArCameraCallbackKey(context, arCameraHandle);
            mArCameraCallbackJsonHandlers.put(key, handler);
            mArCameraTypes.put(key, arCameraType);
        }
        return arCameraHandle;
    }

    private static native int destroyArCameraJni(int context, int id);

    /**
     * Removes the Java entries first and then destroys natively, whether or not a handler was ever
     * registered, and returns the native result.
     */
    public static int destroyArCamera(int context, int id) {
        String key = getArCameraCallbackKey(context, id);
        if (mArCameraCallbackJsonHandlers.containsKey(key)) {
            mArCameraCallbackJsonHandlers.remove(key);
            mArCameraTypes.remove(key);
        }
        return destroyArCameraJni(context, id);
    }

    public static native int applyArCamera(int context, int id, Object imageData, OF_ArCameraData arCameraData);

    /**
     * Private setter, so the log listener can be assigned only from this class or from native code
     * through JNI.
     */
    private static void setLogListener(OF_LogListener listener) {
        mLogListener = listener;
    }

    /**
     * Forwards a message with no level to the first listener method.
     */
    private static void logCallbackFunc(String message) {
        if(mLogListener != null) {
            mLogListener.logCallBackFunc(message);
        }
    }

    /**
     * Forwards the message with its level to the second listener method; like the single-argument
     * form, it drops the message when no listener is set.
     */
    private static void logCallbackFunc2(String message, int logLevel) {
        if(mLogListener != null) {
            mLogListener.logCallBackFunc2(message, logLevel);
        }
    }
}
