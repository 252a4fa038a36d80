// Replacement for ConvenientBanner's page holder (com.bigkoo.convenientbanner): shows one page's data in the page view.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
    }

    public abstract void updateUI(T data);
}
