/*
 * Implements the user-organisation operations by handing each argument straight to UserOrganMapper
 * and returning its result. The class-level @Transactional runs every public method in a
 * Spring-managed transaction, so each mapper call commits on return and a runtime exception from
 * it rolls back that call's writes.
 */
package cn.lorrilia.platform.userOrgan.impl;

import cn.lorrilia.platform.entity.UserOrgan;
import cn.lorrilia.platform.mapper.UserOrganMapper;
import cn.lorrilia.platform.userOrgan.UserOrganService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 用户机构管理表 服务实现类
 * </p>
 */
@Transactional
@Service("userOrganService")
public class UserOrganServiceImpl implements UserOrganService {

    private static final Logger logger = LoggerFactory.getLogger(UserOrganServiceImpl.class);

    @Autowired
    private UserOrganMapper userOrganMapper;

    @Override
    public UserOrgan queryUserOrgan(UserOrgan userOrgan) {
        return userOrganMapper.queryUserOrgan(userOrgan);
    }

    @Override
    public List<UserOrgan> queryUserOrganList(UserOrgan userOrgan) {
        return userOrganMapper.queryUserOrganList(userOrgan);
    }

    @Override
    public void saveUserOrgan(UserOrgan userOrgan) {
        userOrganMapper.saveUserOrgan(userOrgan);
    }

    @Override
    public void updateUserOrgan(UserOrgan userOrgan) {
        userOrganMapper.updateUserOrgan(userOrgan);
    }

    @Override
    public void deleteUserOrgan(UserOrgan userOrgan) {
        userOrganMapper.deleteUserOrgan(userOrgan);
    }

    @Override
    public List<UserOrgan> queryUserOrganPage(Map map) {
        return userOrganMapper.queryUserOrganPage(map);
    }

    @Override
    public Integer queryUserOrganPageCount(Map map) {
        // Returns the mapper's Integer as it is, so a null from the mapper reaches the caller
        // unchanged.
        return userOrganMapper.queryUserOrganPageCount(map);
    }

    @Override
    public void saveUserOrganBatch(List<UserOrgan> userOrganList){
        // The whole list goes to the mapper in one call inside one transaction, so a runtime
        // failure partway through rolls back the rows this call had already written.
        userOrganMapper.saveUserOrganBatch(userOrganList);
    }

}
