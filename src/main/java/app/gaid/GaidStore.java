/*
 * Lazily created singleton that caches an advertising ID string in memory. getGaid reads from
 * persisted storage while the cache is empty, and saveGaid writes non-empty values to that
 * storage. setGaid only changes the cache, so a value set there is not persisted unless saveGaid
 * is also called.
 */
package app.gaid;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.c_2;
import com.bytedance.sdk.openadsdk.core.m_2;

public class GaidStore {
    /**
     * 谷歌广告ID的存储对象
     */

    private static volatile GaidStore instance;

    private GaidStore() {
    }

    public static GaidStore getInstance() {
        // Double-checked locking: the volatile field ensures other threads see a fully constructed
        // instance.
        if (instance == null) {
            synchronized (GaidStore.class) {
                if (instance == null) {
                    instance = new GaidStore();
                }
            }
        }
        return instance;
    }

    private String gaid = "";

    /**
     * 获取谷歌广告ID
     */
    public String getGaid() {
        if (!m_2.c().p("gaid")) {
            return "";
        }
        /**
         * 先从内存读取，内存中还没有时再从存储中读取
         */
        if (TextUtils.isEmpty(gaid)) {
            gaid = c_2.a(m_2.a()).b("gaid", "");
            return gaid;
        } else {
            return gaid;

        }

    }

    /**
     * 赋值谷歌广告ID
     */
    public void setGaid(String gaid) {
        this.gaid = gaid;

    }

    /**
     * 将非空的谷歌广告ID保存到存储中
     */
    public static void saveGaid(String gaid) {
        if (TextUtils.isEmpty(gaid)) {
            return;
        }

        c_2.a(m_2.a()).a("gaid", gaid);

    }
}
