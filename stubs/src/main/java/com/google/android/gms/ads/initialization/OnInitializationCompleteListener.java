// Stand-in for the ads SDK's OnInitializationCompleteListener, which no registry here serves.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
