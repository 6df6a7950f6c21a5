package adrequest;

import android.location.Location;
import android.os.Bundle;

import java.util.List;

/** Stand-in for the ads SDK's parcel of an ad request; it keeps the values in field order. */
public final class AdRequestParcel {
    public final Object[] values;

    public AdRequestParcel(int version, long birthday, Bundle extras, int gender, List keywords,
            boolean testDevice, int childDirected, boolean manualImpressions, String publisherProvidedId,
            Object searchParams, Location location, String contentUrl, Bundle networkExtras,
            Bundle customTargeting, List categoryExclusions, String requestAgent, String requestPackage,
            boolean designedForFamilies, Object consent, int tagForUnderAge, String maxAdContentRating,
            List neighboringContentUrls, int timeout, String requestId) {
        values = new Object[] {version, birthday, extras, gender, keywords, testDevice, childDirected,
                manualImpressions, publisherProvidedId, searchParams, location, contentUrl, networkExtras,
                customTargeting, categoryExclusions, requestAgent, requestPackage, designedForFamilies,
                consent, tagForUnderAge, maxAdContentRating, neighboringContentUrls, timeout, requestId};
    }
}
