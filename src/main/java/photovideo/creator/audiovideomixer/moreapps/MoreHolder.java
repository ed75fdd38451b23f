package photovideo.creator.audiovideomixer.moreapps;

/**
 * One entry of the more-apps list (Apis.apps_list); nothing reads a member of it yet.
 */
public class MoreHolder {
}
