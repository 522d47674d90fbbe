// Stand-in for Play services' AppSetIdClient: hands out the app set id.
package com.google.android.gms.appset;

import com.google.android.gms.tasks.Task;

public interface AppSetIdClient {
    Task getAppSetIdInfo();
}
