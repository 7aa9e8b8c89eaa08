/*
 * Resolves an IPv4 address to country, province, city, county and ISP, reading a recent cached row
 * first and otherwise calling the IP138 HTTP service. A successful remote answer is saved as a new
 * cache row, so later calls for the same IP within two hours are served from storage. Remote
 * failures are logged and either return null or a response holding only the IP, and neither of
 * those is cached.
 */
package cn.lorrilia.platform.ipLocation.impl;

import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.entity.IpLocationCache;
import cn.lorrilia.platform.ipLocation.IpLocationCacheService;
import cn.lorrilia.platform.ipLocation.IpLocationService;

import com.aliyuncs.geoip.model.v20200101.DescribeIpv4LocationResponse;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * @ClassName IpLocationServiceImpl
 * @Description IP定位接口，基于IP138查询并缓存结果
 */
@Service("ipLocationService")
public class IpLocationServiceImpl implements IpLocationService {
    private static final Logger log = LoggerFactory.getLogger(IpLocationServiceImpl.class);

    /**
     * Base address of the IP138 service; the IP and token are added as query parameters when the
     * request is built.
     */
    @Value("${ip138.url}")
    private String IP138_URL;

    @Value("${ip138.token}")
    private String IP138_TOKEN;

    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private IpLocationCacheService ilcService;

    @Override
    public DescribeIpv4LocationResponse getLocation(String ip) {
        // The query entity carries the IP and a start time; MyBatis-Plus builds the WHERE
        // conditions from this entity's fields according to the entity's own field settings.
        IpLocationCache query = new IpLocationCache();
        query.setIp(ip);
        // 缓存最多存活2小时
        Calendar dateTime = Calendar.getInstance();
        // Moves the start back two hours: a call at 14:00 sets the start to 12:00, so older rows
        // fall outside the window.
        dateTime.add(Calendar.HOUR, -2);
        query.setCreateTimeStart(dateTime.getTime());
        // 缓存查询
        LambdaQueryWrapper<IpLocationCache> qWrapper = Wrappers.lambdaQuery(query);
        // Newest-first ordering plus "limit 1" keeps getOne to at most one row even when the same
        // IP was cached several times.
        qWrapper.orderByDesc(IpLocationCache::getCreateTime);
        qWrapper.last("limit 1");
        IpLocationCache one = ilcService.getOne(qWrapper);
        if (one != null) {
            DescribeIpv4LocationResponse response = new DescribeIpv4LocationResponse();
            response.setIp(ip);
            response.setCountry(one.getCountry());
            response.setProvince(one.getProvince());
            response.setCity(one.getCity());
            response.setCounty(one.getCounty());
            response.setIsp(one.getIsp());
            return response;
        }
        // 外部查询
        Map reqResult;
        try {
            reqResult = restTemplate.getForObject(IP138_URL + "?ip=" + ip + "&token=" + IP138_TOKEN, Map.class);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("IP138接口异常");
            return null;
        }
        if (reqResult == null) {
            log.error("IP138接口数据异常");
            DescribeIpv4LocationResponse result = new DescribeIpv4LocationResponse();
            result.setIp(ip);
            return null;
        }
        // IP138 reports success with ret equal to "ok"; any other value logs msg and returns a
        // response carrying only the IP.
        if (!"ok".equals(reqResult.get("ret"))) {
            log.error(reqResult.get("msg").toString());
            DescribeIpv4LocationResponse result = new DescribeIpv4LocationResponse();
            result.setIp(ip);
            return result;
        }
        // The data list is read by position: 0 country, 1 province, 2 city, 3 county, 4 ISP.
        ArrayList<String> data = (ArrayList<String>) reqResult.get("data");
        DescribeIpv4LocationResponse response = new DescribeIpv4LocationResponse();
        response.setIp(ip);
        response.setCountry(data.get(0));
        response.setProvince(data.get(1));
        response.setCity(data.get(2));
        response.setCounty(data.get(3));
        response.setIsp(data.get(4));
        // The response fields are copied into a fresh cache entity through Converter, and saving
        // it lets the next lookup within two hours skip the remote call.
        IpLocationCache cache = new IpLocationCache();
        Converter.INSTANCE.cp(response, cache);
        ilcService.save(cache);
        return response;
    }
}
