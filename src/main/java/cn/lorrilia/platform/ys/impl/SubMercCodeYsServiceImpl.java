/*
 * Chooses a secondary merchant code record from a user's IP address. The IP is resolved to a
 * location through the qualified ipLocationService bean, and the mapper then looks the record up
 * by the returned city name. If no location comes back, the method returns null without querying
 * the database.
 */
package cn.lorrilia.platform.ys.impl;

import cn.lorrilia.platform.entity.SubMercCodeYs;
import cn.lorrilia.platform.ipLocation.IpLocationService;
import cn.lorrilia.platform.mapper.SubMercCodeYsMapper;
import cn.lorrilia.platform.ys.SubMercCodeYsService;

import com.aliyuncs.geoip.model.v20200101.DescribeIpv4LocationResponse;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class SubMercCodeYsServiceImpl extends ServiceImpl<SubMercCodeYsMapper, SubMercCodeYs> implements SubMercCodeYsService {

    private static final Logger log = LoggerFactory.getLogger(SubMercCodeYsServiceImpl.class);

    @Autowired
    @Qualifier("ipLocationService")
    private IpLocationService ipLocationService;

    /**
     * 根据用户ip获取二级商户
     */
    @Override
    public SubMercCodeYs getSubCodeByIp(String ip) {
        // The city text from the GeoIP response is the only key, so the table's city names must
        // match that service's spelling for a row to be found.
        DescribeIpv4LocationResponse response = ipLocationService.getLocation(ip);
        if(response == null){
            return null;
        }
        return baseMapper.getSubMercCodeYsByCity(response.getCity());
    }
}
