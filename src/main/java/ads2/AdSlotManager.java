/*
 * Keeps an ordered list of interstitial slots built from JSON config, shows the first slot able to
 * show, and tracks when a pass over the list has finished so loop counts can be reset. loadSlots
 * replaces the list and wires each slot to a SlotListenerRelay, which forwards events to the
 * listener given to setListener. showAd walks the list in order, and the relay calls resetLoops
 * when an ad closes. All of this state lives in one lazily created instance shared by every
 * caller.
 */
package ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ads5.InterstitialAd2;
import ads5.InterstitialAdListener;
import app.prefs.AppContext;
import codec.StringDecoder;
import timing.TimedAd;

/**
  * 广告位管理
  */
public class AdSlotManager {

    /** LogCat 标记 */
    private final String TAG = StringDecoder.decode(new byte[0], "") ;
    /**
     * Created by getInstance on its first call; there is no locking around the creation.
     */
    private static AdSlotManager instance ;
    /**
     * Given to every slot built in loadSlots; it forwards slot events to externalListener and
     * calls resetLoops on close.
     */
    private InterstitialAdListener internalListener ;
    /** 外部注册监听器 */
    private InterstitialAdListener externalListener = null ;
    /** 广告位配置表*/
    private List<InterstitialAd2> slots = null ;
    /** 循环展示广告 */
    private boolean loopEnabled;

    private AdSlotManager(){
        slots = new ArrayList<InterstitialAd2>() ;
        internalListener = new SlotListenerRelay(this) ;
    }
    /**
     * 判断业务前提，当前是否满足广告请求的前提条件
     *
     * <p>前提：AppContext已经完成初始化</p>
     */
    private boolean canLoad(){
        return AppContext.isInitialized() ;
    }


    /**
     * 重置所有广告位的循环计数
     *
     */
    final void resetLoops() {
        // Does nothing unless the last showAd call finished a pass, since showAd sets loopEnabled
        // only then.
        if(loopEnabled && slots != null && slots.size() > 0){
            for (int i = 0 ; i < slots.size() ; i++){
                slots.get(i).resetLoopCount();
            }
        }
    }

    /**
     * 获取AdSlotManager单例
     *
     * @return AdSlotManager 广告位管理器单例
     */
    public static AdSlotManager getInstance(){
        if(instance == null)
            instance = new AdSlotManager() ;
        return instance ;
    }
    /**
     * slotInfo is not consulted; the method returns true as soon as any slot reports available,
     * and false for an empty list.
     */
    public boolean hasAdFor(String slotInfo){
        boolean available = false ;
        if(slots != null && slots.size() > 0){
            for (int i = 0 ; i < slots.size() ; i++){
                available = slots.get(i).isAvailable();
                if(available){
                    return available ;
                }
            }
        }
        return available ;
    }

