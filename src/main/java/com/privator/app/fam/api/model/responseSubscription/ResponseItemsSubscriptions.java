/*
 * Gson model holding a CurrentServiceMyket, an OperatorData object and a list of
 * ServiceSubscriptions. The current orders are reached through getCurrentService().getOrder(),
 * each an OrderMyket. Any step may be null when its key is absent, since no getter supplies a
 * default.
 */
package com.privator.app.fam.api.model.responseSubscription;

import com.privator.app.fam.api.model.playLink.OperatorData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseItemsSubscriptions {
    @SerializedName("currentService")
    private CurrentServiceMyket currentService = null;

    @SerializedName("operatorData")
    private OperatorData operatorData;

    @SerializedName("services")
    private List<ServiceSubscriptions> services = null;

    public CurrentServiceMyket getCurrentService() {
        return currentService;
    }

    public OperatorData getOperatorData() {
        return operatorData;
    }

    public List<ServiceSubscriptions> getServices() {
        return services;
    }

    public void setCurrentService(CurrentServiceMyket currentService) {
        this.currentService = currentService;
    }

    public void setOperatorData(OperatorData operatorData) {
        this.operatorData = operatorData;
    }

    public void setServices(List<ServiceSubscriptions> services) {
        this.services = services;
    }
}
