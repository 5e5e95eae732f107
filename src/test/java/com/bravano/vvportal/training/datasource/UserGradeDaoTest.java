/*
 * Drives UserGradeDao on a worker thread and checks four things: grades read back with the
 * trainings of their group id, re-inserting a grade replaces it, deleting grades leaves their
 * trainings, and 1200 grades still get every relation. A last test checks TeachClassBean's date
 * text and URL, which use a static format and the stored H5 domain.
 */
package com.bravano.vvportal.training.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravano.vvportal.AppTestBase;
import com.bravano.vvportal.prefs.AppPrefs;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class UserGradeDaoTest extends AppTestBase {

    /**
     * Room refuses queries on the main thread unless allowed, so DAO work runs on a new
     * single-thread executor; get() blocks until it finishes and rethrows failures inside
     * ExecutionException.
     */
    private static <T> T run(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Only the id, texts and group vary; the group id is what links a training to a grade.
     */
    private static UserGradeTrainingBean training(int id, int group) {
        return new UserGradeTrainingBean(id, "t" + id, "training " + id, 0, 0, 0, 0, 3, 1, group, 0, null, 0, null, null, null);
    }

    private static List<Integer> trainingIds(UserGradeWithTrainings grade) {
        // The ids are sorted so that the order of the relation query cannot affect the assertions.
        return grade.getUserGradeTrainingBeans().stream().map(UserGradeTrainingBean::getTrainingId).sorted().collect(Collectors.toList());
    }

    @Test
    public void storesGradesWithTheirTrainings() throws Exception {
        UserGradeDao dao = TrainingDatabase.getInstance(app).userGradeDao();
        List<UserGradeWithTrainings> grades = run(() -> {
            // User 6's grade must not show up for user 5, and each of user 5's two grades gets
            // only its own group's trainings.
            dao.insertUserGradeList(Arrays.asList(new UserGradeBean(5, 1, "一班", 30), new UserGradeBean(5, 2, "二班", 28), new UserGradeBean(6, 3, "三班", 20)));
            dao.insertUserGradeTrainingList(Arrays.asList(training(10, 1), training(11, 1), training(12, 2)));
            return dao.getUserGradeWithTrainings(5);
        });
        assertEquals(2, grades.size());
        for (UserGradeWithTrainings grade : grades) {
            assertEquals(grade.getUserGradeBean().getGroupId() == 1 ? Arrays.asList(10, 11) : Arrays.asList(12), trainingIds(grade));
        }
    }

    @Test
    public void replaceDeleteAndChunkRules() throws Exception {
        UserGradeDao dao = TrainingDatabase.getInstance(app).userGradeDao();
        List<UserGradeWithTrainings> grades = run(() -> {
            dao.insertUserGradeList(Arrays.asList(new UserGradeBean(5, 1, "old", 1), new UserGradeBean(5, 3, "三班", 2)));
            // Re-inserting group 1 replaces the old row: there are still two grades, and group 1
            // is now named new and has no trainings yet.
            dao.insertUserGradeList(Arrays.asList(new UserGradeBean(5, 1, "new", 4)));
            return dao.getUserGradeWithTrainings(5);
        });
        assertEquals(2, grades.size());
        assertTrue(grades.stream().anyMatch(g -> "new".equals(g.getUserGradeBean().getGroupName()) && g.getUserGradeTrainingBeans().isEmpty()));
        assertEquals(Arrays.asList(1, 3), run(() -> dao.getUserGradeIdListByUser(5)));

        List<UserGradeWithTrainings> left = run(() -> {
            dao.insertUserGradeTrainingList(Arrays.asList(training(10, 1), training(30, 3)));
            dao.deleteUserGradeTrainingListByGroupIds(Arrays.asList(1));
            // Deleting grades keeps their trainings: after re-inserting, group 3 still finds
            // training 30, while group 1 lost its training only through the delete by group id.
            dao.deleteUserGradeListByUser(5);
            List<UserGradeWithTrainings> none = dao.getUserGradeWithTrainings(5);
            assertTrue(none.isEmpty());
            dao.insertUserGradeList(Arrays.asList(new UserGradeBean(5, 1, "一班", 1), new UserGradeBean(5, 3, "三班", 2)));
            return dao.getUserGradeWithTrainings(5);
        });
        for (UserGradeWithTrainings grade : left) {
            assertEquals(grade.getUserGradeBean().getGroupId() == 3 ? Arrays.asList(30) : Arrays.asList(), trainingIds(grade));
        }

        List<UserGradeBean> many = new ArrayList<>();
        // 1200 grades exceed 999, the bound-parameter limit that Room splits relation lookups
        // around, and training 99 on group 1100 lies past the first 999, so it appears only if the
        // lookups run in batches.
        for (int group = 1; group <= 1200; group++) {
            many.add(new UserGradeBean(7, group, null, 0));
        }
        List<UserGradeWithTrainings> all = run(() -> {
            dao.insertUserGradeList(many);
            dao.insertUserGradeTrainingList(Arrays.asList(training(99, 1100)));
            return dao.getUserGradeWithTrainings(7);
        });
        assertEquals(1200, all.size());
        assertEquals(1, all.stream().filter(g -> trainingIds(g).equals(Arrays.asList(99))).count());
    }

    @Test
    public void teachClassTexts() {
        TeachClassBean bean = new TeachClassBean(1, 5, 2, 42, "春季班", 86400, 2 * 86400, 1, 30, "g", 0, 0);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // With the format fixed to UTC, the start of 86400 seconds and the end of 172800 seconds
        // read as 1970-01-02 and 1970-01-03.
        TeachClassBean.setFormat(utc);
        assertEquals("时间:1970-01-02 至 1970-01-03", bean.getTimeText());
        // getUrl builds on the stored H5_DOMAIN and takes tid, user_id and system from the
        // constructor's 42, 5 and 2.
        AppPrefs.prefs.edit().putString("H5_DOMAIN", "https://h5.vvportal.test").commit();
        assertEquals("https://h5.vvportal.test/app/dm/tearchClassDetail/1503992207?tid=42&s=4&user_id=5&system=2", bean.getUrl());
    }
}
