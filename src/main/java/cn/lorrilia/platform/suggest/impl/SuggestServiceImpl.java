/*
 * Implements the feedback service by passing each call to SuggestMapper, adding only a
 * phone-number check before a single insert. The class-level @Transactional runs every public
 * method in a Spring transaction, so a runtime exception thrown out of a method rolls back its
 * writes.
 */
package cn.lorrilia.platform.suggest.impl;

import cn.lorrilia.platform.entity.Suggest;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.SuggestMapper;
import cn.lorrilia.platform.suggest.SuggestService;
import cn.lorrilia.platform.util.RegexUtils;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service(value = "suggestService")
public class SuggestServiceImpl extends ServiceImpl<SuggestMapper, Suggest> implements SuggestService {
    private static final Logger logger = LoggerFactory.getLogger(SuggestServiceImpl.class);
    @Autowired
    private SuggestMapper suggestMapper;

    @Override
    public Suggest querySuggest(Suggest suggest) {
        return suggestMapper.querySuggest(suggest);
    }

    @Override
    public List<Suggest> querySuggestList(Suggest suggest) {
        return suggestMapper.querySuggestList(suggest);
    }

    @Override
    public void saveSuggest(Suggest suggest) {
        // A null phone skips the check. Any other value, even an empty one, must pass
        // RegexUtils.checkPhone, or a MsgException stops the insert. MsgException is unchecked
        // because no throws clause is declared, so it also rolls back the transaction.
        if (suggest.getPhone() != null && !RegexUtils.checkPhone(suggest.getPhone())) {
            throw new MsgException("手机号有误，请重新填写");
        }
        suggestMapper.saveSuggest(suggest);
    }

    @Override
    public void updateSuggest(Suggest suggest) {
        suggestMapper.updateSuggest(suggest);
    }

    @Override
    public void deleteSuggest(Suggest suggest) {
        suggestMapper.deleteSuggest(suggest);
    }

    @Override
    public List<Suggest> querySuggestPage(Map params) {
        return suggestMapper.querySuggestPage(params);
    }

    @Override
    public Integer querySuggestPageCount(Map params) {
        return suggestMapper.querySuggestPageCount(params);
    }

    @Override
    public void saveSuggestBatch(List<Suggest> suggestList) {
        // The whole list goes to the mapper in one call, and unlike saveSuggest no phone is
        // checked for any item.
        suggestMapper.saveSuggestBatch(suggestList);
    }

}
