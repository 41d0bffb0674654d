package in.wellatia;

/**
 * One notice as DatabaseHelper stores it in noticetable.
 */
public class NoticeData {
    int id;
    String noticeTitle;
    String noticeContent;
    String noticeDate;
    String noticeLink;
    String readStatus;
    String noticeImportance;
    String deleteStatus;
}
