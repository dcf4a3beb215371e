/*
 * Immutable, serializable value that pairs a disclaimer kind with a layout id; the constructor is
 * package-private, so only code in this package creates instances.
 */
package com.baidu.navisdk.ui.disclaimer.control;

import java.io.Serializable;

public class Disclaimer implements Serializable {
    private final Type mType;
    private final int mLayoutId;

    Disclaimer(Type type, int layoutId) {
        this.mType = type;
        this.mLayoutId = layoutId;
    }

    public Type getType() {
        return mType;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public enum Type {

        /**
         * Sole constant; getName returns the lowercase label passed here.
         */
        INTERNATIONAL("international");

        String mName;

        Type(String name) {
            this.mName = name;
        }

        public String getName() {
            return mName;
        }
    }
}
