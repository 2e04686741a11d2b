/*
 * Gson model pairing a currentService object with a services list; both start null and the getters
 * return them unchanged, so an absent key leaves null for callers to check.
 */
package com.privator.app.fam.api.model.responseSubscription;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseItems {
    @SerializedName("currentService")
    private CurrentService currentService     = null;

    @SerializedName("services")
    private List<Service>  services           = null;

    public CurrentService getCurrentService()
    {
        return currentService;
    }

    public List<Service> getServices()
    {
        return services;
    }

    public void setCurrentService(CurrentService currentService)
    {
        this.currentService = currentService;
    }

    public void setServices(List<Service> services)
    {
        this.services = services;
    }
}
