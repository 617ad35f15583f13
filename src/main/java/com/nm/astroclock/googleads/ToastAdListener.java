/*
 * Shows the given view when an ad loads and hides it when loading fails. The persistent flag
 * chooses INVISIBLE, which keeps the view's layout space, over GONE, which collapses it. A null
 * view makes both callbacks do nothing.
 */
package com.nm.astroclock.googleads;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
    private final View mView;
    private final boolean mPersistent;

    public ToastAdListener(View view, boolean persistent) {
        mView = view;
        mPersistent = persistent;
    }

    @Override
    public void onAdLoaded() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (mView != null) {
            mView.setVisibility(mPersistent ? View.INVISIBLE : View.GONE);
        }
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }
}