    public void setListener(InterstitialAdListener listener){
        this.externalListener = listener ;
    }
    /**
     * Replaces the slot list. A null or empty array, or any exception outside a single entry's
     * parsing, leaves it empty. Each entry supplies an sdk name, a maximum and a loop count, and
     * the array order becomes the show order.
     */
    public void loadSlots(JSONArray config){
        Log.v(TAG, StringDecoder.decode(new byte[0], ""));
        try{
            if(config != null && config.length() > 0){
                this.slots.clear();
                int index = 0;
                while (index < config.length()){
                    JSONObject slotConfig = config.optJSONObject(index);
                    String sdk = StringDecoder.decode(new byte[0], "") ;
                    // -1 stays when a key is absent or unparsable, and it is passed to the slot
                    // unchanged.
                    int maximum = -1;
                    int loops = -1;
                    // A non-object entry gives a null slotConfig; the resulting exception is
                    // caught here and the defaults are kept.
                    try {
                        if (slotConfig.opt(StringDecoder.decode(new byte[0], "")) != null)
                            sdk = slotConfig.opt(StringDecoder.decode(new byte[0], "")).toString();
                        try {
                            // Parsing through Double accepts values such as "3.0"; the cast drops
                            // the fraction, so 3.5 becomes 3.
                            if (slotConfig.opt(StringDecoder.decode(new byte[0], "")) != null)
                                maximum = (int) Double.parseDouble(slotConfig.opt(StringDecoder.decode(new byte[0], "")).toString());
                        } catch (NumberFormatException e) {
                            maximum = -1;
                        }
                        try {
                            if (slotConfig.opt(StringDecoder.decode(new byte[0], "")) != null)
                                loops = (int)Double.parseDouble(slotConfig.opt(StringDecoder.decode(new byte[0], "")).toString());
                        } catch (NumberFormatException e) {
                            loops = -1;
                        }
                        Log.v(TAG, StringDecoder.decode(new byte[0], "") + sdk + StringDecoder.decode(new byte[0], "") + maximum + StringDecoder.decode(new byte[0], "") + loops);
                    } catch (Exception e) {
                        // 读取单条配置失败时沿用已读到的值继续
                    }
                    // Only entries whose sdk equals one fixed decoded name become TimedAd slots;
                    // all others are skipped silently.
                    if(TextUtils.equals(sdk, StringDecoder.decode(new byte[0], ""))){
                        TimedAd slot = new TimedAd(AppContext.getContext(), sdk);
                        slot.setMaxImpressions(maximum);
                        slot.setMaxLoops(loops);
                        slot.setInterstitialAdListener(internalListener);
                        this.slots.add(slot);
                    }
                    index ++;
                }
            }else{
                this.slots.clear();
            }
        }catch(Exception exception){
            // A failure here drops every slot, including those already added for earlier entries.
            this.slots.clear();
        }

        // resetCounts runs only once AppContext is initialized; before that the slots are added
        // without it.
        if(canLoad()) {
            // 检验和更新广告位的状态
            if (slots != null && slots.size() > 0) {
                for (int i = 0; i < slots.size(); i++) {
                    slots.get(i).resetCounts();
                }
            }
        }
    }
    /**
     * 显示广告
     *
     * <p>按顺序显示第一个可展示的广告位</p>
     */
    public void showAd(Activity activity, String slotInfo){
        // The first slot whose canShow is true is loaded and the scan stops; loopFinished records
        // whether this call completed a pass.
        boolean shown = false ;
        boolean loopFinished = false ;
        if (slots != null && slots.size() > 0){
            int length = slots.size() ;
            // For example, with slots A, B and C, where A and B are limited and C can show and
            // shouldShow, the scan reaches C at i = 2 = length - 1 and sets loopFinished. If A can
            // show instead, it is loaded at i = 0 and no pass is marked.
            for(int i = 0 ; i < length ; i++) {
                InterstitialAd2 adSlot = slots.get(i);
                if (adSlot.canShow()) {
                    // 标识是否展示过
                    shown = true;
                    // 标识是否循环完成一圈了
                    if (adSlot.shouldShow()) {
                        // 遍历到最后一个元素，而且可以展示，表示完成一次遍历，loopCount归0
                        if (i == length - 1) {
                            loopFinished = true;
                        }
                    }
                    adSlot.loadAd(activity, slotInfo);
                    break;
                }else{
                    if(adSlot.isLimited()) {
                        // 遍历到最后一个元素，而且广告展示受限，表示完成一次遍历，loopCount归0
                        if (i == length - 1) {
                            loopFinished = true;
                        }
                    }else{
                        // A slot that can't show and isn't limited marks the pass finished
                        // whatever its position, and the scan goes on to later slots.
                        loopFinished = true ;
                    }
                }

            }
            if (!shown) Log.v(TAG, StringDecoder.decode(new byte[0], ""));
            // Cleared on every call with slots, so the resetLoops triggered by the next close acts
            // only after a finished pass.
            loopEnabled = false ;
            if (loopFinished) {
                loopEnabled = true;
                // 重置所有的广告的展示次数，顺序进行
                for(int i = 0 ; i < slots.size() ; i++){
                    InterstitialAd2 slot = slots.get(i);
                    slot.resetLoopCount();
                    // Every slot, including the one just loaded, gets its loop count cleared and
                    // its pending-reset flag set.
                    slot.setResetPending(true);
                }
            }
        }
    }
    /**
     * After this, showAd and hasAdFor find nothing until loadSlots runs again.
     */
    public void init(){
        this.slots.clear();
    }

    /**
     * SlotListenerRelay reads this on each event, so a listener set later still receives events
     * from slots built earlier.
     */
    public InterstitialAdListener getListener(){
        return this.externalListener ;
    }
}
