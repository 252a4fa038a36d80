// Replacement for ConvenientBanner's click listener (com.bigkoo.convenientbanner): the position in the page data of the clicked page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
