/*
 * Implements MemberSettingService by forwarding each call unchanged to MemberSettingMapper, with
 * no validation or mapping of its own. The class-level @Transactional wraps every public method in
 * a Spring transaction, so a write that throws a runtime exception rolls back.
 */
package cn.lorrilia.platform.memberSetting.impl;

import cn.lorrilia.platform.entity.MemberSetting;
import cn.lorrilia.platform.mapper.MemberSettingMapper;
import cn.lorrilia.platform.memberSetting.MemberSettingService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Also covers reads, each of which opens a transaction that is not marked read-only.
 */
@Transactional
@Service("memberSettingService")
public class MemberSettingServiceImpl implements MemberSettingService {
    private static final Logger logger = LoggerFactory.getLogger(MemberSettingServiceImpl.class);


    /**
     * Field injection, unlike the setter injection in MccReflectServiceImpl; Spring sets the
     * mapper after construction.
     */
    @Autowired
    private MemberSettingMapper memberSettingMapper;


    @Override
    public MemberSetting queryMemberSetting(MemberSetting memberSetting) {
        return memberSettingMapper.queryMemberSetting(memberSetting);
    }

    @Override
    public List<MemberSetting> queryMemberSettingList(MemberSetting memberSetting) {
        return memberSettingMapper.queryMemberSettingList(memberSetting);
    }

    @Override
    public void saveMemberSetting(MemberSetting memberSetting) {
        memberSettingMapper.saveMemberSetting(memberSetting);
    }

    @Override
    public void updateMemberSetting(MemberSetting memberSetting) {
        memberSettingMapper.updateMemberSetting(memberSetting);
    }

    @Override
    public void deleteMemberSetting(MemberSetting memberSetting) {
        memberSettingMapper.deleteMemberSetting(memberSetting);
    }

    @Override
    public List<MemberSetting> queryMemberSettingPage(Map map) {
        return memberSettingMapper.queryMemberSettingPage(map);
    }

    @Override
    public Integer queryMemberSettingPageCount(Map map) {
        return memberSettingMapper.queryMemberSettingPageCount(map);
    }

    @Override
    public void saveMemberSettingBatch(List<MemberSetting> memberSettingList) {
        // The whole list goes to the mapper in one call inside one transaction, so a runtime
        // exception undoes every row of the batch.
        memberSettingMapper.saveMemberSettingBatch(memberSettingList);
    }


}
