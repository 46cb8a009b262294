// Stand-in for the AdTiming mediation SDK, an ad service that no registry serves: told when init ends.
package com.adtiming.mediationsdk;

import com.adtiming.mediationsdk.utils.error.AdTimingError;

public interface InitCallback {
    void onSuccess();

    void onError(AdTimingError error);
}
