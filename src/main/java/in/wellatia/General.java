package in.wellatia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Helpers shared by the screens: the network check, messages to the user and the empty-field
 * check.
 */
public class General {
    Context context;

    public General(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvaliable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * type is "e" error, "w" warning, "s" success or "i" info. Errors and warnings stay longer on
     * screen.
     */
    public void showMessage(String message, String type) {
        int duration = type.equals("e") || type.equals("w") ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, message, duration).show();
    }

    /**
     * False when any of the values is empty.
     */
    public boolean checkNull(String... values) {
        for (String value : values) {
            if (value.equals(""))
                return false;
        }
        return true;
    }
}
