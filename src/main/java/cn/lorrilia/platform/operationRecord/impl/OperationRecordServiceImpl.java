/*
 * Stores and queries operation records through MyBatis-Plus. save adds the IP location of the
 * current HTTP request to each record's extension JSON before inserting it. pageVO builds a
 * filtered page query, and its region filters read keys from that same extension column. selectOne
 * and selectParticularsCount pass their maps straight to custom mapper queries.
 */
package cn.lorrilia.platform.operationRecord.impl;

import cn.lorrilia.platform.entity.OperationRecord;
import cn.lorrilia.platform.ipLocation.IpLocationService;
import cn.lorrilia.platform.mapper.OperationRecordMapper;
import cn.lorrilia.platform.operationRecord.OperationRecordService;
import cn.lorrilia.platform.util.IpUtils;
import cn.lorrilia.platform.vo.OperationRecordVO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.geoip.model.v20200101.DescribeIpv4LocationResponse;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class OperationRecordServiceImpl extends ServiceImpl<OperationRecordMapper, OperationRecord> implements OperationRecordService {

    /**
     * Used only by save, to resolve the caller's IP into a location object.
     */
    @Autowired
    private IpLocationService ipLocationService;

    @Override
    public List<OperationRecord> selectOne(Map map) {
        // Returns every row that the mapper's selectOperationRecordOne query matches, as a list.
        return baseMapper.selectOperationRecordOne(map);
    }

    @Override
    public Integer selectParticularsCount(Map map) {
        return baseMapper.selectParticularsCount(map);
    }

    @Override
    public Page<OperationRecordVO> pageVO(Page<OperationRecordVO> page, OperationRecordVO condition) {
        // The first argument of each call decides whether its clause is added, so null or blank
        // criteria drop out. The ua, opr and t aliases must resolve in the SQL that selectVOPage
        // runs. condition itself must not be null, because its getters are called unconditionally.
        QueryWrapper<OperationRecordVO> qWrapper = Wrappers.query();
        // Staff accounts are excluded on every query, whatever the condition holds.
        qWrapper.ne("ua.userType","staff");
        qWrapper.eq(StringUtils.isNotBlank(condition.getUserId()),"opr.userId",condition.getUserId());
        qWrapper.eq(StringUtils.isNotBlank(condition.getIp()),"opr.ip",condition.getIp());
        // likeRight is a prefix match: "li" matches "lily" but not "ali".
        qWrapper.likeRight(StringUtils.isNotBlank(condition.getUserName()),"ua.userName",condition.getUserName());
        qWrapper.likeRight(StringUtils.isNotBlank(condition.getRemark()),"opr.remark",condition.getRemark());
        // gt and lt are strict, so a record created exactly at the start or end time is left out.
        qWrapper.gt(condition.getCreateTimeStart() != null,"opr.createTime",condition.getCreateTimeStart());
        qWrapper.lt(condition.getCreateTimeEnd() != null,"opr.createTime",condition.getCreateTimeEnd());
        // The MySQL ->> operator extracts the unquoted text at the JSON path, so these filters
        // compare against the values that save stored in extension.
        qWrapper.eq(StringUtils.isNotBlank(condition.getIsp()),"opr.extension ->> '$.isp'",condition.getIsp());
        qWrapper.eq(StringUtils.isNotBlank(condition.getCity()),"opr.extension ->> '$.city'",condition.getCity());
        qWrapper.eq(StringUtils.isNotBlank(condition.getProvince()),"opr.extension ->> '$.province'",condition.getProvince());
        qWrapper.eq(StringUtils.isNotBlank(condition.getCountry()),"opr.extension ->> '$.country'",condition.getCountry());
        qWrapper.eq(StringUtils.isNotBlank(condition.getCounty()),"opr.extension ->> '$.county'",condition.getCounty());
        qWrapper.eq(condition.getCount()!=null,"t.count",condition.getCount());
        // With isChina "1" only country 中国 matches. With "0" the grouped clause keeps rows whose
        // country is present and not 中国. Any other value adds neither clause.
        qWrapper.eq(Objects.equals(condition.getIsChina(), "1"), "opr.extension ->> '$.country'", "中国");
        qWrapper.and(Objects.equals(condition.getIsChina(), "0"), q ->
            q.ne("opr.extension ->> '$.country'", "中国")
                .isNotNull("opr.extension ->> '$.country'")
        );

        return baseMapper.selectVOPage(page,qWrapper);
    }

    @Override
    public boolean save(OperationRecord entity) {
        // On a thread with no bound request, getRequestAttributes returns null, and the entity is
        // saved with its extension unchanged.
        ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if (requestAttributes != null){
            HttpServletRequest request = requestAttributes.getRequest();
            String ipAddr = IpUtils.getIpAddr(request);
            DescribeIpv4LocationResponse location = ipLocationService.getLocation(ipAddr);

            JSONObject extra;
            // A missing location still yields an empty object, so extension is never null after
            // this branch.
            if (location == null){
                extra = new JSONObject();
            }else{
                extra = (JSONObject) JSON.toJSON(location);
            }
            // The entity's own entries are copied last and overwrite location keys: if the
            // location gives city X and the entity already has city Y, Y is saved.
            if (entity.getExtension()!=null){
                extra.putAll(entity.getExtension());
            }
            entity.setExtension(extra);
        }
        return super.save(entity);
    }
}
