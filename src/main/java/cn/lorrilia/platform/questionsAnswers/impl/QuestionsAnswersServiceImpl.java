/*
 * Implements the question-and-answer service as a thin layer in which each method forwards its
 * argument to QuestionsAnswersMapper and returns the mapper's result unchanged. Paged listing is
 * split into a page query and a separate count, so a caller building a paged view makes two calls
 * with the same map.
 */
package cn.lorrilia.platform.questionsAnswers.impl;

import cn.lorrilia.platform.entity.QuestionsAnswers;
import cn.lorrilia.platform.mapper.QuestionsAnswersMapper;
import cn.lorrilia.platform.questionsAnswers.QuestionsAnswersService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("questionsAnswersService")
public class QuestionsAnswersServiceImpl extends ServiceImpl<QuestionsAnswersMapper, QuestionsAnswers> implements QuestionsAnswersService {
    private static final Logger logger = LoggerFactory.getLogger(QuestionsAnswersServiceImpl.class);
    /**
     * A second handle on the mapper type that ServiceImpl also exposes as baseMapper; the methods
     * declared here use this field, while the inherited IService methods go through baseMapper.
     */
    @Autowired
    private QuestionsAnswersMapper questionsAnswersMapper;

    public QuestionsAnswers queryQuestionsAnswers(QuestionsAnswers questionsAnswers) {
        return this.questionsAnswersMapper.queryQuestionsAnswers(questionsAnswers);
    }

    public List<QuestionsAnswers> queryQuestionsAnswersList(QuestionsAnswers questionsAnswers) {
        return this.questionsAnswersMapper.queryQuestionsAnswersList(questionsAnswers);
    }

    public void saveQuestionsAnswers(QuestionsAnswers questionsAnswers) {
        this.questionsAnswersMapper.saveQuestionsAnswers(questionsAnswers);
    }

    public void updateQuestionsAnswers(QuestionsAnswers questionsAnswers) {
        this.questionsAnswersMapper.updateQuestionsAnswers(questionsAnswers);
    }

    public void deleteQuestionsAnswers(QuestionsAnswers questionsAnswers) {
        this.questionsAnswersMapper.deleteQuestionsAnswers(questionsAnswers);
    }

    /**
     * Returns one page of rows selected by the map; the total for the same filter comes from
     * queryQuestionsAnswersPageCount.
     */
    public List<QuestionsAnswers> queryQuestionsAnswersPage(Map map) {
        return this.questionsAnswersMapper.queryQuestionsAnswersPage(map);
    }

    public Integer queryQuestionsAnswersPageCount(Map map) {
        return this.questionsAnswersMapper.queryQuestionsAnswersPageCount(map);
    }

    public void saveQuestionsAnswersBatch(List<QuestionsAnswers> questionsAnswersList) {
        this.questionsAnswersMapper.saveQuestionsAnswersBatch(questionsAnswersList);
    }

    /**
     * Takes the same map form as queryQuestionsAnswersPage, and queryQuestionsAnswersPageCount is
     * the only count method, so totals for this variant come from it as well.
     */
    @Override
    public List<QuestionsAnswers> queryQuestionsAnswersOrderByIDPage(Map map) {
        return this.questionsAnswersMapper.queryQuestionsAnswersOrderByIDPage(map);
    }
}
