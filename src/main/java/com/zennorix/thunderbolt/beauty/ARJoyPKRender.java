package com.zennorix.thunderbolt.beauty;

import android.opengl.GLES20;

import com.elbedex.ElbeDex;
import com.yy.mediaframework.facedetection.IPreProcessListener;
import com.yy.mediaframework.gpuimage.custom.OF;
import com.yy.mediaframework.gpuimage.custom.ElbeDexWrapper;
import com.yy.mediaframework.gpuimage.util.GLTexture;
import com.yy.mediaframework.utils.YMFLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Runs a list of ElbeDex effects over a frame, keyed by animation tag. Changes requested
 * through the public methods only set a state, and syncEffects applies them at the start of the
 * next applyEffect, so creation and destruction happen in the render call.
 */
public class ARJoyPKRender {

    /**
     * CREATE builds a new effect, RESET reloads an existing one from file, DELETE destroys and
     * removes it, and NORMAL is the idle state.
     */
    private enum FilterState {
        DELETE_STATE,
        NORMAL_STATE,
        CREATE_STATE,
        RESET_STATE
    }

    private class EffectEntry {
        private String tag;
        private int index;
        private String filePath;
        private int effectId;
        private FilterState state;
        private int lastResult;
    }

    private IPreProcessListener listener;

    /**
     * Fixed face points passed when there is no external frame data. This set is used for portrait
     * frames, and the other set for landscape.
     */
    private final float facePointsPrimary[] = new float[]{
            0.3783299f, 0.4481389f, 0.38033468f, 0.45937306f, 0.38267797f, 0.470578f,
            0.3859322f, 0.481699f, 0.39000008f, 0.49273866f, 0.39490762f, 0.5036578f,
            0.40121874f, 0.5143665f, 0.40965194f, 0.52454317f, 0.4207021f, 0.53395236f, 0.43449098f, 0.542074f,
            0.4503974f, 0.54902625f, 0.4676779f, 0.55492926f, 0.4861763f, 0.5598208f, 0.5053232f, 0.56358594f,
            0.52528226f, 0.56601846f, 0.545682f, 0.5667489f, 0.5658899f, 0.56594265f, 0.5822209f, 0.56355965f,
            0.597283f, 0.5595044f, 0.6104485f, 0.5538593f, 0.6218553f, 0.5470726f, 0.6319448f, 0.53963065f,
            0.64075977f, 0.5317266f, 0.64796764f, 0.52323496f, 0.6533689f, 0.51421964f, 0.6572754f, 0.5049623f,
            0.66004705f, 0.4955756f, 0.6621234f, 0.48608607f, 0.6635395f, 0.47658834f, 0.66388017f, 0.4670044f,
            0.6627766f, 0.45745412f, 0.66033417f, 0.4479703f, 0.6573656f, 0.43860206f,
            0.4255925f, 0.4177904f, 0.44659987f, 0.4071285f, 0.47141385f, 0.40389094f, 0.4965995f, 0.40464383f,
            0.52039593f, 0.40790367f, 0.5784631f, 0.40902424f, 0.5970696f, 0.40621614f, 0.6158809f, 0.40554324f,
            0.63358444f, 0.40779448f, 0.6482744f, 0.41704732f, 0.55546045f, 0.43318456f, 0.55897355f, 0.44342202f,
            0.5625317f, 0.4535717f, 0.56604314f, 0.463868f, 0.52624273f, 0.48365802f, 0.5448737f, 0.48333746f,
            0.5635529f, 0.48317283f, 0.5783836f, 0.48313016f, 0.5926233f, 0.48203105f, 0.4501503f, 0.43715483f,
            0.4641527f, 0.43192863f, 0.49736494f, 0.43175727f, 0.5101833f, 0.4378658f, 0.49537727f, 0.44065294f,
            0.46434712f, 0.44087178f, 0.58574194f, 0.43802938f, 0.5954714f, 0.43234557f, 0.6233322f, 0.4320166f,
            0.6345672f, 0.437189f, 0.6233942f, 0.44056216f, 0.59775484f, 0.44066486f, 0.44784683f, 0.4148158f,
            0.47222486f, 0.41280168f, 0.49695846f, 0.41349596f, 0.5203246f, 0.41548023f, 0.5798219f, 0.4162325f,
            0.59829944f, 0.41461188f, 0.6166906f, 0.41398495f, 0.633972f, 0.4151658f, 0.48071802f, 0.42994732f,
            0.47995207f, 0.44190836f, 0.48019087f, 0.43654212f, 0.60930055f, 0.43043923f, 0.61065805f, 0.4416253f,
            0.61003983f, 0.43661585f,
            0.53292966f, 0.4355444f, 0.57065785f, 0.43559495f,
            0.5258201f, 0.4637436f, 0.5877376f, 0.46265563f, 0.5147546f, 0.47579306f, 0.59957737f, 0.47469988f,
            0.5084598f, 0.5143722f, 0.53054714f, 0.5042134f, 0.55536836f, 0.49820766f, 0.56714356f, 0.49773997f,
            0.5781024f, 0.49696016f, 0.59634215f, 0.5031259f, 0.6085195f, 0.5131235f, 0.59832156f, 0.5179404f,
            0.5821847f, 0.5224041f, 0.5666857f, 0.52387893f, 0.5459474f, 0.5231123f, 0.52071977f, 0.51798135f,
            0.5161898f, 0.51382416f, 0.5410154f, 0.51040107f, 0.5668808f, 0.5093938f, 0.5848938f, 0.5096954f,
            0.6018912f, 0.51254606f, 0.5844668f, 0.5101353f, 0.5665585f, 0.51005983f, 0.5410537f, 0.5108182f,
            0.48019266f, 0.43653432f, 0.6100543f, 0.43662137f,
    };

