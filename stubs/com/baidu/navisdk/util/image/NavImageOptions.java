// Stand-in for the navigation engine's image load options: the drawables shown for an empty url and a failed load.
package com.baidu.navisdk.util.image;

public class NavImageOptions {
    public final int failImage;
    public final int emptyImage;

    private NavImageOptions(Builder b) {
        failImage = b.failImage;
        emptyImage = b.emptyImage;
    }

    public static class Builder {
        private int failImage;
        private int emptyImage;

        public Builder setFailImage(int resId) {
            failImage = resId;
            return this;
        }

        public Builder setEmptyImage(int resId) {
            emptyImage = resId;
            return this;
        }

        public NavImageOptions build() {
            return new NavImageOptions(this);
        }
    }
}
