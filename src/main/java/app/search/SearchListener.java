package app.search;

import com.garneto.bluetooth.domain.KeyCategory;
import com.garneto.bluetooth.domain.SectionWrapKeys;

/**
 * Called from the search thread, not from the main thread.
 */
public interface SearchListener {
    /**
     * 新增一个分段
     * @param section 分段数据
     */
    void onAddSection(SectionWrapKeys section);

    /**
     * 删除一个分段
     * @param category 已删除分段的钥匙类别
     */
    void onRemoveSection(KeyCategory category);

    /**
     * 设备数据更新
     * @param section 更新的设备数据
     */
    void onDeviceChange(SectionWrapKeys section);

    /**
     * 分段顺序更新
     */
    void onSectionOrderChange();
}
