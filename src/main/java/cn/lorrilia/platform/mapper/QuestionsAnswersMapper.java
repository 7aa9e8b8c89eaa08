package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.QuestionsAnswers;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * Extends BaseMapper and also declares its own write statements. There are two page queries, one
 * ordered by ID, but only one count. Rows and the total come from separate calls over raw Maps.
 */
@Mapper
public interface QuestionsAnswersMapper extends BaseMapper<QuestionsAnswers> {

    /**
     * 查询对象
     *
     * @param questionsAnswers
     * @return
     */
    QuestionsAnswers queryQuestionsAnswers(QuestionsAnswers questionsAnswers);

    /**
     * 查询列表
     *
     * @param questionsAnswers
     * @return
     */
    List<QuestionsAnswers> queryQuestionsAnswersList(QuestionsAnswers questionsAnswers);

    /**
     * 保存
     *
     * @param questionsAnswers
     */
    void saveQuestionsAnswers(QuestionsAnswers questionsAnswers);

    /**
     * 更新对象
     *
     * @param questionsAnswers
     */
    void updateQuestionsAnswers(QuestionsAnswers questionsAnswers);

    /**
     * 删除对象
     *
     * @param questionsAnswers
     */
    void deleteQuestionsAnswers(QuestionsAnswers questionsAnswers);

    /**
     * 分页查询
     *
     * @param params
     * @return
     */
    List<QuestionsAnswers> queryQuestionsAnswersPage(Map params);

    /**
     * 分页查询
     *
     * @param paramMap
     * @return
     */
    List<QuestionsAnswers> queryQuestionsAnswersOrderByIDPage(Map paramMap);



    /**
     * 分页查询总数
     *
     * @param params
     * @return
     */
    Integer queryQuestionsAnswersPageCount(Map params);

    /**
     * 批量保存
     *
     * @param questionsAnswersList 待保存批量
     */
    void saveQuestionsAnswersBatch(List<QuestionsAnswers> questionsAnswersList);

}
