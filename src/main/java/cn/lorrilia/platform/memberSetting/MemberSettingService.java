/*
 * Service contract for MemberSetting records: single, list, paged and count queries plus save,
 * batch save, update and delete, without extending IService, so no generic CRUD is inherited.
 */
package cn.lorrilia.platform.memberSetting;

import cn.lorrilia.platform.entity.MemberSetting;

import java.util.List;
import java.util.Map;

public interface MemberSettingService {

    MemberSetting queryMemberSetting(MemberSetting memberSetting);

    List<MemberSetting> queryMemberSettingList(MemberSetting memberSetting);

    void saveMemberSetting(MemberSetting memberSetting);

    void updateMemberSetting(MemberSetting memberSetting);

    void deleteMemberSetting(MemberSetting memberSetting);

    List<MemberSetting> queryMemberSettingPage(Map map);

    Integer queryMemberSettingPageCount(Map map);

    void saveMemberSettingBatch(List<MemberSetting> memberSettingList);

}
