// Replacement for ConvenientBanner's holder creator (com.bigkoo.convenientbanner): the page layout and the holder for it.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    /** The holder of a page view inflated from getLayoutId(). */
    Holder createHolder(View itemView);

    int getLayoutId();
}
