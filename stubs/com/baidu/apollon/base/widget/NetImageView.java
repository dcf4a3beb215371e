// Stand-in for the wallet SDK's image view that loads a picture from a URL; nothing is fetched, the view is cleared.
package com.baidu.apollon.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NetImageView extends ImageView {

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        setImageDrawable(null);
    }
}
