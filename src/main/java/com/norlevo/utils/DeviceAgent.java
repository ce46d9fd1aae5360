/*
 * Holds device and app details as public strings; Gson SerializedName annotations map each field
 * to a snake_case JSON key, such as clientId to client_id.
 */
package com.norlevo.utils;

import com.google.gson.annotations.SerializedName;

public class DeviceAgent {
    @SerializedName("client_id")
    public String clientId;
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("app_name")
    public String appName;
    @SerializedName("app_version")
    public String appVersion;
    @SerializedName("os_name")
    public String osName;
    @SerializedName("os_version")
    public String osVersion;
    @SerializedName("device_name")
    public String deviceName;
}
