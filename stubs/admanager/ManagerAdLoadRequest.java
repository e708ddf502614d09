// Stand-in for a Google Mobile Ads SDK type: an Ad Manager ad request as app.ads' load tasks read it.
package admanager;

import adrequest.AdLoadRequest;

public interface ManagerAdLoadRequest extends AdLoadRequest {
}
