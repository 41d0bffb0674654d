package in.wellatia;

import static in.wellatia.Screens.await;
import static in.wellatia.Screens.home;
import static in.wellatia.Screens.server;
import static in.wellatia.Screens.tapForMessage;
import static in.wellatia.Screens.text;
import static in.wellatia.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.gotev.uploadservice.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.CollegeServer;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {

    @Test
    public void aLoggedInUserSendsPlainAndDocumentSuggestions() throws Exception {
        Home home = home();
        new SessionManager(home).getLogin("Asha Rani", "asha@example.com", "9876543210", "student");
        type(home, R.id.suggestionSubject, "");
        type(home, R.id.suggestionBody, "Please extend library hours.");
        assertEquals("Subject Should not be empty", tapForMessage(home, R.id.sendSuggestion));

        type(home, R.id.suggestionSubject, "Library");
        assertEquals("Suggestion send Successfully", tapForMessage(home, R.id.sendSuggestion));
        List<Map<String, String>> stored = server().records("suggestion.php");
        Map<String, String> plain = stored.get(stored.size() - 1);
        assertEquals("Asha Rani", plain.get("dd_name"));
        assertEquals("asha@example.com", plain.get("dd_email"));
        assertEquals("9876543210", plain.get("dd_phone"));
        assertEquals("Library", plain.get("dd_subject"));

        File document = File.createTempFile("timetable", ".pdf");
        byte[] content = "%PDF-1.4 timetable\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Files.write(document.toPath(), content);
        assertEquals(Intent.ACTION_GET_CONTENT, pick(home, Uri.fromFile(document)).getAction());
        assertEquals(document.getName(), text(home, R.id.uploadSuggestionText));

        int shown = ShadowToast.shownToastCount();
        sendThroughUploadService(home);
        await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Suggestion send Successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> withDocument = stored.get(stored.size() - 1);
        assertEquals(document.getName(), withDocument.get("document"));
        File saved = CollegeServer.UPLOADS.resolve(document.getName()).toFile();
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
        assertEquals("", Suggestion.getInstance().uploadText);
        saved.delete();
        document.delete();
    }

    @Test
    public void aDocumentThatCannotBeSentLeavesTheFormReadyAgain() throws Exception {
        Home home = home();
        new SessionManager(home).getLogin("Asha Rani", "asha@example.com", "9876543210", "student");
        type(home, R.id.suggestionSubject, "Timetable");
        type(home, R.id.suggestionBody, "See the attached timetable.");
        Uri unresolved = Uri.parse("content://com.android.providers.downloads.documents/document/12");
        Intent picker = pick(home, unresolved);
        assertEquals(Arrays.asList("application/msword", "application/pdf"),
                Arrays.asList(picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)));
        assertEquals("Unable to find file", tapForMessage(home, R.id.sendSuggestion));

        File document = File.createTempFile("timetable", ".pdf");
        pick(home, Uri.fromFile(document));
        Screens.stopServer();
        sendThroughUploadService(home);
        await(() -> "Server Error. Try again later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", Suggestion.getInstance().uploadText);
        document.delete();
    }

    /** Taps upload with storage access granted and answers the picker it opens with document. */
    private static Intent pick(Home home, Uri document) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.uploadSuggestionButton).performClick();
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        return picker;
    }

    /** Taps send and runs the upload service that the document send starts. */
    private static void sendThroughUploadService(Home home) {
        home.findViewById(R.id.sendSuggestion).performClick();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
    }
}
