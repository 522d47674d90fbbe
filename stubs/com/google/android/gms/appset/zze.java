// Stand-in for Play services' app set features: the feature the app set id call needs.
package com.google.android.gms.appset;

import common.Feature;

public final class zze {
    public static final Feature zza = new Feature("app_set_id", 1L);
    public static final Feature[] zzb = {zza};
}