    private final float facePointsSecondary[] = new float[]{
            0.42341393f, 0.5680002f, 0.42361322f, 0.5901095f, 0.4242014f, 0.61214364f, 0.42541498f, 0.6341136f, 0.4274524f, 0.655838f,
            0.43011492f, 0.6773742f, 0.43355155f, 0.6986362f, 0.43788806f, 0.7190461f, 0.44341105f, 0.73835075f, 0.45058164f, 0.7559601f,
            0.45913863f, 0.77133995f, 0.46870756f, 0.7845768f, 0.4791685f, 0.7953766f, 0.4904832f, 0.80367786f, 0.502333f, 0.80906576f,
            0.51458883f, 0.811862f, 0.52692664f, 0.8124578f, 0.53984255f, 0.81098974f, 0.5526365f, 0.8079938f, 0.5652235f, 0.8028797f,
            0.57751715f, 0.7952598f, 0.5890927f, 0.7851101f, 0.59974444f, 0.7726198f, 0.6093129f, 0.7577069f, 0.61746585f, 0.74018455f,
            0.62388355f, 0.7204266f, 0.6286227f, 0.6992454f, 0.6319609f, 0.6770249f, 0.63438976f, 0.65451545f, 0.63617355f, 0.6314777f,
            0.63745326f, 0.6083173f, 0.6381731f, 0.5850853f, 0.63863975f, 0.561874f,
            0.44138584f, 0.46196693f, 0.4539996f, 0.43124393f, 0.4692901f, 0.42309433f, 0.4854185f, 0.42392045f,
            0.5014552f, 0.42981312f, 0.5429698f, 0.42768258f, 0.5598265f, 0.41961938f, 0.57713807f, 0.41693228f,
            0.593944f, 0.42358106f, 0.6089988f, 0.45294142f,
            0.52198666f, 0.4913025f, 0.5218257f, 0.51016414f,
            0.5216605f, 0.52914107f, 0.5215608f, 0.54849803f, 0.49832925f, 0.6044002f, 0.5104865f, 0.60062295f,
            0.5228676f, 0.59903944f, 0.5360551f, 0.59880406f,
            0.5491659f, 0.60124975f, 0.45507878f, 0.50444597f, 0.46435356f, 0.49072298f, 0.48758492f, 0.48939717f,
            0.49614754f, 0.5033348f, 0.48614246f, 0.5105117f, 0.46480632f, 0.5118202f, 0.5513384f, 0.4998008f,
            0.56011254f, 0.48483488f, 0.58415264f, 0.48365802f, 0.59434515f, 0.4958268f, 0.5843731f, 0.5044753f,
            0.5620785f, 0.50561523f,
            0.45449096f, 0.45142224f, 0.46962124f, 0.4461252f, 0.4856102f, 0.44650286f, 0.501532f, 0.44982722f,
            0.5434259f, 0.44792992f, 0.56015396f, 0.4423199f, 0.5773735f, 0.43998608f, 0.59394443f, 0.44393066f,
            0.47601786f, 0.4855317f, 0.47549215f, 0.51372534f, 0.47575313f, 0.5012264f, 0.57209724f, 0.47966182f,
            0.57328993f, 0.50772417f, 0.5727299f, 0.49531147f, 0.5091172f, 0.49719647f, 0.5366929f, 0.49542907f,
            0.49917108f, 0.5556314f, 0.5469803f, 0.5524634f, 0.4917315f, 0.58624154f, 0.5558664f, 0.5817471f,
            0.48595315f, 0.6832505f, 0.49765855f, 0.65235025f, 0.5145699f, 0.63439685f,
            0.5233784f, 0.6353452f, 0.53209114f, 0.6339821f, 0.55121726f, 0.6487946f, 0.5663563f, 0.6776139f, 0.553946f,
            0.68969536f, 0.54000443f, 0.6981479f, 0.5250128f, 0.70151395f, 0.51110566f, 0.70017546f,
            0.49794555f, 0.6938824f, 0.48978394f, 0.6813012f, 0.50638235f, 0.6691768f, 0.5240678f, 0.66559094f, 0.5435566f, 0.6664959f,
            0.5622264f, 0.67623615f, 0.543584f, 0.66713417f, 0.52423465f, 0.666444f, 0.5065262f, 0.66974807f, 0.47571316f, 0.50124806f,
            0.57273895f, 0.49527583f
    };

