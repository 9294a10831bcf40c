package com.talvelor.applock.locker.data.network;

import android.net.Uri;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.talvelor.applock.locker.data.model.ErrorObj;
import com.talvelor.applock.locker.data.model.LinkMoreApps;
import com.talvelor.applock.locker.data.network.core.ApiListener;
import com.talvelor.applock.locker.utils.Configs;
import com.talvelor.applock.locker.utils.Constants;

import org.json.JSONObject;

/**
 * Asks the link-to-apps API at Configs.BASE_URL_LINK_TO_APP for the more-apps link of an app id,
 * with a GET of "?app_id=...". The listener is called on the main thread.
 */
public class ApiLinkToAppHelper {
    private static ApiLinkToAppHelper sInstance;

    public static synchronized ApiLinkToAppHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ApiLinkToAppHelper();
        }
        return sInstance;
    }

    /**
     * An answer without a "moreapp" value, an error status or no answer at all ends in onFailure.
     */
    public void getMoreAppsPackage(String appId, final ApiListener<LinkMoreApps> listener) {
        AndroidNetworking.get(Configs.BASE_URL_LINK_TO_APP + "?" + Constants.ApiKey.APP_ID + "=" + Uri.encode(appId))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String moreapp = response.optString("moreapp", "");
                        if (moreapp.isEmpty()) {
                            listener.onFailure(new ErrorObj("No moreapp in the answer: " + response));
                            return;
                        }
                        LinkMoreApps linkMoreApps = new LinkMoreApps();
                        linkMoreApps.moreapp = moreapp;
                        listener.onSuccess(linkMoreApps);
                    }

                    @Override
                    public void onError(ANError anError) {
                        listener.onFailure(new ErrorObj(anError.getErrorDetail()));
                    }
                });
    }
}
