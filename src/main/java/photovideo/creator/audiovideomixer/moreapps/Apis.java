/*
 * Static, app-wide values for a more-apps feature: a service host address, an id, privacy and
 * more-apps strings, and a shared MoreHolder list that starts empty.
 */
package photovideo.creator.audiovideomixer.moreapps;

import java.util.ArrayList;

public class Apis {

    /* Variable declared to store API URLs*/
    public static String Host = "http://moreapps.example/service/app_link/";
    public static String GLOB_ID = "YOUR_GLOB_ID";
    public static String PRIVACY_POLICY = "";
    public static String MORE_APPS = "";
    public static ArrayList<MoreHolder> apps_list = new ArrayList<>();

}