    private int engineHandle;
    private ArrayList<EffectEntry> effectEntries;

    private ElbeDex.OF_FrameData frameData;
    private boolean useArJoyPK;
    private ElbeDex.OF_EffectInfo effectInfo = null;


    public ARJoyPKRender(int engineHandle) {
        frameData = new ElbeDex.OF_FrameData();
        useArJoyPK = false;
        this.engineHandle = engineHandle;
        effectEntries = new ArrayList<>();
        effectInfo = new ElbeDex.OF_EffectInfo();
        // A single face slot is filled in before each frame, so applyEffect can set face points
        // without allocating.
        frameData.faceFrameDataArr = new ElbeDex.OF_FaceFrameData[1];
        frameData.faceFrameDataArr[0] = new ElbeDex.OF_FaceFrameData();
    }

    public void destroy(){
        for(EffectEntry entry: effectEntries){
            if(entry.effectId != 0)
                ElbeDex.destroyEffect(this.engineHandle, entry.effectId);
        }
        effectEntries.clear();
    }

    public void setListener(IPreProcessListener processListener) {
        this.listener = processListener;
    }


    /**
     * A null path is ignored. A new tag adds an entry waiting for creation. A known tag is marked
     * for reload instead. In both cases lastResult is set to 2, so the next frame reports its
     * result to the listener.
     */
    public void setJoyPkEffect(String effectPath, int state, String animationTag) {
        YMFLog.info(this,"[Beauty] index: " + state + " ,tag: " + animationTag + " ,filePath: " + effectPath);
        if (effectPath != null) {
            EffectEntry findedEntry = null;
            useArJoyPK = true;
            for (final EffectEntry entry : effectEntries) {
                if (entry.tag.equals(animationTag)) {
                    findedEntry = entry;
                    break;
                }
            }
            if (findedEntry == null) {
                findedEntry = new EffectEntry();
                findedEntry.effectId = 0;
                findedEntry.state = FilterState.CREATE_STATE;
                effectEntries.add(findedEntry);
            }else if (findedEntry.effectId != 0) {
                findedEntry.state = FilterState.RESET_STATE;
            }else{
                findedEntry.state = FilterState.CREATE_STATE;
            }

            findedEntry.tag = animationTag;
            findedEntry.index = state;
            findedEntry.lastResult = 2;
            findedEntry.filePath = effectPath;

            YMFLog.info(this,"[Beauty] filePath: " + effectPath + " ,state: " + findedEntry.state);
        }
    }

    /**
     * This only marks the entry; the effect is destroyed and removed on the next applyEffect.
     */
    public void removeJoyPkEffectWithTag(String tag) {
        YMFLog.info(this,"[Beauty]removeJoyPkEffectWithTag,tag: " + tag);
        for (EffectEntry entry : effectEntries) {
            if (entry.tag.equals(tag)) {
                entry.state = FilterState.DELETE_STATE;
                break;
            }
        }
    }

