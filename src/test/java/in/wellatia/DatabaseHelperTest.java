/*
 * Checks the notice store against Robolectric's application context: adding notices, listing them
 * in insertion order, filtering by a column key, and changing and reading the importance flag. The
 * notice helper derives content and link from the title, so each assertion can tell rows apart.
 */
package in.wellatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private static NoticeData notice(String title, String readStatus, String importance) {
        NoticeData notice = new NoticeData();
        notice.noticeTitle = title;
        notice.noticeContent = title + " details";
        notice.noticeDate = "2026-12-01";
        notice.noticeLink = "http://localhost/" + title;
        notice.readStatus = readStatus;
        notice.noticeImportance = importance;
        notice.deleteStatus = "no";
        return notice;
    }

    @Test
    public void noticesAreStoredListedAndFiltered() {
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // An empty table is expected to list as null, not as an empty list. filterNotices likewise
        // gives null when nothing matches.
        assertNull(database.getNotices());
        database.addNotice(notice("Exams", "unread", "yes"));
        long holiday = database.addNotice(notice("Holiday", "read", "no"));

        List<NoticeData> notices = database.getNotices();
        assertEquals(2, notices.size());
        assertEquals("Exams", notices.get(0).noticeTitle);
        assertEquals("Exams details", notices.get(0).noticeContent);
        assertEquals("http://localhost/Holiday", notices.get(1).noticeLink);

        assertEquals("Holiday", database.filterNotices("read", "rs").get(0).noticeTitle);
        // As these assertions expect, key "rs" filters on the read status and "id" on the row id.
        // The id is passed as a String made from the value addNotice returned.
        assertEquals("read", database.filterNotices(String.valueOf(holiday), "id").get(0).readStatus);
        assertNull(database.filterNotices("archived", "rs"));
    }

    @Test
    public void changedImportanceIsWhatCheckImportanceSays() {
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        int id = (int) database.addNotice(notice("Fees", "unread", "no"));
        assertFalse(database.checkImportance(id));
        assertEquals(1, database.changeStatus(id, "yes", "is"));
        assertTrue(database.checkImportance(id));
        assertEquals(1, database.filterNotices("yes", "is").size());
        // changeStatus is expected to return the count of changed rows: 1 for the added id, 0 for
        // an id 100 past it that no row holds.
        assertEquals(0, database.changeStatus(id + 100, "yes", "is"));
    }
}
