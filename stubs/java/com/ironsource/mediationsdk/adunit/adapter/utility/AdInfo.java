// Stand-in for the IronSource SDK (not served): what is known about an ad.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String adUnit;
    private final Double revenue;

    public AdInfo(String adUnit, Double revenue) {
        this.adUnit = adUnit;
        this.revenue = revenue;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public Double getRevenue() {
        return revenue;
    }

    @Override
    public String toString() {
        return "AdInfo{adUnit='" + adUnit + "', revenue=" + revenue + "}";
    }
}
