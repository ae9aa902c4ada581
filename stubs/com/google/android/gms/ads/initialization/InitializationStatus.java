// Stand-in for Google's ads SDK initialization status (an ad service, not rebuilt here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
