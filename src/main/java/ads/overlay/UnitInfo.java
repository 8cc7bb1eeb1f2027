package ads.overlay;

/**
 * 广告单元信息类
 * 存储广告单元的基本信息和配置
 */
public class UnitInfo {
    // 广告单元ID
    public String id;
    // 广告标题
    public String title;
    // 广告副标题
    public String subtitle;
    // 广告类型
    public String type;
    // 广告子类型
    public String subType;
    // 广告URL
    public String url = "";
    // 包名
    public String packageName;
    public long startTime;
    public long endTime;
    public int sortOrder;
}
