/*
 * Gson-mapped body of a signed request, where the SerializedName values fix the JSON keys.
 * SignedRequestBuilder.buildPayload fills all seven fields before serializing it.
 */
package app.request;

import com.privator.app.fam.api.model.structure.Platform;
import com.google.gson.annotations.SerializedName;

public class RequestPayload {
    @SerializedName("platform")
    public Platform platform;
    @SerializedName("user")
    public String user;
    @SerializedName("time")
    public String time;
    @SerializedName("ip")
    public String ip;
    @SerializedName("data")
    public String data; // RSA-encrypted random token
    @SerializedName("hash")
    public String hash;
    @SerializedName("notificationId")
    public String notificationId;

}
