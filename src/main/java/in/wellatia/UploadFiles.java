/*
 * Filters upload-service broadcasts down to one upload and forwards them to a listener. A caller
 * sets a Delegate and an upload id. shouldAcceptEventFrom rejects every event until both are set
 * and the id matches, so the four callbacks below call the delegate without a null check. Progress
 * is reported twice, as a percentage and as byte counts.
 */
package in.wellatia;

import android.content.Context;

import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadServiceBroadcastReceiver;

/**
 * Receives the upload service's broadcasts and hands those of one upload id to its Delegate.
 */
public class UploadFiles extends UploadServiceBroadcastReceiver {

    public interface Delegate {
        void onProgress(int progress);

        void onProgress(long uploadedBytes, long totalBytes);

        void onError(Exception exception);

        void onCompleted(int serverResponseCode, byte[] serverResponseBody);

        void onCancelled();
    }

    private String uploadID;
    private Delegate delegate;

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setUploadID(String uploadID) {
        this.uploadID = uploadID;
    }

    @Override
    protected boolean shouldAcceptEventFrom(UploadInfo uploadInfo) {
        // Because the delegate is checked here, setting it to null or changing the id stops
        // further callbacks for the old upload.
        return uploadID != null && uploadID.equals(uploadInfo.getUploadId()) && delegate != null;
    }

    @Override
    public void onProgress(Context context, UploadInfo uploadInfo) {
        delegate.onProgress(uploadInfo.getProgressPercent());
        delegate.onProgress(uploadInfo.getUploadedBytes(), uploadInfo.getTotalBytes());
    }

    @Override
    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
        delegate.onError(exception);
    }

    @Override
    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
        // The HTTP code and the raw body bytes are passed on without decoding.
        delegate.onCompleted(serverResponse.getHttpCode(), serverResponse.getBody());
    }

    @Override
    public void onCancelled(Context context, UploadInfo uploadInfo) {
        delegate.onCancelled();
    }
}
