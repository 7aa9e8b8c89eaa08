package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.AppVersionInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AppVersionInfoMapper extends BaseMapper<AppVersionInfo> {

    /**
     * The Page comes first so that MyBatis-Plus pagination applies to it, and the unannotated
     * AppVersionInfo serves as the filter.
     */
    Page<AppVersionInfo> pageData(Page<AppVersionInfo> page, AppVersionInfo appVersionInfo);
}
