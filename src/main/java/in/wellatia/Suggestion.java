/*
 * A fragment that sends a suggestion (subject and message) to suggestion.php, together with the
 * user details stored in SessionManager. Without an attached document it sends a Volley form POST.
 * With one, it sends a multipart upload through the gotev upload service and handles the result
 * through an UploadFiles delegate. The uploadText field is the shared switch: the picker result
 * fills it, both send paths and the upload button check it, and every upload outcome clears it.
 * Picking a file first needs the storage permission, and a granted request opens the picker
 * directly.
 */
package in.wellatia;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;

public class Suggestion extends Fragment {


    Button uploadDoc;
    TextView uploadDocText;
    /**
     * Content URI returned by the picker, resolved to a file path by FilePath only when the upload
     * starts.
     */
    Uri docURI;
    /**
     * An empty value means no document is attached. A non-empty value (the last path segment of
     * docURI) selects the multipart path and stops the upload button from reopening the picker.
     */
    String uploadText = "";
    LinearLayout layoutUploadButton,layoutUploadText;
    private General general;
    SessionManager sessionManager;

    EditText suggestionSubject,suggestionBody;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.suggestion,container,false);

        uploadDoc = v.findViewById(R.id.uploadSuggestionButton);
        layoutUploadButton = v.findViewById(R.id.uploadButton);
        layoutUploadText = v.findViewById(R.id.uploadText);
        suggestionSubject = v.findViewById(R.id.suggestionSubject);
        suggestionBody = v.findViewById(R.id.suggestionBody);

        uploadDocText = v.findViewById(R.id.uploadSuggestionText);

        // Both helpers are built from the host activity and are used later by the click,
        // permission and upload callbacks.
        general = new General(getActivity());
        sessionManager = new SessionManager(getActivity());

        uploadDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only pick a document when none is selected yet
                if(uploadText.equals("")){
                    // When the permission is missing, the picker is not opened here;
                    // onRequestPermissionsResult opens it once the permission is granted.
                    if(!checkRequiredPermission()){
                        getRequiredPermission();
                    }else{
                        getDoc();
                    }
                }
            }
        });

        v.findViewById(R.id.sendSuggestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startProcess();

            }
        });

        return v;
    }

    /**
     * Checks run in this order: login, subject, message, network. For example, a logged-out user
     * who filled both fields sees only the login message.
     */
    private void startProcess() {

        String subject = suggestionSubject.getText().toString();
        String body = suggestionBody.getText().toString();

        if(!sessionManager.checkLogin())
            general.showMessage("Please login to send Suggestion","i");
        else if(subject.equals(""))
            general.showMessage("Subject Should not be empty","w");
        else if(body.equals(""))
            general.showMessage("Message Should not be empty","w");
        else if(!general.isNetworkAvaliable())
            general.showMessage("Please check your internet connection","e");
        else
            sendSuggestion(subject,body);
    }

    private void sendSuggestion(final String subject, final String body) {

        // With a selected document the suggestion goes as a multipart upload
        if(!uploadText.equals(""))
            uploadDocument(subject,body);
        else{
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait");
            progressDialog.show();

            // Same endpoint and field names as the multipart path, only without the file part.
            StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, getString(R.string.appUrl)+"suggestion.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("serverResponse",response);
                    progressDialog.dismiss();
                    if(response.equals("success")){

                        general.showMessage("Suggestion send Successfully","s");

                    }else{
                        general.showMessage("Failed","e");
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    general.showMessage("Server Error. Try again later","w");
                    Log.d("serverError",error.toString());
                    progressDialog.dismiss();
                }
            }){
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("dd_message",body);
                    params.put("dd_subject",subject);
                    // User details are read from the session at send time; any missing key is sent
                    // as "".
                    params.put("dd_email",sessionManager.getUserEmail());
                    params.put("dd_name",sessionManager.getUserName());
                    params.put("dd_phone",sessionManager.getUsersNumber());

                    return params;
                }
            };

            Volley.newRequestQueue(getActivity()).add(stringRequest);
        }

    }

    private void uploadDocument(String subject,String body) {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait");
        // A null path ends here with a message, before the dialog is ever shown, and drops the
        // document so that the upload button opens the picker again.
        String path = FilePath.getPath(getActivity(),docURI);
        if(path==null){
            general.showMessage("Unable to find file","w");
            uploadText = "";
        }else{
            progressDialog.show();
            try{
                // A random ID names this upload, and the same value is passed to
                // uploadFiles.setUploadID below.
                String uid = UUID.randomUUID().toString();

                MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(getActivity(),uid, getString(R.string.appUrl)+"suggestion.php");
                multipartUploadRequest.addFileToUpload(path,"document")
                        .addParameter("dd_name",sessionManager.getUserName())
                        .addParameter("dd_email",sessionManager.getUserEmail())
                        .addParameter("dd_phone",sessionManager.getUsersNumber())
                        .addParameter("dd_subject",subject)
                        .addParameter("dd_message",body)
                        .setMaxRetries(2);
                multipartUploadRequest.startUpload();

                UploadFiles uploadFiles = new UploadFiles();
                uploadFiles.register(getActivity());
                uploadFiles.setDelegate(new UploadFiles.Delegate() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onProgress(long uploadedBytes, long totalBytes) {

                    }

                    @Override
                    public void onError(Exception exception) {
                        general.showMessage("Server Error. Try again later","w");
                        uploadText = "";
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onCompleted(int serverResponseCode, byte[] serverResponseBody) {
                        // The reply bytes are decoded and trimmed, so a reply of "success"
                        // followed by a newline still matches.
                        Log.d("serverError",new String(serverResponseBody).trim());
                        switch (new String(serverResponseBody).trim()){
                            case "success":
                                general.showMessage("Suggestion send Successfully","s");
                                break;
                            default:
                                general.showMessage("Failed","e");
                        }
                        // Clearing uploadText after either outcome lets the next button tap open
                        // the picker. The old docURI stays set but is ignored until a new pick.
                        uploadText = "";
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onCancelled() {
                    }
                });
                uploadFiles.setUploadID(uid);
            }catch (Exception e){
                general.showMessage("Failed","e");
                uploadText = "";
                progressDialog.dismiss();
            }
        }
    }


    /**
     * Created lazily on the first getInstance call; every later call returns the same fragment
     * object.
     */
    private static Suggestion INSTANCE = null;

    public static Suggestion getInstance(){
        if(INSTANCE==null)
            INSTANCE = new Suggestion();
        return INSTANCE;
    }

    /**
     * Request codes that let the result callbacks recognise the storage permission request and the
     * document picker.
     */
    private static final int STORAGE_PERMISSION_CODE = 2021;
    public static final int REQUEST_DOCUMENT_CODE = 2022;

    private boolean checkRequiredPermission() {
        return ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void getRequiredPermission() {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // An empty result array, as for an interrupted request, is handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getDoc();
            } else {
                general.showMessage("Storage permission required for run this app","i");
                Log.d("ErrorMessage","error");
            }
        }
        // The length check keeps the log line from indexing into an empty array.
        if (grantResults.length > 0)
            Log.d("permission",requestCode+" "+STORAGE_PERMISSION_CODE+" "+grantResults[0]);
    }

    private void getDoc() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/msword","application/pdf"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent,REQUEST_DOCUMENT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK counts as a picked document, and the last path segment becomes the label.
        // For example, the path /document/raw/report.pdf gives "report.pdf". Cancelling the picker
        // shows the error message.
        if(resultCode== Activity.RESULT_OK){
            docURI = data.getData();
            uploadText = docURI.getPath().substring(docURI.getPath().lastIndexOf("/")+1);
            uploadDocText.setText(docURI.getPath().substring(docURI.getPath().lastIndexOf("/")+1));
        }else {
            general.showMessage("Something went Wrong","e");
        }
    }
}
