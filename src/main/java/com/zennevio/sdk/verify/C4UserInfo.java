/*
 * Plain holder for the logged-in account's ids, nick name, session, role info, login result, and
 * its Google login and binding flags.
 */
package com.zennevio.sdk.verify;

/** The logged-in account, filled by C4SDK from the QueryUid reply. */
public class C4UserInfo {
    public String account_prefix_uid;
    public String account_uid_str;
    public String account_nick_name;
    public String login_session;
    public String roleInfo;
    public int login_result;
    public boolean isGoogleLogin;
    public boolean hasBindGp;
    /**
     * The only private flag, set by setHasMoved and read through isHasMoved.
     */
    private boolean hasMoved;

    public void setHasBindGp(boolean hasBindGp) { this.hasBindGp = hasBindGp; }
    public void setHasMoved(boolean hasMoved) { this.hasMoved = hasMoved; }
    public boolean isHasMoved() { return hasMoved; }
}
