// Stand-in for the DCloud uni-app mini-program runtime (io.dcloud.feature.sdk.DCSDKInitConfig): the host's init options.
package io.dcloud.feature.sdk;

import java.util.ArrayList;
import java.util.List;

public class DCSDKInitConfig {
    public final boolean capsule;
    public final boolean enableBackground;
    public final String menuDefFontSize;
    public final String menuDefFontWeight;
    public final List<MenuActionSheetItem> menuActionSheetItems;

    private DCSDKInitConfig(Builder b) {
        capsule = b.capsule;
        enableBackground = b.enableBackground;
        menuDefFontSize = b.menuDefFontSize;
        menuDefFontWeight = b.menuDefFontWeight;
        menuActionSheetItems = new ArrayList<>(b.menuActionSheetItems);
    }

    public static class Builder {
        private boolean capsule = true;
        private boolean enableBackground;
        private String menuDefFontSize;
        private String menuDefFontWeight;
        private final List<MenuActionSheetItem> menuActionSheetItems = new ArrayList<>();

        public Builder setCapsule(boolean capsule) {
            this.capsule = capsule;
            return this;
        }

        public Builder setEnableBackground(boolean enableBackground) {
            this.enableBackground = enableBackground;
            return this;
        }

        public Builder setMenuDefFontSize(String size) {
            this.menuDefFontSize = size;
            return this;
        }

        public Builder setMenuDefFontWeight(String weight) {
            this.menuDefFontWeight = weight;
            return this;
        }

        public Builder setMenuActionSheetItems(List<MenuActionSheetItem> items) {
            menuActionSheetItems.clear();
            if (items != null) menuActionSheetItems.addAll(items);
            return this;
        }

        public DCSDKInitConfig build() {
            return new DCSDKInitConfig(this);
        }
    }
}
