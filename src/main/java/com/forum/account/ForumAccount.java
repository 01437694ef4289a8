package com.forum.account;

/**
 * A stored forum account: the drawer, the account manager and their adapters read it.
 */
public final class ForumAccount {

    private String uid;
    private String username;
    private String mail;
    // Logins store no gender, so an account shows as male until one is set.
    private String gender = "M";
    private String lastSync;

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getUsername() {
        return username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getEmail() {
        return mail;
    }

    public final void setMail(String mail) {
        this.mail = mail;
    }

    public final String getGender() {
        return gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setLastSync(String lastSync) {
        this.lastSync = lastSync;
    }
}
