// Stand-in for the DCloud uni-app mini-program runtime (io.dcloud.feature.sdk.MenuActionSheetItem): one capsule-menu entry.
package io.dcloud.feature.sdk;

public class MenuActionSheetItem {
    public final String title;
    public final String id;

    public MenuActionSheetItem(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
