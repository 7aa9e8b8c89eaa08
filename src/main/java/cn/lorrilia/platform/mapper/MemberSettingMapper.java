/*
 * Declares MyBatis statements for member settings by example entity, raw paged Map and batch list;
 * without BaseMapper, only these operations exist.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MemberSetting;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MemberSettingMapper {

    MemberSetting queryMemberSetting(MemberSetting memberSetting);

    List<MemberSetting> queryMemberSettingList(MemberSetting memberSetting);

    void saveMemberSetting(MemberSetting memberSetting);

    void updateMemberSetting(MemberSetting memberSetting);

    void deleteMemberSetting(MemberSetting memberSetting);

    /**
     * Pair with queryMemberSettingPageCount using the same params so the page and its total agree.
     */
    List<MemberSetting> queryMemberSettingPage(Map params);

    Integer queryMemberSettingPageCount(Map params);

    void saveMemberSettingBatch(List<MemberSetting> list);
}
