/*
 * Builds one RegisterDevice request from the device id, a fixed platform name and the saved
 * notifications switch, then fires it. Nothing waits on the reply or acts on it.
 */
package au.com.dormetra.m.settings;

import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.core.CommonUtils;
import au.com.dormetra.network.ApiRequest;
import au.com.dormetra.response.BaseResponse;

import java.util.HashMap;

/**
 * Registers this device with the store server for notifications, or unregisters it, as the
 * stored notifications switch says (RegisterDevice). The reply is not read.
 */
public class NotificationRegistrar
{
    /**
     * This activity is the context the request runs in. It also supplies the preferences, which
     * are read again on each update.
     */
    private final BaseActivity activity;

    public NotificationRegistrar(final BaseActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Sends the device id as the device's token, the platform and the switch's stored state;
     * country and language are added by the request, as for every GET.
     */
    public void update() {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("deviceToken", CommonUtils.getDeviceId());
        params.put("platform", "Android");
        // The switch is read when update is called, so calling update after the switch is saved
        // sends the new state.
        params.put("enabled", this.activity.getPreferences().getNotificationEnabled());
        // No callback is passed, so nothing here reacts to the request succeeding or failing.
        new ApiRequest(this.activity, ApiRequest.registerDevice, params, new BaseResponse(), null).execute();
    }
}
