/*
 * Declares question-and-answer operations on top of the generic CRUD of MyBatis-Plus IService,
 * adding filter-based single and list lookups, save, update, delete and batch save, plus two paged
 * list queries that share one count method taking the same kind of parameter map.
 */
package cn.lorrilia.platform.questionsAnswers;

import cn.lorrilia.platform.entity.QuestionsAnswers;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface QuestionsAnswersService extends IService<QuestionsAnswers> {
    public QuestionsAnswers queryQuestionsAnswers(QuestionsAnswers questionsAnswers);

    public List<QuestionsAnswers> queryQuestionsAnswersList(QuestionsAnswers questionsAnswers);

    public void saveQuestionsAnswers(QuestionsAnswers questionsAnswers);

    public void updateQuestionsAnswers(QuestionsAnswers questionsAnswers);

    public void deleteQuestionsAnswers(QuestionsAnswers questionsAnswers);

    public List<QuestionsAnswers> queryQuestionsAnswersPage(Map map);

    public List<QuestionsAnswers> queryQuestionsAnswersOrderByIDPage(Map map);

    public Integer queryQuestionsAnswersPageCount(Map map);

    public void saveQuestionsAnswersBatch(List<QuestionsAnswers> questionsAnswersList);
}
