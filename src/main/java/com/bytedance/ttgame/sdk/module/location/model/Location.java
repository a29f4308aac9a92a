package com.bytedance.ttgame.sdk.module.location.model;

import lombok.Data;

/** A place as the location service reports it: names as given and in ASCII, and the country code. */
@Data
public class Location {
    private String country;
    private String countryCode;
    private String province;
    private String provinceAsci;
    private String city;
    private String cityAsci;
}
