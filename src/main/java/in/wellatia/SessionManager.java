/*
 * Keeps the logged-in user's email, type, name and number in the private preferences file "pref".
 * getLogin writes them, logOut wipes the file, and the getters read single values, returning ""
 * for a missing key. A user counts as logged in whenever the email key exists.
 */
package in.wellatia;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    SharedPreferences sharedPreferences;
    /**
     * One Editor is taken in the constructor and reused by every write method.
     */
    SharedPreferences.Editor editor;
    public static final String pref = "pref";
    public static final String userEmail = "email";
    public static final String userName = "name";
    public static final String userNumber = "number";
    public static final String userType = "type";

    public SessionManager(Context context){
        sharedPreferences = context.getSharedPreferences(pref,Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public boolean getLogin(String uName,String uEmail,String uNumber,String uType){
        editor.putString(userEmail,uEmail);
        editor.putString(userType,uType);
        if(!userName.equals(""))
            editor.putString(userName,uName);
        if(!userNumber.equals(""))
            editor.putString(userNumber,uNumber);

        // commit writes synchronously, so checkLogin sees the email key as soon as this returns;
        // the method then always returns true.
        editor.commit();
        return true;
    }


    /**
     * Only the presence of the key matters, so even a stored empty email counts as logged in.
     */
    public boolean checkLogin(){
        if(sharedPreferences.contains(userEmail))
            return true;
        else
            return false;
    }


    public boolean logOut(){
        // Clearing removes every key in the file, so checkLogin returns false afterwards.
        editor.clear();
        editor.commit();
        return true;
    }

    public String getUserEmail(){

        return sharedPreferences.getString(userEmail,"");
    }

    public String getUserName(){
        return sharedPreferences.getString(userName,"");
    }

    public String getUsersNumber(){
        return sharedPreferences.getString(userNumber,"");
    }

    public String getUsersType(){
        return sharedPreferences.getString(userType,"");
    }
}
