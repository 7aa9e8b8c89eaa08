/*
 * Declares one lookup that turns an IP address into a geo-location response.
 */
package cn.lorrilia.platform.ipLocation;

import com.aliyuncs.geoip.model.v20200101.DescribeIpv4LocationResponse;

/**
 * @ClassName IpLocationService
 * @Description IP定位接口
 */

public interface IpLocationService {
    DescribeIpv4LocationResponse getLocation(String ip);
}
