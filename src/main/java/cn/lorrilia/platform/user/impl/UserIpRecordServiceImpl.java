/*
 * Records the client IP of the current HTTP request for a user at registration and at audit.
 * Registration inserts a new IP row and an APP_REG operation record whose extension holds the IP's
 * geolocation as JSON. Audit updates the user's existing IP row, or inserts one if none matched.
 * Both read the request from RequestContextHolder, so they must run on a thread bound to a web
 * request.
 */
package cn.lorrilia.platform.user.impl;

import cn.lorrilia.platform.entity.OperationRecord;
import cn.lorrilia.platform.entity.UserIpRecord;
import cn.lorrilia.platform.ipLocation.IpLocationService;
import cn.lorrilia.platform.mapper.OperationRecordMapper;
import cn.lorrilia.platform.mapper.UserIpRecordMapper;
import cn.lorrilia.platform.user.UserIpRecordService;
import cn.lorrilia.platform.util.IpUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.geoip.model.v20200101.DescribeIpv4LocationResponse;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Date;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class UserIpRecordServiceImpl extends ServiceImpl<UserIpRecordMapper, UserIpRecord> implements UserIpRecordService {

    @Resource
    private OperationRecordMapper opRecordMapper;

    @Autowired
    private IpLocationService ipLocationService;

    @Override
    public void saveRegIp(String userId,String operatorUserId) {
        // Outside a request getRequestAttributes returns null, and this cast-and-call throws a
        // NullPointerException.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String ipAddr = IpUtils.getIpAddr(request);
        UserIpRecord entity = new UserIpRecord();
        // userId must be a decimal integer string; otherwise parseInt throws NumberFormatException
        // before anything is saved.
        entity.setUserId(Integer.parseInt(userId));
        entity.setRegIp(ipAddr);
        entity.setRegTime(new Date());
        this.save(entity);

        OperationRecord opRecord = new OperationRecord();
        opRecord.setOperator(operatorUserId);
        opRecord.setUserId(userId);
        opRecord.setDictValue("APP_REG");
        opRecord.setRemark("用户注册");
        DescribeIpv4LocationResponse location = this.ipLocationService.getLocation(ipAddr);
        // The geolocation response is converted to a fastjson JSONObject so it can be stored as
        // the record's extension.
        JSONObject extra =  (JSONObject)JSON.toJSON(location);
        opRecord.setExtension(extra);
        this.opRecordMapper.insert(opRecord);
    }

    @Override
    public void saveAuditIp(String userId) {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String ipAddr = IpUtils.getIpAddr(request);
        UserIpRecord entity = new UserIpRecord();
        entity.setAuditTime(new Date());
        entity.setUserId(Integer.parseInt(userId));
        entity.setAuditIp(ipAddr);
        LambdaUpdateWrapper<UserIpRecord> uWrapper = Wrappers.lambdaUpdate();
        uWrapper.eq(UserIpRecord::getUserId,userId);
        // update returns false when no row matches the userId, as for a user whose registration IP
        // was never saved; that user then gets a new row holding only the audit fields.
        boolean updateFlag = this.update(entity,uWrapper);
        if(!updateFlag){
            this.save(entity);
        }
    }
}
