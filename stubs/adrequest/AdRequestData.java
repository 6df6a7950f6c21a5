package adrequest;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for the ads SDK's ad request values. */
public final class AdRequestData {
    public Date birthday;
    public int gender = -1;
    public Set keywords = new HashSet();
    public Set<String> testDevices = new HashSet<>();
    public Bundle networkExtras = new Bundle();
    public Bundle customTargeting = new Bundle();
    public boolean designedForFamilies;
    public int childDirectedTreatment = -1;
    public Collection contentUrls = new ArrayList();
    public Collection exclusions = new ArrayList();
    public int requestTimeout = 60000;
}
