// Stand-in for the bundled ad-SDK wrapper's init callback (package ads): App.init reports to it.
package com.pelrorex.speakerbooster.volumebooster.ads;

public interface InitListener {
    void onInitialized();
}
