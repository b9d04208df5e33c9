/*
 * Turns a coordinate pair into a readable address by calling the Tianditu reverse-geocoding
 * service and mapping its answer onto a DetailAddress. getAddress builds the request and parses
 * the raw JSON into TDTGeocodeResult, and parseLocation copies that result across field by field.
 * The work is lazy: nothing is sent until the returned Observable is subscribed. Any network,
 * parse or mapping failure arrives as an error on that Observable.
 */
package com.ixderio.agmobile.house.utils;

import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.location.IRequestAddress;
import com.ixderio.agmobile.house.utils.model.AddressComponent;
import com.ixderio.agmobile.house.utils.model.TDTGeocodeResult;
import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Observable;

import okhttp3.Request;

/**
 * 天地图解析位置
 */

public class TDTRequestAddress implements IRequestAddress {

    private static final String BASE_URL = "http://api.tianditu.gov.cn/";
    private static final String RESUEST_TOKEN = "YOUR_TIANDITU_TOKEN";

    @Override
    public Observable<DetailAddress> parseLocation(double x, double y) {
        return parseLocation(x, y, "wgs84ll");
    }

    @Override
    public Observable<DetailAddress> parseLocation(double x, double y, String coorType) {
        return getAddress(x, y)
                .map(tdtGeocodeResult -> {
                    //转换为DetailAddress
                    DetailAddress address = new DetailAddress();
                    if (tdtGeocodeResult == null) {
                        address.setDetailAddress("");
                        return address;
                    }
                    AddressComponent addressComponent = tdtGeocodeResult.getResult().getAddressComponent();
                    // Joins county, street address, nearby point of interest, its bearing and its
                    // distance, then adds the unit 米. For example, county A, address B, poi C,
                    // position E and distance 120 give "ABCE120米".
                    address.setDetailAddress(addressComponent.getCounty() + addressComponent.getAddress() + addressComponent.getPoi() + addressComponent.getPoi_position() + addressComponent.getPoi_distance() + "米");
                    address.setCountry(addressComponent.getNation());
                    // Integer.parseInt throws on a missing or non-numeric county code, which turns
                    // the whole Observable into an error rather than returning a partial address.
                    address.setCountry_code(Integer.parseInt(addressComponent.getCounty_code()));
                    address.setProvince(addressComponent.getProvince());
                    address.setCity(addressComponent.getCity());
                    address.setDistrict(addressComponent.getCounty());
                    address.setStreet(addressComponent.getAddress());
                    address.setDistance(addressComponent.getPoi_distance());
                    address.setDirection(addressComponent.getPoi_position());
                    // X is set from the longitude and Y from the latitude of the location the
                    // service returns.
                    address.setX(tdtGeocodeResult.getResult().getLocation().getLon());
                    address.setY(tdtGeocodeResult.getResult().getLocation().getLat());
                    return address;
                });
    }


    /**
     * 请求地址
     */
    protected Observable<TDTGeocodeResult> getAddress(double latitude, double longitude) {
        // The query passes a postStr object with lon and lat written straight into the text, and
        // the access token is appended as tk.
        String params = "geocoder?postStr={'lon':" + longitude + ",'lat':" + latitude + ",'ver':1}&type=geocode&tk=" + RESUEST_TOKEN;
        // Each request gets a desktop browser User-Agent, a ten-second connect timeout and one
        // retry.
        GetRequest getRequest = EasyHttp.get(params)
                .baseUrl(BASE_URL)
                .headers("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36")
                .connectTimeout(10 * 1000)
                .retryCount(1);
        // The body is fetched as text and parsed with a new Gson instance for each response.
        Observable<TDTGeocodeResult> observable = getRequest.execute(String.class).map(responseBody -> {
            if (!responseBody.isEmpty()) {
                return new Gson().fromJson(responseBody, TDTGeocodeResult.class);
            }
            return null;
        });
        return observable;
    }

    protected Request getRequest(String tag) {
        // Builds a plain OkHttp request for the given URL with the same User-Agent header that
        // getAddress sends.
        return new Request.Builder().url(tag)
                .addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36")
                .build();
    }

}
