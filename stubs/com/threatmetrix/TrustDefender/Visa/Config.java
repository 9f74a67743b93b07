/*
 * Stand-in for the ThreatMetrix device profiling library (not served by any registry): it
 * profiles nothing and reports every profiling request as done at once.
 */
package com.threatmetrix.TrustDefender.Visa;

import android.content.Context;

/**
 * Settings of the profiling library.
 */
public final class Config {
    /**
     * These are only stored and nothing here reads them, where the library profiles with this org,
     * server and timeout.
     */
    private Context context;
    private String orgId;
    private String fpServer;
    private int timeout;
    private boolean registerForLocationServices;

    public Config setContext(Context context) {
        this.context = context;
        return this;
    }

    public Config setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public Config setFPServer(String fpServer) {
        this.fpServer = fpServer;
        return this;
    }

    public Config setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public Config setRegisterForLocationServices(boolean register) {
        this.registerForLocationServices = register;
        return this;
    }
}
