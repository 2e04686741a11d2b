/*
 * Gson fills this holder from a response with a "services" list of ServiceMyket entries, an
 * "operatorData" object and a "currentService" object. A key missing from the JSON leaves its
 * field null, and no getter replaces null, so callers must check each result.
 */
package com.privator.app.fam.api.model.responseSubscription;

import com.privator.app.fam.api.model.playLink.OperatorData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseItemsMyket {

    @SerializedName("services")
    private List<ServiceMyket> services = null;



    @SerializedName("operatorData")
    private OperatorData operatorData ;



    @SerializedName("currentService")
    private CurrentServiceMyket currentService = null;




    public CurrentServiceMyket getCurrentService() {
        return currentService;
    }

    public OperatorData getOperatorData() {
        return operatorData;
    }

    public List<ServiceMyket> getServices() {
        return services;
    }

    public void setCurrentService(CurrentServiceMyket currentService) {
        this.currentService = currentService;
    }

    public void setOperatorData(OperatorData operatorData) {
        this.operatorData = operatorData;
    }

    public void setServices(List<ServiceMyket> services) {
        this.services = services;
    }
}