    /**
     * Entries already marked for deletion still count until the next sync removes them.
     */
    public boolean isAnimationTagExist(String tag){
        YMFLog.info(this,"[Beauty]isAnimationTagExist,tag: " + tag);
        for (final EffectEntry entry : effectEntries) {
            if (entry.tag.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    public boolean isUseArJoyPK(){
        return useArJoyPK;
    }

    /**
     * When the list is empty after sync, useArJoyPK is cleared. Each effect renders input to
     * output, and the two are then swapped, so the next effect reads the previous result.
     */
    public void applyEffect(GLTexture input, GLTexture output, int width, int height, OF.OF_FrameData frameData, boolean useExternalFrameData){
        syncEffects();
        if(effectEntries.size() > 0){
            if (height > width) {//竖屏
                this.frameData.faceFrameDataArr[0].facePoints = facePointsPrimary;
                this.frameData.faceFrameDataArr[0].openMouthIntensity = 0;
            } else {
                this.frameData.faceFrameDataArr[0].facePoints = facePointsSecondary;
                this.frameData.faceFrameDataArr[0].openMouthIntensity = 0;
            }
            for (EffectEntry entry : effectEntries) {
                if( entry.effectId != 0){
                    int result = 0;
                    if (!useExternalFrameData) {
                        ElbeDexWrapper.checkTextureId(input, output);
                        ElbeDex.prepareFrameData(engineHandle, width, height, this.frameData);
                        result = ElbeDex.applyEffect(engineHandle, entry.effectId, input.getTextureId(), GLES20.GL_TEXTURE_2D, output.getTextureId(), GLES20.GL_TEXTURE_2D, 0, 0, width, height, this.frameData);
                        ElbeDexWrapper.swap(input, output);
                    } else {
                        ElbeDexWrapper.checkTextureId(input, output);
                        ElbeDex.OF_FrameData orangeFrame = FrameDataConverter.wrapperOF2ElbeDex(frameData);
                        result = ElbeDex.applyEffect(engineHandle, entry.effectId, input.getTextureId(), GLES20.GL_TEXTURE_2D, output.getTextureId(), GLES20.GL_TEXTURE_2D, 0, 0, width, height, orangeFrame);
                        ElbeDexWrapper.swap(input, output);
                    }

                    // The callback fires on the first frame after a create or reset (lastResult 2)
                    // and on every nonzero result. Repeated zero results stay silent.
                    if (entry.lastResult == 2 || result != 0) {
                        YMFLog.info(this,"[Beauty] ArJoyPkRender animation tag: " + entry.tag + " , index: " + entry.index + " ,state: " + result);
                        if(listener != null)
                            listener.animationCallbackBlock(entry.tag, entry.index, result);
                    }
                    entry.lastResult = result;

                    // Result 7 marks the entry for removal at the next sync, not during this loop,
                    // which iterates the list and so cannot remove from it.
                    if (result == 7) {
                        entry.state = FilterState.DELETE_STATE;
                    }

                }
            }
        } else {
            useArJoyPK = false;
        }
    }


    /**
     * The order matters: creations first, then reloads, then removals. This lets a failed reload
     * be removed in the same pass, and the list is then sorted so effects run in ascending index
     * order.
     */
    private void syncEffects(){
        for (EffectEntry entry : effectEntries) {
            if (entry.state == FilterState.CREATE_STATE) {
                // The path must contain '/'. Otherwise lastIndexOf returns -1 and substring
                // throws. The directory is passed as the effect's resource base.
                String baseDir = entry.filePath.substring(0, entry.filePath.lastIndexOf("/"));
                if (entry.effectId == 0) {
                    entry.state = FilterState.NORMAL_STATE;
                    entry.effectId = ElbeDex.createEffectFromFile(engineHandle, entry.filePath, baseDir);
                    // A failed creation (id 0) is removed in this pass, as a failed reload is.
                    if (entry.effectId == 0) {
                        entry.state = FilterState.DELETE_STATE;
                    }
                    entry.lastResult = 2;
                    // Effects whose reported version is below 4 get mirror mode 2. This is skipped
                    // if the info query fails.
                    if (ElbeDex.getEffectInfo(engineHandle, entry.effectId, effectInfo) == 0) {
                        if (effectInfo.version < 4) {
                            ElbeDex.setEffectMirrorMode(engineHandle, entry.effectId, 2);
                        }
                    }
                }
            }
        }

        for (EffectEntry entry : effectEntries) {
            if (entry.state == FilterState.RESET_STATE) {
                String baseDir = entry.filePath.substring(0, entry.filePath.lastIndexOf("/"));
                if (entry.effectId != 0) {
                    // A failed reload marks the entry for deletion rather than keeping the old
                    // effect.
                    int result = ElbeDex.updateEffectFromFile(engineHandle, entry.effectId, entry.filePath, baseDir);
                    if (result != 0) {
                        entry.state = FilterState.DELETE_STATE;
                        YMFLog.error(this,"[Beauty] reset effect failed, result = " + result + " ,index:" + entry.index + " ,tag:" + entry.tag);
                    } else {
                        entry.state = FilterState.NORMAL_STATE;
                    }
                    entry.lastResult = 2;
                }
            }
        }

        // Iterating backwards keeps the remaining indices valid while removing.
        for (int i = effectEntries.size() - 1; i >= 0; i--) {
            EffectEntry entry = effectEntries.get(i);
            if (entry.state == FilterState.DELETE_STATE) {
                // An entry can get here with effectId 0, for example if it is removed before it is
                // ever created. destroyEffect is then called with 0.
                ElbeDex.destroyEffect(engineHandle, entry.effectId);
                entry.effectId = 0;
                effectEntries.remove(i);
            }
        }

        Collections.sort(effectEntries, new Comparator<EffectEntry>() {
            @Override
            public int compare(final EffectEntry e1, final EffectEntry e2) {
                // The comparator never returns 0, so entries with equal indices have no stable
                // order between them, and the comparator breaks the sort contract.
                return e1.index > e2.index ? 1 : -1;
            }
        });
    }



}
