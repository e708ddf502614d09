// Stand-in for a Google Mobile Ads SDK type: an ad request as app.ads' load tasks read it.
package adrequest;

public interface AdLoadRequest {
    Object getInternalRequest();
}
