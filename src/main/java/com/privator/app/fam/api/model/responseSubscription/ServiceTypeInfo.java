/*
 * Maps the nested "ServiceTypeInfo" object of a service response onto five Gson-bound fields with
 * plain getters and setters. All fields are boxed types, so any key missing from the response
 * reads back as null. Unboxing active, id or usernamePolicy into a primitive in that case throws
 * NullPointerException.
 */
package com.privator.app.fam.api.model.responseSubscription;

import com.google.gson.annotations.SerializedName;

public class ServiceTypeInfo {

    @SerializedName("Active")
    private Boolean active;
    @SerializedName("Id")
    private Integer id;
    @SerializedName("Type")
    private String type;
    @SerializedName("UsernamePolicy")
    private Integer usernamePolicy;
    @SerializedName("WorkflowTypeId")
    private String workflowTypeId;

    public Boolean getActive() {
        return active;
    }

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Integer getUsernamePolicy() {
        return usernamePolicy;
    }

    public String getWorkflowTypeId() {
        return workflowTypeId;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsernamePolicy(Integer usernamePolicy) {
        this.usernamePolicy = usernamePolicy;
    }

    public void setWorkflowTypeId(String workflowTypeId) {
        this.workflowTypeId = workflowTypeId;
    }

}
